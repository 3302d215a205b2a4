/*
 * Wraps the inflated fragment_base_scenario_finish layout, a ScrollView root, and exposes its text
 * inputs, radio groups and buttons, flex rows, divider views, photo gallery, take-photo button and
 * finish button as typed final fields. Both inflate methods end in bind, and bind finds every view
 * by id before the private constructor runs. A returned binding therefore never holds a null
 * field. A layout that lacks any of these ids fails at bind time with an exception that names the
 * first missing id, not later when the field is first used.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;
import com.fs.widgets.PhotoGallery;

public final class FragmentBaseScenarioFinishBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. Its static type is ScrollView because bind casts
   * the root to that class, so the layout's top element must be a ScrollView or a subclass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FlexboxLayout additionalQuestionLayout;

  @NonNull
  public final TextView additionalQuestionText;

  @NonNull
  public final EditText commentET;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final Button finishButton;

  /**
   * Typed as the app's own PhotoGallery widget. The element with this id must be of that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoGallery flexPhotoContainer;

  @NonNull
  public final EditText heightET;

  @NonNull
  public final FlexboxLayout heightLayout;

  /**
   * Typed only as View, so callers can show, hide or size it but get no widget-specific methods;
   * the same holds for pavementLine.
   */
  @NonNull
  public final View heightLine;

  @NonNull
  public final ImageButton imgBtnTakePhoto;

  /**
   * The radio buttons are bound as separate fields, each found by id anywhere under the root
   * rather than inside its group. Which of installGroup, removeGroup or statusRadio holds each
   * button is fixed by the layout, not checked here.
   */
  @NonNull
  public final RadioGroup installGroup;

  @NonNull
  public final EditText lengthET;

  @NonNull
  public final FlexboxLayout lengthLayout;

  @NonNull
  public final LinearLayout measurementLayout;

  @NonNull
  public final RadioButton noInstalled;

  @NonNull
  public final RadioButton noRemoved;

  @NonNull
  public final RadioButton partly;

  @NonNull
  public final EditText pavementET;

  @NonNull
  public final FlexboxLayout pavementLayout;

  @NonNull
  public final View pavementLine;

  @NonNull
  public final FlexboxLayout photosLayout;

  @NonNull
  public final RadioGroup removeGroup;

  @NonNull
  public final FlexboxLayout secondAdditionalQuestionLayout;

  @NonNull
  public final TextView secondAdditionalQuestionText;

  @NonNull
  public final RadioButton statusNo;

  @NonNull
  public final RadioGroup statusRadio;

  @NonNull
  public final RadioButton statusYes;

  @NonNull
  public final EditText widthET;

  @NonNull
  public final FlexboxLayout widthLayout;

  @NonNull
  public final EditText workHours;

  @NonNull
  public final EditText workMinutes;

  @NonNull
  public final RadioButton yesInstalled;

  @NonNull
  public final RadioButton yesRemoved;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null. Each
   * reference is stored once and never reassigned, because every field is final.
   */
  private FragmentBaseScenarioFinishBinding(@NonNull ScrollView rootView,
      @NonNull FlexboxLayout additionalQuestionLayout,
      @NonNull TextView additionalQuestionText, @NonNull EditText commentET,
      @NonNull LinearLayout commentLayout, @NonNull Button finishButton,
      @NonNull PhotoGallery flexPhotoContainer, @NonNull EditText heightET,
      @NonNull FlexboxLayout heightLayout, @NonNull View heightLine,
      @NonNull ImageButton imgBtnTakePhoto, @NonNull RadioGroup installGroup,
      @NonNull EditText lengthET, @NonNull FlexboxLayout lengthLayout,
      @NonNull LinearLayout measurementLayout, @NonNull RadioButton noInstalled,
      @NonNull RadioButton noRemoved, @NonNull RadioButton partly, @NonNull EditText pavementET,
      @NonNull FlexboxLayout pavementLayout, @NonNull View pavementLine,
      @NonNull FlexboxLayout photosLayout, @NonNull RadioGroup removeGroup,
      @NonNull FlexboxLayout secondAdditionalQuestionLayout,
      @NonNull TextView secondAdditionalQuestionText, @NonNull RadioButton statusNo,
      @NonNull RadioGroup statusRadio, @NonNull RadioButton statusYes, @NonNull EditText widthET,
      @NonNull FlexboxLayout widthLayout, @NonNull EditText workHours,
      @NonNull EditText workMinutes, @NonNull RadioButton yesInstalled,
      @NonNull RadioButton yesRemoved) {
    this.rootView = rootView;
    this.additionalQuestionLayout = additionalQuestionLayout;
    this.additionalQuestionText = additionalQuestionText;
    this.commentET = commentET;
    this.commentLayout = commentLayout;
    this.finishButton = finishButton;
    this.flexPhotoContainer = flexPhotoContainer;
    this.heightET = heightET;
    this.heightLayout = heightLayout;
    this.heightLine = heightLine;
    this.imgBtnTakePhoto = imgBtnTakePhoto;
    this.installGroup = installGroup;
    this.lengthET = lengthET;
    this.lengthLayout = lengthLayout;
    this.measurementLayout = measurementLayout;
    this.noInstalled = noInstalled;
    this.noRemoved = noRemoved;
    this.partly = partly;
    this.pavementET = pavementET;
    this.pavementLayout = pavementLayout;
    this.pavementLine = pavementLine;
    this.photosLayout = photosLayout;
    this.removeGroup = removeGroup;
    this.secondAdditionalQuestionLayout = secondAdditionalQuestionLayout;
    this.secondAdditionalQuestionText = secondAdditionalQuestionText;
    this.statusNo = statusNo;
    this.statusRadio = statusRadio;
    this.statusYes = statusYes;
    this.widthET = widthET;
    this.widthLayout = widthLayout;
    this.workHours = workHours;
    this.workMinutes = workMinutes;
    this.yesInstalled = yesInstalled;
    this.yesRemoved = yesRemoved;
  }

  /**
   * Returns the same ScrollView that bind received, so every public field refers to a view inside
   * this root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseScenarioFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no containing ViewGroup to build layout parameters from.
    // The root gets them only when someone later adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseScenarioFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attachment
    // it would return the parent rather than the inflated view, and bind needs the ScrollView
    // itself. Passing parent still lets the inflater build layout parameters that match it.
    View root = inflater.inflate(R.layout.fragment_base_scenario_finish, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added. When bind throws for a missing id, the inflated
    // view is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBaseScenarioFinishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below the block. id
    // always holds the id of the lookup just attempted, so after a break it names the first
    // missing view in this fixed order. Example: if additionalQuestionLayout and
    // additionalQuestionText are found but commentET is not, id equals R.id.commentET when the
    // block is left, and commentLayout and all later views are never searched.
    missingId: {
      id = R.id.additionalQuestionLayout;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent. The result is cast to the declared type at this assignment, so a
      // view of another class under this id throws ClassCastException instead of taking the break.
      // If two descendants share an id, the first one reached is bound.
      FlexboxLayout additionalQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalQuestionLayout == null) {
        break missingId;
      }

      id = R.id.additionalQuestionText;
      TextView additionalQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (additionalQuestionText == null) {
        break missingId;
      }

      id = R.id.commentET;
      EditText commentET = ViewBindings.findChildViewById(rootView, id);
      if (commentET == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.finishButton;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.flexPhotoContainer;
      PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.heightET;
      EditText heightET = ViewBindings.findChildViewById(rootView, id);
      if (heightET == null) {
        break missingId;
      }

      id = R.id.heightLayout;
      FlexboxLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

      id = R.id.heightLine;
      View heightLine = ViewBindings.findChildViewById(rootView, id);
      if (heightLine == null) {
        break missingId;
      }

      id = R.id.imgBtnTakePhoto;
      ImageButton imgBtnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTakePhoto == null) {
        break missingId;
      }

      id = R.id.installGroup;
      RadioGroup installGroup = ViewBindings.findChildViewById(rootView, id);
      if (installGroup == null) {
        break missingId;
      }

      id = R.id.lengthET;
      EditText lengthET = ViewBindings.findChildViewById(rootView, id);
      if (lengthET == null) {
        break missingId;
      }

      id = R.id.lengthLayout;
      FlexboxLayout lengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (lengthLayout == null) {
        break missingId;
      }

      id = R.id.measurementLayout;
      LinearLayout measurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (measurementLayout == null) {
        break missingId;
      }

      id = R.id.noInstalled;
      RadioButton noInstalled = ViewBindings.findChildViewById(rootView, id);
      if (noInstalled == null) {
        break missingId;
      }

      id = R.id.noRemoved;
      RadioButton noRemoved = ViewBindings.findChildViewById(rootView, id);
      if (noRemoved == null) {
        break missingId;
      }

      id = R.id.partly;
      RadioButton partly = ViewBindings.findChildViewById(rootView, id);
      if (partly == null) {
        break missingId;
      }

      id = R.id.pavementET;
      EditText pavementET = ViewBindings.findChildViewById(rootView, id);
      if (pavementET == null) {
        break missingId;
      }

      id = R.id.pavementLayout;
      FlexboxLayout pavementLayout = ViewBindings.findChildViewById(rootView, id);
      if (pavementLayout == null) {
        break missingId;
      }

      id = R.id.pavementLine;
      View pavementLine = ViewBindings.findChildViewById(rootView, id);
      if (pavementLine == null) {
        break missingId;
      }

      id = R.id.photosLayout;
      FlexboxLayout photosLayout = ViewBindings.findChildViewById(rootView, id);
      if (photosLayout == null) {
        break missingId;
      }

      id = R.id.removeGroup;
      RadioGroup removeGroup = ViewBindings.findChildViewById(rootView, id);
      if (removeGroup == null) {
        break missingId;
      }

      id = R.id.secondAdditionalQuestionLayout;
      FlexboxLayout secondAdditionalQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondAdditionalQuestionLayout == null) {
        break missingId;
      }

      id = R.id.secondAdditionalQuestionText;
      TextView secondAdditionalQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (secondAdditionalQuestionText == null) {
        break missingId;
      }

      id = R.id.statusNo;
      RadioButton statusNo = ViewBindings.findChildViewById(rootView, id);
      if (statusNo == null) {
        break missingId;
      }

      id = R.id.statusRadio;
      RadioGroup statusRadio = ViewBindings.findChildViewById(rootView, id);
      if (statusRadio == null) {
        break missingId;
      }

      id = R.id.statusYes;
      RadioButton statusYes = ViewBindings.findChildViewById(rootView, id);
      if (statusYes == null) {
        break missingId;
      }

      id = R.id.widthET;
      EditText widthET = ViewBindings.findChildViewById(rootView, id);
      if (widthET == null) {
        break missingId;
      }

      id = R.id.widthLayout;
      FlexboxLayout widthLayout = ViewBindings.findChildViewById(rootView, id);
      if (widthLayout == null) {
        break missingId;
      }

      id = R.id.workHours;
      EditText workHours = ViewBindings.findChildViewById(rootView, id);
      if (workHours == null) {
        break missingId;
      }

      id = R.id.workMinutes;
      EditText workMinutes = ViewBindings.findChildViewById(rootView, id);
      if (workMinutes == null) {
        break missingId;
      }

      id = R.id.yesInstalled;
      RadioButton yesInstalled = ViewBindings.findChildViewById(rootView, id);
      if (yesInstalled == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all thirty-three child ids were found.
      id = R.id.yesRemoved;
      RadioButton yesRemoved = ViewBindings.findChildViewById(rootView, id);
      if (yesRemoved == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has succeeded. A root that is not a
      // ScrollView throws ClassCastException even though every id was present.
      return new FragmentBaseScenarioFinishBinding((ScrollView) rootView, additionalQuestionLayout,
          additionalQuestionText, commentET, commentLayout, finishButton, flexPhotoContainer,
          heightET, heightLayout, heightLine, imgBtnTakePhoto, installGroup, lengthET, lengthLayout,
          measurementLayout, noInstalled, noRemoved, partly, pavementET, pavementLayout,
          pavementLine, photosLayout, removeGroup, secondAdditionalQuestionLayout,
          secondAdditionalQuestionText, statusNo, statusRadio, statusYes, widthET, widthLayout,
          workHours, workMinutes, yesInstalled, yesRemoved);
    }
    // Reached only through a break, so id is the missing view's id. getResourceName turns it into
    // a full package:type/entry name for the message; for example, a missing widthET gives a
    // message ending in id/widthET.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is ever built with a null field. The caller gets this exception instead of a
    // partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
