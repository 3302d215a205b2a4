package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView: an image view as the layouts and bindings name it. The app only shows
 * images in it (Coil targets, QR bitmaps); pinch-zoom is not part of this stand-in.
 */
public class PhotoView extends AppCompatImageView
{
    public PhotoView(Context context)
    {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
