/*
 * Binds the points screen: a list, empty-state text, loader, divider, scroll view, frame, and an
 * included details section that gets its own nested binding. inflate hands the new root to bind.
 * bind resolves each child in turn and passes the included section to
 * FragmentEvvaZoPointsDetailsBinding.bind, so one call checks both layouts. Any missing view
 * throws rather than leaving a field null.
 */
package com.fs.activities.databinding;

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
   * The same object getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout mainViewEvvaZoPoints;

  @NonNull
  public final ScrollView pointDetailsView;

  @NonNull
  public final FrameLayout pointFragmentContainer;

  /**
   * Holds the whole nested binding rather than the raw included view, so its children are reached
   * as pointsDetails.acceptBtn and similar.
   */
  @NonNull
  public final FragmentEvvaZoPointsDetailsBinding pointsDetails;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentEvvaZoPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListTv, @NonNull View horizontalLine, @NonNull ProgressBar loaderPb,
      @NonNull ConstraintLayout mainViewEvvaZoPoints, @NonNull ScrollView pointDetailsView,
      @NonNull FrameLayout pointFragmentContainer,
      @NonNull FragmentEvvaZoPointsDetailsBinding pointsDetails,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyListTv = emptyListTv;
    this.horizontalLine = horizontalLine;
    this.loaderPb = loaderPb;
    this.mainViewEvvaZoPoints = mainViewEvvaZoPoints;
    this.pointDetailsView = pointDetailsView;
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
  public static FragmentEvvaZoPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. A non-null parent only shapes the root's layout params, and
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentEvvaZoPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tms_nav_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is emptyListTv, horizontalLine, loaderPb, pointDetailsView, pointFragmentContainer,
   * pointsDetails, recycler_view. The first null skips the rest, and id still holds that view's id
   * for the message.
   */
  @NonNull
  public static FragmentEvvaZoPointsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the shared error path below.
    int id;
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

      // This view is the root itself, so it is taken by cast instead of searched for among the
      // root's children.
      ConstraintLayout mainViewEvvaZoPoints = (ConstraintLayout) rootView;

      id = R.id.pointDetailsView;
      ScrollView pointDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailsView == null) {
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
      // The nested bind can throw its own NullPointerException naming an id from the included
      // layout, before recycler_view is ever checked. It also casts the included view to
      // FlexboxLayout, so that layout's root must be one.
      FragmentEvvaZoPointsDetailsBinding binding_pointsDetails = FragmentEvvaZoPointsDetailsBinding.bind(pointsDetails);

      // The resource id is recycler_view while the field is recyclerView, so a rename in the
      // layout must update this line, not the field name.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentEvvaZoPointsBinding((ConstraintLayout) rootView, emptyListTv,
          horizontalLine, loaderPb, mainViewEvvaZoPoints, pointDetailsView, pointFragmentContainer,
          binding_pointsDetails, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
