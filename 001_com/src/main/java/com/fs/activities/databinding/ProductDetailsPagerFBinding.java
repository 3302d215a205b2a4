/*
 * Binds the product_details_pager_f layout: a LinearLayout root with a ViewPager, left and right
 * ImageButtons and a pageNumber TextView. bind looks up each child in the order left button, page
 * number, pager, right button. It either returns a binding with all four set or throws a
 * NullPointerException naming the first ID not found. The fields are public and final, so callers
 * read the views directly from the binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fs.activities.R;

public final class ProductDetailsPagerFBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageButton rightButton;

  private ProductDetailsPagerFBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton leftButton, @NonNull TextView pageNumber, @NonNull ViewPager pager,
      @NonNull ImageButton rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.pageNumber = pageNumber;
    this.pager = pager;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsPagerFBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsPagerFBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is passed, so inflate returns the layout's own
    // LinearLayout, which bind can cast; addView below does the attaching.
    View root = inflater.inflate(R.layout.product_details_pager_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsPagerFBinding bind(@NonNull View rootView) {
    // The labeled block acts as a single failure exit: each null result breaks to the code after
    // it, with id still set to the ID just tried.
    int id;
    missingId: {
      id = R.id.leftButton;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.pageNumber;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ProductDetailsPagerFBinding((LinearLayout) rootView, leftButton, pageNumber, pager,
          rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
