/*
 * Builds a 'T' SEND_MANUAL_POST frame whose single argument joins the id and the address with a
 * semicolon, e.g. 7 and "A" give "7;A", and marks it to be saved to the buffer.
 */
package com.fs.clientTCP.action_frames;

public class SendManualPostFrame extends Frame {

    public SendManualPostFrame(int manualPostId, String address) {
        super('T', "SEND_MANUAL_POST", String.valueOf(manualPostId)+";"+address, false);
        this.saveToBuffer = true;
    }

}
