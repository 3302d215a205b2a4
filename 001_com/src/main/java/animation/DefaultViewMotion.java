package animation;

import android.view.View;

/**
 * Builds its motion with no view.
 */
public class DefaultViewMotion extends ViewMotion<View> {

	protected DefaultViewMotion() {
        super( null);
    }
}
