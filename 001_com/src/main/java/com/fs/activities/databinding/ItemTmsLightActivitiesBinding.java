/*
 * Binds one activity row. inflate loads item_tms_light_activities, and bind finds the row's image
 * and text views under a LinearLayout root. The root is stored twice: once as the private root and
 * once as the public itemContainer. The image is looked up before the text, and a miss in either
 * throws a NullPointerException that names the missing id.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ItemTmsLightActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemActivityImageIv;

  @NonNull
  public final TextView itemActivityTextTv;

  /**
   * itemContainer is the root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout itemContainer;

  private ItemTmsLightActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemActivityImageIv, @NonNull TextView itemActivityTextTv,
      @NonNull LinearLayout itemContainer) {
    this.rootView = rootView;
    this.itemActivityImageIv = itemActivityImageIv;
    this.itemActivityTextTv = itemActivityTextTv;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmsLightActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmsLightActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tms_light_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmsLightActivitiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_activity_imageIv;
      ImageView itemActivityImageIv = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityImageIv == null) {
        break missingId;
      }

      id = R.id.item_activity_textTv;
      TextView itemActivityTextTv = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityTextTv == null) {
        break missingId;
      }

      // The container is the root, so it is obtained by casting rather than by id lookup. This
      // cast runs only after both child lookups have succeeded.
      LinearLayout itemContainer = (LinearLayout) rootView;

      return new ItemTmsLightActivitiesBinding((LinearLayout) rootView, itemActivityImageIv,
          itemActivityTextTv, itemContainer);
    }
    // For example, if the image is found but item_activity_textTv is not, the message names
    // item_activity_textTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
