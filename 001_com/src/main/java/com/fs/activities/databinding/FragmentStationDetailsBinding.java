/*
 * Binds the fragment_station_details layout to typed fields; its FrameLayout root holds an approve
 * button, a RecyclerView, a progress bar, a no-data text and a ConstraintLayout container. The
 * inflate overloads build the tree and pass it to bind. bind looks up the five children in order
 * and builds the instance only if all of them exist. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentStationDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton detailsButtonApprove;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  @NonNull
  public final ProgressBar fragmentProgressBar;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final ConstraintLayout recyclerContainer;

  private FragmentStationDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton detailsButtonApprove, @NonNull RecyclerView detailsRecyclerView,
      @NonNull ProgressBar fragmentProgressBar, @NonNull TextView noDataText,
      @NonNull ConstraintLayout recyclerContainer) {
    this.rootView = rootView;
    this.detailsButtonApprove = detailsButtonApprove;
    this.detailsRecyclerView = detailsRecyclerView;
    this.fragmentProgressBar = fragmentProgressBar;
    this.noDataText = noDataText;
    this.recyclerContainer = recyclerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only supplies layout params. The optional
    // addView below attaches the root, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_station_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in field order. Ids such as details_button_approve are snake case while
    // the fields are camel case, and it is the id that must exist in the layout.
    missingId: {
      id = R.id.details_button_approve;
      MaterialButton detailsButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonApprove == null) {
        break missingId;
      }

      id = R.id.details_recycler_view;
      RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_progress_bar;
      ProgressBar fragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_container;
      ConstraintLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      // All five views were found. The root must also be a FrameLayout, or this cast throws a
      // ClassCastException.
      return new FragmentStationDetailsBinding((FrameLayout) rootView, detailsButtonApprove,
          detailsRecyclerView, fragmentProgressBar, noDataText, recyclerContainer);
    }
    // id still holds the value set just before the failed lookup, so the message gives that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
