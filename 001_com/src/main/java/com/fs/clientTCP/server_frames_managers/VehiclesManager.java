/*
 * Chosen for the vehicles table by ServerFrameDefaultManager.createFromTableName. After the save,
 * its hook has RecordLoader apply the frame items as Vehicles records with the frame's change
 * type, then publishes VEHICLE_CHANGED; it always reports success.
 */
package com.fs.clientTCP.server_frames_managers;

import com.fs.FS;
import com.fs.db.Vehicles;

import app.util.RecordLoader;

import java.util.List;

import event.EventType;

public class VehiclesManager extends ServerFrameDefaultManager {
    public VehiclesManager(String table, List<String> frameList, String frameType) {
        super(table, frameList, frameType);
    }

    @Override
    protected boolean executeAction() {
        RecordLoader f= new RecordLoader();
        f.performAction(frameList, Vehicles.class, queryType);
        FS.getInstance().publishEvent(EventType.VEHICLE_CHANGED);
        return true;
    }
}
