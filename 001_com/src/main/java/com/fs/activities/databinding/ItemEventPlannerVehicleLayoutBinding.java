/*
 * Binds the vehicle list item from item_event_planner_vehicle_layout. Its fields and lookups match
 * those of the brigade item: an accept button, a delegate button and text_Tv under a
 * ConstraintLayout root. Only the inflated layout differs. bind checks the views in that order and
 * throws for the first one that is absent.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ItemEventPlannerVehicleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBrigadeAccept;

  @NonNull
  public final Button buttonBrigadeDelegate;

  @NonNull
  public final TextView textTv;

  private ItemEventPlannerVehicleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBrigadeAccept, @NonNull Button buttonBrigadeDelegate,
      @NonNull TextView textTv) {
    this.rootView = rootView;
    this.buttonBrigadeAccept = buttonBrigadeAccept;
    this.buttonBrigadeDelegate = buttonBrigadeDelegate;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventPlannerVehicleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventPlannerVehicleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent shape the layout params without attaching the root. The
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_planner_vehicle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventPlannerVehicleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The button ids have brigade names, but they are resolved inside the vehicle layout.
      id = R.id.buttonBrigadeAccept;
      Button buttonBrigadeAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrigadeAccept == null) {
        break missingId;
      }

      id = R.id.buttonBrigadeDelegate;
      Button buttonBrigadeDelegate = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrigadeDelegate == null) {
        break missingId;
      }

      id = R.id.text_Tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemEventPlannerVehicleLayoutBinding((ConstraintLayout) rootView,
          buttonBrigadeAccept, buttonBrigadeDelegate, textTv);
    }
    // The message names whichever id was assigned last before the break. For example, if the text
    // view is the one missing, it names text_Tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
