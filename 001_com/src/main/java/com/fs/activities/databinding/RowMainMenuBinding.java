/*
 * Binds row_main_menu: a RelativeLayout root and five views inside it, namely a LinearLayout, a
 * RelativeLayout, two ImageViews and a TextView. inflate creates the tree and calls bind. bind
 * checks each id in turn and builds the binding only if all five exist; otherwise it throws
 * NullPointerException naming the first missing id. The fields are final, so a binding always
 * refers to the one tree it was created from.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class RowMainMenuBinding implements ViewBinding {
  /**
   * The root returned by getRoot; the five lookups in bind are confined to this tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capitalised spelling of the layout id LinearLayoutImage; renaming that id
   * means renaming this field and its lookup.
   */
  @NonNull
  public final LinearLayout LinearLayoutImage;

  @NonNull
  public final ImageView blinkImage;

  @NonNull
  public final RelativeLayout blinkLayout;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView textMsg;

  /**
   * Private; bind is the only caller, and it has already found all five views.
   */
  private RowMainMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayoutImage, @NonNull ImageView blinkImage,
      @NonNull RelativeLayout blinkLayout, @NonNull ImageView menuImage,
      @NonNull TextView textMsg) {
    this.rootView = rootView;
    this.LinearLayoutImage = LinearLayoutImage;
    this.blinkImage = blinkImage;
    this.blinkLayout = blinkLayout;
    this.menuImage = menuImage;
    this.textMsg = textMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are created and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so parent only affects the layout params. Attaching
    // happens in the addView below, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.row_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMainMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports exactly the view that failed. For
    // example, a missing blinkLayout stops the search before menuImage and textMsg, and the
    // message names blinkLayout.
    missingId: {
      id = R.id.LinearLayoutImage;
      LinearLayout LinearLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutImage == null) {
        break missingId;
      }

      id = R.id.blinkImage;
      ImageView blinkImage = ViewBindings.findChildViewById(rootView, id);
      if (blinkImage == null) {
        break missingId;
      }

      id = R.id.blinkLayout;
      RelativeLayout blinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (blinkLayout == null) {
        break missingId;
      }

      id = R.id.menuImage;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.textMsg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; otherwise ClassCastException is thrown.
      return new RowMainMenuBinding((RelativeLayout) rootView, LinearLayoutImage, blinkImage,
          blinkLayout, menuImage, textMsg);
    }
    // getResourceName turns the int id into a package:id/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
