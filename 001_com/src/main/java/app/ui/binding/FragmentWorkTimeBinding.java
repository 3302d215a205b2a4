/*
 * Binds the work time fragment layout under a ConstraintLayout root. inflate loads it unattached,
 * adds it to the parent on request, and calls bind. bind walks sixteen required child ids in a
 * fixed order, each recording its id first. A missing view throws a NullPointerException naming
 * that id. Two of the children are included layouts: they are not stored as raw views but wrapped
 * by WorkTimeAdviceBinding.bind and FullscreenBinding.bind. Those nested bindings become fields
 * alongside the plain views, so callers reach their inner views through them. The root itself is
 * kept private and returned by getRoot.
 */
package app.ui.binding;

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
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not the root; this is the child found under the constraintLayout2 id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView txtCondition10h;

  @NonNull
  public final TextView txtCondition9h;

  /**
   * Nested binding for the included advice layout, built from the view found under
   * work_time_advice_layout.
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

  /**
   * Custom controls of type TachoUsedItemsControl; like the others, they are fetched by id and
   * cast by the generic lookup.
   */
  @NonNull
  public final TachoUsedItemsControl workTimeUsedItems10h;

  @NonNull
  public final TachoUsedItemsControl workTimeUsedItems9h;

  @NonNull
  public final TextView workTimeWRPreviousWeekDuration;

  /**
   * Nested FullscreenBinding for the included wait layout, giving access to its text view,
   * progress bar and root.
   */
  @NonNull
  public final FullscreenBinding workTimeWaitLayout;

  private FragmentWorkTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4, @NonNull ScrollView scrollView,
      @NonNull TableLayout tableLayout, @NonNull TextView txtCondition10h,
      @NonNull TextView txtCondition9h, @NonNull WorkTimeAdviceBinding workTimeAdviceLayout,
      @NonNull ViewPager2 workTimeChartPager, @NonNull TextView workTimeCurrentWeekStart,
      @NonNull TextView workTimeLeftRW90, @NonNull TextView workTimeNextWeekCompensationTakes,
      @NonNull TachoUsedItemsControl workTimeUsedItems10h,
      @NonNull TachoUsedItemsControl workTimeUsedItems9h,
      @NonNull TextView workTimeWRPreviousWeekDuration,
      @NonNull FullscreenBinding workTimeWaitLayout) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.guideline = guideline;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.scrollView = scrollView;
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
  public static FragmentWorkTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added explicitly, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_work_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // id is set before each lookup, so after a break it identifies the first view not found.
    missingId: {
      // The field names here do not always match the ids: constraintLayout2, guideline2 and
      // scrollView3 fill constraintLayout, guideline and scrollView.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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
      // Fetched as a plain View because only its root is needed here; the typed children come from
      // the nested binding.
      View workTimeAdviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (workTimeAdviceLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining lookups below, so it is called only
      // when this include exists.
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

      // Both used-items controls are fetched with the same generic lookup, typed by the receiving
      // variable.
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
      // Fetched as a plain View and handed to FullscreenBinding.bind, which finds its own
      // children.
      View workTimeWaitLayout = ViewBindings.findChildViewById(rootView, id);
      if (workTimeWaitLayout == null) {
        break missingId;
      }
      // FullscreenBinding.bind checks fullscreenTextView and progressBar2 inside the include and
      // casts it to ConstraintLayout. A missing inner view therefore throws from there with that
      // inner id, not through the report below.
      FullscreenBinding binding_workTimeWaitLayout = FullscreenBinding.bind(workTimeWaitLayout);

      // The root must be a ConstraintLayout, or the cast throws.
      return new FragmentWorkTimeBinding((ConstraintLayout) rootView, constraintLayout, guideline,
          imageView2, imageView4, scrollView, tableLayout, txtCondition10h, txtCondition9h,
          binding_workTimeAdviceLayout, workTimeChartPager, workTimeCurrentWeekStart,
          workTimeLeftRW90, workTimeNextWeekCompensationTakes, workTimeUsedItems10h,
          workTimeUsedItems9h, workTimeWRPreviousWeekDuration, binding_workTimeWaitLayout);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
