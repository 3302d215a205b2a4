/*
 * Binds the empty-state layout, a RelativeLayout holding one required TextView, and exposes that
 * label as infoLabel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

/**
 * Typed ViewBinding for EmptyBinding.
 * <p>
 * Bound layout: {@code R.layout.fragment_empty}
 */
public final class EmptyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView infoLabel;

    private EmptyBinding(@NonNull RelativeLayout root, @NonNull TextView infoLabel) {
        this.root = root;
        this.infoLabel = infoLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching so parent only lends layout parameters, then attaches manually.
     * parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static EmptyBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyBinding bind(@NonNull View rootView) {
        int id;
        // With a single required view, id is fixed before the lookup and the check is a flat early
        // throw instead of nesting.
        id = R.id.lblInfo;
        TextView infoLabel = ViewBindings.findChildViewById(rootView, R.id.lblInfo);
        if (infoLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast runs only after the label is found, so a wrong root type surfaces as
        // ClassCastException rather than as the missing-view message.
        return new EmptyBinding((RelativeLayout) rootView, infoLabel);
    }
}
