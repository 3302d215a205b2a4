/*
 * Binds the tacho_layout_landscape view tree, whose ConstraintLayout root holds three sections
 * that each have their own binding class instead of plain views. bind finds each section by ID and
 * passes it to that class's bind, so one call yields a complete tree of typed references. For
 * example, layoutDOP.chartDOP reaches the chart in the daily section.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class TachoLayoutLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TachoLayoutDailyBinding layoutDOP;

  @NonNull
  public final TachoLayoutNearestBinding layoutNearest;

  @NonNull
  public final TachoLayoutWeeklyBinding layoutWeekly;

  private TachoLayoutLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TachoLayoutDailyBinding layoutDOP,
      @NonNull TachoLayoutNearestBinding layoutNearest,
      @NonNull TachoLayoutWeeklyBinding layoutWeekly) {
    this.rootView = rootView;
    this.layoutDOP = layoutDOP;
    this.layoutNearest = layoutNearest;
    this.layoutWeekly = layoutWeekly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TachoLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TachoLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tacho_layout_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TachoLayoutLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layoutDOP;
      // Held as a plain View because only the nested binding needs its concrete type. The cast to
      // LinearLayout happens inside TachoLayoutDailyBinding.bind.
      View layoutDOP = ViewBindings.findChildViewById(rootView, id);
      if (layoutDOP == null) {
        break missingId;
      }
      // If a view is absent inside the daily section, the nested bind throws with that inner ID
      // before layoutNearest or layoutWeekly are looked up. No exception is caught here.
      TachoLayoutDailyBinding binding_layoutDOP = TachoLayoutDailyBinding.bind(layoutDOP);

      id = R.id.layoutNearest;
      View layoutNearest = ViewBindings.findChildViewById(rootView, id);
      if (layoutNearest == null) {
        break missingId;
      }
      TachoLayoutNearestBinding binding_layoutNearest = TachoLayoutNearestBinding.bind(layoutNearest);

      id = R.id.layoutWeekly;
      View layoutWeekly = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekly == null) {
        break missingId;
      }
      TachoLayoutWeeklyBinding binding_layoutWeekly = TachoLayoutWeeklyBinding.bind(layoutWeekly);

      // The root must be a ConstraintLayout or this cast fails. Each nested binding keeps its own
      // section root, so calling getRoot() on it returns that section's view, not this
      // ConstraintLayout.
      return new TachoLayoutLandscapeBinding((ConstraintLayout) rootView, binding_layoutDOP,
          binding_layoutNearest, binding_layoutWeekly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
