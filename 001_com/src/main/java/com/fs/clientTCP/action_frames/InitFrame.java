/*
 * Builds the 'T' INIT login frame. It takes credentials either from the logged-in user in Config
 * or from the caller's login and password. It then appends terminal id, connection type, optional
 * tagged vehicle, user-id, app-version and downloaded-APK fields, and an FS marker on first
 * synchronization. create returns null when Config.stopInit or Config.firstAnswerWait is set, or
 * when no user is logged on but an auto-sign user id is configured. The static invalidLoggingData
 * flag makes create try fixLoggingData before falling back to the supplied credentials.
 */
package com.fs.clientTCP.action_frames;

import com.fs.FS;
import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.clientTCP.frame_answers.InitFrameAnswer;
import com.fs.db.Users;
import com.fs.helpers.Config;
import com.fs.helpers.ConnectionHelper;
import com.fs.helpers.Helper;

import java.util.ArrayList;
import java.util.List;

public class InitFrame extends Frame
{

    /**
     * Shared by all instances; while it is true, create does not use the current user's stored
     * credentials unless fixLoggingData succeeds.
     */
    private static volatile boolean invalidLoggingData = false;

    private boolean isFirstSynch = false;

    private InitFrame(List<String> params, boolean isFirstSynch)
    {
        super('T', "INIT", params, false);
        this.isFirstSynch = isFirstSynch;
    }

    public static void setInvalidLoggingData(boolean invalidLoggingData)
    {
        InitFrame.invalidLoggingData = invalidLoggingData;
    }

    /**
     * Returns true only after making the auto-sign user current and clearing the flag. It returns
     * false when no auto-sign id is set, that user is not found, or the current user already
     * matches by id, login and password.
     */
    private static boolean fixLoggingData()
    {
        int autoSignUserId = Config.getValueInt("auto_sign_user_id");

        if (autoSignUserId > 0)
        {
            Users usr = Users.getUser(autoSignUserId);

            Users cUser = Config.getCurrentUser();

            if (usr == null)
                return false;


            if(cUser == null || usr.id != cUser.id ||
                    !usr.login.equals(cUser.login) || !usr.haslo.equals(cUser.haslo))
            {
                Config.setCurrentUser(usr);

                invalidLoggingData = false;

                return true;
            }
        }

        return false;
    }

    public static InitFrame create(String login, String password, boolean isFirstSynch)
    {
        if (Config.stopInit || Config.firstAnswerWait)
            return null;

        List<String> cmd = new ArrayList<>();

        String currentUserId = null;

        String terminalID = Config.getValue("terminal_id");

        int autoSignVehicleId = Config.getValueInt("auto_sign_vehicle_id");

        String currentLogin;
        String currentPass;

        if (FS.get().getSession().isLoggedOnUser())
        {
            // Short-circuit: fixLoggingData runs only while the flag is set.
            if(!invalidLoggingData || fixLoggingData())
            {
                currentLogin = Config.getCurrentUser().login;
                currentPass = Config.getCurrentUser().haslo;

                currentUserId = String.valueOf(Config.getCurrentUser().id);
            }
            else
            {
                currentLogin = login;
                currentPass = Helper.getPassword(password);
            }
        }
        else
        {
            String autoSignUserIdString = Config.getValue("auto_sign_user_id");
            int autoSignUserId = -1;

            if (autoSignUserIdString != null)
                autoSignUserId = Integer.parseInt(autoSignUserIdString);

            if (autoSignUserId > 0)
                return null;

            currentLogin = login;
            currentPass = Helper.getPassword(password);
        }

        cmd.add(currentLogin);
        cmd.add(currentPass);
        cmd.add(terminalID);
        cmd.add(ConnectionHelper.getConnectionType());

        int vehicleId = Config.getValueInt("vehicle_id");

        // Example: not first synch, vehicle_id 0 and auto_sign_vehicle_id 7 add "V_TO_CHECK;7"; V
        // and U_ID need currentUserId, which only the stored-user branch sets.
        if(!isFirstSynch && vehicleId <= 0 && autoSignVehicleId > 0)
            cmd.add("V_TO_CHECK;" + autoSignVehicleId);

        if (currentUserId != null && vehicleId > 0)
            cmd.add("V;" + vehicleId);

        if (currentUserId != null)
            cmd.add("U_ID;" + currentUserId);

        //Dodajemy informacje o aktualnej wersja soft'u
        cmd.add("VER;" + Helper.getAppVersion());

        String apkVersion = Helper.getLatestDownloadedApk();
        if (apkVersion != null)
            cmd.add("APK_VER;" + apkVersion);

        //Parametr informujacy, ze jest to ramka INIT dla pierwszej synchronizacji
        if (isFirstSynch)
        {
            cmd.add("FS");
        }

        return new InitFrame(cmd, isFirstSynch);
    }

    @Override
    public void setCorrectAnswer(FrameAnswer frameAnswer)
    {
        this.frameAnswer = new InitFrameAnswer(frameAnswer);
    }

    public boolean isFirstSynch()
    {
        return this.isFirstSynch;
    }

    @Override
    public int getCriticalTimeout()
    {
        // First synchronization gets 60 seconds instead of 30.
        if (isFirstSynch())
            return 60 * 1000;

        return 30 * 1000;
    }
}
