/*
 * Binds a layout that holds a single text view. inflate loads just_textview, and bind finds
 * justTextView under a LinearLayout root and keeps both the root and the text view in final
 * fields.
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

public final class JustTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView justTextView;

  private JustTextviewBinding(@NonNull LinearLayout rootView, @NonNull TextView justTextView) {
    this.rootView = rootView;
    this.justTextView = justTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JustTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JustTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params; addView attaches the root when requested and
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.just_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JustTextviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.justTextView;
      TextView justTextView = ViewBindings.findChildViewById(rootView, id);
      if (justTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new JustTextviewBinding((LinearLayout) rootView, justTextView);
    }
    // Only one view is looked up, so this message always names justTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
