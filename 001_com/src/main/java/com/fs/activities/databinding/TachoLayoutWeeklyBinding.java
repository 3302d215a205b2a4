/*
 * Holds typed references to the views of tacho_layout_weekly: a LinearLayout root, an ImageView, a
 * TachographChart, a nested LinearLayout and two TextViews. inflate creates the tree and passes it
 * to bind. TachoLayoutLandscapeBinding also calls bind with the child found under
 * R.id.layoutWeekly. The holder's fields never change once it is built, but the views they
 * reference are live parts of the view hierarchy.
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

public final class TachoLayoutWeeklyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bedWeekly;

  @NonNull
  public final TachographChart chartWeek;

  @NonNull
  public final LinearLayout layWeekly;

  /**
   * Another name for rootView; both fields refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutWeekly;

  @NonNull
  public final TextView txtNearestWeeklyRestDateTime;

  @NonNull
  public final TextView txtNearestWeeklyRestDuration;

  private TachoLayoutWeeklyBinding(@NonNull LinearLayout rootView, @NonNull ImageView bedWeekly,
      @NonNull TachographChart chartWeek, @NonNull LinearLayout layWeekly,
      @NonNull LinearLayout layoutWeekly, @NonNull TextView txtNearestWeeklyRestDateTime,
      @NonNull TextView txtNearestWeeklyRestDuration) {
    this.rootView = rootView;
    this.bedWeekly = bedWeekly;
    this.chartWeek = chartWeek;
    this.layWeekly = layWeekly;
    this.layoutWeekly = layoutWeekly;
    this.txtNearestWeeklyRestDateTime = txtNearestWeeklyRestDateTime;
    this.txtNearestWeeklyRestDuration = txtNearestWeeklyRestDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TachoLayoutWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TachoLayoutWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching happens through addView and only when
    // requested, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.tacho_layout_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TachoLayoutWeeklyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run bedWeekly, chartWeek, layWeekly, then the two TextViews. Each step writes id
    // first, so a null result leaves id pointing at the absent view.
    missingId: {
      id = R.id.bedWeekly;
      ImageView bedWeekly = ViewBindings.findChildViewById(rootView, id);
      if (bedWeekly == null) {
        break missingId;
      }

      id = R.id.chartWeek;
      TachographChart chartWeek = ViewBindings.findChildViewById(rootView, id);
      if (chartWeek == null) {
        break missingId;
      }

      id = R.id.layWeekly;
      LinearLayout layWeekly = ViewBindings.findChildViewById(rootView, id);
      if (layWeekly == null) {
        break missingId;
      }

      // Needs no lookup since the lookup skips the view it starts from. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutWeekly = (LinearLayout) rootView;

      id = R.id.txtNearestWeeklyRestDateTime;
      TextView txtNearestWeeklyRestDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtNearestWeeklyRestDateTime == null) {
        break missingId;
      }

      id = R.id.txtNearestWeeklyRestDuration;
      TextView txtNearestWeeklyRestDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtNearestWeeklyRestDuration == null) {
        break missingId;
      }

      return new TachoLayoutWeeklyBinding((LinearLayout) rootView, bedWeekly, chartWeek, layWeekly,
          layoutWeekly, txtNearestWeeklyRestDateTime, txtNearestWeeklyRestDuration);
    }
    // A child of the wrong type never reaches this point, because it fails earlier with
    // ClassCastException at its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
