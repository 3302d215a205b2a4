/*
 * Resolves three offsets (start, center and end) once, at construction, as pixel values from the
 * view's dimension resources. The view and the theme-resolved durations come from ViewMotion.
 */
package animation;

import android.content.res.Resources;
import android.view.View;

import app.res.DimenIds;

public class ThreeOffsetViewMotion extends ViewMotion<View> {

    private final float startOffset;
    private final float centerOffset;
    private final float endOffset;

    public ThreeOffsetViewMotion(View view) {
        super(view);

        Resources resources = view.getResources();
        this.startOffset = resources.getDimension(DimenIds.threeOffsetStart);
        this.centerOffset = resources.getDimension(DimenIds.threeOffsetCenter);
        this.endOffset = resources.getDimension(DimenIds.threeOffsetEnd);
    }
}
