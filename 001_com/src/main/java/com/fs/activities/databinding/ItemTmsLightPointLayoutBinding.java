/*
 * Binds one point row. inflate loads item_tms_light_point_layout, and bind finds an activity-code
 * icon, an activity-code text, an address text and an execution-date text under a ConstraintLayout
 * root. The root is also exposed as listItemContainer. The four lookups run in that order, and the
 * first one that returns null ends the block and decides which id the exception names. Callers
 * fill the row through the public fields and add it through getRoot.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ItemTmsLightPointLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemActivityCodeIconIv;

  @NonNull
  public final TextView itemActivityCodeTv;

  @NonNull
  public final TextView itemAddressTv;

  @NonNull
  public final TextView itemExecutionDateTv;

  /**
   * listItemContainer is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout listItemContainer;

  private ItemTmsLightPointLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemActivityCodeIconIv, @NonNull TextView itemActivityCodeTv,
      @NonNull TextView itemAddressTv, @NonNull TextView itemExecutionDateTv,
      @NonNull ConstraintLayout listItemContainer) {
    this.rootView = rootView;
    this.itemActivityCodeIconIv = itemActivityCodeIconIv;
    this.itemActivityCodeTv = itemActivityCodeTv;
    this.itemAddressTv = itemAddressTv;
    this.itemExecutionDateTv = itemExecutionDateTv;
    this.listItemContainer = listItemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmsLightPointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmsLightPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to pick layout params. Attachment happens in the explicit addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tms_light_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmsLightPointLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup assigns id before it searches, so id always matches the view that was being
      // sought when the break happens.
      id = R.id.item_activityCodeIconIv;
      ImageView itemActivityCodeIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityCodeIconIv == null) {
        break missingId;
      }

      id = R.id.item_activityCodeTv;
      TextView itemActivityCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityCodeTv == null) {
        break missingId;
      }

      id = R.id.item_addressTv;
      TextView itemAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressTv == null) {
        break missingId;
      }

      id = R.id.item_executionDateTv;
      TextView itemExecutionDateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemExecutionDateTv == null) {
        break missingId;
      }

      // Because the container is the root, it is taken by cast and needs no null check.
      ConstraintLayout listItemContainer = (ConstraintLayout) rootView;

      return new ItemTmsLightPointLayoutBinding((ConstraintLayout) rootView, itemActivityCodeIconIv,
          itemActivityCodeTv, itemAddressTv, itemExecutionDateTv, listItemContainer);
    }
    // For example, if the icon and the code text are found but item_addressTv is not, id still
    // holds R.id.item_addressTv, and the message names that id. The date view is never searched in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
