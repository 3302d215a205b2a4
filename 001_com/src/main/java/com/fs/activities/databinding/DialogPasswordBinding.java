/*
 * Binds the dialog_password layout, exposing its LinearLayout root and a Material
 * TextInputEditText for the password entry. The inflate overloads produce the view tree and hand
 * it to bind. bind resolves the text field by ID before constructing the binding. The root and the
 * field are kept as final references.
 */
package com.fs.activities.databinding;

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

public final class DialogPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText passwordEditText;

    private DialogPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText passwordEditText) {
        this.rootView = rootView;
        this.passwordEditText = passwordEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed for layout params only, and the view is added to it just below when
        // attachToParent is true. In that case the parent must not be null.
        View root = inflater.inflate(R.layout.dialog_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPasswordBinding bind(@NonNull View rootView) {
        // One lookup by ID is all bind needs. If password_edit_text is absent, a
        // NullPointerException carries its resource name, and no binding is created.
        int id = R.id.password_edit_text;
        TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
        if (passwordEditText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes a LinearLayout root. A dialog_password layout with another root type
        // throws a ClassCastException here, after the lookup has already succeeded.
        return new DialogPasswordBinding((LinearLayout) rootView, passwordEditText);
    }
}
