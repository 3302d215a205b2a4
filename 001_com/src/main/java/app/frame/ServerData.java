/*
 * Parses a semicolon-separated server response. A first field of s yields a ServerFrame, and
 * anything else yields a ParsedResponse. Null, empty or under-three-field input yields null.
 */
package app.frame;

import android.util.Log;

import protocol.response.ParsedResponse;

public class ServerData {
    private boolean valid;

    public ServerData(boolean valid) {
        this.valid = valid;
    }

    public static ServerData parse(String response) {
        if (response == null || response.length() <= 0) {
            return null;
        }

        // Example: "s;12;P" splits into s, 12 and P, which yields a PassthroughFrame numbered 12.
        final String[] response_frame_tab = response.split(";");
        if (response_frame_tab.length < 3) {
            return null;
        } else if (response_frame_tab[0].equalsIgnoreCase("s")) {
            // server frame: s;<frame nr>;<frame type>...
            int frameNr;
            try {
                frameNr = Integer.parseInt(response_frame_tab[1]);
            } catch (Exception e) {
                // An unparsable frame number becomes -1 and the frame is still created.
                frameNr = -1;
                Log.d("ServerData", "Cannot parse frame nr! EXC: " + e.getMessage());
            }

            return ServerFrame.create(response, response_frame_tab[2], frameNr);
        } else {
            return ParsedResponse.parse(response_frame_tab);
        }
    }

    public boolean getValid() {
        return this.valid;
    }
}
