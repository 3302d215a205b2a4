/*
 * Binds an included full-screen layout holding a text view and a progress bar under a
 * ConstraintLayout root. Only bind is offered, taking a view that already exists. It looks up
 * fullscreenTextView and then progressBar2, and throws a NullPointerException naming the first one
 * missing. The layout field is the root itself, cast once more.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fullscreenTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, exposed publicly since getRoot is the only other access to it.
   */
  @NonNull
  public final ConstraintLayout layout;

  private FullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fullscreenTextView, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.fullscreenTextView = fullscreenTextView;
    this.progressBar = progressBar;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // id records each lookup in turn so the report below names the missing view.
    missingId: {
      id = R.id.fullscreenTextView;
      TextView fullscreenTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenTextView == null) {
        break missingId;
      }

      // The progressBar2 id fills the field named progressBar.
      id = R.id.progressBar2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup is needed: the root is the layout, and a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new FullscreenBinding((ConstraintLayout) rootView, fullscreenTextView, progressBar,
          layout);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
