/*
 * Collects a snackbar's message, optional action, duration and background color through chained
 * setters that each return the builder, then show() creates a Material Snackbar on the stored
 * layout and styles it. The layout is fixed at construction, so the resource-id setters resolve
 * their text through it.
 */
package com.fs.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * utility class to build Snack Bars
 */
public class SnackBarBuilder {
    private final View mLayout;
    /**
     * Long by default; setShort() is the only way to change it.
     */
    private int mDuration = Snackbar.LENGTH_LONG;
    private CharSequence mActionText;
    private CharSequence mMessage;
    private View.OnClickListener mOnClickListener;
    /**
     * Boxed so that null can mean no color was set, which leaves the Snackbar's own background in
     * place.
     */
    private Integer mColor = null;

    public SnackBarBuilder(View layout) {
        mLayout = layout;
    }

    /**
     * For MainActivity the snackbar anchors to its mainLayout field; any other activity uses its
     * android.R.id.content root view.
     */
    public SnackBarBuilder(Activity mainActivity) {
        if (mainActivity instanceof MainActivity) {
            mLayout = ((MainActivity)mainActivity).mainLayout;
        } else {
            mLayout = mainActivity.findViewById(android.R.id.content);
        }
    }

    public SnackBarBuilder setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }

    public SnackBarBuilder setMessage(int resId) {
        return setMessage(mLayout.getResources().getText(resId));
    }

    public SnackBarBuilder setAction(CharSequence text, View.OnClickListener onClickListener) {
        mActionText = text;
        mOnClickListener = onClickListener;
        return this;
    }

    public SnackBarBuilder setAction(int resId, View.OnClickListener onClickListener) {
        return setAction(mLayout.getContext().getText(resId), onClickListener);
    }

    public SnackBarBuilder setShort() {
        mDuration = Snackbar.LENGTH_SHORT;
        return this;
    }

    public SnackBarBuilder setColor(int color) {
        mColor = color;
        return this;
    }

    public void show() {
        try {
            Snackbar snackbar = Snackbar.make(mLayout, mMessage, mDuration);
            // An action appears only when both its text and its listener were set; setting only
            // one of them shows no action.
            if (mActionText != null && mOnClickListener != null) {
                snackbar.setAction(mActionText, mOnClickListener);
                snackbar.setActionTextColor(Color.WHITE);
            }
            final View snackBarView = snackbar.getView();
            final TextView textView = (TextView)snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setMaxLines(2);

            if (mColor != null) {
                snackBarView.setBackgroundColor(mColor);
            }
            snackbar.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
