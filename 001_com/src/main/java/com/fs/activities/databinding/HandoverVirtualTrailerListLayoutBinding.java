/*
 * Binds handover_virtual_trailer_list_layout, a ConstraintLayout root holding three CheckBoxes and
 * a RecyclerView, to typed fields. inflate builds the tree and defers to bind. bind looks up the
 * four children by ID in name order and throws naming the first missing one, so every returned
 * binding has all four set.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverVirtualTrailerListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAdded;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final CheckBox cbExternal;

  /**
   * bind only stores this RecyclerView; giving it an adapter is up to the caller.
   */
  @NonNull
  public final RecyclerView rvTrailers;

  private HandoverVirtualTrailerListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAdded, @NonNull CheckBox cbAll, @NonNull CheckBox cbExternal,
      @NonNull RecyclerView rvTrailers) {
    this.rootView = rootView;
    this.cbAdded = cbAdded;
    this.cbAll = cbAll;
    this.cbExternal = cbExternal;
    this.rvTrailers = rvTrailers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverVirtualTrailerListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverVirtualTrailerListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attachment happens below so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.handover_virtual_trailer_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverVirtualTrailerListLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // The order is cbAdded, cbAll, cbExternal, rvTrailers; with cbAll and rvTrailers both
      // absent, the message names cbAll.
      id = R.id.cbAdded;
      CheckBox cbAdded = ViewBindings.findChildViewById(rootView, id);
      if (cbAdded == null) {
        break missingId;
      }

      id = R.id.cbAll;
      CheckBox cbAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cbExternal;
      CheckBox cbExternal = ViewBindings.findChildViewById(rootView, id);
      if (cbExternal == null) {
        break missingId;
      }

      id = R.id.rvTrailers;
      // The generic lookup casts to RecyclerView, so a different view class under this ID throws
      // ClassCastException instead of returning null.
      RecyclerView rvTrailers = ViewBindings.findChildViewById(rootView, id);
      if (rvTrailers == null) {
        break missingId;
      }

      return new HandoverVirtualTrailerListLayoutBinding((ConstraintLayout) rootView, cbAdded,
          cbAll, cbExternal, rvTrailers);
    }
    // The failed ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
