/*
 * Server-initiated frame that hands saving, and the action that follows saving, to a
 * ServerFrameManager. parse picks the frame by type. "P" gives a PingFrame, and any other type
 * asks ServerFrameDefaultManager.create for a manager built from the whole frame text. That
 * manager is wrapped in a plain ServerFrame, and the result is null when no manager is made. Both
 * saveFramesToDataBase and executeActionAfterSave return false when the frame has no manager.
 */
package com.fs.clientTCP.server_frames;

import com.fs.clientTCP.server_frames_managers.ServerFrameDefaultManager;
import com.fs.clientTCP.server_frames_managers.ServerFrameManager;

import eu.zalvelin.fs.commons.logger.LogFacade;

public class ServerFrame extends ServerData {

    private static final String TAG = "ServerFrame";

    private ServerFrameManager manager = null;
    // Frame nr
    private int frameNr = -1;

    public ServerFrame(int frameNr, ServerFrameManager manager) {
        super(true);
        this.frameNr = frameNr;
        this.manager = manager;
    }

    /**
     * @return frameNr
     */
    public int getFrameNr() {
        return frameNr;
    }

    /**
     *  saving responsibility to corresponding manager
     */
    public boolean saveFramesToDataBase(){
        try {
            if (this.manager != null){
                // Exceptions from the manager are caught and logged at info level, so a failing
                // save returns false instead of propagating.
                return this.manager.manageData();
            }
        }catch (Exception e){
            LogFacade.i(TAG, e.getMessage(), e);
        }
        return false;
    }

    public boolean executeActionAfterSave() {
        return manager != null ? manager.executeActionAfterSave() : false;
    }

    /**
     * @param frameContent   Parse frame by the frameType indicator
     * @param frameType Frame type
     */
    public static ServerFrame parse(String frameContent, String frameType, int frameNr) {
        // if frameType equals "P" -> PingFrame
        if (frameType.equals("P")) {
            // Type matching here is case-sensitive, unlike the "s" check in ServerData.
            return new PingFrame(frameNr);
        }
        if (frameType.equals("G")) {
        }
        if (frameType.equals("T")) {
        }

        // The full frame text goes to the manager, not just the type, so the manager parses its
        // own payload.
        ServerFrameDefaultManager manager = ServerFrameDefaultManager.create(frameContent, frameType);

        if (manager != null){
            return new ServerFrame(frameNr, manager);
        }

        return null;
    }
}
