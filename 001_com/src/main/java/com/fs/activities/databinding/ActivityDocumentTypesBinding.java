/*
 * Binds the activity_document_types layout: a RelativeLayout root with a Button, an EditText, a
 * ListView and a LinearLayout. inflate builds the tree and delegates to bind, which resolves the
 * four children in a fixed order. It returns the holder only when all are present; otherwise it
 * throws, naming the first absent one.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * The constructor is private and every field is final, so instances come only from bind, and each
 * field refers to a view that was found when the holder was built.
 */
public final class ActivityDocumentTypesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button chooseTypeButton;

  @NonNull
  public final EditText commentET;

  @NonNull
  public final ListView listViewDocTypes;

  @NonNull
  public final LinearLayout noteLayout;

  private ActivityDocumentTypesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button chooseTypeButton, @NonNull EditText commentET,
      @NonNull ListView listViewDocTypes, @NonNull LinearLayout noteLayout) {
    this.rootView = rootView;
    this.chooseTypeButton = chooseTypeButton;
    this.commentET = commentET;
    this.listViewDocTypes = listViewDocTypes;
    this.noteLayout = noteLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_types, parent, false);
    // parent was already used for layout params during inflation; here it also becomes the view's
    // container, and a null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentTypesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if chooseTypeButton and commentET are found but listViewDocTypes is missing,
    // the break leaves id at R.id.listViewDocTypes, and noteLayout is never looked up.
    missingId: {
      id = R.id.chooseTypeButton;
      Button chooseTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseTypeButton == null) {
        break missingId;
      }

      id = R.id.commentET;
      EditText commentET = ViewBindings.findChildViewById(rootView, id);
      if (commentET == null) {
        break missingId;
      }

      id = R.id.listViewDocTypes;
      ListView listViewDocTypes = ViewBindings.findChildViewById(rootView, id);
      if (listViewDocTypes == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new ActivityDocumentTypesBinding((RelativeLayout) rootView, chooseTypeButton, commentET,
          listViewDocTypes, noteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
