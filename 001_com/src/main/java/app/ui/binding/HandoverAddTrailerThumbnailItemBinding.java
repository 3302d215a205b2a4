/*
 * Wraps one inflated thumbnail item, a FrameLayout root with a single image view, so callers can
 * set the image through a typed field. inflate creates the view and delegates to bind. bind
 * returns a binding only when the image view with ID thumbnailImage is present. Otherwise it
 * throws a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HandoverAddTrailerThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnailImage;

  private HandoverAddTrailerThumbnailItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoverAddTrailerThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.handover_add_trailer_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandoverAddTrailerThumbnailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named below.
    int id;
    missingId: {
      id = R.id.thumbnailImage;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check. bind must therefore receive the root of
      // this item layout, not an arbitrary parent view.
      return new HandoverAddTrailerThumbnailItemBinding((FrameLayout) rootView, thumbnailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
