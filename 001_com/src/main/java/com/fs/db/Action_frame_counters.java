/*
 * Concrete row type for the action_frame_counters table; it declares its own CREATOR so
 * unparcelling yields this subclass, while its Parcel constructor reuses the base class's field
 * reading.
 */
package com.fs.db;

import android.os.Parcel;

public class Action_frame_counters extends TableAction_frame_counters {

    public static final Creator<Action_frame_counters> CREATOR = new Creator<Action_frame_counters>() {
        @Override
        public Action_frame_counters createFromParcel(Parcel in) {
            return new Action_frame_counters(in);
        }

        @Override
        public Action_frame_counters[] newArray(int size) {
            return new Action_frame_counters[size];
        }
    };

    public Action_frame_counters() {
    }

    public Action_frame_counters(Parcel in) {
        super(in);
    }
}
