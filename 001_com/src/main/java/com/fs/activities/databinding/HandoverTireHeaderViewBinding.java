/*
 * Binds the handover_tire_header_view layout to typed fields: six required child views plus its
 * ConstraintLayout root. The inflate overloads build the view tree and pass its root to bind,
 * which looks up each child by ID in name order. bind either returns a binding holding all of them
 * or throws for the first one absent. The constructor is private, so every instance comes from
 * bind and every field has already been checked as non-null.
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

public final class HandoverTireHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView handoverItemAxis;

  @NonNull
  public final TextView handoverItemInfo10;

  @NonNull
  public final TextView handoverItemInfo2;

  @NonNull
  public final TextView handoverItemInfo3;

  @NonNull
  public final TextView handoverItemSerialNumber;

  @NonNull
  public final Guideline handoverScenarioGuideline;

  private HandoverTireHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView handoverItemAxis, @NonNull TextView handoverItemInfo10,
      @NonNull TextView handoverItemInfo2, @NonNull TextView handoverItemInfo3,
      @NonNull TextView handoverItemSerialNumber, @NonNull Guideline handoverScenarioGuideline) {
    this.rootView = rootView;
    this.handoverItemAxis = handoverItemAxis;
    this.handoverItemInfo10 = handoverItemInfo10;
    this.handoverItemInfo2 = handoverItemInfo2;
    this.handoverItemInfo3 = handoverItemInfo3;
    this.handoverItemSerialNumber = handoverItemSerialNumber;
    this.handoverScenarioGuideline = handoverScenarioGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverTireHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no ViewGroup to generate LayoutParams from, and the
    // root comes back without them until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverTireHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attaching is done separately below so the
    // inflater returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.handover_tire_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverTireHeaderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // Lookups follow the field names sorted as strings, which is why handoverItemInfo10 comes
      // before handoverItemInfo2; if both are absent, the message names handoverItemInfo10.
      id = R.id.handoverItemAxis;
      TextView handoverItemAxis = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemAxis == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo10;
      TextView handoverItemInfo10 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo10 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo2;
      TextView handoverItemInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo2 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo3;
      TextView handoverItemInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo3 == null) {
        break missingId;
      }

      id = R.id.handoverItemSerialNumber;
      TextView handoverItemSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemSerialNumber == null) {
        break missingId;
      }

      id = R.id.handoverScenarioGuideline;
      Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new HandoverTireHeaderViewBinding((ConstraintLayout) rootView, handoverItemAxis,
          handoverItemInfo10, handoverItemInfo2, handoverItemInfo3, handoverItemSerialNumber,
          handoverScenarioGuideline);
    }
    // Turns the numeric ID into its package:type/entry name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
