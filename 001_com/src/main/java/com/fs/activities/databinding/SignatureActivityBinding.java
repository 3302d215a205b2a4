/*
 * Binds the signature_activity layout: a RelativeLayout root containing an InkView drawing
 * surface, a text view, a LinearLayout named buttons and two buttons. inflate builds the tree and
 * delegates to bind. bind checks the five children one by one and builds the binding only when all
 * are present.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.simplify.ink.InkView;

public final class SignatureActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button signButton;

  /**
   * The lookup in bind is generic, so the view with ID signature must be an InkView, or the
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final InkView signature;

  @NonNull
  public final TextView textToSign;

  private SignatureActivityBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttons,
      @NonNull Button clearButton, @NonNull Button signButton, @NonNull InkView signature,
      @NonNull TextView textToSign) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.clearButton = clearButton;
    this.signButton = signButton;
    this.signature = signature;
    this.textToSign = textToSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signature_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.signButton;
      Button signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.signature;
      InkView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      // The field is named textToSign but the lookup uses the ID text_to_sign, so an error for
      // this view shows text_to_sign.
      id = R.id.text_to_sign;
      TextView textToSign = ViewBindings.findChildViewById(rootView, id);
      if (textToSign == null) {
        break missingId;
      }

      return new SignatureActivityBinding((RelativeLayout) rootView, buttons, clearButton,
          signButton, signature, textToSign);
    }
    // Runs only after a break. getResourceName turns the saved int ID into its package:type/entry
    // name, and the NullPointerException propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
