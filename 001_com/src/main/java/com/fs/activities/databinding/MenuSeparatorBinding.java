/*
 * Wraps the menu_separator layout, a FrameLayout with no child views referenced, so the binding
 * only exposes the root through getRoot.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fs.activities.R;

public final class MenuSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MenuSeparatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSeparatorBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail at once with a NullPointerException naming
    // rootView, since casting null would otherwise succeed and store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException on this cast.
    return new MenuSeparatorBinding((FrameLayout) rootView);
  }
}
