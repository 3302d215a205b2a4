/*
 * Gives typed access to the menu_item_language layout, whose single view is a TextView that serves
 * as both the root and the actionLanguage field. Both inflate overloads end in bind, which can
 * also be used on a view inflated elsewhere.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fs.activities.R;

public final class MenuItemLanguageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView actionLanguage;

  private MenuItemLanguageBinding(@NonNull TextView rootView,
      @NonNull TextView actionLanguage) {
    this.rootView = rootView;
    this.actionLanguage = actionLanguage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation and attachment separate, so
    // bind receives the same root either way. When a parent is given, it only shapes the layout
    // params.
    View root = inflater.inflate(R.layout.menu_item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemLanguageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView actionLanguage = (TextView) rootView;

    return new MenuItemLanguageBinding((TextView) rootView, actionLanguage);
  }
}
