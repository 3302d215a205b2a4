/*
 * Binds the fuel-type row layout, a LinearLayout root with one required TextView, exposing that
 * TextView as a final field. inflate creates the tree from fuel_type_row and passes the root to
 * bind. If the TextView id is not found, bind throws a NullPointerException carrying the id's
 * resource name.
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

public final class FuelTypeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtViewFuelType;

  private FuelTypeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtViewFuelType) {
    this.rootView = rootView;
    this.txtViewFuelType = txtViewFuelType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true, the root is added by
    // hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fuel_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelTypeRowBinding bind(@NonNull View rootView) {
    int id = R.id.txtViewFuelType;
    TextView txtViewFuelType = ViewBindings.findChildViewById(rootView, id);
    if (txtViewFuelType == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Succeeds only for a LinearLayout root; any other root type fails this cast with
    // ClassCastException.
    return new FuelTypeRowBinding((LinearLayout) rootView, txtViewFuelType);
  }
}
