/*
 * Binds a header layout whose root is a ConstraintLayout to five child views: three text views and
 * two guidelines. Both inflate overloads inflate the layout and pass the root to bind. bind looks
 * up each child by id in a fixed order and either returns a binding with every field set or
 * throws. A caller therefore never holds a binding with a null field, and later code can use the
 * fields directly without searching by id again.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverEquipmentHeaderViewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot; the five public fields are views
   * found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView handoverCountTitle;

  @NonNull
  public final TextView handoverName;

  /**
   * Guidelines are held like the other children, so bind fails if either one is missing from the
   * layout.
   */
  @NonNull
  public final Guideline handoverScenarioGuideline;

  @NonNull
  public final Guideline handoverScenarioGuideline2;

  @NonNull
  public final TextView handoverState;

  /**
   * Private, so instances come only from bind, after it has found all five child views.
   */
  private HandoverEquipmentHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView handoverCountTitle, @NonNull TextView handoverName,
      @NonNull Guideline handoverScenarioGuideline, @NonNull Guideline handoverScenarioGuideline2,
      @NonNull TextView handoverState) {
    this.rootView = rootView;
    this.handoverCountTitle = handoverCountTitle;
    this.handoverName = handoverName;
    this.handoverScenarioGuideline = handoverScenarioGuideline;
    this.handoverScenarioGuideline2 = handoverScenarioGuideline2;
    this.handoverState = handoverState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverEquipmentHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverEquipmentHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent only supplies layout params here, and
    // attaching happens in the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.handover_equipment_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverEquipmentHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view that
    // was not found, in the order listed here; if handoverName and handoverState are both absent,
    // the error names handoverName.
    missingId: {
      id = R.id.handoverCountTitle;
      TextView handoverCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (handoverCountTitle == null) {
        break missingId;
      }

      id = R.id.handoverName;
      TextView handoverName = ViewBindings.findChildViewById(rootView, id);
      if (handoverName == null) {
        break missingId;
      }

      id = R.id.handoverScenarioGuideline;
      Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline == null) {
        break missingId;
      }

      id = R.id.handoverScenarioGuideline2;
      Guideline handoverScenarioGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline2 == null) {
        break missingId;
      }

      id = R.id.handoverState;
      TextView handoverState = ViewBindings.findChildViewById(rootView, id);
      if (handoverState == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type fails
      // here with a ClassCastException instead of the missing-view error.
      return new HandoverEquipmentHeaderViewBinding((ConstraintLayout) rootView, handoverCountTitle,
          handoverName, handoverScenarioGuideline, handoverScenarioGuideline2, handoverState);
    }
    // Turns the numeric id into its resource name, so the exception text names the missing view
    // rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
