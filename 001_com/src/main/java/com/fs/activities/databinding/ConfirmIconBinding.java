/*
 * Binds the confirm_icon layout, whose root is a RelativeLayout, to typed references for one
 * ImageView and one ProgressBar. Both inflate methods end in bind, and bind can also be called on
 * a view that is already inflated. bind looks up each child by ID under the root, then hands the
 * root and both children to the private constructor. They stay in final fields for the life of the
 * binding.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class ConfirmIconBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView confirmImageView;

    @NonNull
    public final ProgressBar confirmProgressBar;

    private ConfirmIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView confirmImageView,
            @NonNull ProgressBar confirmProgressBar) {
        this.rootView = rootView;
        this.confirmImageView = confirmImageView;
        this.confirmProgressBar = confirmProgressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is done in the next step. So when attachToParent is true the caller must also
        // supply a non-null parent.
        View root = inflater.inflate(R.layout.confirm_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmIconBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the constructor call. At that point id
        // still holds the ID that failed, so the exception names exactly that view. If the image
        // view is missing, the progress bar is never looked up.
        missingId: {
            id = R.id.confirm_image_view;
            ImageView confirmImageView = ViewBindings.findChildViewById(rootView, id);
            if (confirmImageView == null) {
                break missingId;
            }

            id = R.id.confirm_progress_bar;
            ProgressBar confirmProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (confirmProgressBar == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a RelativeLayout fails here
            // with a ClassCastException, not with the missing-view error.
            return new ConfirmIconBinding((RelativeLayout) rootView, confirmImageView, confirmProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
