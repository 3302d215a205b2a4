/*
 * Fluent builder that collects text, an optional action and an optional background color, then
 * applies them to a Snackbar attached to the chosen view. Each setter returns the builder, and
 * nothing appears until show is called.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarBuilder {
    private final View view;
    /**
     * Always long; no setter changes it.
     */
    private int duration = Snackbar.LENGTH_LONG;
    private CharSequence text;
    private CharSequence actionText;
    private View.OnClickListener actionListener;
    /**
     * Null keeps the Snackbar's own background.
     */
    private Integer backgroundColor = null;

    public SnackbarBuilder(Activity activity) {
        // MainActivity provides its own layout, other activities use the content view
        if (activity instanceof MainActivity) {
            view = ((MainActivity)activity).mainLayout;
        } else {
            view = activity.findViewById(android.R.id.content);
        }
    }

    public SnackbarBuilder(View view) {
        this.view = view;
    }

    public SnackbarBuilder setActionRes(int resid, View.OnClickListener listener) {
        // Resource text is resolved through the anchor view, so that view must not be null.
        return setAction(view.getContext().getText(resid), listener);
    }

    public SnackbarBuilder setAction(CharSequence text, View.OnClickListener listener) {
        actionText = text;
        actionListener = listener;
        return this;
    }

    public SnackbarBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SnackbarBuilder setTextRes(int resid) {
        return setText(view.getResources().getText(resid));
    }

    public SnackbarBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public void show() {
        try {
            Snackbar snack = Snackbar.make(view, text, duration);
            // The action appears only when both its text and its listener are set.
            if(actionText != null && actionListener != null) {
                snack.setAction(actionText, actionListener);
                snack.setActionTextColor(Color.WHITE);
            }
            // Sets the background color and text color of snackbar
            View snackView = snack.getView();

            // White text on at most two lines is applied to every snackbar, whatever background is
            // chosen.
            TextView textView = snackView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setMaxLines(2);

            if(backgroundColor != null) {
                snackView.setBackgroundColor(backgroundColor);
            }

            snack.show();
        } catch (Throwable t) {
            // Any error while building or showing is printed, so show never throws.
            t.printStackTrace();
        }
    }
}
