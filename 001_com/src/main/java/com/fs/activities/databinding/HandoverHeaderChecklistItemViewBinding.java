/*
 * Binds a one-view header layout: a ConstraintLayout root holding a single text view. inflate
 * creates the view tree, and bind finds the text view below the root. bind throws when that view
 * is absent and otherwise returns the binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverHeaderChecklistItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView handoverChecklistHeader;

  private HandoverHeaderChecklistItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView handoverChecklistHeader) {
    this.rootView = rootView;
    this.handoverChecklistHeader = handoverChecklistHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverHeaderChecklistItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverHeaderChecklistItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching happens on the next lines and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.handover_header_checklist_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverHeaderChecklistItemViewBinding bind(@NonNull View rootView) {
    // With only one view to find, no labelled block is needed; the id is handover_checklist_header
    // in snake case, while the field is camel case.
    int id = R.id.handover_checklist_header;
    TextView handoverChecklistHeader = ViewBindings.findChildViewById(rootView, id);
    if (handoverChecklistHeader == null) {
      // Turns the id into its resource name so the NullPointerException message says which view
      // the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top view to be a ConstraintLayout, otherwise a
    // ClassCastException is thrown here.
    return new HandoverHeaderChecklistItemViewBinding((ConstraintLayout) rootView,
        handoverChecklistHeader);
  }
}
