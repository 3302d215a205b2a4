/*
 * Binds the help_group layout, a LinearLayout root with one required TextView header, to typed
 * fields. inflate creates the tree, and bind checks that the header exists before building the
 * binding.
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

public final class HelpGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupHeader;

  private HelpGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupHeader) {
    this.rootView = rootView;
    this.groupHeader = groupHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no LayoutParams are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only, so the inflater returns the LinearLayout root
    // that bind casts.
    View root = inflater.inflate(R.layout.help_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.groupHeader;
      TextView groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      // Reached only when groupHeader was found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new HelpGroupBinding((LinearLayout) rootView, groupHeader);
    }
    // Only one lookup exists, so the ID reported here is always R.id.groupHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
