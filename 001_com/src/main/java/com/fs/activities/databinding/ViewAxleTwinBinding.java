/*
 * Holds typed references to the 33 child views of the view_axle_twin layout, whose root is a
 * LinearLayout, so callers can reach each view without repeated lookups. Both inflate overloads
 * end in bind, and a caller may also pass an already inflated root straight to bind. bind looks up
 * every view by id in a fixed order and builds an instance only when all of them are present.
 * Otherwise it throws, naming the first id that was missing. Once built, every reference is final
 * and non-null, and the object keeps no other state.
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
 * The public fields form two groups. Five plain Views are named for axle parts: axle, top, bottom,
 * middle left and middle right. The other 28 repeat seven kinds for each of left, right, left 2
 * and right 2: minus and plus Buttons, a photo ImageButton, a damage CheckBox, a tire View, a
 * tread depth TextView and an image count TextView.
 */
public final class ViewAxleTwinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout reference
   * that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View axleView;

  @NonNull
  public final View bottomAxleView;

  @NonNull
  public final Button btnMinusLeftTwin;

  @NonNull
  public final Button btnMinusLeftTwin2;

  @NonNull
  public final Button btnMinusRightTwin;

  @NonNull
  public final Button btnMinusRightTwin2;

  @NonNull
  public final Button btnPlusLeftTwin;

  @NonNull
  public final Button btnPlusLeftTwin2;

  @NonNull
  public final Button btnPlusRightTwin;

  @NonNull
  public final Button btnPlusRightTwin2;

  @NonNull
  public final ImageButton handoverTreadLeftTwin2Photo;

  @NonNull
  public final ImageButton handoverTreadLeftTwinPhoto;

  @NonNull
  public final ImageButton handoverTreadRightTwin2Photo;

  @NonNull
  public final ImageButton handoverTreadRightTwinPhoto;

  @NonNull
  public final CheckBox leftTireDamageTwinCheckBox;

  @NonNull
  public final CheckBox leftTireDamageTwinCheckBox2;

  @NonNull
  public final View leftTireTwinView;

  @NonNull
  public final View leftTireTwinView2;

  @NonNull
  public final View middleLeftAxleView;

  @NonNull
  public final View middleRightAxleView;

  @NonNull
  public final CheckBox rightTireDamageTwinCheckBox;

  @NonNull
  public final CheckBox rightTireDamageTwinCheckBox2;

  @NonNull
  public final View rightTireTwinView;

  @NonNull
  public final View rightTireTwinView2;

  @NonNull
  public final View topAxleView;

  @NonNull
  public final TextView tvLeftTreadDepth;

  @NonNull
  public final TextView tvLeftTreadDepth2;

  @NonNull
  public final TextView tvLeftTreadTwinImageCount;

  @NonNull
  public final TextView tvLeftTreadTwinImageCount2;

  @NonNull
  public final TextView tvRightTreadDepth;

  @NonNull
  public final TextView tvRightTreadDepth2;

  @NonNull
  public final TextView tvRightTreadTwinImageCount;

  @NonNull
  public final TextView tvRightTreadTwinImageCount2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type: nine View, eight Button and eight TextView. The argument order
   * in bind's call must therefore match this list exactly, because a swap would still compile but
   * wire the wrong widget to a field.
   */
  private ViewAxleTwinBinding(@NonNull LinearLayout rootView, @NonNull View axleView,
      @NonNull View bottomAxleView, @NonNull Button btnMinusLeftTwin,
      @NonNull Button btnMinusLeftTwin2, @NonNull Button btnMinusRightTwin,
      @NonNull Button btnMinusRightTwin2, @NonNull Button btnPlusLeftTwin,
      @NonNull Button btnPlusLeftTwin2, @NonNull Button btnPlusRightTwin,
      @NonNull Button btnPlusRightTwin2, @NonNull ImageButton handoverTreadLeftTwin2Photo,
      @NonNull ImageButton handoverTreadLeftTwinPhoto,
      @NonNull ImageButton handoverTreadRightTwin2Photo,
      @NonNull ImageButton handoverTreadRightTwinPhoto,
      @NonNull CheckBox leftTireDamageTwinCheckBox, @NonNull CheckBox leftTireDamageTwinCheckBox2,
      @NonNull View leftTireTwinView, @NonNull View leftTireTwinView2,
      @NonNull View middleLeftAxleView, @NonNull View middleRightAxleView,
      @NonNull CheckBox rightTireDamageTwinCheckBox, @NonNull CheckBox rightTireDamageTwinCheckBox2,
      @NonNull View rightTireTwinView, @NonNull View rightTireTwinView2,
      @NonNull View topAxleView, @NonNull TextView tvLeftTreadDepth,
      @NonNull TextView tvLeftTreadDepth2, @NonNull TextView tvLeftTreadTwinImageCount,
      @NonNull TextView tvLeftTreadTwinImageCount2, @NonNull TextView tvRightTreadDepth,
      @NonNull TextView tvRightTreadDepth2, @NonNull TextView tvRightTreadTwinImageCount,
      @NonNull TextView tvRightTreadTwinImageCount2) {
    this.rootView = rootView;
    this.axleView = axleView;
    this.bottomAxleView = bottomAxleView;
    this.btnMinusLeftTwin = btnMinusLeftTwin;
    this.btnMinusLeftTwin2 = btnMinusLeftTwin2;
    this.btnMinusRightTwin = btnMinusRightTwin;
    this.btnMinusRightTwin2 = btnMinusRightTwin2;
    this.btnPlusLeftTwin = btnPlusLeftTwin;
    this.btnPlusLeftTwin2 = btnPlusLeftTwin2;
    this.btnPlusRightTwin = btnPlusRightTwin;
    this.btnPlusRightTwin2 = btnPlusRightTwin2;
    this.handoverTreadLeftTwin2Photo = handoverTreadLeftTwin2Photo;
    this.handoverTreadLeftTwinPhoto = handoverTreadLeftTwinPhoto;
    this.handoverTreadRightTwin2Photo = handoverTreadRightTwin2Photo;
    this.handoverTreadRightTwinPhoto = handoverTreadRightTwinPhoto;
    this.leftTireDamageTwinCheckBox = leftTireDamageTwinCheckBox;
    this.leftTireDamageTwinCheckBox2 = leftTireDamageTwinCheckBox2;
    this.leftTireTwinView = leftTireTwinView;
    this.leftTireTwinView2 = leftTireTwinView2;
    this.middleLeftAxleView = middleLeftAxleView;
    this.middleRightAxleView = middleRightAxleView;
    this.rightTireDamageTwinCheckBox = rightTireDamageTwinCheckBox;
    this.rightTireDamageTwinCheckBox2 = rightTireDamageTwinCheckBox2;
    this.rightTireTwinView = rightTireTwinView;
    this.rightTireTwinView2 = rightTireTwinView2;
    this.topAxleView = topAxleView;
    this.tvLeftTreadDepth = tvLeftTreadDepth;
    this.tvLeftTreadDepth2 = tvLeftTreadDepth2;
    this.tvLeftTreadTwinImageCount = tvLeftTreadTwinImageCount;
    this.tvLeftTreadTwinImageCount2 = tvLeftTreadTwinImageCount2;
    this.tvRightTreadDepth = tvRightTreadDepth;
    this.tvRightTreadDepth2 = tvRightTreadDepth2;
    this.tvRightTreadTwinImageCount = tvRightTreadTwinImageCount;
    this.tvRightTreadTwinImageCount2 = tvRightTreadTwinImageCount2;
  }

  /**
   * Narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_* attributes are not turned into layout parameters,
   * and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ViewAxleTwinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ViewAxleTwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, while a non-null parent still supplies that root's layout parameters. If the
    // inflater attached the view instead, it would return parent, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.view_axle_twin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, not only through inflate. The lookups use
   * ViewBindings.findChildViewById, which searches the root's descendants rather than the root
   * itself.
   */
  @NonNull
  public static ViewAxleTwinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path.
    // The found views are locals of the block, so after the jump only id is still in scope.
    missingId: {
      id = R.id.axleView;
      // Lookups run in the constructor's parameter order, so when several views are missing the
      // one reported is the first in this order. For example, with both axleView and topAxleView
      // absent, the message names axleView.
      View axleView = ViewBindings.findChildViewById(rootView, id);
      if (axleView == null) {
        break missingId;
      }

      id = R.id.bottomAxleView;
      View bottomAxleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomAxleView == null) {
        break missingId;
      }

      id = R.id.btnMinusLeftTwin;
      // The generic result type is inferred from this variable. A view with this id that is not a
      // Button fails here with a ClassCastException instead of yielding null.
      Button btnMinusLeftTwin = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusLeftTwin == null) {
        break missingId;
      }

      id = R.id.btnMinusLeftTwin2;
      Button btnMinusLeftTwin2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusLeftTwin2 == null) {
        break missingId;
      }

      id = R.id.btnMinusRightTwin;
      Button btnMinusRightTwin = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusRightTwin == null) {
        break missingId;
      }

      id = R.id.btnMinusRightTwin2;
      Button btnMinusRightTwin2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusRightTwin2 == null) {
        break missingId;
      }

      id = R.id.btnPlusLeftTwin;
      Button btnPlusLeftTwin = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusLeftTwin == null) {
        break missingId;
      }

      id = R.id.btnPlusLeftTwin2;
      Button btnPlusLeftTwin2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusLeftTwin2 == null) {
        break missingId;
      }

      id = R.id.btnPlusRightTwin;
      Button btnPlusRightTwin = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusRightTwin == null) {
        break missingId;
      }

      id = R.id.btnPlusRightTwin2;
      Button btnPlusRightTwin2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusRightTwin2 == null) {
        break missingId;
      }

      id = R.id.handoverTreadLeftTwin2Photo;
      ImageButton handoverTreadLeftTwin2Photo = ViewBindings.findChildViewById(rootView, id);
      if (handoverTreadLeftTwin2Photo == null) {
        break missingId;
      }

      id = R.id.handoverTreadLeftTwinPhoto;
      ImageButton handoverTreadLeftTwinPhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverTreadLeftTwinPhoto == null) {
        break missingId;
      }

      id = R.id.handoverTreadRightTwin2Photo;
      ImageButton handoverTreadRightTwin2Photo = ViewBindings.findChildViewById(rootView, id);
      if (handoverTreadRightTwin2Photo == null) {
        break missingId;
      }

      id = R.id.handoverTreadRightTwinPhoto;
      ImageButton handoverTreadRightTwinPhoto = ViewBindings.findChildViewById(rootView, id);
      if (handoverTreadRightTwinPhoto == null) {
        break missingId;
      }

      id = R.id.leftTireDamageTwinCheckBox;
      CheckBox leftTireDamageTwinCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (leftTireDamageTwinCheckBox == null) {
        break missingId;
      }

      id = R.id.leftTireDamageTwinCheckBox2;
      CheckBox leftTireDamageTwinCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (leftTireDamageTwinCheckBox2 == null) {
        break missingId;
      }

      id = R.id.leftTireTwinView;
      View leftTireTwinView = ViewBindings.findChildViewById(rootView, id);
      if (leftTireTwinView == null) {
        break missingId;
      }

      id = R.id.leftTireTwinView2;
      View leftTireTwinView2 = ViewBindings.findChildViewById(rootView, id);
      if (leftTireTwinView2 == null) {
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

      id = R.id.rightTireDamageTwinCheckBox;
      CheckBox rightTireDamageTwinCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rightTireDamageTwinCheckBox == null) {
        break missingId;
      }

      id = R.id.rightTireDamageTwinCheckBox2;
      CheckBox rightTireDamageTwinCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (rightTireDamageTwinCheckBox2 == null) {
        break missingId;
      }

      id = R.id.rightTireTwinView;
      View rightTireTwinView = ViewBindings.findChildViewById(rootView, id);
      if (rightTireTwinView == null) {
        break missingId;
      }

      id = R.id.rightTireTwinView2;
      View rightTireTwinView2 = ViewBindings.findChildViewById(rootView, id);
      if (rightTireTwinView2 == null) {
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

      id = R.id.tvLeftTreadDepth2;
      TextView tvLeftTreadDepth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTreadDepth2 == null) {
        break missingId;
      }

      id = R.id.tvLeftTreadTwinImageCount;
      TextView tvLeftTreadTwinImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTreadTwinImageCount == null) {
        break missingId;
      }

      id = R.id.tvLeftTreadTwinImageCount2;
      TextView tvLeftTreadTwinImageCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTreadTwinImageCount2 == null) {
        break missingId;
      }

      id = R.id.tvRightTreadDepth;
      TextView tvRightTreadDepth = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTreadDepth == null) {
        break missingId;
      }

      id = R.id.tvRightTreadDepth2;
      TextView tvRightTreadDepth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTreadDepth2 == null) {
        break missingId;
      }

      id = R.id.tvRightTreadTwinImageCount;
      TextView tvRightTreadTwinImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTreadTwinImageCount == null) {
        break missingId;
      }

      id = R.id.tvRightTreadTwinImageCount2;
      TextView tvRightTreadTwinImageCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTreadTwinImageCount2 == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null, which is what makes the @NonNull field
      // annotations hold. The root is cast only here, so a root that is not a LinearLayout but
      // also lacks a child fails with the missing-id exception rather than a ClassCastException.
      return new ViewAxleTwinBinding((LinearLayout) rootView, axleView, bottomAxleView,
          btnMinusLeftTwin, btnMinusLeftTwin2, btnMinusRightTwin, btnMinusRightTwin2,
          btnPlusLeftTwin, btnPlusLeftTwin2, btnPlusRightTwin, btnPlusRightTwin2,
          handoverTreadLeftTwin2Photo, handoverTreadLeftTwinPhoto, handoverTreadRightTwin2Photo,
          handoverTreadRightTwinPhoto, leftTireDamageTwinCheckBox, leftTireDamageTwinCheckBox2,
          leftTireTwinView, leftTireTwinView2, middleLeftAxleView, middleRightAxleView,
          rightTireDamageTwinCheckBox, rightTireDamageTwinCheckBox2, rightTireTwinView,
          rightTireTwinView2, topAxleView, tvLeftTreadDepth, tvLeftTreadDepth2,
          tvLeftTreadTwinImageCount, tvLeftTreadTwinImageCount2, tvRightTreadDepth, tvRightTreadDepth2,
          tvRightTreadTwinImageCount, tvRightTreadTwinImageCount2);
    }
    // getResourceName turns the numeric id into its full name in package:id/entry form. For
    // example, if only tvRightTreadDepth2 is absent, the first 30 lookups succeed, the 31st breaks
    // out of the block, and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance. The
    // exception is unchecked and is not declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
