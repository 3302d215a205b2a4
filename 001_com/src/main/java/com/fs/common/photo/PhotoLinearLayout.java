package com.fs.common.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the document viewer's layout, holding the PhotoView.
 */
public class PhotoLinearLayout extends LinearLayout {

    public PhotoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
