/*
 * Binds the chat header row layout to its date and sender text views under a LinearLayout root.
 * inflate builds the tree from the layout resource and passes it to bind. bind finds both children
 * by id, date first, and throws naming whichever is missing first.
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

public final class AdapterChatHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These two ids are also looked up by AdapterChatMapHeaderBinding, so both layouts use the same
   * names for the date and sender.
   */
  @NonNull
  public final TextView textViewDateTalk;

  @NonNull
  public final TextView textViewSender;

  private AdapterChatHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewDateTalk, @NonNull TextView textViewSender) {
    this.rootView = rootView;
    this.textViewDateTalk = textViewDateTalk;
    this.textViewSender = textViewSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand afterwards only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_chat_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from this block leaves id set to the lookup that failed.
    missingId: {
      id = R.id.textViewDateTalk;
      TextView textViewDateTalk = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateTalk == null) {
        break missingId;
      }

      id = R.id.textViewSender;
      TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
      if (textViewSender == null) {
        break missingId;
      }

      return new AdapterChatHeaderBinding((LinearLayout) rootView, textViewDateTalk, textViewSender);
    }
    // If both views are missing, only textViewDateTalk is reported, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
