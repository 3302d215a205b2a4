/*
 * Binds the custom_route_layoutbox layout to four TextViews, for the route's start and end dates
 * and start and end points, under a ConstraintLayout root. Inflation goes through the static
 * inflate overloads, which always delegate to bind. bind resolves the four texts by ID in sequence
 * inside a labeled block. The binding is created only when all four exist; otherwise a
 * NullPointerException names the first ID that could not be found.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class CustomRouteLayoutboxBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textViewRouteEndDate;

    @NonNull
    public final TextView textViewRouteStartDate;

    @NonNull
    public final TextView textViewRoutesEndPoint;

    @NonNull
    public final TextView textViewRoutesStartPoint;

    private CustomRouteLayoutboxBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textViewRouteEndDate, @NonNull TextView textViewRouteStartDate,
            @NonNull TextView textViewRoutesEndPoint, @NonNull TextView textViewRoutesStartPoint) {
        this.rootView = rootView;
        this.textViewRouteEndDate = textViewRouteEndDate;
        this.textViewRouteStartDate = textViewRouteStartDate;
        this.textViewRoutesEndPoint = textViewRoutesEndPoint;
        this.textViewRoutesStartPoint = textViewRoutesStartPoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomRouteLayoutboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomRouteLayoutboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation uses the parent for layout params only, and attaching happens below. Asking to
        // attach without a parent therefore cannot succeed.
        View root = inflater.inflate(R.layout.custom_route_layoutbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomRouteLayoutboxBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so after a break id identifies the view that
        // failed. For example, with both date views present and textViewRoutesEndPoint absent, the
        // message names textViewRoutesEndPoint and the start-point lookup is never run.
        missingId: {
            // The lookups follow the order end date, start date, end point, start point, which is
            // also the order of the constructor parameters and fields.
            id = R.id.textViewRouteEndDate;
            TextView textViewRouteEndDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewRouteEndDate == null) {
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

            // This line is reached only when all four lookups returned views. A layout root other
            // than ConstraintLayout would throw a ClassCastException here.
            return new CustomRouteLayoutboxBinding((ConstraintLayout) rootView, textViewRouteEndDate,
                    textViewRouteStartDate, textViewRoutesEndPoint, textViewRoutesStartPoint);
        }
        // The numeric ID is turned into its resource name so the exception shows which child is
        // absent, not a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
