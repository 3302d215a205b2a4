/*
 * DBFlow RX model holding a log entry in its stored form, with the same fields as GaltaRaEntity,
 * and a toString that prints it as one readable line.
 */
package com.fs.system.logging.storage.repo.dbfllow;

import eu.zalvelin.fs.commons.logger.LogFacade;

import java.util.Date;
import java.util.Locale;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

/**
 * Stored form of a log entry. It carries the same fields as GaltaRaEntity, including terminal, user,
 * vehicle, version and device info.
 */
public class GaltaRaDBFModel extends BaseRXModel {

    public long id;

    public int level;

    public String tag;

    public String msg;

    public long time;

    public String terminal_id;

    public int user_id;

    public int vehicle_id;

    public String deviceInfo;

    /**
     * App version at the time of member creation.
     */
    public String version;

    public GaltaRaDBFModel() {}

    @Override
    public String toString() {
        try {
            // %1$tF gives the date as year-month-day and %1$tT:%1$tL gives the time with
            // milliseconds after a colon, followed by level name, slash, tag and message;
            // Locale.US fixes digits and separators.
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
            // Fallback when formatting throws; unlike GaltaRaEntity's fallback, it also lists
            // version.
            return "LogEntity{" +
                    "id=" + id +
                    ", time=" + time +
                    ", level=" + level +
                    ", tag='" + tag + '\'' +
                    ", msg='" + msg + '\'' +
                    ", terminal_id='" + terminal_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", vehicle_id='" + vehicle_id + '\'' +
                    ", version='" + version + '\'' +
                    ", deviceInfo='" + deviceInfo + '\'' +
                    '}';
        }
    }
}
