/*
 * Handles frames for the settings table by writing them into the app data store rather than into
 * SQL. For G frames the JSON after the type letter is read with Gson into a FrameList. Each item
 * is applied by its change type: Delete stores null under the setting name, while Insert and
 * Update store its value. A failing item is logged and the remaining items still run. After
 * saving, the executeAction hook refreshes the main activity's left menu on the UI thread.
 */
package com.fs.clientTCP.server_frames_managers;

import com.fs.FS;
import com.fs.activities.BaseActivity;
import com.fs.activities.MainActivity;
import com.fs.system.settings.FrameItem;
import com.fs.system.settings.FrameParser;
import com.fs.system.settings.FrameList;
import com.google.gson.Gson;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.AppHelper;

import java.util.List;

import app.di4.ComponentHolder;

import com.fs.data.local.settings.LocalSettings;

public class SettingsManager extends ServerFrameDefaultManager {

    private static final String TAG = "SettingsManager";
    /**
     * Supplied by the app component in the constructor; used to read the G frame's JSON.
     */
    private Gson gson;

    public SettingsManager(String frame, List<String> frameList, String frameType) {
        super(frame, frameList, frameType);
        this.gson = ComponentHolder.instance.getAppComponent().getGson();
    }

    /**
     * Posts the menu refresh to the UI thread; nothing happens when no MainActivity instance
     * exists, errors while posting are ignored, and it always returns true.
     */
    public static boolean doExecuteAction() {
        try {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity mainActivity = MainActivity.instance;
                    if (mainActivity != null) {
                        mainActivity.leftMenu.updateMenu();
                    }
                }
            });
        } catch (Exception e) {
        }

        return true;
    }

    @Override
    protected boolean executeAction() {
        return SettingsManager.doExecuteAction();
    }

    @Override
    public boolean manageData() {
        char frameActionType = frameType.toUpperCase().charAt(0);

        if (frameActionType == 'G') {
            // Same slicing as the default manager: the text from two characters past the first
            // 'G'.
            String pureFrame = frame.substring(frame.indexOf(frameActionType) + 2);

            FrameList gsonFrameList = gson.fromJson(pureFrame, FrameList.class);
            FrameParser frameParser = new FrameParser();

            for (FrameItem frameItem : gsonFrameList.getFrames()) {
                BaseActivity.ChangeType changeType = frameItem.getQueryType(frameParser);
                if (frameItem.getQueryType(frameParser) == BaseActivity.ChangeType.Delete) {
                    try {
                        LocalSettings setting = frameItem.getSetting(frameParser);
                        FS.getInstance().getDataStore().put(setting.getName(), null);
                    } catch (Exception ex) {
                        LogFacade.error(TAG, ex.getMessage(), ex);
                    }
                } else if (changeType == BaseActivity.ChangeType.Update || changeType == BaseActivity.ChangeType.Insert) {
                    try {
                        LocalSettings setting = frameItem.getSetting(frameParser);
                        FS.getInstance().getDataStore().put(setting.getName(), setting.getValue());
                    } catch (Exception ex) {
                        LogFacade.error(TAG, ex.getMessage(), ex);
                    }
                } else {
                    LogFacade.error(TAG, "Query type is null");
                }
            }

            return true;
        } else {
            // Non-G frames are not handled here and report failure without touching the store.
            return false;
        }
    }
}
