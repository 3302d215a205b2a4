/*
 * Binds a single load/unload product layout,
 * R.layout.fragment_tms_nav_activities_loadunload_product. Three TextViews show the product and
 * three text inputs hold amount, weight and a comment, each input with its TextInputLayout.
 * inflate creates the tree and delegates to bind, which finds all nine children or throws. The
 * private constructor then stores them for direct field access, and getRoot returns the
 * LinearLayout root.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is required, so one binding exists only for a tree that contains all nine children.
 */
public final class FragmentEvvaZoActivitiesLoadunloadProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText txtAmount;

  @NonNull
  public final TextInputLayout txtAmountLayout;

  @NonNull
  public final TextInputEditText txtProductComment;

  @NonNull
  public final TextInputLayout txtProductCommentsLayout;

  @NonNull
  public final TextView txtProductDescription;

  @NonNull
  public final TextView txtProductId;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextInputEditText txtWeight;

  @NonNull
  public final TextInputLayout txtWeightLayout;

  /**
   * Private so that instances come only from bind, after each child was found.
   */
  private FragmentEvvaZoActivitiesLoadunloadProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText txtAmount, @NonNull TextInputLayout txtAmountLayout,
      @NonNull TextInputEditText txtProductComment,
      @NonNull TextInputLayout txtProductCommentsLayout,
      @NonNull TextView txtProductDescription, @NonNull TextView txtProductId,
      @NonNull TextView txtProductName, @NonNull TextInputEditText txtWeight,
      @NonNull TextInputLayout txtWeightLayout) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtAmountLayout = txtAmountLayout;
    this.txtProductComment = txtProductComment;
    this.txtProductCommentsLayout = txtProductCommentsLayout;
    this.txtProductDescription = txtProductDescription;
    this.txtProductId = txtProductId;
    this.txtProductName = txtProductName;
    this.txtWeight = txtWeight;
    this.txtWeightLayout = txtWeightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunloadProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunloadProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the product layout's root as the returned view, and the parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_tms_nav_activities_loadunload_product, parent, false);
    // The parent must be non-null when this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvvaZoActivitiesLoadunloadProductBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups follow the field order from txtAmount to txtWeightLayout, and the first miss stops
      // the search.
      id = R.id.txtAmount;
      TextInputEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtAmountLayout;
      TextInputLayout txtAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountLayout == null) {
        break missingId;
      }

      id = R.id.txtProductComment;
      TextInputEditText txtProductComment = ViewBindings.findChildViewById(rootView, id);
      if (txtProductComment == null) {
        break missingId;
      }

      // The layout id is txtProductCommentsLayout while the edit field id is txtProductComment, so
      // both exact ids must exist in the layout.
      id = R.id.txtProductCommentsLayout;
      TextInputLayout txtProductCommentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtProductCommentsLayout == null) {
        break missingId;
      }

      // These three are read as plain TextView, so any TextView subclass with these ids satisfies
      // the lookup.
      id = R.id.txtProductDescription;
      TextView txtProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtProductDescription == null) {
        break missingId;
      }

      id = R.id.txtProductId;
      TextView txtProductId = ViewBindings.findChildViewById(rootView, id);
      if (txtProductId == null) {
        break missingId;
      }

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      id = R.id.txtWeight;
      TextInputEditText txtWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtWeight == null) {
        break missingId;
      }

      id = R.id.txtWeightLayout;
      TextInputLayout txtWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtWeightLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even with every child
      // present.
      return new FragmentEvvaZoActivitiesLoadunloadProductBinding((LinearLayout) rootView, txtAmount,
          txtAmountLayout, txtProductComment, txtProductCommentsLayout, txtProductDescription,
          txtProductId, txtProductName, txtWeight, txtWeightLayout);
    }
    // If txtWeight is the first missing view, id equals R.id.txtWeight and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
