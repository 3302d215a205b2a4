/*
 * Binds the pick_chamber_row layout, whose root is a SavingFrameLayout containing an
 * AppCompatSpinner, a FrameLayout and a product TextView. Inflation feeds bind, which fetches the
 * three children in order and throws on the first missing one, naming it. The root cast happens
 * only once all three are found.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.SavingFrameLayout;

public final class PickChamberRowBinding implements ViewBinding {
  @NonNull
  private final SavingFrameLayout rootView;

  @NonNull
  public final AppCompatSpinner chamgerSpinner;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView productText;

  private PickChamberRowBinding(@NonNull SavingFrameLayout rootView,
      @NonNull AppCompatSpinner chamgerSpinner, @NonNull FrameLayout frameLayout,
      @NonNull TextView productText) {
    this.rootView = rootView;
    this.chamgerSpinner = chamgerSpinner;
    this.frameLayout = frameLayout;
    this.productText = productText;
  }

  @Override
  @NonNull
  public SavingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickChamberRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickChamberRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only on request, so bind always receives
    // the inflated SavingFrameLayout and not the parent group.
    View root = inflater.inflate(R.layout.pick_chamber_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickChamberRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which ID is reported: with both the spinner and productText absent, the
      // exception names chamgerSpinner, because the break happens before productText is tried.
      id = R.id.chamgerSpinner;
      AppCompatSpinner chamgerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chamgerSpinner == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.productText;
      TextView productText = ViewBindings.findChildViewById(rootView, id);
      if (productText == null) {
        break missingId;
      }

      // A root that is not a SavingFrameLayout passes all lookups but throws ClassCastException
      // here.
      return new PickChamberRowBinding((SavingFrameLayout) rootView, chamgerSpinner, frameLayout,
          productText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
