/*
 * Ties the work-time fragment layout to typed, final references to its views, so callers read
 * fields instead of looking views up by id. Both static inflate methods build the view tree from
 * the fragment_work_time layout and pass its root to bind. bind resolves each required view in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The advice and
 * wait layouts are held as nested bindings rather than plain views; each is built by passing the
 * included layout's root to that type's own bind method. Instances come only from bind after every
 * lookup has succeeded, so no public field is null.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.activities.R;
import com.fs.worktime.ui.components.TachoUsedItemsControl;

public final class FragmentWorkTimeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; its type
   * matches the cast applied to the root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView txtCondition10h;

  @NonNull
  public final TextView txtCondition9h;

  /**
   * Holds a nested binding for the included advice layout, not the included view itself; that
   * layout's views are reached through this object.
   */
  @NonNull
  public final WorkTimeAdviceBinding workTimeAdviceLayout;

  @NonNull
  public final ViewPager2 workTimeChartPager;

  @NonNull
  public final TextView workTimeCurrentWeekStart;

  @NonNull
  public final TextView workTimeLeftRW90;

  @NonNull
  public final TextView workTimeNextWeekCompensationTakes;

  @NonNull
  public final TachoUsedItemsControl workTimeUsedItems10h;

  @NonNull
  public final TachoUsedItemsControl workTimeUsedItems9h;

  @NonNull
  public final TextView workTimeWRPreviousWeekDuration;

  /**
   * Like workTimeAdviceLayout, a nested binding wrapping the root of the included wait-progress
   * layout.
   */
  @NonNull
  public final WorkTimeWaitProgressBinding workTimeWaitLayout;

  /**
   * Private so that instances are made only by bind, which has already checked that each argument
   * is non-null.
   */
  private FragmentWorkTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull Guideline guideline2,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4, @NonNull ScrollView scrollView3,
      @NonNull TableLayout tableLayout, @NonNull TextView txtCondition10h,
      @NonNull TextView txtCondition9h, @NonNull WorkTimeAdviceBinding workTimeAdviceLayout,
      @NonNull ViewPager2 workTimeChartPager, @NonNull TextView workTimeCurrentWeekStart,
      @NonNull TextView workTimeLeftRW90, @NonNull TextView workTimeNextWeekCompensationTakes,
      @NonNull TachoUsedItemsControl workTimeUsedItems10h,
      @NonNull TachoUsedItemsControl workTimeUsedItems9h,
      @NonNull TextView workTimeWRPreviousWeekDuration,
      @NonNull WorkTimeWaitProgressBinding workTimeWaitLayout) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.guideline2 = guideline2;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.scrollView3 = scrollView3;
    this.tableLayout = tableLayout;
    this.txtCondition10h = txtCondition10h;
    this.txtCondition9h = txtCondition9h;
    this.workTimeAdviceLayout = workTimeAdviceLayout;
    this.workTimeChartPager = workTimeChartPager;
    this.workTimeCurrentWeekStart = workTimeCurrentWeekStart;
    this.workTimeLeftRW90 = workTimeLeftRW90;
    this.workTimeNextWeekCompensationTakes = workTimeNextWeekCompensationTakes;
    this.workTimeUsedItems10h = workTimeUsedItems10h;
    this.workTimeUsedItems9h = workTimeUsedItems9h;
    this.workTimeWRPreviousWeekDuration = workTimeWRPreviousWeekDuration;
    this.workTimeWaitLayout = workTimeWaitLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no layout params from a container and
    // is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params for the root.
    // Attaching is kept false here and done by hand below, so the same root View reaches bind
    // either way.
    View root = inflater.inflate(R.layout.fragment_work_time, parent, false);
    // When attachToParent is true, the parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkTimeBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a lookup returns null and the block is left,
    // id still holds the missing view's id. If, for example, constraintLayout2 and guideline2 are
    // found but imageView2 is absent, the break follows the assignment of the imageView2 id, and
    // the exception names that resource. Only the first missing view in this order is reported.
    int id;
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.txtCondition10h;
      TextView txtCondition10h = ViewBindings.findChildViewById(rootView, id);
      if (txtCondition10h == null) {
        break missingId;
      }

      id = R.id.txtCondition9h;
      TextView txtCondition9h = ViewBindings.findChildViewById(rootView, id);
      if (txtCondition9h == null) {
        break missingId;
      }

      id = R.id.work_time_advice_layout;
      View workTimeAdviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (workTimeAdviceLayout == null) {
        break missingId;
      }
      // Runs only after the null check above; the included layout's root is handed to its own
      // binding type, whose bind resolves the views inside it.
      WorkTimeAdviceBinding binding_workTimeAdviceLayout = WorkTimeAdviceBinding.bind(workTimeAdviceLayout);

      id = R.id.workTimeChartPager;
      ViewPager2 workTimeChartPager = ViewBindings.findChildViewById(rootView, id);
      if (workTimeChartPager == null) {
        break missingId;
      }

      id = R.id.workTimeCurrentWeekStart;
      TextView workTimeCurrentWeekStart = ViewBindings.findChildViewById(rootView, id);
      if (workTimeCurrentWeekStart == null) {
        break missingId;
      }

      id = R.id.workTimeLeftRW90;
      TextView workTimeLeftRW90 = ViewBindings.findChildViewById(rootView, id);
      if (workTimeLeftRW90 == null) {
        break missingId;
      }

      id = R.id.workTimeNextWeekCompensationTakes;
      TextView workTimeNextWeekCompensationTakes = ViewBindings.findChildViewById(rootView, id);
      if (workTimeNextWeekCompensationTakes == null) {
        break missingId;
      }

      id = R.id.workTimeUsedItems10h;
      TachoUsedItemsControl workTimeUsedItems10h = ViewBindings.findChildViewById(rootView, id);
      if (workTimeUsedItems10h == null) {
        break missingId;
      }

      id = R.id.workTimeUsedItems9h;
      TachoUsedItemsControl workTimeUsedItems9h = ViewBindings.findChildViewById(rootView, id);
      if (workTimeUsedItems9h == null) {
        break missingId;
      }

      id = R.id.workTimeWRPreviousWeekDuration;
      TextView workTimeWRPreviousWeekDuration = ViewBindings.findChildViewById(rootView, id);
      if (workTimeWRPreviousWeekDuration == null) {
        break missingId;
      }

      id = R.id.work_time_wait_layout;
      View workTimeWaitLayout = ViewBindings.findChildViewById(rootView, id);
      if (workTimeWaitLayout == null) {
        break missingId;
      }
      // Same pattern as the advice layout, applied to the included wait layout.
      WorkTimeWaitProgressBinding binding_workTimeWaitLayout = WorkTimeWaitProgressBinding.bind(workTimeWaitLayout);

      // Reached only when every lookup succeeded. The cast requires the root to be a
      // ConstraintLayout; binding a root of another type throws ClassCastException here.
      return new FragmentWorkTimeBinding((ConstraintLayout) rootView, constraintLayout2, guideline2,
          imageView2, imageView4, scrollView3, tableLayout, txtCondition10h, txtCondition9h,
          binding_workTimeAdviceLayout, workTimeChartPager, workTimeCurrentWeekStart,
          workTimeLeftRW90, workTimeNextWeekCompensationTakes, workTimeUsedItems10h,
          workTimeUsedItems9h, workTimeWRPreviousWeekDuration, binding_workTimeWaitLayout);
    }
    // Turns the numeric id left by the failed step into its resource name for the message.
    // getResourceName throws if the resources hold no name for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
