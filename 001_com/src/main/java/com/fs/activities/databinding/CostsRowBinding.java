/*
 * Wraps the costs_row layout so callers get its FrameLayout root and the cost-name TextView
 * without their own view lookups. The inflate methods build the tree and pass it to bind, which
 * does the single lookup and constructs the binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class CostsRowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView txtViewCostName;

    private CostsRowBinding(@NonNull FrameLayout rootView, @NonNull TextView txtViewCostName) {
        this.rootView = rootView;
        this.txtViewCostName = txtViewCostName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CostsRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CostsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here, and it is attached separately below. A true
        // attachToParent with a null parent therefore cannot work.
        View root = inflater.inflate(R.layout.costs_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CostsRowBinding bind(@NonNull View rootView) {
        // There is only one required child, so a plain if replaces the labeled block used where
        // several lookups share one error path. A missing child throws immediately with its
        // resource name.
        int id = R.id.txtViewCostName;
        TextView txtViewCostName = ViewBindings.findChildViewById(rootView, id);
        if (txtViewCostName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the root of costs_row is a FrameLayout. Any other root type raises a
        // ClassCastException here.
        return new CostsRowBinding((FrameLayout) rootView, txtViewCostName);
    }
}
