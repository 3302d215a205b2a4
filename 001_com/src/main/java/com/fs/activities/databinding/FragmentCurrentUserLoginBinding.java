/*
 * Wraps the login layout, a ConstraintLayout root holding a text view, a button, a password field
 * and a progress bar, in an object whose final fields give typed access to those views. Both
 * inflate methods end in bind, which looks up each child by id and throws if any is absent, so a
 * returned instance never has a null field.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentCurrentUserLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView handoverAuthorization;

  @NonNull
  public final MaterialButton userLoginButton;

  @NonNull
  public final TextInputEditText userPasswordEditTxt;

  @NonNull
  public final ProgressBar userProgress;

  private FragmentCurrentUserLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView handoverAuthorization, @NonNull MaterialButton userLoginButton,
      @NonNull TextInputEditText userPasswordEditTxt, @NonNull ProgressBar userProgress) {
    this.rootView = rootView;
    this.handoverAuthorization = handoverAuthorization;
    this.userLoginButton = userLoginButton;
    this.userPasswordEditTxt = userPasswordEditTxt;
    this.userProgress = userProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the parent only supplies layout parameters;
    // attaching happens below, and bind always gets the inflated root. Passing attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_current_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentUserLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves this labelled block it still holds
    // the id of the view that was not found. The checks run in field order, so an earlier missing
    // view is reported and any later ones are not checked.
    missingId: {
      id = R.id.handoverAuthorization;
      TextView handoverAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (handoverAuthorization == null) {
        break missingId;
      }

      id = R.id.userLoginButton;
      MaterialButton userLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (userLoginButton == null) {
        break missingId;
      }

      id = R.id.userPasswordEditTxt;
      TextInputEditText userPasswordEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (userPasswordEditTxt == null) {
        break missingId;
      }

      id = R.id.userProgress;
      ProgressBar userProgress = ViewBindings.findChildViewById(rootView, id);
      if (userProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentCurrentUserLoginBinding((ConstraintLayout) rootView, handoverAuthorization,
          userLoginButton, userPasswordEditTxt, userProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
