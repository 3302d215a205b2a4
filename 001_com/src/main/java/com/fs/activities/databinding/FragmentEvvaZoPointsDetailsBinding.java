/*
 * Resolves 21 named children of the point-details layout into final public fields: nine
 * MaterialButtons, six TextViews, five LinearLayouts and one PhotoGallery. inflate creates the
 * view tree and hands it to bind. bind looks up every child, casts the root to the widgets package
 * FlexboxLayout, and only then builds the instance. The object holds nothing but these view
 * references, so it stays valid as long as the view tree does.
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
import com.fs.widgets.FlexboxLayout;
import com.fs.widgets.PhotoGallery;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_tms_nav_points_details, whose root is a FlexboxLayout.
 * FragmentEvvaZoPointsBinding.bind also calls this on its included view, so any failure here
 * aborts that outer bind too.
 */
public final class FragmentEvvaZoPointsDetailsBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final MaterialButton acceptBtn;

  @NonNull
  public final LinearLayout actionsBtnPanel;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final MaterialButton arrivalBtn;

  @NonNull
  public final LinearLayout btnContainer;

  /**
   * Declared as a MaterialButton, so the layout element with this id must be a MaterialButton or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton cameraIconIv;

  @NonNull
  public final MaterialButton declineBtn;

  @NonNull
  public final MaterialButton drivingStartedBtn;

  @NonNull
  public final TextView emptyGallery;

  @NonNull
  public final MaterialButton endBtn;

  @NonNull
  public final TextView executionDateTv;

  /**
   * Typed as the widgets package PhotoGallery, so the layout must declare that class for this id,
   * or bind fails on the assignment.
   */
  @NonNull
  public final PhotoGallery flexPhotoContainer;

  /**
   * Declared as a MaterialButton like cameraIconIv, with the same type rule for the layout
   * element.
   */
  @NonNull
  public final MaterialButton mapIconIv;

  @NonNull
  public final TextView notesTv;

  @NonNull
  public final LinearLayout pointsDetailsContainer;

  /**
   * This and productsContainer are separate LinearLayouts bound to different ids. Editing one
   * field's id does not affect the other.
   */
  @NonNull
  public final LinearLayout productListContainer;

  @NonNull
  public final LinearLayout productsContainer;

  @NonNull
  public final MaterialButton scanDocument;

  @NonNull
  public final MaterialButton startBtn;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters are positional and many share a type: nine MaterialButtons, six TextViews and five
   * LinearLayouts. Swapping two of the same type in the call in bind still compiles but binds the
   * wrong views.
   */
  private FragmentEvvaZoPointsDetailsBinding(@NonNull FlexboxLayout rootView,
      @NonNull MaterialButton acceptBtn, @NonNull LinearLayout actionsBtnPanel,
      @NonNull TextView addressTv, @NonNull MaterialButton arrivalBtn,
      @NonNull LinearLayout btnContainer, @NonNull MaterialButton cameraIconIv,
      @NonNull MaterialButton declineBtn, @NonNull MaterialButton drivingStartedBtn,
      @NonNull TextView emptyGallery, @NonNull MaterialButton endBtn,
      @NonNull TextView executionDateTv, @NonNull PhotoGallery flexPhotoContainer,
      @NonNull MaterialButton mapIconIv, @NonNull TextView notesTv,
      @NonNull LinearLayout pointsDetailsContainer, @NonNull LinearLayout productListContainer,
      @NonNull LinearLayout productsContainer, @NonNull MaterialButton scanDocument,
      @NonNull MaterialButton startBtn, @NonNull TextView statusTv, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.actionsBtnPanel = actionsBtnPanel;
    this.addressTv = addressTv;
    this.arrivalBtn = arrivalBtn;
    this.btnContainer = btnContainer;
    this.cameraIconIv = cameraIconIv;
    this.declineBtn = declineBtn;
    this.drivingStartedBtn = drivingStartedBtn;
    this.emptyGallery = emptyGallery;
    this.endBtn = endBtn;
    this.executionDateTv = executionDateTv;
    this.flexPhotoContainer = flexPhotoContainer;
    this.mapIconIv = mapIconIv;
    this.notesTv = notesTv;
    this.pointsDetailsContainer = pointsDetailsContainer;
    this.productListContainer = productListContainer;
    this.productsContainer = productsContainer;
    this.scanDocument = scanDocument;
    this.startBtn = startBtn;
    this.statusTv = statusTv;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the widgets package FlexboxLayout that bind cast from the root view.
   */
  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvvaZoPointsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachment off so the returned view is the details root itself.
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentEvvaZoPointsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tms_nav_points_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in alphabetical field order, from acceptBtn to txtTitle. The first null stops
   * the rest, so if notesTv and statusTv are both missing, only notesTv is reported. The
   * FlexboxLayout cast happens after all 21 lookups succeed.
   */
  @NonNull
  public static FragmentEvvaZoPointsDetailsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the shared error path below.
    int id;
    missingId: {
      id = R.id.acceptBtn;
      MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.actionsBtnPanel;
      LinearLayout actionsBtnPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionsBtnPanel == null) {
        break missingId;
      }

      id = R.id.addressTv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.arrivalBtn;
      MaterialButton arrivalBtn = ViewBindings.findChildViewById(rootView, id);
      if (arrivalBtn == null) {
        break missingId;
      }

      id = R.id.btnContainer;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.cameraIconIv;
      MaterialButton cameraIconIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraIconIv == null) {
        break missingId;
      }

      id = R.id.declineBtn;
      MaterialButton declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.drivingStartedBtn;
      MaterialButton drivingStartedBtn = ViewBindings.findChildViewById(rootView, id);
      if (drivingStartedBtn == null) {
        break missingId;
      }

      id = R.id.emptyGallery;
      TextView emptyGallery = ViewBindings.findChildViewById(rootView, id);
      if (emptyGallery == null) {
        break missingId;
      }

      id = R.id.endBtn;
      MaterialButton endBtn = ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      id = R.id.executionDateTv;
      TextView executionDateTv = ViewBindings.findChildViewById(rootView, id);
      if (executionDateTv == null) {
        break missingId;
      }

      // The lookup's type is inferred from the assignment, so a view of another class under this
      // id throws ClassCastException here instead of breaking to the missing-id path.
      id = R.id.flexPhotoContainer;
      PhotoGallery flexPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexPhotoContainer == null) {
        break missingId;
      }

      id = R.id.mapIconIv;
      MaterialButton mapIconIv = ViewBindings.findChildViewById(rootView, id);
      if (mapIconIv == null) {
        break missingId;
      }

      id = R.id.notesTv;
      TextView notesTv = ViewBindings.findChildViewById(rootView, id);
      if (notesTv == null) {
        break missingId;
      }

      id = R.id.pointsDetailsContainer;
      LinearLayout pointsDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsDetailsContainer == null) {
        break missingId;
      }

      id = R.id.productListContainer;
      LinearLayout productListContainer = ViewBindings.findChildViewById(rootView, id);
      if (productListContainer == null) {
        break missingId;
      }

      id = R.id.productsContainer;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      id = R.id.scanDocument;
      MaterialButton scanDocument = ViewBindings.findChildViewById(rootView, id);
      if (scanDocument == null) {
        break missingId;
      }

      id = R.id.startBtn;
      MaterialButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly, since same-typed
      // views are told apart only by position.
      return new FragmentEvvaZoPointsDetailsBinding((FlexboxLayout) rootView, acceptBtn,
          actionsBtnPanel, addressTv, arrivalBtn, btnContainer, cameraIconIv, declineBtn,
          drivingStartedBtn, emptyGallery, endBtn, executionDateTv, flexPhotoContainer, mapIconIv,
          notesTv, pointsDetailsContainer, productListContainer, productsContainer, scanDocument,
          startBtn, statusTv, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
