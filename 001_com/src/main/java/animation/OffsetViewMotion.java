/*
 * Resolves a start and an end offset once, at construction, as pixel values from the view's
 * dimension resources, alongside the durations that ViewMotion resolves from the theme.
 */
package animation;

import android.content.res.Resources;
import android.view.View;

import app.res.DimenIds;

public class OffsetViewMotion extends ViewMotion<View> {

    private final float startOffset;
    private final float endOffset;

    public OffsetViewMotion(View view) {
        super(view);

        Resources resources = view.getResources();
        this.startOffset = resources.getDimension(DimenIds.offsetStart);
        this.endOffset = resources.getDimension(DimenIds.offsetEnd);
    }
}
