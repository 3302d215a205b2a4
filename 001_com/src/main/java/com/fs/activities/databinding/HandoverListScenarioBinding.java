/*
 * Wraps the views of the handover_list_scenario layout, a MaterialButton and a RecyclerView under
 * a ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind, which
 * finds each child by ID. bind returns an instance only when every child is found; otherwise it
 * throws a NullPointerException naming the first missing ID. Callers use getRoot for the top view
 * and the public fields for the children.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class HandoverListScenarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final RecyclerView handoverListRecyclerView;

  private HandoverListScenarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGo, @NonNull RecyclerView handoverListRecyclerView) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.handoverListRecyclerView = handoverListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverListScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that a given parent still supplies layout params for the
   * root, then adds the root itself only when attachToParent is true. A true flag therefore
   * requires a non-null parent.
   */
  @NonNull
  public static HandoverListScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_list_scenario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverListScenarioBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.btnGo;
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.handoverListRecyclerView;
      RecyclerView handoverListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (handoverListRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a root of another type
      // throws ClassCastException here.
      return new HandoverListScenarioBinding((ConstraintLayout) rootView, btnGo,
          handoverListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
