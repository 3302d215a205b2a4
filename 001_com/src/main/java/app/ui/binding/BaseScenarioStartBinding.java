/*
 * Binds the views of the fragment_base_scenario_start layout to typed fields so callers avoid
 * repeated lookups. inflate builds the view tree from the layout and hands its root to bind. bind
 * looks up eleven required child views by id in a fixed order and fails on the first one it cannot
 * find. A successful bind returns one immutable object whose public fields hold those views and
 * whose getRoot returns the ScrollView that was bound. Callers must go through inflate or bind,
 * because the constructor is private.
 */
package app.ui.binding;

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

public final class BaseScenarioStartBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final FlexboxLayout flexboxContainer;

  @NonNull
  public final PhotoGallery photoGallery;

  @NonNull
  public final ImageButton takePhotoButton;

  @NonNull
  public final ProgressBar loaderProgress;

  @NonNull
  public final RadioButton noRadio;

  @NonNull
  public final FlexboxLayout radioButtonsContainer;

  @NonNull
  public final TextView radioButtonsText;

  @NonNull
  public final Button startButton;

  @NonNull
  public final RadioGroup statusRadioGroup;

  @NonNull
  public final RadioButton yesRadio;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once to a
   * view inside rootView's tree.
   */
  private BaseScenarioStartBinding(@NonNull ScrollView rootView,
      @NonNull EditText commentEditText, @NonNull FlexboxLayout flexboxContainer,
      @NonNull PhotoGallery photoGallery, @NonNull ImageButton takePhotoButton,
      @NonNull ProgressBar loaderProgress, @NonNull RadioButton noRadio,
      @NonNull FlexboxLayout radioButtonsContainer, @NonNull TextView radioButtonsText,
      @NonNull Button startButton, @NonNull RadioGroup statusRadioGroup,
      @NonNull RadioButton yesRadio) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.flexboxContainer = flexboxContainer;
    this.photoGallery = photoGallery;
    this.takePhotoButton = takePhotoButton;
    this.loaderProgress = loaderProgress;
    this.noRadio = noRadio;
    this.radioButtonsContainer = radioButtonsContainer;
    this.radioButtonsText = radioButtonsText;
    this.startButton = startButton;
    this.statusRadioGroup = statusRadioGroup;
    this.yesRadio = yesRadio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseScenarioStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params for it; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_base_scenario_start, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseScenarioStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the id that failed; reaching the return means all eleven views were found.
    missingId: {
      // Lookups run in this order, so if both commentET and containerFb were absent the message
      // would name only commentET.
      id = R.id.commentET;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.containerFb;
      FlexboxLayout flexboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexboxContainer == null) {
        break missingId;
      }

      id = R.id.flexPhotoContainer;
      PhotoGallery photoGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoGallery == null) {
        break missingId;
      }

      id = R.id.imgBtnTakePhoto;
      ImageButton takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.loaderPb;
      ProgressBar loaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (loaderProgress == null) {
        break missingId;
      }

      id = R.id.no;
      RadioButton noRadio = ViewBindings.findChildViewById(rootView, id);
      if (noRadio == null) {
        break missingId;
      }

      id = R.id.radioButtonsQuestionContainer;
      FlexboxLayout radioButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonsContainer == null) {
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
      RadioGroup statusRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusRadioGroup == null) {
        break missingId;
      }

      id = R.id.yes;
      RadioButton yesRadio = ViewBindings.findChildViewById(rootView, id);
      if (yesRadio == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a root of another type throws
      // ClassCastException here.
      return new BaseScenarioStartBinding((ScrollView) rootView, commentEditText,
          flexboxContainer, photoGallery, takePhotoButton, loaderProgress, noRadio,
          radioButtonsContainer, radioButtonsText, startButton, statusRadioGroup, yesRadio);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
