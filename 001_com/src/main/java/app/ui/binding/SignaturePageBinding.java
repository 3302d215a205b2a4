/*
 * Binds the signature_page layout's text, sign button and signature image to public fields of one
 * object. inflate builds the tree and gives its root to bind, which looks up the three ids in
 * order and either returns the binding or throws, naming the first one absent.
 */
package app.ui.binding;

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
  public static SignaturePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's LinearLayout root for bind; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.signature_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignaturePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The checks run send_documents_text, signButton, then signatureImage; if the first two were
      // missing, only send_documents_text is reported.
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

      // The cast requires a LinearLayout root, and all three views are non-null here.
      return new SignaturePageBinding((LinearLayout) rootView, sendDocumentsText, signButton,
          signatureImage);
    }
    // getResourceName gives the failing id's name for the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
