/*
 * Binds the chat map header layout to eight views: message, date and sender texts, a title
 * container, a map container, two images and one more text view. inflate builds the tree from the
 * layout resource and passes it to bind. bind looks up each id in a fixed order and throws naming
 * the first missing one, so a built holder holds every view.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class AdapterChatMapHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same R.id.chat_message_text_view is looked up by AdapterChatMessageBinding, so code that
   * fills the message text can use the same id in both layouts.
   */
  @NonNull
  public final TextView chatMessageTextView;

  @NonNull
  public final LinearLayout directionsTitle;

  @NonNull
  public final ImageView imageTunnel;

  /**
   * Both directionsTitle and mapContainer are typed LinearLayout, so children can be added to or
   * read from them directly.
   */
  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewDateTalk;

  @NonNull
  public final TextView textViewSender;

  /**
   * Private; only bind builds instances, after all lookups have passed.
   */
  private AdapterChatMapHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatMessageTextView, @NonNull LinearLayout directionsTitle,
      @NonNull ImageView imageTunnel, @NonNull LinearLayout mapContainer,
      @NonNull ImageView mapImage, @NonNull TextView textView1, @NonNull TextView textViewDateTalk,
      @NonNull TextView textViewSender) {
    this.rootView = rootView;
    this.chatMessageTextView = chatMessageTextView;
    this.directionsTitle = directionsTitle;
    this.imageTunnel = imageTunnel;
    this.mapContainer = mapContainer;
    this.mapImage = mapImage;
    this.textView1 = textView1;
    this.textViewDateTalk = textViewDateTalk;
    this.textViewSender = textViewSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatMapHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatMapHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent afterwards only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_chat_map_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatMapHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing.
      id = R.id.chat_message_text_view;
      TextView chatMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTextView == null) {
        break missingId;
      }

      id = R.id.directions_title;
      LinearLayout directionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (directionsTitle == null) {
        break missingId;
      }

      id = R.id.image_tunnel;
      ImageView imageTunnel = ViewBindings.findChildViewById(rootView, id);
      if (imageTunnel == null) {
        break missingId;
      }

      id = R.id.map_container;
      LinearLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapImage;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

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

      // The cast requires the layout's top element to be a LinearLayout.
      return new AdapterChatMapHeaderBinding((LinearLayout) rootView, chatMessageTextView,
          directionsTitle, imageTunnel, mapContainer, mapImage, textView1, textViewDateTalk,
          textViewSender);
    }
    // For example, if only mapImage is missing, id was set to R.id.mapImage before the break, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
