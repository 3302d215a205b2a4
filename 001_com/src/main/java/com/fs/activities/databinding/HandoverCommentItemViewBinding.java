/*
 * Binds the handover_comment_item_view layout, a ConstraintLayout root holding a comment edit
 * field, an info text and a guideline. Both inflate forms end in bind, which finds the three
 * children in order and throws on the first absent one, so a returned binding has all three fields
 * set.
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
import com.fs.common.view.EditTextExt;

public final class HandoverCommentItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextExt handoverComment;

  @NonNull
  public final TextView handoverItemInfo1;

  @NonNull
  public final Guideline handoverScenarioGuideline;

  private HandoverCommentItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextExt handoverComment, @NonNull TextView handoverItemInfo1,
      @NonNull Guideline handoverScenarioGuideline) {
    this.rootView = rootView;
    this.handoverComment = handoverComment;
    this.handoverItemInfo1 = handoverItemInfo1;
    this.handoverScenarioGuideline = handoverScenarioGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverCommentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandoverCommentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the add-trailer binding, the inflater never attaches the view; a true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.handover_comment_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverCommentItemViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // If the comment field and info text exist but the guideline does not, id ends as
    // R.id.handoverScenarioGuideline and that is the name the exception reports.
    missingId: {
      id = R.id.handoverComment;
      EditTextExt handoverComment = ViewBindings.findChildViewById(rootView, id);
      if (handoverComment == null) {
        break missingId;
      }

      id = R.id.handoverItemInfo1;
      TextView handoverItemInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (handoverItemInfo1 == null) {
        break missingId;
      }

      // A Guideline is a layout helper, yet bind requires it like the visible views, so removing
      // it from the XML makes every bind throw.
      id = R.id.handoverScenarioGuideline;
      Guideline handoverScenarioGuideline = ViewBindings.findChildViewById(rootView, id);
      if (handoverScenarioGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all three lookups pass.
      return new HandoverCommentItemViewBinding((ConstraintLayout) rootView, handoverComment,
          handoverItemInfo1, handoverScenarioGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
