/*
 * Binds the seven required views of the fragment_chat layout, such as the message list, the input
 * field, the send image and the refresh container, to typed public fields. inflate creates the
 * tree from the layout and forwards its root to bind. bind resolves each id among that root's
 * descendants in a set order. It returns the binding only when all seven are found; otherwise it
 * throws, naming the first missing id. getRoot hands back the LinearLayout the fields were found
 * in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ChatFragmentBinding implements ViewBinding {
  /**
   * This private root is returned by getRoot typed as LinearLayout, so callers can use it without
   * a cast.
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
  public final ImageView sendImage;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ChatFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bottomView,
      @NonNull RecyclerView chatRecyclerView, @NonNull View dividerLine,
      @NonNull ChatEditText editMessage, @NonNull ImageView sendImage,
      @NonNull LinearLayout progressView, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.chatRecyclerView = chatRecyclerView;
    this.dividerLine = dividerLine;
    this.editMessage = editMessage;
    this.sendImage = sendImage;
    this.progressView = progressView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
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
      // dividerLine is typed as plain View, so any view class with this id satisfies the lookup.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.edit_message;
      ChatEditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.image_send_message;
      ImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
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

      // This line is reached only when no lookup broke out; the cast requires the layout's root to
      // be a LinearLayout.
      return new ChatFragmentBinding((LinearLayout) rootView, bottomView, chatRecyclerView,
          dividerLine, editMessage, sendImage, progressView, swipeContainer);
    }
    // id still holds the failed lookup's id here, since every break leaves it set to the view that
    // was just searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
