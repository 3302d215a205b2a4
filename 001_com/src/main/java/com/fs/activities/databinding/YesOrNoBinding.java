/*
 * Holds typed references to the yes_or_no layout, whose root is a RadioGroup containing yes and no
 * RadioButtons and a question TextView. The inflate overloads inflate the layout detached, add it
 * to parent only when asked, and pass the root to bind. bind finds the three children by id and
 * throws, naming the first one that is missing.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class YesOrNoBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton no;

  @NonNull
  public final TextView question;

  /**
   * The same object as the private root, offered as a field alongside getRoot().
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton yes;

  private YesOrNoBinding(@NonNull RadioGroup rootView, @NonNull RadioButton no,
      @NonNull TextView question, @NonNull RadioGroup radioGroup, @NonNull RadioButton yes) {
    this.rootView = rootView;
    this.no = no;
    this.question = question;
    this.radioGroup = radioGroup;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static YesOrNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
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
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.no;
      RadioButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // The root is the group itself, so it is cast rather than looked up. Because this cast sits
      // between lookups, a non-RadioGroup root that has the no and question children fails here
      // with a ClassCastException, even when yes is also missing.
      RadioGroup radioGroup = (RadioGroup) rootView;

      id = R.id.yes;
      RadioButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new YesOrNoBinding((RadioGroup) rootView, no, question, radioGroup, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
