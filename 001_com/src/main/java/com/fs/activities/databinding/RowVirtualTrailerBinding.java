/*
 * Wraps the row_virtual_trailer layout, whose LinearLayout root holds two text views, one for a
 * registration and one for a source. The inflate overloads create the view tree and pass it to
 * bind. bind resolves both children by ID before building the binding, so every returned instance
 * has all three references set.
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

public final class RowVirtualTrailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRegistration;

  @NonNull
  public final TextView tvSource;

  private RowVirtualTrailerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRegistration, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.tvRegistration = tvRegistration;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVirtualTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVirtualTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_virtual_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVirtualTrailerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup returns null and the break leaves the
    // block, the code after it can report the resource name of exactly the view that was missing.
    // tvSource is not looked up at all if tvRegistration is absent.
    int id;
    missingId: {
      id = R.id.tvRegistration;
      TextView tvRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistration == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      return new RowVirtualTrailerBinding((LinearLayout) rootView, tvRegistration, tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
