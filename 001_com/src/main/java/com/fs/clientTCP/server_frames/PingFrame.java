/*
 * Ping frame from the server that needs no manager and reports both saving and the follow-up
 * action as succeeded.
 */
package com.fs.clientTCP.server_frames;

public class PingFrame extends ServerFrame {

    public PingFrame(int frameNr) {
        super(frameNr, null);
    }

    @Override
    public boolean saveFramesToDataBase() {
        return true;
    }

    @Override
    public boolean executeActionAfterSave() {
        return true;
    }
}
