/*
 * Pairs a name with an integer id and carries them through an Android Parcel. The name is written
 * first and then the id, and the Parcel constructor reads them back in that order. A failed read
 * or write is only logged, so the fields may keep their defaults, a null name and id 0.
 */
package com.renvanix.orders;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class StatusRowBean implements Parcelable {
    public StatusRowBean() {

    }

    public StatusRowBean(String n, int i) {
        name = n;
        id = i;
    }

    public String name;
    public int id;

    /**
     * The read order, string then int, must mirror writeToParcel or the id and name get mixed up.
     */
    public StatusRowBean(Parcel in) {
        try {
            name = in.readString();
            id = in.readInt();
        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(name);
            dest.writeInt(id);
        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    public static final Parcelable.Creator<StatusRowBean> CREATOR = new Parcelable.Creator<StatusRowBean>() {
        @Override
        public StatusRowBean[] newArray(int size) {
            return new StatusRowBean[size];
        }

        @Override
        public StatusRowBean createFromParcel(Parcel source) {
            return new StatusRowBean(source);
        }
    };
}
