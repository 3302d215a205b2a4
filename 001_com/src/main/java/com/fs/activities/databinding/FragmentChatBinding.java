/*
 * Binds the fragment_chat layout, whose LinearLayout root contains a RecyclerView inside a
 * SwipeRefreshLayout, a bottom RelativeLayout, a divider view, the app's ChatEditText input and a
 * progress LinearLayout. inflate and bind follow the usual path: inflate without attaching, add to
 * the parent by hand if asked, then resolve each child by id. Any missing id throws, and only a
 * fully resolved binding is returned.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.fs.widgets.ChatEditText;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It must be a LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ChatEditText editMessage;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bottomView,
      @NonNull RecyclerView chatRecyclerView, @NonNull View dividerLine,
      @NonNull ChatEditText editMessage, @NonNull LinearLayout progressView,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.chatRecyclerView = chatRecyclerView;
    this.dividerLine = dividerLine;
    this.editMessage = editMessage;
    this.progressView = progressView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the LinearLayout itself;
    // attachment, if requested, is done by hand afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Resource ids here are snake_case, such as R.id.bottom_view, while the fields are camelCase;
    // each id is tied to its field only by the lookup written under it. The first id that is not
    // found ends the block with id still set to it; for example, a missing divider_line leaves the
    // last three views unsearched.
    missingId: {
      id = R.id.bottom_view;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.chat_recycler_view;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.edit_message;
      // The element with this id must be the app's ChatEditText or a subclass, or this assignment
      // throws ClassCastException.
      ChatEditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is cast only after all six children are found.
      return new FragmentChatBinding((LinearLayout) rootView, bottomView, chatRecyclerView,
          dividerLine, editMessage, progressView, swipeContainer);
    }
    // The message carries the full resource name, such as one ending in id/swipe_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
