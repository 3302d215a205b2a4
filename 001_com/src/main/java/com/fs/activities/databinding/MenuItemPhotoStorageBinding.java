/*
 * Binds the menu_item_photo_storage layout, a lone TextView exposed both as the root and as
 * actionPhotoStorageTextView. Both inflate overloads go through bind, so the binding is built the
 * same way whether the view came from inflate or from the caller.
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

public final class MenuItemPhotoStorageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView actionPhotoStorageTextView;

  private MenuItemPhotoStorageBinding(@NonNull TextView rootView,
      @NonNull TextView actionPhotoStorageTextView) {
    this.rootView = rootView;
    this.actionPhotoStorageTextView = actionPhotoStorageTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemPhotoStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view is left detached, and its layout params are not derived
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemPhotoStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_photo_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemPhotoStorageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field aliases the root itself, so a view that is not a TextView fails here with a
    // ClassCastException.
    TextView actionPhotoStorageTextView = (TextView) rootView;

    return new MenuItemPhotoStorageBinding((TextView) rootView, actionPhotoStorageTextView);
  }
}
