package com.fs.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's flexbox container named by the layouts; it is Google's FlexboxLayout.
 */
public class FlexboxLayout extends com.google.android.flexbox.FlexboxLayout {

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
