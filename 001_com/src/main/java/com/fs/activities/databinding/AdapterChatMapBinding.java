/*
 * Binds the chat map row layout to an address text, two icon text views with their RelativeLayout
 * containers, and three plain views for lines. inflate builds the tree from the layout resource
 * and passes it to bind. bind checks all eight ids in a fixed order. It either returns a holder
 * with all of them or throws with the name of the first missing one.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class AdapterChatMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressPoint;

  /**
   * The three line fields are typed as plain View, so only base View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView mapEndIcon;

  /**
   * Each icon comes as a pair: a TextView and its RelativeLayout container, found by separate ids.
   */
  @NonNull
  public final RelativeLayout mapEndIconView;

  @NonNull
  public final TextView mapIcon;

  @NonNull
  public final RelativeLayout mapIconView;

  @NonNull
  public final View topEndLine;

  @NonNull
  public final View topLine;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private AdapterChatMapBinding(@NonNull LinearLayout rootView, @NonNull TextView addressPoint,
      @NonNull View bottomLine, @NonNull TextView mapEndIcon,
      @NonNull RelativeLayout mapEndIconView, @NonNull TextView mapIcon,
      @NonNull RelativeLayout mapIconView, @NonNull View topEndLine, @NonNull View topLine) {
    this.rootView = rootView;
    this.addressPoint = addressPoint;
    this.bottomLine = bottomLine;
    this.mapEndIcon = mapEndIcon;
    this.mapEndIconView = mapEndIconView;
    this.mapIcon = mapIcon;
    this.mapIconView = mapIconView;
    this.topEndLine = topEndLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_chat_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup breaks out of this block with id still naming that view.
    missingId: {
      id = R.id.addressPoint;
      TextView addressPoint = ViewBindings.findChildViewById(rootView, id);
      if (addressPoint == null) {
        break missingId;
      }

      // The resource ids here are in snake case while the fields are camelCase, so the mapping
      // sits only in these lookups.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.map_end_icon;
      TextView mapEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapEndIcon == null) {
        break missingId;
      }

      id = R.id.map_end_icon_view;
      RelativeLayout mapEndIconView = ViewBindings.findChildViewById(rootView, id);
      if (mapEndIconView == null) {
        break missingId;
      }

      id = R.id.map_icon;
      TextView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.map_icon_view;
      RelativeLayout mapIconView = ViewBindings.findChildViewById(rootView, id);
      if (mapIconView == null) {
        break missingId;
      }

      id = R.id.top_end_line;
      View topEndLine = ViewBindings.findChildViewById(rootView, id);
      if (topEndLine == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new AdapterChatMapBinding((LinearLayout) rootView, addressPoint, bottomLine, mapEndIcon,
          mapEndIconView, mapIcon, mapIconView, topEndLine, topLine);
    }
    // For example, a missing top_line view leaves id at R.id.top_line, and that entry's name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
