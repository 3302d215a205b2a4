/*
 * Binds the fuel-card row layout, whose root is a LinearLayout holding one required TextView, so
 * code filling the row can set the card text through a field. inflate builds the tree from
 * fuel_card_row and passes its root to bind. bind looks the TextView up by id and throws a
 * NullPointerException naming that id if it is absent.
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

public final class FuelCardRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtViewFuelCard;

  private FuelCardRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtViewFuelCard) {
    this.rootView = rootView;
    this.txtViewFuelCard = txtViewFuelCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fuel_card_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelCardRowBinding bind(@NonNull View rootView) {
    int id = R.id.txtViewFuelCard;
    TextView txtViewFuelCard = ViewBindings.findChildViewById(rootView, id);
    if (txtViewFuelCard == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the row's root to be a LinearLayout; a root of another type throws
    // ClassCastException.
    return new FuelCardRowBinding((LinearLayout) rootView, txtViewFuelCard);
  }
}
