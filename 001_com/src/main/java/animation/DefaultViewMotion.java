package animation;

import android.view.View;

/**
 * Builds its motion for the given view.
 */
public class DefaultViewMotion extends ViewMotion<View> {

	protected DefaultViewMotion(View view) {
        super( view);
    }
}
