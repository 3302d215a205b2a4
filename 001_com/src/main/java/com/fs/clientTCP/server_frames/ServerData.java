/*
 * Base type for anything parsed from a line received over the connection, recording whether the
 * server started the exchange. parse splits the line on semicolons and needs at least three
 * fields. A first field of "s", in any case, marks a server frame: the second field is the frame
 * number and the third is the frame type passed to ServerFrame.parse. Any other first field sends
 * the split fields to FrameAnswer.parse. For example, "s;12;P" yields a PingFrame with frame
 * number 12.
 */
package com.fs.clientTCP.server_frames;

import android.util.Log;

import com.fs.clientTCP.frame_answers.FrameAnswer;

public class ServerData {

    // True if object was initiated from server
    private boolean initiatedFromServer = false;

    public ServerData(boolean initiatedFromServer) {
        this.initiatedFromServer = initiatedFromServer;
    }

    public boolean isInitiatedFromServer() {
        return initiatedFromServer;
    }

    /**
     * @param msg Parse frame
     */
    public static ServerData parse(String msg) {
        if (msg != null && msg.length() > 0) {
            String[] msgSplit = msg.split(";");
            // A null or empty message, or one with fewer than three fields such as "s;12", gives
            // null.
            if (msgSplit.length < 3) {
                return null;
            }

            if (msgSplit[0].equalsIgnoreCase("s")) {
                int frameNr = -1;
                try {
                    // A non-numeric number is only logged, so the frame is still built with
                    // frameNr -1.
                    frameNr = Integer.parseInt(msgSplit[1]);
                } catch (Exception e) {
                    Log.d("ServerData", "Cannot parse frame nr! EXC: " + e.getMessage());
                }
                return ServerFrame.parse(msg, msgSplit[2], frameNr);
            } else {
                return FrameAnswer.parse(msgSplit);
            }
        }
        return null;
    }
}
