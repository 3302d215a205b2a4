/*
 * Binds the fragment_recycler_view layout into one object exposing its FrameLayout root, a
 * progress bar, a no-data text, a LinearLayoutCompat container and a recycler view. inflate
 * creates the view hierarchy and passes the root to bind, and bind can also wrap a view inflated
 * elsewhere. bind resolves the four children by id in a fixed order and returns the binding only
 * when all of them exist, otherwise it throws naming the missing one.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar fragmentProgressBar;

  @NonNull
  public final TextView noDataText;

  /**
   * A separate view from recyclerView with its own id; bind requires both, so a layout lacking the
   * container fails even if the recycler view is present.
   */
  @NonNull
  public final LinearLayoutCompat recyclerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar fragmentProgressBar, @NonNull TextView noDataText,
      @NonNull LinearLayoutCompat recyclerContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fragmentProgressBar = fragmentProgressBar;
    this.noDataText = noDataText;
    this.recyclerContainer = recyclerContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes inflate return the layout root in both overloads, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      LinearLayoutCompat recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed, so a wrong root type throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentRecyclerViewBinding((FrameLayout) rootView, fragmentProgressBar,
          noDataText, recyclerContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
