/*
 * Binds the event photos layout. inflate creates it from R.layout.fragment_event_photos, and bind
 * resolves an EventPhotoActionView plus a nested recycler layout, which is wrapped in its own
 * FragmentRecyclerViewBinding. Both children are required, and the root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.tms.ui.station.EventPhotoActionView;

public final class FragmentEventPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventPhotoActionView eventPhotoActionView;

  /**
   * A nested binding rather than a raw view, so callers reach the included layout's children
   * through its fields.
   */
  @NonNull
  public final FragmentRecyclerViewBinding eventPhotoRecyclerLayout;

  private FragmentEventPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull EventPhotoActionView eventPhotoActionView,
      @NonNull FragmentRecyclerViewBinding eventPhotoRecyclerLayout) {
    this.rootView = rootView;
    this.eventPhotoActionView = eventPhotoActionView;
    this.eventPhotoRecyclerLayout = eventPhotoRecyclerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params; attaching
    // happens by hand below, so a non-null parent is needed whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_event_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPhotosBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.event_photo_action_view;
      EventPhotoActionView eventPhotoActionView = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoActionView == null) {
        break missingId;
      }

      id = R.id.event_photo_recycler_layout;
      View eventPhotoRecyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoRecyclerLayout == null) {
        break missingId;
      }
      // Binds the included layout's root separately, so its children are looked up relative to
      // that root rather than this one.
      FragmentRecyclerViewBinding binding_eventPhotoRecyclerLayout = FragmentRecyclerViewBinding.bind(eventPhotoRecyclerLayout);

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException, not with the missing-view error.
      return new FragmentEventPhotosBinding((LinearLayout) rootView, eventPhotoActionView,
          binding_eventPhotoRecyclerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
