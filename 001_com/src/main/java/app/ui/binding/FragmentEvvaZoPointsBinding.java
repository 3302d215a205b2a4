/*
 * Binds a points screen inflated from R.layout.fragment_tms_nav_points. The screen holds a list,
 * an empty-list label, a loader, a scrollable detail pane with an included task details layout,
 * and a frame for a child fragment. inflate creates the views and hands the root to bind, which
 * looks up each child in a fixed order and throws on the first one missing. Every field is
 * non-null, and container is the root itself rather than a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentEvvaZoPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListTv;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final ProgressBar loaderPb;

  /**
   * Same object as rootView: bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound from R.id.pointDetailsView, not from an ID that matches the field name.
   */
  @NonNull
  public final ScrollView pointDetailsScroll;

  @NonNull
  public final FrameLayout pointFragmentContainer;

  /**
   * Nested binding for the included task details layout, wrapping the view found under
   * R.id.pointsDetails.
   */
  @NonNull
  public final TaskDetailsBinding pointsDetails;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentEvvaZoPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListTv, @NonNull View horizontalLine, @NonNull ProgressBar loaderPb,
      @NonNull ConstraintLayout container, @NonNull ScrollView pointDetailsScroll,
      @NonNull FrameLayout pointFragmentContainer, @NonNull TaskDetailsBinding pointsDetails,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyListTv = emptyListTv;
    this.horizontalLine = horizontalLine;
    this.loaderPb = loaderPb;
    this.container = container;
    this.pointDetailsScroll = pointDetailsScroll;
    this.pointFragmentContainer = pointFragmentContainer;
    this.pointsDetails = pointsDetails;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root by hand, so a non-null parent is needed whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tms_nav_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoPointsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Checks run in field order, so the first absent view wins. For example, if both loaderPb and
    // recycler_view are absent, the exception names loaderPb because it is checked first.
    missingId: {
      id = R.id.emptyListTv;
      TextView emptyListTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTv == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.loaderPb;
      ProgressBar loaderPb = ViewBindings.findChildViewById(rootView, id);
      if (loaderPb == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.loaderPb; if the root is not a
      // ConstraintLayout, the cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.pointDetailsView;
      ScrollView pointDetailsScroll = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailsScroll == null) {
        break missingId;
      }

      id = R.id.pointFragmentContainer;
      FrameLayout pointFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointFragmentContainer == null) {
        break missingId;
      }

      id = R.id.pointsDetails;
      View pointsDetails = ViewBindings.findChildViewById(rootView, id);
      if (pointsDetails == null) {
        break missingId;
      }
      // Binds the included layout's root, so the task details fields resolve relative to it and
      // not to this screen's root.
      TaskDetailsBinding binding_pointsDetails = TaskDetailsBinding.bind(pointsDetails);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentEvvaZoPointsBinding((ConstraintLayout) rootView, emptyListTv,
          horizontalLine, loaderPb, container, pointDetailsScroll, pointFragmentContainer,
          binding_pointsDetails, recyclerView);
    }
    // Turns the int ID into a readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
