/*
 * Binds a point list item from R.layout.item_tms_light_point_layout: an icon plus activity code,
 * address and execution date labels, all required, under a ConstraintLayout root. inflate creates
 * the view tree, and bind resolves the four children in order, throwing on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ItemTmsLightPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityCodeIcon;

  @NonNull
  public final TextView activityCode;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView executionDate;

  /**
   * Same object as rootView, set by casting the root in bind rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  private ItemTmsLightPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityCodeIcon, @NonNull TextView activityCode,
      @NonNull TextView address, @NonNull TextView executionDate,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.activityCodeIcon = activityCodeIcon;
    this.activityCode = activityCode;
    this.address = address;
    this.executionDate = executionDate;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmsLightPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tms_light_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmsLightPointBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookups run icon, code, address, then date. For example, with both address and date missing,
    // the message names item_addressTv, because that check breaks first.
    missingId: {
      id = R.id.item_activityCodeIconIv;
      ImageView activityCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityCodeIcon == null) {
        break missingId;
      }

      id = R.id.item_activityCodeTv;
      TextView activityCode = ViewBindings.findChildViewById(rootView, id);
      if (activityCode == null) {
        break missingId;
      }

      id = R.id.item_addressTv;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.item_executionDateTv;
      TextView executionDate = ViewBindings.findChildViewById(rootView, id);
      if (executionDate == null) {
        break missingId;
      }

      // Cast only after all four children were found, so a wrong root type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemTmsLightPointBinding((ConstraintLayout) rootView, activityCodeIcon,
          activityCode, address, executionDate, container);
    }
    // getResourceName turns the int ID into a name ending in, for example,
    // id/item_executionDateTv, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
