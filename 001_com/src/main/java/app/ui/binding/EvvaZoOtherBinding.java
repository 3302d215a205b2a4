/*
 * Binds a layout with a title TextView, a Material TextInputLayout and a TextInputEditText, all
 * under a LinearLayout root. inflate creates the tree and optionally attaches it to a parent. bind
 * resolves the three views in the order comments input, its layout, then title. It stops at the
 * first absent one with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EvvaZoOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText commentsInput;

  @NonNull
  public final TextInputLayout commentsLayout;

  @NonNull
  public final TextView titleText;

  private EvvaZoOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText commentsInput, @NonNull TextInputLayout commentsLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.commentsInput = commentsInput;
    this.commentsLayout = commentsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvaZoOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvaZoOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit field is looked up by its own id rather than reached through commentsLayout, so
      // each of the three views must be found under the root on its own.
      id = R.id.txtComments;
      TextInputEditText commentsInput = ViewBindings.findChildViewById(rootView, id);
      if (commentsInput == null) {
        break missingId;
      }

      id = R.id.txtCommentsLayout;
      TextInputLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new EvvaZoOtherBinding((LinearLayout) rootView, commentsInput, commentsLayout,
          titleText);
    }
    // Reached only through a break, when id still holds the id of the view that was not found. For
    // example, it is txtCommentsLayout if the input was found but its wrapper was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
