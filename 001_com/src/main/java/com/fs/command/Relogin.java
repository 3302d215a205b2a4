/*
 * Logs a stored user into a vehicle, using ids taken from a command's parameter string, and then
 * replies OK for the action id. The login runs only when both ids are positive and Users.getUser
 * finds the user, but the OK reply is sent in every case.
 */
package com.fs.command;

import com.fs.FS;
import com.fs.clientTCP.action_frames.SetCommandResultFrame;
import com.fs.db.Users;
import com.fs.interfaces.ICommand;

@Deprecated
public class Relogin implements ICommand {

    private String actionId;
    private String params;

    public Relogin(String actionId, String params) {
        this.actionId = actionId;
        this.params = params;
    }

    @Override
    public void call() {
        int userId = getUserIdFromParams();
        int vehicleId = getVehicleIdFromParams();

        if (userId > 0 && vehicleId > 0) {
            Users user = Users.getUser(userId);
            if (user != null) {
                FS.get().getSession().logIn(user, vehicleId);
            }
        }
        SetCommandResultFrame setCommandResultFrame = SetCommandResultFrame.create(actionId+";OK");
        FS.get().getClient().sendTextRequest(setCommandResultFrame.getAction(), setCommandResultFrame.getArguments(),
                setCommandResultFrame.getSaveToBuffer(), setCommandResultFrame.getIsFrameBuffer(), 0);
    }

    private int getUserIdFromParams() {
        return getParamValue("u_id");
    }

    private int getVehicleIdFromParams() {
        return getParamValue("v_id");
    }

    /**
     * Takes the text from the name up to the next semicolon and parses what follows the colon,
     * e.g. "u_id:5;v_id:9;" gives 5 and 9. It returns -1 when the name is absent, when no
     * semicolon follows it, or when the value fails to parse, which includes a missing colon.
     */
    private int getParamValue(String paramName) {
        int output = -1;
        int startIndex = params.indexOf(paramName);
        if (startIndex != -1) {
            int endIndex = params.indexOf(";", startIndex);
            if (endIndex != -1) {
                String userIdKey = params.substring(startIndex, endIndex);

                String[] userIdValues = userIdKey.split(":");

                if (userIdValues.length > 0) {
                    try {
                        output = Integer.parseInt(userIdValues[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return output;
    }
}
