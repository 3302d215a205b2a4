/*
 * Binds row_order_wfm, a row whose root is a LinearLayout, to final fields for its twelve required
 * children plus the root itself. inflate builds the tree and delegates to bind, which finds each
 * child in a fixed order and throws at the first one missing. The root is exposed twice, through
 * getRoot() and through rootLayout, and both hold the same object. The child under linLayWithText
 * must be the FlexboxLayout imported from com.fs.widgets, or the cast in bind fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fs.activities.R;
import com.fs.widgets.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Аналог ViewBinding для макета row_order_wfm.
 */
public final class RowOrderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView autoScrollText;

    public final TextView belowVehicleText;

    public final TextView countStopPointsText;

    public final TextView newLabel;

    public final ImageView routeImage;

    public final TextView routeEndDateText;

    public final LinearLayout routeEndPointLayout;

    public final TextView routeEndPointText;

    public final TextView routeNameText;

    public final TextView routeStartDateText;

    public final TextView routeStartPointText;

    /**
     * Always the same object as rootView, because bind passes the cast root view for both
     * constructor arguments.
     */
    public final LinearLayout rootLayout;

    public final FlexboxLayout withTextLayout;

    /**
     * Parameter order differs from the field declaration order, so the call in bind must follow
     * this list rather than the fields; swapping two TextView arguments would still compile but
     * would bind the wrong views.
     */
    private RowOrderBinding(
            LinearLayout rootView,
            TextView autoScrollText,
            ImageView routeImage,
            LinearLayout routeEndPointLayout,
            FlexboxLayout withTextLayout,
            LinearLayout rootLayout,
            TextView belowVehicleText,
            TextView countStopPointsText,
            TextView newLabel,
            TextView routeEndDateText,
            TextView routeNameText,
            TextView routeStartDateText,
            TextView routeEndPointText,
            TextView routeStartPointText
    ) {
        this.rootView = rootView;
        this.autoScrollText = autoScrollText;
        this.routeImage = routeImage;
        this.routeEndPointLayout = routeEndPointLayout;
        this.withTextLayout = withTextLayout;
        this.rootLayout = rootLayout;
        this.belowVehicleText = belowVehicleText;
        this.countStopPointsText = countStopPointsText;
        this.newLabel = newLabel;
        this.routeEndDateText = routeEndDateText;
        this.routeNameText = routeNameText;
        this.routeStartDateText = routeStartDateText;
        this.routeEndPointText = routeEndPointText;
        this.routeStartPointText = routeStartPointText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only provides layout parameters while inflating; the root is added to it
     * afterwards when attachToParent is true, which requires a non-null parent.
     */
    public static RowOrderBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_order_wfm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required lookup sets id first, so a null result leaves id on the missing child. For
     * example, if imageViewRoute is absent, the search stops there, the remaining ten IDs are
     * never tried, and the message names imageViewRoute.
     */
    public static RowOrderBinding bind(View view) {
        int id;
        missingId:
        {

            id = R.id.autoScrollTxtViewRightTop;
            TextView autoScrollText = (TextView) ViewBindings.findChildViewById(view, id);
            if (autoScrollText != null) {

                id = R.id.imageViewRoute;
                ImageView routeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (routeImage != null) {

                    id = R.id.linLayRouteEndPoint;
                    LinearLayout routeEndPointLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (routeEndPointLayout != null) {

                        id = R.id.linLayWithText;
                        FlexboxLayout withTextLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                        if (withTextLayout != null) {

                            // The root cast sits between lookups, so a root that is not a
                            // LinearLayout throws ClassCastException only after the first four
                            // children are found, and not at all if one of those is missing.
                            LinearLayout rootLayout = (LinearLayout) view;

                            id = R.id.textViewBelowVehicle;
                            TextView belowVehicleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (belowVehicleText != null) {

                                id = R.id.textViewCountStopPoints;
                                TextView countStopPointsText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (countStopPointsText != null) {

                                    id = R.id.textViewNew;
                                    TextView newLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (newLabel != null) {

                                        id = R.id.textViewRouteEndDate;
                                        TextView routeEndDateText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (routeEndDateText != null) {

                                            id = R.id.textViewRouteName;
                                            TextView routeNameText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (routeNameText != null) {

                                                id = R.id.textViewRouteStartDate;
                                                TextView routeStartDateText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (routeStartDateText != null) {

                                                    id = R.id.textViewRoutesEndPoint;
                                                    TextView routeEndPointText = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (routeEndPointText != null) {

                                                        id = R.id.textViewRoutesStartPoint;
                                                        TextView routeStartPointText = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (routeStartPointText != null) {

                                                            // rootLayout fills both the rootView and rootLayout
                                                            // parameters.
                                                            return new RowOrderBinding(rootLayout, autoScrollText, routeImage, routeEndPointLayout, withTextLayout, rootLayout, belowVehicleText, countStopPointsText, newLabel, routeEndDateText, routeNameText, routeStartDateText, routeEndPointText, routeStartPointText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; id still holds the ID of that lookup.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
