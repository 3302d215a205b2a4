/*
 * Wraps the dialog_number_pb layout: a FrameLayout root holding a NumberProgressBar from the
 * daimajia numberprogressbar library. Both inflate overloads build the tree and pass it to bind.
 * bind finds the progress bar by ID and builds the binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fs.activities.R;

public final class DialogNumberPbBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NumberProgressBar progressBar;

    private DialogNumberPbBinding(@NonNull FrameLayout rootView, @NonNull NumberProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNumberPbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNumberPbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated with the parent's layout params but detached. It is attached
        // afterwards only if requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_number_pb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNumberPbBinding bind(@NonNull View rootView) {
        // With a single required child there is no labeled block. A failed lookup throws at once,
        // with the resource name of progressBar.
        int id = R.id.progressBar;
        NumberProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root of dialog_number_pb to be a FrameLayout. Any other root type
        // ends in a ClassCastException.
        return new DialogNumberPbBinding((FrameLayout) rootView, progressBar);
    }
}
