/*
 * Base for server-frame handlers: manageData stores a frame, executeActionAfterSave reacts
 * afterward, sharing the raw frame, its type, the success flag and target table.
 */
package com.fs.clientTCP.server_frames_managers;

public abstract class ServerFrameManager {
    protected String frame;
    protected String frameType;
    protected boolean success;
    protected String table = null;
    abstract public boolean manageData();
    abstract public boolean executeActionAfterSave();

    public ServerFrameManager(String frame, String frameType) {
        this.frame = frame;
        this.frameType = frameType;
    }
}
