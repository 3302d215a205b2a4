/*
 * Binds a LinearLayout holding an EventPhotoActionView and an included layout, which is itself
 * wrapped in a FragmentRecyclerViewBinding. bind finds the action view, then finds the included
 * layout's root by id, and delegates to FragmentRecyclerViewBinding.bind for that root's children.
 * A missing view in either layout therefore ends in an exception rather than a partially filled
 * binding.
 */
package com.fs.activities.databinding;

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
   * A nested binding rather than a plain view; its contents come from the view found under
   * event_photo_recycler_layout.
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
  public static FragmentEventPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_photo_action_view;
      EventPhotoActionView eventPhotoActionView = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoActionView == null) {
        break missingId;
      }

      id = R.id.event_photo_recycler_layout;
      // Looked up as a plain View because only its presence is checked here; the nested bind below
      // decides what must be inside it.
      View eventPhotoRecyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventPhotoRecyclerLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged and does not pass through the
      // message-building code after the labelled block.
      FragmentRecyclerViewBinding binding_eventPhotoRecyclerLayout = FragmentRecyclerViewBinding.bind(eventPhotoRecyclerLayout);

      return new FragmentEventPhotosBinding((LinearLayout) rootView, eventPhotoActionView,
          binding_eventPhotoRecyclerLayout);
    }
    // Reached only by a break, when id still holds the last id tried. For example, if
    // event_photo_action_view is absent, the message names that id, and the included layout is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
