package graphics.canvas;

import android.graphics.Canvas;

public class CanvasCompat {

    /**
     * Returns the save count to pass to Canvas.restoreToCount. Alpha runs from 0 to 255.
     */
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
