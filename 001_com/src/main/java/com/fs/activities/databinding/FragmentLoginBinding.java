/*
 * Binds the fragment_login layout into one object whose fields reach its two buttons, the two text
 * input layouts with their edit texts, a switch, two linear layouts, a text view and the root
 * ScrollView. The inflate methods inflate the layout and delegate to bind, which resolves ten
 * children by id and throws on the first one missing. The root appears twice: as rootView returned
 * by getRoot and as the public scrollView field, both set from the same root view.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Same object as scrollView; kept private and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton changeLanguageButton;

  @NonNull
  public final TextInputEditText editTxtLogin;

  @NonNull
  public final TextInputEditText editTxtPass;

  @NonNull
  public final LinearLayout gpsAutoLoginView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final TextView loginWithUserPass;

  /**
   * Not looked up by id: bind takes it from the root itself, so it cannot be missing and no id is
   * checked for it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat switchStayLogged;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPass;

  private FragmentLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton changeLanguageButton, @NonNull TextInputEditText editTxtLogin,
      @NonNull TextInputEditText editTxtPass, @NonNull LinearLayout gpsAutoLoginView,
      @NonNull MaterialButton loginButton, @NonNull LinearLayout loginView,
      @NonNull TextView loginWithUserPass, @NonNull ScrollView scrollView,
      @NonNull SwitchCompat switchStayLogged, @NonNull TextInputLayout tilLogin,
      @NonNull TextInputLayout tilPass) {
    this.rootView = rootView;
    this.changeLanguageButton = changeLanguageButton;
    this.editTxtLogin = editTxtLogin;
    this.editTxtPass = editTxtPass;
    this.gpsAutoLoginView = gpsAutoLoginView;
    this.loginButton = loginButton;
    this.loginView = loginView;
    this.loginWithUserPass = loginWithUserPass;
    this.scrollView = scrollView;
    this.switchStayLogged = switchStayLogged;
    this.tilLogin = tilLogin;
    this.tilPass = tilPass;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach gives the root layout params suited
    // to parent yet returns the root itself; attachToParent true with no parent would reach
    // addView on null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that leaving the block leaves it naming the first
    // absent view; with editTxtPass absent, for example, the third check breaks and the message
    // ends in id/editTxtPass.
    missingId: {
      id = R.id.changeLanguageButton;
      MaterialButton changeLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageButton == null) {
        break missingId;
      }

      id = R.id.editTxtLogin;
      TextInputEditText editTxtLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTxtLogin == null) {
        break missingId;
      }

      id = R.id.editTxtPass;
      TextInputEditText editTxtPass = ViewBindings.findChildViewById(rootView, id);
      if (editTxtPass == null) {
        break missingId;
      }

      id = R.id.gps_auto_login_view;
      LinearLayout gpsAutoLoginView = ViewBindings.findChildViewById(rootView, id);
      if (gpsAutoLoginView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_view;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.login_with_user_pass;
      TextView loginWithUserPass = ViewBindings.findChildViewById(rootView, id);
      if (loginWithUserPass == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not a ScrollView
      // throws ClassCastException only after the first seven children were found.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.switchStayLogged;
      SwitchCompat switchStayLogged = ViewBindings.findChildViewById(rootView, id);
      if (switchStayLogged == null) {
        break missingId;
      }

      id = R.id.tilLogin;
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.tilPass;
      TextInputLayout tilPass = ViewBindings.findChildViewById(rootView, id);
      if (tilPass == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ScrollView) rootView, changeLanguageButton, editTxtLogin,
          editTxtPass, gpsAutoLoginView, loginButton, loginView, loginWithUserPass, scrollView,
          switchStayLogged, tilLogin, tilPass);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name, which is
    // appended to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
