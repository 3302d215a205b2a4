/*
 * Binds a single product row whose LinearLayout root holds name and comment text views. inflate
 * creates the row and passes it to bind. bind returns an object with both TextViews non-null, or
 * throws a NullPointerException that names the first missing id.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentEvvaZoPointsDetailsProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtProductComment;

  @NonNull
  public final TextView txtProductName;

  private FragmentEvvaZoPointsDetailsProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtProductComment, @NonNull TextView txtProductName) {
    this.rootView = rootView;
    this.txtProductComment = txtProductComment;
    this.txtProductName = txtProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoPointsDetailsProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the row can take layout params from parent while the caller
   * decides when to add it. Passing true requires a non-null parent.
   */
  @NonNull
  public static FragmentEvvaZoPointsDetailsProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tms_nav_points_details_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * txtProductComment is checked before txtProductName, so a row missing both reports
   * txtProductComment. The LinearLayout cast on the root runs only after both lookups succeed.
   */
  @NonNull
  public static FragmentEvvaZoPointsDetailsProductBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the shared error path below.
    int id;
    missingId: {
      id = R.id.txtProductComment;
      TextView txtProductComment = ViewBindings.findChildViewById(rootView, id);
      if (txtProductComment == null) {
        break missingId;
      }

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      return new FragmentEvvaZoPointsDetailsProductBinding((LinearLayout) rootView,
          txtProductComment, txtProductName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
