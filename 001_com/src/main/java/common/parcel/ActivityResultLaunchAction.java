/*
 * Launch action that, when executed, starts the intent from the held Activity for a result under
 * the stored request code.
 */
package common.parcel;

import android.app.Activity;
import android.content.Intent;

final class ActivityResultLaunchAction extends LaunchAction {

    final Intent intent;
    final Activity activity;

    final int requestCode;

    ActivityResultLaunchAction(Intent intent, Activity activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        // A null intent makes execute do nothing.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
