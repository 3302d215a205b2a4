/*
 * Binds the handover_document_item_view layout: a ConstraintLayout root, a second ConstraintLayout
 * under the ID constraintLayout, a check box and four text views. Both inflate forms end in bind,
 * which resolves the six children in field-name order and throws a NullPointerException naming the
 * first absent ID, so a returned binding has every field set.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverDocumentItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Separate from rootView: this one comes from an ID lookup in bind, whereas rootView is the view
   * passed to bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView handoverExpirationDocDate;

  /**
   * The lookup result is cast to CheckBox on assignment, so a different widget under this ID fails
   * in bind with ClassCastException.
   */
  @NonNull
  public final CheckBox handoverItemCheckBox;

  @NonNull
  public final TextView handoverItemInfo1;

  @NonNull
  public final TextView handoverItemInfo2;

  @NonNull
  public final TextView handoverStatusDoc;

  private HandoverDocumentItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView handoverExpirationDocDate,
      @NonNull CheckBox handoverItemCheckBox, @NonNull TextView handoverItemInfo1,
      @NonNull TextView handoverItemInfo2, @NonNull TextView handoverStatusDoc) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.handoverExpirationDocDate = handoverExpirationDocDate;
    this.handoverItemCheckBox = handoverItemCheckBox;
    this.handoverItemInfo1 = handoverItemInfo1;
    this.handoverItemInfo2 = handoverItemInfo2;
    this.handoverStatusDoc = handoverStatusDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverDocumentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attachment; the caller must add
    // getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverDocumentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_document_item_view, parent, false);
    // When true, parent must be non-null; the view is attached before bind, so it remains attached
    // if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverDocumentItemViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // If the nested constraintLayout is missing, id still holds R.id.constraintLayout when the
    // break runs, and none of the five later lookups happen.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.handoverExpirationDocDate;
      TextView handoverExpirationDocDate = ViewBindings.findChildViewById(rootView, id);
      if (handoverExpirationDocDate == null) {
        break missingId;
      }

      id = R.id.handoverItemCheckBox;
      CheckBox handoverItemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemCheckBox == null) {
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

      id = R.id.handoverStatusDoc;
      TextView handoverStatusDoc = ViewBindings.findChildViewById(rootView, id);
      if (handoverStatusDoc == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all six lookups succeed.
      return new HandoverDocumentItemViewBinding((ConstraintLayout) rootView, constraintLayout,
          handoverExpirationDocDate, handoverItemCheckBox, handoverItemInfo1, handoverItemInfo2,
          handoverStatusDoc);
    }
    // Converts the numeric ID into its full resource name, for instance one ending in
    // :id/handoverItemCheckBox when only the check box is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
