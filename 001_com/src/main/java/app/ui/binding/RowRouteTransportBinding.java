/*
 * Binds one row of the row_route_transport2 layout, giving typed access to its image, text views
 * and FlexboxLayout so a list adapter can fill a row without looking views up again. inflate
 * builds the row and passes it to bind; bind finds the eleven required children in a fixed order
 * and throws on the first one missing. The root LinearLayout is reached both through getRoot and
 * through the linearLayout field, which hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowRouteTransportBinding implements ViewBinding {
   /**
    * The row's top view; bind casts it to LinearLayout, so the layout's root must be one.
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
    * Not looked up by id: bind fills it with the root itself, so it is the same object getRoot
    * returns.
    */
   @NonNull
   public final LinearLayout linearLayout;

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
    * Private so that instances come only from bind, once all eleven lookups have succeeded.
    */
   private RowRouteTransportBinding(@NonNull LinearLayout rootView,
       @NonNull TextView autoScrollTxtViewRightTop, @NonNull ImageView imageViewRoute,
       @NonNull FlexboxLayout linLayWithText, @NonNull LinearLayout linearLayout,
       @NonNull TextView textViewBelowVehicle, @NonNull TextView textViewCountStopPoints,
       @NonNull TextView textViewNew, @NonNull TextView textViewRouteEndDate,
       @NonNull TextView textViewRouteName, @NonNull TextView textViewRouteStartDate,
       @NonNull TextView textViewRoutesEndPoint, @NonNull TextView textViewRoutesStartPoint) {
     this.rootView = rootView;
     this.autoScrollTxtViewRightTop = autoScrollTxtViewRightTop;
     this.imageViewRoute = imageViewRoute;
     this.linLayWithText = linLayWithText;
     this.linearLayout = linearLayout;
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

   @NonNull
   public static RowRouteTransportBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent supplies layout params for the row, while attaching is left to the addView
     // below; when rows are built for a list the caller passes false and the list attaches them
     // later.
     View root = inflater.inflate(R.layout.row_route_transport2, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static RowRouteTransportBinding bind(@NonNull View rootView) {
     // Each required child is looked up in turn; the first missing one breaks out to the error below.
     int id;
     missingId: {
       // Lookups run in a fixed order: if autoScrollTxtViewRightTop and imageViewRoute are found
       // but linLayWithText is missing, the error names linLayWithText and no later view is
       // checked.
       id = R.id.autoScrollTxtViewRightTop;
       TextView autoScrollTxtViewRightTop = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (autoScrollTxtViewRightTop == null) {
         break missingId;
       }

       id = R.id.imageViewRoute;
       ImageView imageViewRoute = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (imageViewRoute == null) {
         break missingId;
       }

       id = R.id.linLayWithText;
       // The cast is to the FlexboxLayout from com.fs.widgets; a view of another class under this
       // id throws ClassCastException rather than the missing-view error.
       FlexboxLayout linLayWithText = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
       if (linLayWithText == null) {
         break missingId;
       }

       // The root is taken as this field directly, with no lookup and no null check; the cast
       // throws ClassCastException here, before any later lookup, if the root is not a
       // LinearLayout.
       LinearLayout linearLayout = (LinearLayout) rootView;

       id = R.id.textViewBelowVehicle;
       TextView textViewBelowVehicle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewBelowVehicle == null) {
         break missingId;
       }

       id = R.id.textViewCountStopPoints;
       TextView textViewCountStopPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewCountStopPoints == null) {
         break missingId;
       }

       id = R.id.textViewNew;
       TextView textViewNew = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewNew == null) {
         break missingId;
       }

       id = R.id.textViewRouteEndDate;
       TextView textViewRouteEndDate = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewRouteEndDate == null) {
         break missingId;
       }

       id = R.id.textViewRouteName;
       TextView textViewRouteName = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewRouteName == null) {
         break missingId;
       }

       id = R.id.textViewRouteStartDate;
       TextView textViewRouteStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewRouteStartDate == null) {
         break missingId;
       }

       id = R.id.textViewRoutesEndPoint;
       TextView textViewRoutesEndPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewRoutesEndPoint == null) {
         break missingId;
       }

       id = R.id.textViewRoutesStartPoint;
       TextView textViewRoutesStartPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (textViewRoutesStartPoint == null) {
         break missingId;
       }

       // The root is passed twice, once as rootView and once as linearLayout, so both fields point
       // at the same view.
       return new RowRouteTransportBinding((LinearLayout) rootView, autoScrollTxtViewRightTop,
           imageViewRoute, linLayWithText, linearLayout, textViewBelowVehicle,
           textViewCountStopPoints, textViewNew, textViewRouteEndDate, textViewRouteName,
           textViewRouteStartDate, textViewRoutesEndPoint, textViewRoutesStartPoint);
     }
     // id still holds the first id whose lookup returned null; getResourceName gives its
     // package:id/name form for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
