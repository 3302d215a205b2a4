/*
 * Binds the handover_vehicle_damage_scenario layout, which exposes no child views, so the binding
 * holds only its ConstraintLayout root.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fs.activities.R;

public final class HandoverVehicleDamageScenarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HandoverVehicleDamageScenarioBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverVehicleDamageScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverVehicleDamageScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a parent, since addView is called on it.
    View root = inflater.inflate(R.layout.handover_vehicle_damage_scenario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverVehicleDamageScenarioBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this explicit check is what turns a null root
    // into an error naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No IDs are checked. Any non-null root passes except one that is not a ConstraintLayout,
    // where the cast throws ClassCastException.
    return new HandoverVehicleDamageScenarioBinding((ConstraintLayout) rootView);
  }
}
