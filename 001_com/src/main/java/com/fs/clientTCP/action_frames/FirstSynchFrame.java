/*
 * Builds the 'T' FIRST_SYNCH frame, which carries the auth key, terminal id, connection type, a
 * fixed MOD;0 entry, device maker and model, and app version. Frame joins these into one
 * ';'-separated argument string. The answer is wrapped in FirstSynchFrameAnswer, and the frame
 * allows two minutes before its critical timeout.
 */
package com.fs.clientTCP.action_frames;

import android.os.Build;

import com.fs.clientTCP.frame_answers.FirstSynchFrameAnswer;
import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.fragments.FirstLaunchFragment;
import com.fs.helpers.Config;
import com.fs.helpers.ConnectionHelper;
import com.fs.helpers.Helper;

import java.util.ArrayList;
import java.util.List;

public class FirstSynchFrame extends Frame
{
    private FirstSynchFrame(List<String> params)
    {
        super('T', "FIRST_SYNCH", params, false);
    }

    public static FirstSynchFrame create()
    {
        List<String> cmd = new ArrayList<>();

        String terminalId = Config.getValue("terminal_id");

        // Returns null instead of a frame when either value is missing, so callers must check for
        // null before sending.
        if(terminalId == null || FirstLaunchFragment.authKey == null)
            return null;

        cmd.add(FirstLaunchFragment.authKey);
        cmd.add(terminalId);
        cmd.add("CT;" + ConnectionHelper.getConnectionType());
        cmd.add("MOD;" + 0);

        //Dodajemy informacje o urzadzeniu (producent i model)
        cmd.add("DEVICE;" + android.os.Build.MANUFACTURER + ";" + android.os.Build.MODEL);

        //Dodajemy informacje o aktualnej wersja soft'u
        cmd.add("VER;" + Helper.getAppVersion());

        return new FirstSynchFrame(cmd);
    }

    @Override
    public void setCorrectAnswer(FrameAnswer frameAnswer)
    {
        this.frameAnswer = new FirstSynchFrameAnswer(frameAnswer);
    }

    @Override
    public int getCriticalTimeout()
    {
        return 2 * 60 * 1000;
    }
}
