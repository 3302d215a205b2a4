/*
 * Binds the load/unload layout, R.layout.fragment_tms_nav_activities_loadunload, to its two
 * LinearLayout containers. inflate builds the tree and calls bind, which confirms both containers
 * exist before constructing the binding. getRoot returns the outer LinearLayout.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class FragmentEvvaZoActivitiesLoadunloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both containers and the root share the LinearLayout type, so the type alone does not tell them
   * apart; the id lookup in bind does.
   */
  @NonNull
  public final LinearLayout productListContainer;

  @NonNull
  public final LinearLayout productsContainer;

  private FragmentEvvaZoActivitiesLoadunloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productListContainer, @NonNull LinearLayout productsContainer) {
    this.rootView = rootView;
    this.productListContainer = productListContainer;
    this.productsContainer = productsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunloadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_loadunload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunloadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // productListContainer is tried first, so it is the one named when both containers are
      // missing.
      id = R.id.productListContainer;
      LinearLayout productListContainer = ViewBindings.findChildViewById(rootView, id);
      if (productListContainer == null) {
        break missingId;
      }

      id = R.id.productsContainer;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentEvvaZoActivitiesLoadunloadBinding((LinearLayout) rootView,
          productListContainer, productsContainer);
    }
    // Only reached by a break, with id left at the container that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
