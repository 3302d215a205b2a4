/*
 * A valid server frame that carries its number and hands after-save actions and data handling to a
 * manager chosen by the type code. Code P gives a PassthroughFrame, and other codes go to the
 * default manager factory. When that factory returns no manager, create returns null.
 */
package app.frame;

import com.fs.clientTCP.server_frames_managers.ServerFrameDefaultManager;
import com.fs.clientTCP.server_frames_managers.ServerFrameManager;

import eu.zalvelin.fs.commons.logger.LogFacade;

public class ServerFrame extends ServerData {
    private int frameNumber;
    private ServerFrameManager manager;

    public ServerFrame(int frameNumber, ServerFrameManager manager) {
        super(true);
        this.frameNumber = frameNumber;
        this.manager = manager;
    }

    public static ServerFrame create(String frame, String cn, int frameNr) {
        if (cn.equals("P")) {
            return new PassthroughFrame(frameNr);
        } else if (cn.equals("G")) {
            // handled by the default manager below
        } else if (cn.equals("T")) {
            // handled by the default manager below
        }
        ServerFrameManager manager = ServerFrameDefaultManager.create(frame, cn);
        if (manager != null) {
            return new ServerFrame(frameNr, manager);
        }
        return null;
    }

    public boolean runAfterSave() {
        // Without a manager there is nothing to run, so the result is false.
        return manager != null && manager.executeActionAfterSave();
    }

    public int getFrameNumber() {
        return frameNumber;
    }

    public boolean processData() {
        try {
            // An exception from manageData is logged at info level and reported as false, so
            // callers never see it thrown.
            return this.manager != null && this.manager.manageData();
        } catch (Exception ex) {
            LogFacade.info("ServerFrame", ex.getMessage(), ex);
        }

        return false;
    }
}
