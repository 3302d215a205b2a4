/*
 * Base row type for the buffer table, holding a user id, an action name, a params string and a
 * frame number. It parcels these with the id in one fixed order and defines the table's nullable
 * columns.
 */
package com.fs.db;

import android.os.Parcel;
import android.util.Log;

class TableBuffer extends DbTable {
    public int user_id;
    public String action_name;
    public String params;
    public int frame_nr;

    public static final Creator<TableBuffer> CREATOR = new Creator<TableBuffer>() {
        @Override
        public TableBuffer createFromParcel(Parcel in) {
            return new TableBuffer(in);

        }

        @Override
        public TableBuffer[] newArray(int size) {
            return new TableBuffer[size];
        }
    };

    /**
     * Sets the table name and the auto-increment flag; both are repeated in the Parcel
     * constructor, which does not chain here.
     */
    public TableBuffer() {
        _name = "buffer";
        _autoIncrement = true;
    }

    /**
     * The Parcel order is id, user_id, action_name, frame_nr, params, which differs from the
     * column order. It must therefore be kept in step with writeToParcel rather than with the
     * schema.
     */
    public TableBuffer(Parcel in) {
        try {
            _name = "buffer";
            _autoIncrement = true;

            id = in.readInt();
            user_id = in.readInt();
            action_name = in.readString();
            frame_nr = in.readInt();
            params = in.readString();

        } catch (Exception e) {
            Log.d("Parcel", "Cannot read from Parcel class " + getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    /**
     * A failed write is only logged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(user_id);
            dest.writeString(action_name);
            dest.writeInt(frame_nr);
            dest.writeString(params);

        } catch (Exception e) {
            Log.d("Parcel", "Cannot write to Parcel class " + getClass().getSimpleName() + ". EXC: " + e.getMessage());
        }
    }

    @Override
    public String getCreationSQL() {
        StringBuilder sql = new StringBuilder();
        sql.append(getCreationPrefix());
        sql.append(", user_id int null, action_name text null, frame_nr int null, params text null");
        sql.append(");");
        return sql.toString();
    }
}
