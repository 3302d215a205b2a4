package common.parcel;

import android.content.Intent;

import lifecycle.Host;

final class HostIntentLaunchAction extends LaunchAction {

    final Intent intent;
    final Host host;

    HostIntentLaunchAction(Intent intent,
                           Host host,
                           int requestCode) {
        super();
        this.intent = intent;
        this.host = host;
    }

    @Override
    public final void execute() {
        // A null intent makes this a no-op. The request is started on host with request code 2.
        if (intent != null) {
            host.startActivityForResult(intent, 2);
        }
    }

}
