/*
 * Binds the signature_activity layout to public fields: an InkView for drawing, a text to sign,
 * and the clear and sign buttons in their container. Besides the three-argument inflate, it offers
 * a one-argument form that builds the tree with no parent. Both forms end in bind, which finds the
 * five ids in order under a RelativeLayout root and throws, naming the first missing one.
 */
package app.ui.binding;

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
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final Button signButton;

  @NonNull
  public final InkView signatureView;

  @NonNull
  public final TextView textToSign;

  private SignatureActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button clearButton, @NonNull Button signButton,
      @NonNull InkView signatureView, @NonNull TextView textToSign) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.clearButton = clearButton;
    this.signButton = signButton;
    this.signatureView = signatureView;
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
    // false here returns the layout root for bind; any attaching is done by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.signature_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // signButton is the same id name that SignaturePageBinding looks up in its own layout.
      id = R.id.signButton;
      Button signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      // The signature id must resolve to the InkView in the layout; if it is absent, bind throws
      // as it does for any other id.
      id = R.id.signature;
      InkView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.text_to_sign;
      TextView textToSign = ViewBindings.findChildViewById(rootView, id);
      if (textToSign == null) {
        break missingId;
      }

      return new SignatureActivityBinding((RelativeLayout) rootView, buttonsLayout, clearButton,
          signButton, signatureView, textToSign);
    }
    // This line is reached only by a break, with id set to the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
