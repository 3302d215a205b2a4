/*
 * Holds typed references to the views of tacho_layout_daily: a LinearLayout root, two ImageViews,
 * a TachographChart, two nested LinearLayouts and four TextViews. The inflate methods build the
 * tree and pass it to bind, which looks up nine children by ID and fails on the first one that is
 * absent. TachoLayoutLandscapeBinding also calls the same bind, passing it the child view it finds
 * under R.id.layoutDOP.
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

public final class TachoLayoutDailyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bed11h;

  @NonNull
  public final ImageView bed9h;

  @NonNull
  public final TachographChart chartDOP;

  @NonNull
  public final LinearLayout lay11h;

  /**
   * Points to the same object as rootView, so changes made through this field and through
   * getRoot() affect one view.
   */
  @NonNull
  public final LinearLayout layoutDOP;

  @NonNull
  public final LinearLayout nearestDaily9Layout;

  @NonNull
  public final TextView txt11h;

  @NonNull
  public final TextView txtNearestBreakDuration6;

  @NonNull
  public final TextView txtNearestDaily;

  @NonNull
  public final TextView txtNearestDaily11;

  private TachoLayoutDailyBinding(@NonNull LinearLayout rootView, @NonNull ImageView bed11h,
      @NonNull ImageView bed9h, @NonNull TachographChart chartDOP, @NonNull LinearLayout lay11h,
      @NonNull LinearLayout layoutDOP, @NonNull LinearLayout nearestDaily9Layout,
      @NonNull TextView txt11h, @NonNull TextView txtNearestBreakDuration6,
      @NonNull TextView txtNearestDaily, @NonNull TextView txtNearestDaily11) {
    this.rootView = rootView;
    this.bed11h = bed11h;
    this.bed9h = bed9h;
    this.chartDOP = chartDOP;
    this.lay11h = lay11h;
    this.layoutDOP = layoutDOP;
    this.nearestDaily9Layout = nearestDaily9Layout;
    this.txt11h = txt11h;
    this.txtNearestBreakDuration6 = txtNearestBreakDuration6;
    this.txtNearestDaily = txtNearestDaily;
    this.txtNearestDaily11 = txtNearestDaily11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TachoLayoutDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TachoLayoutDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tacho_layout_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TachoLayoutDailyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before the lookup. When a lookup returns null and the block is left,
    // id still names that view. The error below therefore reports the first absent child in this
    // order: bed11h, bed9h, chartDOP, lay11h, nearestDaily9Layout, then the four TextViews.
    missingId: {
      id = R.id.bed11h;
      ImageView bed11h = ViewBindings.findChildViewById(rootView, id);
      if (bed11h == null) {
        break missingId;
      }

      id = R.id.bed9h;
      ImageView bed9h = ViewBindings.findChildViewById(rootView, id);
      if (bed9h == null) {
        break missingId;
      }

      id = R.id.chartDOP;
      // The lookup's return type is inferred from the variable. A view with this ID that is not a
      // TachographChart fails with ClassCastException instead of being reported as missing.
      TachographChart chartDOP = ViewBindings.findChildViewById(rootView, id);
      if (chartDOP == null) {
        break missingId;
      }

      id = R.id.lay11h;
      LinearLayout lay11h = ViewBindings.findChildViewById(rootView, id);
      if (lay11h == null) {
        break missingId;
      }

      // The root is reused directly because the lookup skips the view it is called on, so no null
      // check is needed. A root that is not a LinearLayout fails at this cast.
      LinearLayout layoutDOP = (LinearLayout) rootView;

      id = R.id.nearestDaily9Layout;
      LinearLayout nearestDaily9Layout = ViewBindings.findChildViewById(rootView, id);
      if (nearestDaily9Layout == null) {
        break missingId;
      }

      id = R.id.txt11h;
      TextView txt11h = ViewBindings.findChildViewById(rootView, id);
      if (txt11h == null) {
        break missingId;
      }

      id = R.id.txtNearestBreakDuration6;
      TextView txtNearestBreakDuration6 = ViewBindings.findChildViewById(rootView, id);
      if (txtNearestBreakDuration6 == null) {
        break missingId;
      }

      id = R.id.txtNearestDaily;
      TextView txtNearestDaily = ViewBindings.findChildViewById(rootView, id);
      if (txtNearestDaily == null) {
        break missingId;
      }

      id = R.id.txtNearestDaily11;
      TextView txtNearestDaily11 = ViewBindings.findChildViewById(rootView, id);
      if (txtNearestDaily11 == null) {
        break missingId;
      }

      return new TachoLayoutDailyBinding((LinearLayout) rootView, bed11h, bed9h, chartDOP, lay11h,
          layoutDOP, nearestDaily9Layout, txt11h, txtNearestBreakDuration6, txtNearestDaily,
          txtNearestDaily11);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. This line
    // is reached only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
