/*
 * Holds typed references to the views of tacho_layout_nearest: a LinearLayout root, an ImageView,
 * a TachographChart, a nested LinearLayout and a TextView. inflate builds the tree and passes it
 * to bind. TachoLayoutLandscapeBinding also calls bind with the child it finds under
 * R.id.layoutNearest.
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
import com.fs.worktime.ui.components.TachographChart;

public final class TachoLayoutNearestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bedNearestBreak;

  @NonNull
  public final TachographChart chartNearestBreak;

  @NonNull
  public final LinearLayout layNearest;

  /**
   * The same object as rootView under a second name. It is never looked up by ID.
   */
  @NonNull
  public final LinearLayout layoutNearest;

  @NonNull
  public final TextView txtNearestBreakDuration;

  private TachoLayoutNearestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bedNearestBreak, @NonNull TachographChart chartNearestBreak,
      @NonNull LinearLayout layNearest, @NonNull LinearLayout layoutNearest,
      @NonNull TextView txtNearestBreakDuration) {
    this.rootView = rootView;
    this.bedNearestBreak = bedNearestBreak;
    this.chartNearestBreak = chartNearestBreak;
    this.layNearest = layNearest;
    this.layoutNearest = layoutNearest;
    this.txtNearestBreakDuration = txtNearestBreakDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TachoLayoutNearestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TachoLayoutNearestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tacho_layout_nearest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TachoLayoutNearestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in this order: bedNearestBreak, chartNearestBreak, layNearest,
    // txtNearestBreakDuration. The first null leaves the block with id set to that view's ID, and
    // the remaining lookups are skipped.
    missingId: {
      id = R.id.bedNearestBreak;
      ImageView bedNearestBreak = ViewBindings.findChildViewById(rootView, id);
      if (bedNearestBreak == null) {
        break missingId;
      }

      id = R.id.chartNearestBreak;
      // If the view with this ID is some other View type, the assignment throws ClassCastException
      // instead of treating it as missing.
      TachographChart chartNearestBreak = ViewBindings.findChildViewById(rootView, id);
      if (chartNearestBreak == null) {
        break missingId;
      }

      id = R.id.layNearest;
      LinearLayout layNearest = ViewBindings.findChildViewById(rootView, id);
      if (layNearest == null) {
        break missingId;
      }

      // Taken as-is because the lookup skips the view it starts from, so no null check is needed.
      // A root that is not a LinearLayout fails at this cast.
      LinearLayout layoutNearest = (LinearLayout) rootView;

      id = R.id.txtNearestBreakDuration;
      TextView txtNearestBreakDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtNearestBreakDuration == null) {
        break missingId;
      }

      return new TachoLayoutNearestBinding((LinearLayout) rootView, bedNearestBreak,
          chartNearestBreak, layNearest, layoutNearest, txtNearestBreakDuration);
    }
    // Reached only after a break. For example, if layNearest is absent, the message ends with that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
