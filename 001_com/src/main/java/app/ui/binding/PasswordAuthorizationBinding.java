/*
 * Binds the activity_password_authorization layout: a ScrollView holding a title, a go button and
 * two numbered entries, pass1 and pass2, each made of an edit text, a TextInputLayout and a check
 * box. Either inflate overload ends in bind(), which resolves all eight children by id in a fixed
 * order. The private constructor is reached only when every lookup succeeds, so each public field
 * is non-null for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordAuthorizationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView authTitle;

  @NonNull
  public final MaterialButton goButton;

  @NonNull
  public final CheckBox pass1CheckBox;

  @NonNull
  public final CheckBox pass2CheckBox;

  @NonNull
  public final TextInputEditText pass1Edit;

  @NonNull
  public final TextInputEditText pass2Edit;

  @NonNull
  public final TextInputLayout pass1Layout;

  @NonNull
  public final TextInputLayout pass2Layout;

  private PasswordAuthorizationBinding(@NonNull ScrollView rootView, @NonNull TextView authTitle,
      @NonNull MaterialButton goButton, @NonNull CheckBox pass1CheckBox,
      @NonNull CheckBox pass2CheckBox, @NonNull TextInputEditText pass1Edit,
      @NonNull TextInputEditText pass2Edit, @NonNull TextInputLayout pass1Layout,
      @NonNull TextInputLayout pass2Layout) {
    this.rootView = rootView;
    this.authTitle = authTitle;
    this.goButton = goButton;
    this.pass1CheckBox = pass1CheckBox;
    this.pass2CheckBox = pass2CheckBox;
    this.pass1Edit = pass1Edit;
    this.pass2Edit = pass2Edit;
    this.pass1Layout = pass1Layout;
    this.pass2Layout = pass2Layout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to take layout parameters from and nothing is
   * attached, so the caller is left to place the returned root view.
   */
  @NonNull
  public static PasswordAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done by the explicit addView
    // below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordAuthorizationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Checks run in this order: title, button, both check boxes, both edits, then both layouts.
    // For example, if every pass2 view is missing, the error names checkBoxPass2, because check
    // boxes are checked before edits.
    missingId: {
      id = R.id.authTitle;
      TextView authTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      id = R.id.btnGo;
      MaterialButton goButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.checkBoxPass1;
      CheckBox pass1CheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (pass1CheckBox == null) {
        break missingId;
      }

      id = R.id.checkBoxPass2;
      CheckBox pass2CheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (pass2CheckBox == null) {
        break missingId;
      }

      id = R.id.editTxtPass1;
      TextInputEditText pass1Edit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (pass1Edit == null) {
        break missingId;
      }

      id = R.id.editTxtPass2;
      TextInputEditText pass2Edit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (pass2Edit == null) {
        break missingId;
      }

      // The layout ids use the til prefix while the fields are named pass1Layout and pass2Layout.
      // Renaming an id in the layout means changing these R.id references to match.
      id = R.id.tilPass1;
      TextInputLayout pass1Layout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pass1Layout == null) {
        break missingId;
      }

      id = R.id.tilPass2;
      TextInputLayout pass2Layout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (pass2Layout == null) {
        break missingId;
      }

      // The root is cast to ScrollView. The children found above may sit at any depth beneath it,
      // because the lookup searches the whole subtree of each of the root's children.
      return new PasswordAuthorizationBinding((ScrollView) rootView, authTitle, goButton,
          pass1CheckBox, pass2CheckBox, pass1Edit, pass2Edit, pass1Layout, pass2Layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
