/*
 * Binds the dp_scenario_main_view layout under a ConstraintLayout root to typed references for a
 * MaterialButton, a RecyclerView and a FragmentContainerView. The inflate overloads create the
 * view tree and delegate to bind. bind resolves the three children by ID inside a labeled block
 * and builds the binding only when all are found. The root and children are held in final fields.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.button.MaterialButton;

public final class ZalleVoMainViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton createDalviRix;

    @NonNull
    public final RecyclerView dpRecyclerView;

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    private ZalleVoMainViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton createDalviRix, @NonNull RecyclerView dpRecyclerView,
            @NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.createDalviRix = createDalviRix;
        this.dpRecyclerView = dpRecyclerView;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZalleVoMainViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZalleVoMainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout inflated here is dp_scenario_main_view. The parent only shapes the root's
        // layout params, and attaching is left to the explicit step below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dp_scenario_main_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZalleVoMainViewBinding bind(@NonNull View rootView) {
        // id is declared outside the block so it is still in scope after a break, where it feeds
        // the error message.
        int id;
        // Lookups run in the order createDalviRix, dpRecyclerView, fragmentContainerView.
        // Only the first missing one is reported.
        missingId: {
            id = R.id.createDalviRix;
            MaterialButton createDalviRix = ViewBindings.findChildViewById(rootView, id);
            if (createDalviRix == null) {
                break missingId;
            }

            id = R.id.dpRecyclerView;
            RecyclerView dpRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (dpRecyclerView == null) {
                break missingId;
            }

            id = R.id.fragmentContainerView;
            // The FragmentContainerView must be found like the other children. If it is absent,
            // binding throws before the binding object exists.
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            // After all three lookups succeed, the root is cast to ConstraintLayout without a
            // check. Another root type would raise a ClassCastException here.
            return new ZalleVoMainViewBinding((ConstraintLayout) rootView, createDalviRix,
                    dpRecyclerView, fragmentContainerView);
        }
        // For example, if createDalviRix is found but dpRecyclerView is not, id still equals
        // R.id.dpRecyclerView, and the resource name resolved from it ends up in the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
