/*
 * Log record prepared for upload. It copies id, time, level, tag and message from a LogEntry and,
 * when asked, adds terminal, user, vehicle, app version and device info from the current session.
 * from() builds it: long messages at low levels are cut to a length limit, and device info is
 * collected only for level 5 and up. toString gives a one-line readable form.
 */
package com.fs.system.logging;

import com.fs.FS;
import com.google.gson.Gson;

import eu.zalvelin.fs.commons.logger.LogEntry;
import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.AppHelper;
import app.di4.ComponentHolder;
import deviceinfo.Session;

import java.util.Date;
import java.util.Locale;

public class GaltaRaEntity extends LogEntry {

    /**
     * Appended after trimming; being one character, it keeps the trimmed message at exactly
     * maxMsgLen.
     */
    private static final String TRIMMED_SUFFIX = "\u2026"; // &#8230;

    public String terminal_id;

    public int user_id;

    public int vehicle_id;

    public String deviceInfo;

    /**
     * App version at the time of member creation.
     */
    public String version;

    public GaltaRaEntity() {}

    /**
     * Same as the three-argument form with session and device data included.
     */
    public static GaltaRaEntity from(LogEntry item, int maxMsgLen) {
        return from(item, maxMsgLen, true);
    }

    public static GaltaRaEntity from(LogEntry item, int maxMsgLen, boolean includeDeviceInfo) {

        // A null entry yields null, so callers must expect it.
        if (item == null) return null;

        GaltaRaEntity galtaRa = new GaltaRaEntity();

        galtaRa.id = item.id;
        galtaRa.time = item.time;
        galtaRa.level = item.level;

        // Only messages of level 4 and below are trimmed
        if (item.msg != null && item.msg.length() > maxMsgLen && item.level <= 4) {
            // Example: maxMsgLen 100 and a 150-character level-3 message keep the first 99
            // characters plus the suffix, 100 in all; a level-5 message of the same length is kept
            // whole.
            galtaRa.msg = item.msg.substring(0, maxMsgLen - 1);
            galtaRa.msg += TRIMMED_SUFFIX;
        }
        else {
            galtaRa.msg = item.msg;
        }

        galtaRa.tag = item.tag;

        // Requires FS and Session already initialized
        if (includeDeviceInfo) {

            try {
                Session session = FS.getInstance().getSessionController();

                galtaRa.terminal_id = session.getTerminalId();

                // A logged-out session is recorded as user -1.
                if (session.isLoggedIn()) {
                    galtaRa.user_id = session.resolveUser().id;
                }
                else {
                    galtaRa.user_id = -1;
                }
                galtaRa.vehicle_id = session.getVehicleId();

                galtaRa.version = AppHelper.getAppVersionOrNull();

                // Device info is gathered and serialized to JSON only for level 5 and above; lower
                // levels, and any failure while collecting it, leave an empty string.
                boolean attachDeviceInfo = item.level >= 5;
                if (attachDeviceInfo) {
                    try {
                        DeviceInfo deviceInfo = DeviceInfo.Companion.create(FS.getAppContext());

                        String deviceInfoStr = ComponentHolder.instance.getAppComponent().getGson().toJson(deviceInfo);

                        galtaRa.deviceInfo = deviceInfoStr;

                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                        galtaRa.deviceInfo = "";
                    }
                }
                else {
                    galtaRa.deviceInfo = "";
                }


            }
            catch (Exception e) {
                // A session failure is printed and swallowed, so the entity is still returned with
                // whatever session fields were set before it; unset ints stay 0.
                e.printStackTrace();
            }
        }

        return galtaRa;
    }

    String asJson(Gson gson) {
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        try {
            // Formats as date, time with milliseconds, level name/tag, then message, in Locale.US;
            // if formatting throws, it falls back to a field dump.
            return String.format(
                    Locale.US,
                    "%1$tF %1$tT:%1$tL %2$s/%3$s %4$s",
                    new Date(this.time),
                    LogFacade.logLevelToString(this.level),
                    this.tag,
                    this.msg
            );
        }
        catch (Exception ex) {
            return "LogEntity{" +
                    "id=" + id +
                    ", time=" + time +
                    ", level=" + level +
                    ", tag='" + tag + '\'' +
                    ", msg='" + msg + '\'' +
                    ", terminal_id='" + terminal_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", vehicle_id='" + vehicle_id + '\'' +
                    ", deviceInfo='" + deviceInfo + '\'' +
                    '}';
        }
    }
}
