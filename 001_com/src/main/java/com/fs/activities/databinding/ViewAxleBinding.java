/*
 * Binds the children of the view_axle layout, whose root is a LinearLayout, to typed final fields
 * so callers reach each one without repeated lookups. Callers either inflate the layout through
 * one of the two inflate methods, which then hand the new root to bind, or pass an already
 * inflated root straight to bind. bind looks up nineteen required child views in a fixed order and
 * calls the private constructor only when every one is found. If any is absent, it throws with
 * that view's resource name instead of returning a partly filled binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Instances come only from bind because the constructor is private, and every field is final, so
 * the references never change after binding.
 */
public final class ViewAxleBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root it is given; a root of any other type fails
   * with a ClassCastException once all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View axleView;

  @NonNull
  public final View bottomAxleView;

  /**
   * Left and right controls come in matching pairs, and bind requires every one, so adding or
   * renaming one side in the layout needs the same change here.
   */
  @NonNull
  public final Button btnMinusLeft;

  @NonNull
  public final Button btnMinusRight;

  @NonNull
  public final Button btnPlusLeft;

  @NonNull
  public final Button btnPlusRight;

  @NonNull
  public final ImageButton handoverTreadLeftPhoto;

  @NonNull
  public final ImageButton handoverTreadRightPhoto;

  @NonNull
  public final CheckBox leftTireDamageCheckBox;

  @NonNull
  public final View leftTireView;

  @NonNull
  public final View middleLeftAxleView;

  @NonNull
  public final View middleRightAxleView;

  @NonNull
  public final CheckBox rightTireDamageCheckBox;

  @NonNull
  public final View rightTireView;

  @NonNull
  public final View topAxleView;

  @NonNull
  public final TextView tvLeftTreadDepth;

  @NonNull
  public final TextView tvLeftTreadImageCount;

  @NonNull
  public final TextView tvRightTreadDepth;

  @NonNull
  public final TextView tvRightTreadImageCount;

  /**
   * Stores the references without checking them; bind has already rejected any null lookup before
   * it gets here.
   */
  private ViewAxleBinding(@NonNull LinearLayout rootView, @NonNull View axleView,
      @NonNull View bottomAxleView, @NonNull Button btnMinusLeft, @NonNull Button btnMinusRight,
      @NonNull Button btnPlusLeft, @NonNull Button btnPlusRight,
      @NonNull ImageButton handoverTreadLeftPhoto, @NonNull ImageButton handoverTreadRightPhoto,
      @NonNull CheckBox leftTireDamageCheckBox, @NonNull View leftTireView,
      @NonNull View middleLeftAxleView, @NonNull View middleRightAxleView,
      @NonNull CheckBox rightTireDamageCheckBox, @NonNull View rightTireView,
      @NonNull View topAxleView, @NonNull TextView tvLeftTreadDepth,
      @NonNull TextView tvLeftTreadImageCount, @NonNull TextView tvRightTreadDepth,
      @NonNull TextView tvRightTreadImageCount) {
    this.rootView = rootView;
    this.axleView = axleView;
    this.bottomAxleView = bottomAxleView;
    this.btnMinusLeft = btnMinusLeft;
    this.btnMinusRight = btnMinusRight;
    this.btnPlusLeft = btnPlusLeft;
    this.btnPlusRight = btnPlusRight;
    this.handoverTreadLeftPhoto = handoverTreadLeftPhoto;
    this.handoverTreadRightPhoto = handoverTreadRightPhoto;
    this.leftTireDamageCheckBox = leftTireDamageCheckBox;
    this.leftTireView = leftTireView;
    this.middleLeftAxleView = middleLeftAxleView;
    this.middleRightAxleView = middleRightAxleView;
    this.rightTireDamageCheckBox = rightTireDamageCheckBox;
    this.rightTireView = rightTireView;
    this.topAxleView = topAxleView;
    this.tvLeftTreadDepth = tvLeftTreadDepth;
    this.tvLeftTreadImageCount = tvLeftTreadImageCount;
    this.tvRightTreadDepth = tvRightTreadDepth;
    this.tvRightTreadImageCount = tvRightTreadImageCount;
  }

  /**
   * Returns the same root view that was passed to bind, so callers can add it to a hierarchy or
   * set it as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ViewAxleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAxleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so that the inflater returns the layout's own root rather than the parent,
    // which is what bind needs; the parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.view_axle, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, since this dereferences parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that contains these ids, so it also serves layouts pulled in with include or
   * inflated elsewhere.
   */
  @NonNull
  public static ViewAxleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Lookup order decides which id is reported: if both btnMinusLeft and tvRightTreadDepth are
    // absent, the message names btnMinusLeft because it is checked first.
    missingId: {
      id = R.id.axleView;
      // Searches beneath rootView for the id and yields null when nothing matches, which is the
      // only case that leaves the block early.
      View axleView = ViewBindings.findChildViewById(rootView, id);
      if (axleView == null) {
        break missingId;
      }

      id = R.id.bottomAxleView;
      View bottomAxleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomAxleView == null) {
        break missingId;
      }

      id = R.id.btnMinusLeft;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // a different class throws ClassCastException rather than taking the missing-view path.
      Button btnMinusLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusLeft == null) {
        break missingId;
      }

      id = R.id.btnMinusRight;
      Button btnMinusRight = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusRight == null) {
        break missingId;
      }

      id = R.id.btnPlusLeft;
      Button btnPlusLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusLeft == null) {
        break missingId;
      }

      id = R.id.btnPlusRight;
      Button btnPlusRight = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusRight == null) {
        break missingId;
      }

      id = R.id.handoverTreadLeftPhoto;
      ImageButton handoverTreadLeftPhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverTreadLeftPhoto == null) {
        break missingId;
      }

      id = R.id.handoverTreadRightPhoto;
      ImageButton handoverTreadRightPhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverTreadRightPhoto == null) {
        break missingId;
      }

      id = R.id.leftTireDamageCheckBox;
      CheckBox leftTireDamageCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (leftTireDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.leftTireView;
      View leftTireView = ViewBindings.findChildViewById(rootView, id);
      if (leftTireView == null) {
        break missingId;
      }

      id = R.id.middleLeftAxleView;
      View middleLeftAxleView = ViewBindings.findChildViewById(rootView, id);
      if (middleLeftAxleView == null) {
        break missingId;
      }

      id = R.id.middleRightAxleView;
      View middleRightAxleView = ViewBindings.findChildViewById(rootView, id);
      if (middleRightAxleView == null) {
        break missingId;
      }

      id = R.id.rightTireDamageCheckBox;
      CheckBox rightTireDamageCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rightTireDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.rightTireView;
      View rightTireView = ViewBindings.findChildViewById(rootView, id);
      if (rightTireView == null) {
        break missingId;
      }

      id = R.id.topAxleView;
      View topAxleView = ViewBindings.findChildViewById(rootView, id);
      if (topAxleView == null) {
        break missingId;
      }

      id = R.id.tvLeftTreadDepth;
      TextView tvLeftTreadDepth = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTreadDepth == null) {
        break missingId;
      }

      id = R.id.tvLeftTreadImageCount;
      TextView tvLeftTreadImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTreadImageCount == null) {
        break missingId;
      }

      id = R.id.tvRightTreadDepth;
      TextView tvRightTreadDepth = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTreadDepth == null) {
        break missingId;
      }

      id = R.id.tvRightTreadImageCount;
      TextView tvRightTreadImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTreadImageCount == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null values, which is what makes the
      // NonNull annotations on the fields hold.
      return new ViewAxleBinding((LinearLayout) rootView, axleView, bottomAxleView, btnMinusLeft,
          btnMinusRight, btnPlusLeft, btnPlusRight, handoverTreadLeftPhoto, handoverTreadRightPhoto,
          leftTireDamageCheckBox, leftTireView, middleLeftAxleView, middleRightAxleView,
          rightTireDamageCheckBox, rightTireView, topAxleView, tvLeftTreadDepth,
          tvLeftTreadImageCount, tvRightTreadDepth, tvRightTreadImageCount);
    }
    // id still holds the last value assigned before the break, which is the id that failed, and
    // getResourceName turns it into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a binding with some
    // fields missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
