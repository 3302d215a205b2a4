/*
 * Binds the signature_page layout, a LinearLayout holding a text view, a sign button and an image
 * view. Callers inflate it or pass an existing root to bind. Either way, bind verifies that all
 * three children exist before creating the immutable binding, so the public fields are never null.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class SignaturePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sendDocumentsText;

  /**
   * SignatureActivityBinding also has a signButton field resolved from the same R.id.signButton.
   * The two classes bind different layouts, so the two fields refer to views in separate trees.
   */
  @NonNull
  public final Button signButton;

  @NonNull
  public final ImageView signatureImage;

  private SignaturePageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sendDocumentsText, @NonNull Button signButton,
      @NonNull ImageView signatureImage) {
    this.rootView = rootView;
    this.sendDocumentsText = sendDocumentsText;
    this.signButton = signButton;
    this.signatureImage = signatureImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignaturePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignaturePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signature_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignaturePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses the ID send_documents_text while the field is sendDocumentsText. If this
      // view is absent, the break skips the other two lookups and the error names
      // send_documents_text.
      id = R.id.send_documents_text;
      TextView sendDocumentsText = ViewBindings.findChildViewById(rootView, id);
      if (sendDocumentsText == null) {
        break missingId;
      }

      id = R.id.signButton;
      Button signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.signatureImage;
      ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureImage == null) {
        break missingId;
      }

      return new SignaturePageBinding((LinearLayout) rootView, sendDocumentsText, signButton,
          signatureImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
