/*
 * Binds the custom_activities_text_button layout, exposing its LinearLayout root twice, as
 * rootView and as container, together with a TextView found by ID. The inflate overloads produce
 * the view tree and always finish in bind. bind keeps the root and the text view in final fields.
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

public final class CustomActivitiesTextButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView textTv;

    private CustomActivitiesTextButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView textTv) {
        this.rootView = rootView;
        this.container = container;
        this.textTv = textTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomActivitiesTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomActivitiesTextButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only informs layout params during inflation. Attaching happens in the
        // explicit addView step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_activities_text_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomActivitiesTextButtonBinding bind(@NonNull View rootView) {
        int id;
        // The container cast runs before any lookup, so a root that is not a LinearLayout throws a
        // ClassCastException even when textTv exists.
        missingId: {
            // The root view itself is the container
            LinearLayout container = (LinearLayout) rootView;

            // This is the only lookup by ID, so a break can only ever report textTv as the missing
            // view.
            id = R.id.textTv;
            TextView textTv = ViewBindings.findChildViewById(rootView, id);
            if (textTv == null) {
                break missingId;
            }

            // container and rootView refer to the same LinearLayout, so changes made through one
            // field show on the other.
            return new CustomActivitiesTextButtonBinding((LinearLayout) rootView, container, textTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
