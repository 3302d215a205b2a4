/*
 * Binds the event planner details screen: a ScrollView containing a LinearLayout container, a
 * progress bar and four CustomEventPlannerDetailsLayout rows for task, description, address and
 * planned start date. Callers either use inflate, which builds the layout and calls bind, or call
 * bind directly on an existing view. bind resolves the six views in order, and either constructs
 * the binding or throws naming the first missing id. Since four fields share one type, which row
 * is which depends only on the id each one was found under.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.wfm.ui.custom.CustomEventPlannerDetailsLayout;

public final class FragmentEventPlannerDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ScrollView, so binding a view with any
   * other root type throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomEventPlannerDetailsLayout addressLayout;

  @NonNull
  public final CustomEventPlannerDetailsLayout dateOfPlannedStartTask;

  @NonNull
  public final CustomEventPlannerDetailsLayout descriptionLayout;

  /**
   * Found under detailsLayout_container, an id that mixes camelCase and snake_case; the lookup
   * uses the id exactly as declared in R.
   */
  @NonNull
  public final LinearLayout detailsLayoutContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomEventPlannerDetailsLayout taskLayout;

  private FragmentEventPlannerDetailsBinding(@NonNull ScrollView rootView,
      @NonNull CustomEventPlannerDetailsLayout addressLayout,
      @NonNull CustomEventPlannerDetailsLayout dateOfPlannedStartTask,
      @NonNull CustomEventPlannerDetailsLayout descriptionLayout,
      @NonNull LinearLayout detailsLayoutContainer, @NonNull ProgressBar progressBar,
      @NonNull CustomEventPlannerDetailsLayout taskLayout) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.dateOfPlannedStartTask = dateOfPlannedStartTask;
    this.descriptionLayout = descriptionLayout;
    this.detailsLayoutContainer = detailsLayoutContainer;
    this.progressBar = progressBar;
    this.taskLayout = taskLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventPlannerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout attributes get no parent LayoutParams, and the
    // caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventPlannerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only guides layout parameters, and the
    // explicit addView below does the attaching. With attachToParent true, the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_event_planner_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPlannerDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup, so a break leaves id naming the missing view. For
    // example, if progress_bar were absent, the four lookups before it succeed and the message
    // names progress_bar.
    missingId: {
      id = R.id.address_layout;
      CustomEventPlannerDetailsLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.date_of_planned_start_task;
      CustomEventPlannerDetailsLayout dateOfPlannedStartTask = ViewBindings.findChildViewById(rootView, id);
      if (dateOfPlannedStartTask == null) {
        break missingId;
      }

      id = R.id.description_layout;
      CustomEventPlannerDetailsLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout_container;
      LinearLayout detailsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.task_layout;
      CustomEventPlannerDetailsLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
        break missingId;
      }

      // The four CustomEventPlannerDetailsLayout arguments share a type, so they must follow the
      // constructor's order; otherwise rows would land in the wrong fields with no compile error.
      return new FragmentEventPlannerDetailsBinding((ScrollView) rootView, addressLayout,
          dateOfPlannedStartTask, descriptionLayout, detailsLayoutContainer, progressBar,
          taskLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
