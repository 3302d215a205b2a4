package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * The type Row navigation binding.
 */
public final class RowNavigationBinding implements ViewBinding {
  /**
   * bind casts the layout's root to ConstraintLayout, so changing the root type in the layout
   * breaks bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navigateTitleText;

  @NonNull
  public final AppCompatImageButton navigationImageButton;

  private RowNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView navigateTitleText, @NonNull AppCompatImageButton navigationImageButton) {
    this.rootView = rootView;
    this.navigateTitleText = navigateTitleText;
    this.navigationImageButton = navigationImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate row navigation binding.
   *
   * @param inflater the inflater
   * @return the row navigation binding
   */
  @NonNull
  public static RowNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate row navigation binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the row navigation binding
   */
  @NonNull
  public static RowNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the root is added at most once, below.
    View root = inflater.inflate(R.layout.row_navigation, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind row navigation binding.
   *
   * @param rootView the root view
   * @return the row navigation binding
   */
  @NonNull
  public static RowNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids are snake_case, unlike the camelCase fields, so lookups must use the ids as
      // written in the layout.
      id = R.id.navigate_title_text;
      TextView navigateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (navigateTitleText == null) {
        break missingId;
      }

      id = R.id.navigation_image_button;
      // The view found must be an AppCompatImageButton or a subclass, or the assignment throws
      // ClassCastException.
      AppCompatImageButton navigationImageButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationImageButton == null) {
        break missingId;
      }

      return new RowNavigationBinding((ConstraintLayout) rootView, navigateTitleText,
          navigationImageButton);
    }
    // Reports only the first missing id, and the second lookup is skipped if the first fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
