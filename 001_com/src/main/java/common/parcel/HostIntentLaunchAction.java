package common.parcel;

import android.content.Intent;

import lifecycle.Host;

final class HostIntentLaunchAction extends LaunchAction {

    final Intent intent;
    final Host host;
    final int requestCode;

    HostIntentLaunchAction(Intent intent,
                           Host host,
                           int requestCode) {
        super();
        this.intent = intent;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        // A null intent makes this a no-op. The request is started on host with the given request code.
        if (intent != null) {
            host.startActivityForResult(intent, requestCode);
        }
    }

}
