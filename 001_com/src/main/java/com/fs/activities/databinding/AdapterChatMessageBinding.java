/*
 * Binds the chat message row layout to its single message text view under a LinearLayout root.
 * inflate builds the tree and hands it to bind, which checks for the one required child and throws
 * with its id's name if it is absent.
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

public final class AdapterChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the holder's only child view; the same id is used for the message text in
   * AdapterChatMapHeaderBinding.
   */
  @NonNull
  public final TextView chatMessageTextView;

  private AdapterChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatMessageTextView) {
    this.rootView = rootView;
    this.chatMessageTextView = chatMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With a single lookup, a failure can only ever report this id.
      id = R.id.chat_message_text_view;
      TextView chatMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new AdapterChatMessageBinding((LinearLayout) rootView, chatMessageTextView);
    }
    // Turns the numeric id into its resource name so the exception names chat_message_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
