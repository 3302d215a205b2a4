/*
 * Wraps the row_order_wfm layout in an object whose final fields point at its child views, so
 * callers reach each view without their own lookups. Either inflate overload builds the view tree
 * from that layout and hands it to bind. bind finds every required child by id in a fixed order,
 * and stops at the first missing one by throwing a NullPointerException that names its id. The
 * root must be a LinearLayout, since bind casts it to that type. Once built, the object holds no
 * other state and its references never change.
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

public final class RowOrderWfmBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; it is the same object stored in
   * relativeLayoutRoute.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoScrollTxtViewRightTop;

  @NonNull
  public final ImageView imageViewRoute;

  @NonNull
  public final LinearLayout linLayRouteEndPoint;

  @NonNull
  public final FlexboxLayout linLayWithText;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
   * the same LinearLayout.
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
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling; the constructor just stores them.
   */
  private RowOrderWfmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoScrollTxtViewRightTop, @NonNull ImageView imageViewRoute,
      @NonNull LinearLayout linLayRouteEndPoint, @NonNull FlexboxLayout linLayWithText,
      @NonNull LinearLayout relativeLayoutRoute, @NonNull TextView textViewBelowVehicle,
      @NonNull TextView textViewCountStopPoints, @NonNull TextView textViewNew,
      @NonNull TextView textViewRouteEndDate, @NonNull TextView textViewRouteName,
      @NonNull TextView textViewRouteStartDate, @NonNull TextView textViewRoutesEndPoint,
      @NonNull TextView textViewRoutesStartPoint) {
    this.rootView = rootView;
    this.autoScrollTxtViewRightTop = autoScrollTxtViewRightTop;
    this.imageViewRoute = imageViewRoute;
    this.linLayRouteEndPoint = linLayRouteEndPoint;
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
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static RowOrderWfmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderWfmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params can be built from it, but always passes false so
    // the inflater never attaches it; attaching, when asked, happens on the next line.
    View root = inflater.inflate(R.layout.row_order_wfm, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // view is added before bind runs, so if a child is missing the view stays attached even though
    // bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first null result breaks out of the labeled block with id
   * still holding that view's id. Example: if autoScrollTxtViewRightTop and imageViewRoute are
   * found but linLayRouteEndPoint is not, id is R.id.linLayRouteEndPoint and no later view is
   * checked.
   */
  @NonNull
  public static RowOrderWfmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.autoScrollTxtViewRightTop;
      // findChildViewById searches the root's descendants for the id and returns null, rather than
      // throwing, when none matches.
      TextView autoScrollTxtViewRightTop = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollTxtViewRightTop == null) {
        break missingId;
      }

      id = R.id.imageViewRoute;
      ImageView imageViewRoute = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRoute == null) {
        break missingId;
      }

      id = R.id.linLayRouteEndPoint;
      LinearLayout linLayRouteEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (linLayRouteEndPoint == null) {
        break missingId;
      }

      id = R.id.linLayWithText;
      FlexboxLayout linLayWithText = ViewBindings.findChildViewById(rootView, id);
      if (linLayWithText == null) {
        break missingId;
      }

      // The root doubles as this field, so it needs no lookup and cannot be missing; the cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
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

      // Reached only when all twelve lookups succeeded, so every view argument is non-null,
      // matching the @NonNull fields.
      return new RowOrderWfmBinding((LinearLayout) rootView, autoScrollTxtViewRightTop,
          imageViewRoute, linLayRouteEndPoint, linLayWithText, relativeLayoutRoute,
          textViewBelowVehicle, textViewCountStopPoints, textViewNew, textViewRouteEndDate,
          textViewRouteName, textViewRouteStartDate, textViewRoutesEndPoint,
          textViewRoutesStartPoint);
    }
    // This line is reached only through a break, so id is the first view id that was not found;
    // getResourceName gives its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers catching by type must expect
    // that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
