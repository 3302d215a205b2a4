/*
 * Holds one alert, which Gson fills from JSON keys named by @SerializedName and which DBFlow
 * stores as a row through AlertAdapter; the adapter reads and writes the package-visible fields
 * directly. Lombok adds the accessors, but eventDate gets only a getter and updatedAt gets none,
 * so outside this package those two are set only through the adapter's row loading.
 */
package com.fs.alerts.data.local;

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

public class Alert extends BaseRXModel implements Serializable {
    @Getter
    @Setter
    @SerializedName("id")
    private long id;

    @Getter
    @Setter
    @SerializedName("title")
    String title;

    @Getter
    @Setter
    @SerializedName("body")
    String body;

    @Getter
    @Setter
    @SerializedName("level")
    int level;

    @Getter
    @SerializedName("eventDate")
    Date eventDate;

    @Getter
    @Setter
    @SerializedName("status")
    int status;

    @SerializedName("updatedAt")
    Date updatedAt;

    // Stored locally only, never read from or written to JSON
    @Getter
    @Setter
    @Expose(deserialize = false, serialize = false)
    private int vehicleId;

    /**
     * Prints every field, including the local vehicleId, so logged alerts show which vehicle they
     * were stored for.
     */
    @Override
    public String toString() {
        return "Alerts{id=" + id + ", title='" + title + "', body='" + body + "', level=" + level + ", eventDate=" + eventDate
                + ", status=" + status + ", updatedAt=" + updatedAt + ", vehicleId=" + vehicleId + "}";
    }
}
