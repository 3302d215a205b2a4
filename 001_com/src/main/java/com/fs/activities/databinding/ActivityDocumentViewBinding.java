/*
 * Binds activity_document_view, whose root must be a PhotoLinearLayout and which must contain a
 * PhotoView with id photo_view. bind finds that child and casts the root; inflate only builds the
 * tree first and optionally attaches it.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.common.photo.PhotoLinearLayout;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityDocumentViewBinding implements ViewBinding {
  @NonNull
  private final PhotoLinearLayout rootView;

  /**
   * The field is named photoView, but the lookup uses R.id.photo_view, so searching the layout for
   * the field name will not find it.
   */
  @NonNull
  public final PhotoView photoView;

  private ActivityDocumentViewBinding(@NonNull PhotoLinearLayout rootView,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public PhotoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is a PhotoLinearLayout or a subclass of it.
      // Binding some other tree here throws ClassCastException rather than the missing-view
      // exception.
      return new ActivityDocumentViewBinding((PhotoLinearLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
