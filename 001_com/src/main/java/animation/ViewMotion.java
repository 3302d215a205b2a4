/*
 * Base for view motions. It holds the target view and, at construction, resolves long, medium and
 * short durations through the view's context, so subclasses read them as plain ints.
 */
package animation;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.res.AnimationAttrs;

public abstract class ViewMotion<V extends View> {

    protected final V view;

    protected final int longDuration;
    protected final int mediumDuration;
    protected final int shortDuration;

    /**
     * Each instance builds its own cubic-Bezier easing curve. It is private, so subclasses cannot
     * reach it.
     */
    private final TimeInterpolator interpolator =
            new PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f);

    public ViewMotion(V view) {
        this.view = view;

        Context context = view.getContext();
        this.longDuration = ThemeAttrs.resolveDuration(context,
				AnimationAttrs.durationLong, 300);
        this.mediumDuration = ThemeAttrs.resolveDuration(context,
				AnimationAttrs.durationMedium, 150);
        this.shortDuration = ThemeAttrs.resolveDuration(context,
				AnimationAttrs.durationShort, 100);
    }
}
