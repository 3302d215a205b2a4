/*
 * Binds a layout whose root is a ScrollView containing a LinearLayout and a ProgressBar. inflate
 * builds it and optionally attaches it to a parent. bind resolves the two children by id and
 * exposes the root twice: through getRoot and as the scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class HandoverSignatureBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout signatureLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressBar waitProgress;

  private HandoverSignatureBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout signatureLayout, @NonNull ScrollView scrollView,
      @NonNull ProgressBar waitProgress) {
    this.rootView = rootView;
    this.signatureLayout = signatureLayout;
    this.scrollView = scrollView;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_signature_scenario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverSignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.handoverSignatureLayout;
      LinearLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      // scrollView is the root itself, not a lookup result, so it can never be missing and is the
      // same object getRoot returns. The cast throws ClassCastException if the root is not a
      // ScrollView, before the progress bar is looked up.
      ScrollView scrollView = (ScrollView) rootView;

      // id is reassigned after the cast, so a missing progress bar is named in the exception
      // rather than the signature layout.
      id = R.id.handoverWait;
      ProgressBar waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      return new HandoverSignatureBinding((ScrollView) rootView, signatureLayout, scrollView,
          waitProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
