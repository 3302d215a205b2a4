/*
 * Binds a trailer-number input, a TextInputEditText and its TextInputLayout, under a LinearLayout
 * root. inflate builds the tree and delegates to bind. bind requires both views and throws naming
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed ViewBinding for EvvaZoTrailerAttachBinding.
 * <p>
 * Bound layout: {@code R.layout.fragment_tms_nav_activities_trailer_attach}
 */
public final class EvvaZoTrailerAttachBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Bound from R.id.txtTrailerNumber and looked up before its layout wrapper, so a tree missing
     * both reports this ID.
     */
    @NonNull
    public final TextInputEditText trailerNumber;

    @NonNull
    public final TextInputLayout trailerNumberLayout;

    private EvvaZoTrailerAttachBinding(@NonNull LinearLayout root,
                                       @NonNull TextInputEditText trailerNumber,
                                       @NonNull TextInputLayout trailerNumberLayout) {
        this.root = root;
        this.trailerNumber = trailerNumber;
        this.trailerNumberLayout = trailerNumberLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent only lends layout parameters during inflation. Attachment happens afterwards and
     * needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static EvvaZoTrailerAttachBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tms_nav_activities_trailer_attach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EvvaZoTrailerAttachBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.txtTrailerNumber;
        TextInputEditText trailerNumber = ViewBindings.findChildViewById(rootView, R.id.txtTrailerNumber);
        if (trailerNumber != null) {
            // Finding the edit text does not prove its TextInputLayout is present. Each ID is
            // checked on its own, and this one is reported if only the wrapper is absent.
            id = R.id.txtTrailerNumberLayout;
            TextInputLayout trailerNumberLayout = ViewBindings.findChildViewById(rootView, R.id.txtTrailerNumberLayout);
            if (trailerNumberLayout != null) {
                // The LinearLayout cast runs last, so it can fail only after both inputs were
                // located.
                return new EvvaZoTrailerAttachBinding((LinearLayout) rootView, trailerNumber, trailerNumberLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
