/*
 * Provides typed access to a trailer type pager item, a LinearLayout root holding an image and a
 * text label. inflate builds the view tree and hands it to bind. bind finds the image first and
 * the label second, and throws naming whichever ID is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HandoverAddTrailerTypePagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView trailerTypeImage;

  @NonNull
  public final TextView trailerTypeLabel;

  /**
   * The constructor is private, so a binding is created only by bind after both child references
   * passed their null checks. The fields are final and keep pointing at this one tree.
   */
  private HandoverAddTrailerTypePagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView trailerTypeImage, @NonNull TextView trailerTypeLabel) {
    this.rootView = rootView;
    this.trailerTypeImage = trailerTypeImage;
    this.trailerTypeLabel = trailerTypeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverAddTrailerTypePagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_add_trailer_type_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverAddTrailerTypePagerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named below.
    int id;
    missingId: {
      id = R.id.trailerTypeImage;
      ImageView trailerTypeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailerTypeImage == null) {
        break missingId;
      }

      // Reached only when the image lookup succeeded. If the label is missing, id now holds
      // R.id.trailerTypeLabel for the message.
      id = R.id.trailerTypeLabel;
      TextView trailerTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trailerTypeLabel == null) {
        break missingId;
      }

      return new HandoverAddTrailerTypePagerItemBinding((LinearLayout) rootView, trailerTypeImage,
          trailerTypeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
