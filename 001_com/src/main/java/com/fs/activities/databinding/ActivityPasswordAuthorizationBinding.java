/*
 * Binds the password authorization layout to typed references for its title, two password fields
 * with their wrapping layouts, two check boxes and a button. Callers either go through inflate,
 * which builds the view tree from the layout resource and hands it to bind, or call bind on a tree
 * they already have. bind finds each required child by id in a fixed order. It either builds the
 * holder or throws naming the first absent id, so a returned instance never holds a missing view.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPasswordAuthorizationBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind casts the passed root to ScrollView, so the layout's top
   * element must be one or the cast fails.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView authTitle;

  @NonNull
  public final MaterialButton btnGo;

  @NonNull
  public final CheckBox checkBoxPass1;

  @NonNull
  public final CheckBox checkBoxPass2;

  @NonNull
  public final TextInputEditText editTxtPass1;

  @NonNull
  public final TextInputEditText editTxtPass2;

  /**
   * Each TextInputLayout is kept apart from the edit text it wraps, and both are found by their
   * own ids.
   */
  @NonNull
  public final TextInputLayout tilPass1;

  @NonNull
  public final TextInputLayout tilPass2;

  /**
   * Private, so instances come only from bind, after all eight views have been found.
   */
  private ActivityPasswordAuthorizationBinding(@NonNull ScrollView rootView,
      @NonNull TextView authTitle, @NonNull MaterialButton btnGo,
      @NonNull CheckBox checkBoxPass1, @NonNull CheckBox checkBoxPass2,
      @NonNull TextInputEditText editTxtPass1, @NonNull TextInputEditText editTxtPass2,
      @NonNull TextInputLayout tilPass1, @NonNull TextInputLayout tilPass2) {
    this.rootView = rootView;
    this.authTitle = authTitle;
    this.btnGo = btnGo;
    this.checkBoxPass1 = checkBoxPass1;
    this.checkBoxPass2 = checkBoxPass2;
    this.editTxtPass1 = editTxtPass1;
    this.editTxtPass2 = editTxtPass2;
    this.tilPass1 = tilPass1;
    this.tilPass2 = tilPass2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand when asked; with attachToParent
    // true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_password_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordAuthorizationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block ends in a return, so the code after it runs only after a break, while id
    // still holds the failing lookup.
    missingId: {
      id = R.id.authTitle;
      TextView authTitle = ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      id = R.id.btnGo;
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.checkBoxPass1;
      CheckBox checkBoxPass1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPass1 == null) {
        break missingId;
      }

      id = R.id.checkBoxPass2;
      CheckBox checkBoxPass2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPass2 == null) {
        break missingId;
      }

      id = R.id.editTxtPass1;
      TextInputEditText editTxtPass1 = ViewBindings.findChildViewById(rootView, id);
      if (editTxtPass1 == null) {
        break missingId;
      }

      id = R.id.editTxtPass2;
      TextInputEditText editTxtPass2 = ViewBindings.findChildViewById(rootView, id);
      if (editTxtPass2 == null) {
        break missingId;
      }

      id = R.id.tilPass1;
      TextInputLayout tilPass1 = ViewBindings.findChildViewById(rootView, id);
      if (tilPass1 == null) {
        break missingId;
      }

      id = R.id.tilPass2;
      TextInputLayout tilPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tilPass2 == null) {
        break missingId;
      }

      return new ActivityPasswordAuthorizationBinding((ScrollView) rootView, authTitle, btnGo,
          checkBoxPass1, checkBoxPass2, editTxtPass1, editTxtPass2, tilPass1, tilPass2);
    }
    // If btnGo is absent, id was set to R.id.btnGo just before the break, so the message ends with
    // that entry's name in the package:id/btnGo form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
