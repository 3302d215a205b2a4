/*
 * Wraps the row_route_transport2 layout in an object whose final fields reference its route-row
 * views. Either inflate overload inflates the layout and passes the root to bind, which fills the
 * fields by looking up each child id in a fixed order. The first id that yields no view stops the
 * binding with a NullPointerException naming that id. The root itself is stored twice, as rootView
 * and relativeLayoutRoute, and both require it to be a LinearLayout.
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
import com.fs.widgets.FlexboxLayout;

public final class RowRouteTransport2Binding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; relativeLayoutRoute holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoScrollTxtViewRightTop;

  @NonNull
  public final ImageView imageViewRoute;

  @NonNull
  public final FlexboxLayout linLayWithText;

  /**
   * Filled from the root, not from an id lookup, so reading it gives the same view as getRoot.
   */
  @NonNull
  public final LinearLayout relativeLayoutRoute;

  @NonNull
  public final TextView textViewBelowVehicle;

  @NonNull
  public final TextView textViewCountStopPoints;

  @NonNull
  public final TextView textViewNew;

  @NonNull
  public final TextView textViewRouteEndDate;

  @NonNull
  public final TextView textViewRouteName;

  @NonNull
  public final TextView textViewRouteStartDate;

  @NonNull
  public final TextView textViewRoutesEndPoint;

  @NonNull
  public final TextView textViewRoutesStartPoint;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private RowRouteTransport2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView autoScrollTxtViewRightTop, @NonNull ImageView imageViewRoute,
      @NonNull FlexboxLayout linLayWithText, @NonNull LinearLayout relativeLayoutRoute,
      @NonNull TextView textViewBelowVehicle, @NonNull TextView textViewCountStopPoints,
      @NonNull TextView textViewNew, @NonNull TextView textViewRouteEndDate,
      @NonNull TextView textViewRouteName, @NonNull TextView textViewRouteStartDate,
      @NonNull TextView textViewRoutesEndPoint, @NonNull TextView textViewRoutesStartPoint) {
    this.rootView = rootView;
    this.autoScrollTxtViewRightTop = autoScrollTxtViewRightTop;
    this.imageViewRoute = imageViewRoute;
    this.linLayWithText = linLayWithText;
    this.relativeLayoutRoute = relativeLayoutRoute;
    this.textViewBelowVehicle = textViewBelowVehicle;
    this.textViewCountStopPoints = textViewCountStopPoints;
    this.textViewNew = textViewNew;
    this.textViewRouteEndDate = textViewRouteEndDate;
    this.textViewRouteName = textViewRouteName;
    this.textViewRouteStartDate = textViewRouteStartDate;
    this.textViewRoutesEndPoint = textViewRoutesEndPoint;
    this.textViewRoutesStartPoint = textViewRoutesStartPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, which leaves the root without
   * container layout params.
   */
  @NonNull
  public static RowRouteTransport2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRouteTransport2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still using parent, when non-null, to build
    // layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.row_route_transport2, parent, false);
    // attachToParent true with a null parent fails at addView; the view is added before bind, so
    // it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so when a break happens id names exactly the
   * missing view. Example: if textViewRouteName is missing, the six earlier views and the root
   * cast have already succeeded, id is R.id.textViewRouteName, and textViewRouteStartDate and
   * later views are never looked up.
   */
  @NonNull
  public static RowRouteTransport2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.autoScrollTxtViewRightTop;
      // findChildViewById searches descendants of the root and returns null when no view carries
      // the id.
      TextView autoScrollTxtViewRightTop = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollTxtViewRightTop == null) {
        break missingId;
      }

      id = R.id.imageViewRoute;
      ImageView imageViewRoute = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRoute == null) {
        break missingId;
      }

      id = R.id.linLayWithText;
      FlexboxLayout linLayWithText = ViewBindings.findChildViewById(rootView, id);
      if (linLayWithText == null) {
        break missingId;
      }

      // No lookup and no null check are needed, because the root view is reused; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout relativeLayoutRoute = (LinearLayout) rootView;

      id = R.id.textViewBelowVehicle;
      TextView textViewBelowVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBelowVehicle == null) {
        break missingId;
      }

      id = R.id.textViewCountStopPoints;
      TextView textViewCountStopPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountStopPoints == null) {
        break missingId;
      }

      id = R.id.textViewNew;
      TextView textViewNew = ViewBindings.findChildViewById(rootView, id);
      if (textViewNew == null) {
        break missingId;
      }

      id = R.id.textViewRouteEndDate;
      TextView textViewRouteEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRouteEndDate == null) {
        break missingId;
      }

      id = R.id.textViewRouteName;
      TextView textViewRouteName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRouteName == null) {
        break missingId;
      }

      id = R.id.textViewRouteStartDate;
      TextView textViewRouteStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRouteStartDate == null) {
        break missingId;
      }

      id = R.id.textViewRoutesEndPoint;
      TextView textViewRoutesEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoutesEndPoint == null) {
        break missingId;
      }

      id = R.id.textViewRoutesStartPoint;
      TextView textViewRoutesStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoutesStartPoint == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view, so every constructor argument is
      // non-null.
      return new RowRouteTransport2Binding((LinearLayout) rootView, autoScrollTxtViewRightTop,
          imageViewRoute, linLayWithText, relativeLayoutRoute, textViewBelowVehicle,
          textViewCountStopPoints, textViewNew, textViewRouteEndDate, textViewRouteName,
          textViewRouteStartDate, textViewRoutesEndPoint, textViewRoutesStartPoint);
    }
    // Only a break reaches this line, so id is set; getResourceName converts it to its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
