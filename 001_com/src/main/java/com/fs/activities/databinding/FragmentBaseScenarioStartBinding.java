/*
 * Binds the fragment_base_scenario_start layout. Its ScrollView root holds a comment field, flex
 * containers, a photo gallery, a take-photo button, a progress bar, a radio group with its
 * buttons, a question label and a start button, each exposed as a typed final field. inflate
 * builds the view and hands it to bind, which resolves each field by id or throws, so every field
 * of a returned binding is non-null.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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

public final class FragmentBaseScenarioStartBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the root to ScrollView, so the layout's top
   * element must be a ScrollView or a subclass.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText commentET;

  @NonNull
  public final FlexboxLayout containerFb;

  @NonNull
  public final PhotoGallery flexPhotoContainer;

  @NonNull
  public final ImageButton imgBtnTakePhoto;

  @NonNull
  public final ProgressBar loaderPb;

  @NonNull
  public final RadioButton no;

  @NonNull
  public final FlexboxLayout radioButtonsQuestionContainer;

  @NonNull
  public final TextView radioButtonsText;

  @NonNull
  public final Button startButton;

  @NonNull
  public final RadioGroup statusRadio;

  @NonNull
  public final RadioButton yes;

  private FragmentBaseScenarioStartBinding(@NonNull ScrollView rootView, @NonNull EditText commentET,
      @NonNull FlexboxLayout containerFb, @NonNull PhotoGallery flexPhotoContainer,
      @NonNull ImageButton imgBtnTakePhoto, @NonNull ProgressBar loaderPb, @NonNull RadioButton no,
      @NonNull FlexboxLayout radioButtonsQuestionContainer, @NonNull TextView radioButtonsText,
      @NonNull Button startButton, @NonNull RadioGroup statusRadio, @NonNull RadioButton yes) {
    this.rootView = rootView;
    this.commentET = commentET;
    this.containerFb = containerFb;
    this.flexPhotoContainer = flexPhotoContainer;
    this.imgBtnTakePhoto = imgBtnTakePhoto;
    this.loaderPb = loaderPb;
    this.no = no;
    this.radioButtonsQuestionContainer = radioButtonsQuestionContainer;
    this.radioButtonsText = radioButtonsText;
    this.startButton = startButton;
    this.statusRadio = statusRadio;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseScenarioStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseScenarioStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns the inflated ScrollView and not the parent. A
    // non-null parent still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_base_scenario_start, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException. By the time
    // bind runs, the view has already been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseScenarioStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first null. id then names that view: if
    // commentET and containerFb are found but flexPhotoContainer is not, the exception names
    // flexPhotoContainer and the remaining eight ids are never searched.
    missingId: {
      id = R.id.commentET;
      // Only views below rootView are searched, not the root itself. The assignment casts to the
      // field's type, so a view of another class under this id throws ClassCastException.
      EditText commentET = ViewBindings.findChildViewById(rootView, id);
      if (commentET == null) {
        break missingId;
      }

      id = R.id.containerFb;
      FlexboxLayout containerFb = ViewBindings.findChildViewById(rootView, id);
      if (containerFb == null) {
        break missingId;
      }

      id = R.id.flexPhotoContainer;
      PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.imgBtnTakePhoto;
      ImageButton imgBtnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTakePhoto == null) {
        break missingId;
      }

      id = R.id.loaderPb;
      ProgressBar loaderPb = ViewBindings.findChildViewById(rootView, id);
      if (loaderPb == null) {
        break missingId;
      }

      id = R.id.no;
      RadioButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.radioButtonsQuestionContainer;
      FlexboxLayout radioButtonsQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonsQuestionContainer == null) {
        break missingId;
      }

      id = R.id.radioButtonsText;
      TextView radioButtonsText = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonsText == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.statusRadio;
      RadioGroup statusRadio = ViewBindings.findChildViewById(rootView, id);
      if (statusRadio == null) {
        break missingId;
      }

      id = R.id.yes;
      RadioButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root cast happens only after all eleven children are found, and throws
      // ClassCastException if the root is not a ScrollView.
      return new FragmentBaseScenarioStartBinding((ScrollView) rootView, commentET, containerFb,
          flexPhotoContainer, imgBtnTakePhoto, loaderPb, no, radioButtonsQuestionContainer,
          radioButtonsText, startButton, statusRadio, yes);
    }
    // getResourceName expands the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
