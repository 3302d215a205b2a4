/*
 * Binds a list item made of an image and a text label, either by inflating
 * R.layout.item_tms_light_activities or by wrapping an existing root. Both children are required,
 * and container is the root LinearLayout itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ItemTmsLightActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activityImage;

  @NonNull
  public final TextView activityText;

  /**
   * Alias of rootView, set by casting the root in bind, so callers can reach the root without
   * calling getRoot.
   */
  @NonNull
  public final LinearLayout container;

  private ItemTmsLightActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityImage, @NonNull TextView activityText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.activityImage = activityImage;
    this.activityText = activityText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmsLightActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root manually; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_tms_light_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmsLightActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Field names differ from the IDs: activityImage comes from item_activity_imageIv and
      // activityText from item_activity_textTv.
      id = R.id.item_activity_imageIv;
      ImageView activityImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImage == null) {
        break missingId;
      }

      id = R.id.item_activity_textTv;
      TextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of the wrong type fails with
      // ClassCastException only once both children were found.
      LinearLayout container = (LinearLayout) rootView;

      return new ItemTmsLightActivityBinding((LinearLayout) rootView, activityImage, activityText,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
