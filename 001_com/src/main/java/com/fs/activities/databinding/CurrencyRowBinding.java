/*
 * Gives typed access to the currency_row layout: a FrameLayout root and the TextView that shows
 * the currency. Callers either inflate through the static factories or pass an existing view to
 * bind. Either way, a binding exists only when the TextView was found.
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

public final class CurrencyRowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView txtViewCurrency;

    private CurrencyRowBinding(@NonNull FrameLayout rootView, @NonNull TextView txtViewCurrency) {
        this.rootView = rootView;
        this.txtViewCurrency = txtViewCurrency;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurrencyRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CurrencyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is created with the parent's layout params but left unattached. It is added to
        // the parent only when attachToParent is true, which requires a parent to be given.
        View root = inflater.inflate(R.layout.currency_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CurrencyRowBinding bind(@NonNull View rootView) {
        // The search starts from rootView and is done once per bind call. If the text view is
        // absent, the NullPointerException carries the full resource name of txtViewCurrency.
        int id = R.id.txtViewCurrency;
        TextView txtViewCurrency = ViewBindings.findChildViewById(rootView, id);
        if (txtViewCurrency == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast without a check. A currency_row whose root is not a FrameLayout fails
        // here, not in the lookup above.
        return new CurrencyRowBinding((FrameLayout) rootView, txtViewCurrency);
    }
}
