/*
 * Builds the FIRST_SYNCH frame from the stored terminal id and the auth key held by
 * FirstLaunchFragment, adding network type, a MOD field of 0, device manufacturer and model, and
 * app version; its response is wrapped in a KeyResponse and it waits two minutes.
 */
package app.sync.message;

import com.fs.fragments.FirstLaunchFragment;

import app.util.AppHelper;
import app.util.AppSettings;
import app.util.NetworkUtil;

import protocol.response.KeyResponse;
import protocol.response.ParsedResponse;

import java.util.ArrayList;
import java.util.List;

/** wiadomosc odpowiada za synchronizacje danych
 *
 */

public class SynchMessage extends Message2 {

    private SynchMessage(List<String> lines)
    {
        super('T', "FIRST_SYNCH", lines, false);
    }

    @Override
    public int getTimeout() {
        return 2 * 1000 * 60;
    }

    @Override
    public void setConnector(ParsedResponse response) {
        this.connector = new KeyResponse(response);
    }

    public static SynchMessage createSynchMessage() {

        List<String> lines = new ArrayList<>();
        String terminalID = AppSettings.getString3("terminal_id");

        // Returns null, sending nothing, until both the terminal id and the auth key are set.
        if (terminalID != null && FirstLaunchFragment.authKey != null) {

            lines.add(FirstLaunchFragment.authKey);
            lines.add(terminalID);
            lines.add("CT;" + NetworkUtil.getNetworkType());
            lines.add("MOD;" + 0);
            lines.add("DEVICE;" + android.os.Build.MANUFACTURER + ';' + android.os.Build.MODEL);
            lines.add("VER;" + AppHelper.getAppVersion());

            return new SynchMessage(lines);
        }
        else
            return null;
    }
}
