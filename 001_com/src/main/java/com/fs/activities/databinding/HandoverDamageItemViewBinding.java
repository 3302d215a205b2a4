/*
 * Binds the handover_damage_item_view layout, a ConstraintLayout root with two guidelines and
 * three info texts. inflate builds the view without letting the inflater attach it, then passes
 * the root to bind, which requires all five children and returns them as non-null fields or throws
 * naming the first missing ID.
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

public final class HandoverDamageItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required by bind just like the text views, so a layout edit that drops either guideline makes
   * binding fail.
   */
  @NonNull
  public final Guideline handoverDamageGuideline1;

  @NonNull
  public final Guideline handoverDamageGuideline2;

  @NonNull
  public final TextView handoverItemInfo1;

  @NonNull
  public final TextView handoverItemInfo2;

  @NonNull
  public final TextView handoverItemInfo3;

  private HandoverDamageItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline handoverDamageGuideline1, @NonNull Guideline handoverDamageGuideline2,
      @NonNull TextView handoverItemInfo1, @NonNull TextView handoverItemInfo2,
      @NonNull TextView handoverItemInfo3) {
    this.rootView = rootView;
    this.handoverDamageGuideline1 = handoverDamageGuideline1;
    this.handoverDamageGuideline2 = handoverDamageGuideline2;
    this.handoverItemInfo1 = handoverItemInfo1;
    this.handoverItemInfo2 = handoverItemInfo2;
    this.handoverItemInfo3 = handoverItemInfo3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverDamageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout width and height attributes are not turned into layout
    // parameters; use the three-argument form with the intended parent when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverDamageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_damage_item_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the view is added before bind, so it stays attached if bind
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverDamageItemViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // Lookups run guideline1, guideline2, then info texts 1 to 3; if guideline2 is missing, id is
    // R.id.handoverDamageGuideline2 and the three text lookups are skipped.
    missingId: {
      id = R.id.handoverDamageGuideline1;
      Guideline handoverDamageGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (handoverDamageGuideline1 == null) {
        break missingId;
      }

      id = R.id.handoverDamageGuideline2;
      Guideline handoverDamageGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (handoverDamageGuideline2 == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo1;
      TextView handoverItemInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo1 == null) {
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

      // The cast to ConstraintLayout comes last, so a root of another type is only detected once
      // all five children have been found.
      return new HandoverDamageItemViewBinding((ConstraintLayout) rootView,
          handoverDamageGuideline1, handoverDamageGuideline2, handoverItemInfo1, handoverItemInfo2,
          handoverItemInfo3);
    }
    // Turns the saved numeric ID back into its resource name so the exception names the view
    // rather than just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
