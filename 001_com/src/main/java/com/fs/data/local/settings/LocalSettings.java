package com.fs.data.local.settings;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import java.util.Date;

/**
 * One terminal setting, stored by name in the `local_settings` table (see LocalSettings_Table).
 */
public class LocalSettings extends BaseRXModel {
    private String name;
    private String value;
    private Date timestamp;

    public LocalSettings() {
    }

    /**
     * The timestamp is the time the setting is written.
     */
    public LocalSettings(String name, String value) {
        this.name = name;
        this.value = value;
        this.timestamp = new Date();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
