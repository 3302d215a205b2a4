/*
 * Binds one handover_question_checklist_item_view layout under a ConstraintLayout root. Its views
 * are a question text, a RadioGroup, three RadioButtons bound separately, a photo button, a photo
 * count text and a LinearLayout. inflate creates the tree and passes it to bind, which resolves
 * the eight IDs in order. bind either returns an instance holding all of them or throws a
 * NullPointerException naming the first ID it did not find.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverQuestionChecklistItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkListPhotoCount;

  @NonNull
  public final ImageButton checkListTakePhoto;

  @NonNull
  public final RadioButton handoverBothCheckListRadio;

  /**
   * The group and the three RadioButton fields are bound independently, so a layout that lacks any
   * one of the four fails bind even if the others are present.
   */
  @NonNull
  public final RadioGroup handoverCheckListRadio;

  @NonNull
  public final TextView handoverChecklistQuestion;

  @NonNull
  public final RadioButton handoverCorrectCheckListRadio;

  @NonNull
  public final RadioButton handoverIncorrectCheckListRadio;

  @NonNull
  public final LinearLayout linearLayout;

  private HandoverQuestionChecklistItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkListPhotoCount, @NonNull ImageButton checkListTakePhoto,
      @NonNull RadioButton handoverBothCheckListRadio,
      @NonNull RadioGroup handoverCheckListRadio, @NonNull TextView handoverChecklistQuestion,
      @NonNull RadioButton handoverCorrectCheckListRadio,
      @NonNull RadioButton handoverIncorrectCheckListRadio, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.checkListPhotoCount = checkListPhotoCount;
    this.checkListTakePhoto = checkListTakePhoto;
    this.handoverBothCheckListRadio = handoverBothCheckListRadio;
    this.handoverCheckListRadio = handoverCheckListRadio;
    this.handoverChecklistQuestion = handoverChecklistQuestion;
    this.handoverCorrectCheckListRadio = handoverCorrectCheckListRadio;
    this.handoverIncorrectCheckListRadio = handoverIncorrectCheckListRadio;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static HandoverQuestionChecklistItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false and the root is added explicitly afterwards, so a given
   * parent's layout params apply either way. Passing attachToParent as true needs a non-null
   * parent.
   */
  @NonNull
  public static HandoverQuestionChecklistItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_question_checklist_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks follow the field order, so when several views are absent the exception names only
   * the earliest one in that order.
   */
  @NonNull
  public static HandoverQuestionChecklistItemViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.checkListPhotoCount;
      TextView checkListPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (checkListPhotoCount == null) {
        break missingId;
      }

      id = R.id.checkListTakePhoto;
      ImageButton checkListTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (checkListTakePhoto == null) {
        break missingId;
      }

      id = R.id.handoverBothCheckListRadio;
      RadioButton handoverBothCheckListRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverBothCheckListRadio == null) {
        break missingId;
      }

      id = R.id.handoverCheckListRadio;
      RadioGroup handoverCheckListRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverCheckListRadio == null) {
        break missingId;
      }

      // This ID is spelled handover_checklist_question while the field is
      // handoverChecklistQuestion, so a failure here shows the underscore spelling in the
      // exception message.
      id = R.id.handover_checklist_question;
      TextView handoverChecklistQuestion = ViewBindings.findChildViewById(rootView, id);
      if (handoverChecklistQuestion == null) {
        break missingId;
      }

      id = R.id.handoverCorrectCheckListRadio;
      RadioButton handoverCorrectCheckListRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverCorrectCheckListRadio == null) {
        break missingId;
      }

      id = R.id.handoverIncorrectCheckListRadio;
      RadioButton handoverIncorrectCheckListRadio = ViewBindings.findChildViewById(rootView, id);
      if (handoverIncorrectCheckListRadio == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast assumes a ConstraintLayout
      // top element and throws ClassCastException otherwise.
      return new HandoverQuestionChecklistItemViewBinding((ConstraintLayout) rootView,
          checkListPhotoCount, checkListTakePhoto, handoverBothCheckListRadio,
          handoverCheckListRadio, handoverChecklistQuestion, handoverCorrectCheckListRadio,
          handoverIncorrectCheckListRadio, linearLayout);
    }
    // getResourceName converts the remembered int ID into its package:type/entry name, so the
    // message points at a view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
