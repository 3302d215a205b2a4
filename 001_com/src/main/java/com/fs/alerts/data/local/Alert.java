package com.fs.alerts.data.local;

import cm.c_2;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Persisted to the `alerts` table by AlertAdapter; vehicleId lives only in that table, while the
 * other fields also map to JSON.
 */
public class Alert extends sb.a_2 implements Serializable {
    @Getter
    @Setter
    @c_2("id")
    private long id;

    @Getter
    @Setter
    @c_2("title")
    String title;

    @Getter
    @Setter
    @c_2("body")
    String body;

    @Getter
    @Setter
    @c_2("level")
    int level;

    /**
     * No setter here; AlertAdapter assigns eventDate directly from within the same package.
     */
    @Getter
    @c_2("eventDate")
    Date eventDate;

    @Getter
    @Setter
    @c_2("status")
    int status;

    /**
     * No accessors; AlertAdapter reads and writes updatedAt directly.
     */
    @c_2("updatedAt")
    Date updatedAt;

    // Stored locally only, never read from or written to JSON
    @Getter
    @Setter
    @cm.a_2(deserialize = false, serialize = false)
    private int vehicleId;

    @Override
    public String toString() {
        return "Alerts{id=" + id + ", title='" + title + "', body='" + body + "', level=" + level + ", eventDate=" + eventDate
                + ", status=" + status + ", updatedAt=" + updatedAt + ", vehicleId=" + vehicleId + "}";
    }
}
