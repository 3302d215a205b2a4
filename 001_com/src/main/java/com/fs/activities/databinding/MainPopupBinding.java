/*
 * Binds the main_popup layout: a LinearLayout root holding 22 views reached by id, which are rows,
 * icons and text views. inflate builds the tree and hands it to bind. bind looks up each id in a
 * fixed order and stops at the first one not found, throwing with that id's name. Only when all 22
 * are found does it call the private constructor, which stores each reference once in a final
 * field. getRoot returns the root the lookups were run against.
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

public final class MainPopupBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so it always refers to a view
   * inside rootView's tree.
   */
  @NonNull
  public final RelativeLayout adviceRow;

  @NonNull
  public final TextView adviceText;

  @NonNull
  public final RelativeLayout brigadesRow;

  @NonNull
  public final ImageView goBrigades;

  @NonNull
  public final ImageView goImage;

  @NonNull
  public final ImageView goOrderImage;

  @NonNull
  public final ImageView goWorkTime;

  @NonNull
  public final ImageView imageViewMessages;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final LinearLayout linLayNewMessages;

  @NonNull
  public final RelativeLayout messagesRow;

  @NonNull
  public final RelativeLayout ordersRow;

  @NonNull
  public final ImageView pointsGoImage;

  @NonNull
  public final ImageView pointsIcon;

  @NonNull
  public final RelativeLayout pointsRow;

  @NonNull
  public final RelativeLayout routesRow;

  @NonNull
  public final TextView textCancelledPoints;

  @NonNull
  public final TextView textNewBrigades;

  @NonNull
  public final TextView textNewMessages;

  @NonNull
  public final TextView textNewOrders;

  @NonNull
  public final TextView textNewPoints;

  @NonNull
  public final TextView textNewRoutes;

  /**
   * The parameter order here must match the argument order in bind's return, because many
   * parameters share a type and a swap would still compile.
   */
  private MainPopupBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adviceRow,
      @NonNull TextView adviceText, @NonNull RelativeLayout brigadesRow,
      @NonNull ImageView goBrigades, @NonNull ImageView goImage, @NonNull ImageView goOrderImage,
      @NonNull ImageView goWorkTime, @NonNull ImageView imageViewMessages,
      @NonNull ImageView imgView, @NonNull LinearLayout linLayNewMessages,
      @NonNull RelativeLayout messagesRow, @NonNull RelativeLayout ordersRow,
      @NonNull ImageView pointsGoImage, @NonNull ImageView pointsIcon,
      @NonNull RelativeLayout pointsRow, @NonNull RelativeLayout routesRow,
      @NonNull TextView textCancelledPoints, @NonNull TextView textNewBrigades,
      @NonNull TextView textNewMessages, @NonNull TextView textNewOrders,
      @NonNull TextView textNewPoints, @NonNull TextView textNewRoutes) {
    this.rootView = rootView;
    this.adviceRow = adviceRow;
    this.adviceText = adviceText;
    this.brigadesRow = brigadesRow;
    this.goBrigades = goBrigades;
    this.goImage = goImage;
    this.goOrderImage = goOrderImage;
    this.goWorkTime = goWorkTime;
    this.imageViewMessages = imageViewMessages;
    this.imgView = imgView;
    this.linLayNewMessages = linLayNewMessages;
    this.messagesRow = messagesRow;
    this.ordersRow = ordersRow;
    this.pointsGoImage = pointsGoImage;
    this.pointsIcon = pointsIcon;
    this.pointsRow = pointsRow;
    this.routesRow = routesRow;
    this.textCancelledPoints = textCancelledPoints;
    this.textNewBrigades = textNewBrigades;
    this.textNewMessages = textNewMessages;
    this.textNewOrders = textNewOrders;
    this.textNewPoints = textNewPoints;
    this.textNewRoutes = textNewRoutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static MainPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and its XML layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent shape the layout params without attaching. When attachToParent is
    // true, the view is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.main_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so when the block is left it always names the view
    // that failed.
    missingId: {
      id = R.id.adviceRow;
      // findChildViewById searches below rootView, so an id placed on the root itself is never
      // matched here.
      RelativeLayout adviceRow = ViewBindings.findChildViewById(rootView, id);
      if (adviceRow == null) {
        break missingId;
      }

      // Example of the ordering rule: if both adviceRow and adviceText were absent, the message
      // names adviceRow, because that earlier lookup already ended the block.
      id = R.id.adviceText;
      TextView adviceText = ViewBindings.findChildViewById(rootView, id);
      if (adviceText == null) {
        break missingId;
      }

      id = R.id.brigadesRow;
      RelativeLayout brigadesRow = ViewBindings.findChildViewById(rootView, id);
      if (brigadesRow == null) {
        break missingId;
      }

      id = R.id.goBrigades;
      ImageView goBrigades = ViewBindings.findChildViewById(rootView, id);
      if (goBrigades == null) {
        break missingId;
      }

      id = R.id.goImage;
      ImageView goImage = ViewBindings.findChildViewById(rootView, id);
      if (goImage == null) {
        break missingId;
      }

      id = R.id.goOrderImage;
      ImageView goOrderImage = ViewBindings.findChildViewById(rootView, id);
      if (goOrderImage == null) {
        break missingId;
      }

      id = R.id.goWorkTime;
      ImageView goWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (goWorkTime == null) {
        break missingId;
      }

      id = R.id.imageViewMessages;
      ImageView imageViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMessages == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.linLayNewMessages;
      // The result is cast to the local's declared type, so a view with this id but of another
      // class fails with a ClassCastException here instead of the exception below.
      LinearLayout linLayNewMessages = ViewBindings.findChildViewById(rootView, id);
      if (linLayNewMessages == null) {
        break missingId;
      }

      id = R.id.messagesRow;
      RelativeLayout messagesRow = ViewBindings.findChildViewById(rootView, id);
      if (messagesRow == null) {
        break missingId;
      }

      id = R.id.ordersRow;
      RelativeLayout ordersRow = ViewBindings.findChildViewById(rootView, id);
      if (ordersRow == null) {
        break missingId;
      }

      id = R.id.pointsGoImage;
      ImageView pointsGoImage = ViewBindings.findChildViewById(rootView, id);
      if (pointsGoImage == null) {
        break missingId;
      }

      id = R.id.pointsIcon;
      ImageView pointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointsIcon == null) {
        break missingId;
      }

      id = R.id.pointsRow;
      RelativeLayout pointsRow = ViewBindings.findChildViewById(rootView, id);
      if (pointsRow == null) {
        break missingId;
      }

      id = R.id.routesRow;
      RelativeLayout routesRow = ViewBindings.findChildViewById(rootView, id);
      if (routesRow == null) {
        break missingId;
      }

      // The text-view lookups from here down follow the same rule: any one of them missing aborts
      // the whole bind, and no partial binding is ever returned.
      id = R.id.textCancelledPoints;
      TextView textCancelledPoints = ViewBindings.findChildViewById(rootView, id);
      if (textCancelledPoints == null) {
        break missingId;
      }

      id = R.id.textNewBrigades;
      TextView textNewBrigades = ViewBindings.findChildViewById(rootView, id);
      if (textNewBrigades == null) {
        break missingId;
      }

      id = R.id.textNewMessages;
      TextView textNewMessages = ViewBindings.findChildViewById(rootView, id);
      if (textNewMessages == null) {
        break missingId;
      }

      id = R.id.textNewOrders;
      TextView textNewOrders = ViewBindings.findChildViewById(rootView, id);
      if (textNewOrders == null) {
        break missingId;
      }

      id = R.id.textNewPoints;
      TextView textNewPoints = ViewBindings.findChildViewById(rootView, id);
      if (textNewPoints == null) {
        break missingId;
      }

      id = R.id.textNewRoutes;
      TextView textNewRoutes = ViewBindings.findChildViewById(rootView, id);
      if (textNewRoutes == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The arguments follow the
      // constructor's parameter order.
      return new MainPopupBinding((LinearLayout) rootView, adviceRow, adviceText, brigadesRow,
          goBrigades, goImage, goOrderImage, goWorkTime, imageViewMessages, imgView,
          linLayNewMessages, messagesRow, ordersRow, pointsGoImage, pointsIcon, pointsRow,
          routesRow, textCancelledPoints, textNewBrigades, textNewMessages, textNewOrders,
          textNewPoints, textNewRoutes);
    }
    // getResourceName turns the failed int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds only the first missing id. Later views are not checked once one lookup
    // fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
