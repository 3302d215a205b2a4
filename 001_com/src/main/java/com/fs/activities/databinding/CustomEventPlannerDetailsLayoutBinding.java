/*
 * Binds the custom_event_planner_details_layout to typed references for a divider view, an icon,
 * and title and description texts under a ConstraintLayout root. The inflate methods create the
 * tree and call bind. bind resolves all four children by ID in a fixed order and constructs the
 * binding only when every one is present. A missing child raises a NullPointerException with that
 * child's resource name, and later lookups are skipped.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class CustomEventPlannerDetailsLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final TextView titleTv;

    private CustomEventPlannerDetailsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
            @NonNull TextView descriptionTv, @NonNull ImageView iconIv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.descriptionTv = descriptionTv;
        this.iconIv = iconIv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomEventPlannerDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomEventPlannerDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given so the root gets layout params matching it, but it is not attached
        // at this point. The addView below attaches it on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_event_planner_details_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomEventPlannerDetailsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Order of lookups is bottom_line, description_tv, icon_Iv, title_tv. For example, if
        // description_tv and title_tv are both missing, only description_tv is reported, because
        // the first break ends the block.
        missingId: {
            id = R.id.bottom_line;
            // bottomLine is typed as plain View, so whatever view type carries the bottom_line ID
            // in the layout satisfies this lookup.
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.description_tv;
            TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTv == null) {
                break missingId;
            }

            id = R.id.icon_Iv;
            ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // Every lookup succeeded by this point. The ConstraintLayout cast still fails with a
            // ClassCastException if the layout root is of another type.
            return new CustomEventPlannerDetailsLayoutBinding((ConstraintLayout) rootView, bottomLine, descriptionTv,
                    iconIv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
