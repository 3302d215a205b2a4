/*
 * Binds the yes_or_no layout, whose root is a RadioGroup holding a question text and yes and no
 * radio buttons. bind() looks up the no button, the question and the yes button by id. The
 * constructor then stores the root twice: as rootView for getRoot() and as the public radioGroup
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YesOrNoBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton noButton;

  @NonNull
  public final TextView questionText;

  /**
   * This field is the same object as rootView, so anything set through radioGroup acts on the root
   * returned by getRoot().
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton yesButton;

  private YesOrNoBinding(@NonNull RadioGroup rootView, @NonNull RadioButton noButton,
      @NonNull TextView questionText, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton yesButton) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.questionText = questionText;
    this.radioGroup = radioGroup;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static YesOrNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.yes_or_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesOrNoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The no button is resolved before the question and the yes button, so a layout missing both
      // buttons reports no.
      id = R.id.no;
      RadioButton noButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.question;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The group is the root itself and is cast rather than looked up, since findChildViewById
      // searches only beneath the root. A root that is not a RadioGroup fails here with
      // ClassCastException, before the yes lookup runs.
      RadioGroup radioGroup = (RadioGroup) rootView;

      id = R.id.yes;
      RadioButton yesButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new YesOrNoBinding((RadioGroup) rootView, noButton, questionText, radioGroup,
          yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
