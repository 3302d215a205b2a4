package com.fs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base frame of the scenario widgets (time, yes/no, signature, photo fields).
 */
public class SavingFrameLayout extends FrameLayout {

    public SavingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SavingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
