/*
 * Maps the buffer table, which holds per-user rows of action_name, frame_nr and params text under
 * an autoincrement id. Parcel fields are read and written in the order id, user_id, action_name,
 * frame_nr, params, and any change to one side must be made on the other as well. Read and write
 * failures are caught and logged, leaving unread fields at their defaults.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableBuffer extends Table {

    public static final Parcelable.Creator<TableBuffer> CREATOR = new Parcelable.Creator<TableBuffer>() {
        @Override
        public TableBuffer[] newArray(int size) {
            return new TableBuffer[size];
        }

        @Override
        public TableBuffer createFromParcel(Parcel source) {
            return new TableBuffer(source);
        }
    };
    public int user_id;
    public String action_name;
    public int frame_nr;
    public String params;

    public TableBuffer(Parcel p){
        _name="buffer";
        _autoIncrement=true;
        try {
            id = p.readInt();
            user_id = p.readInt();
            action_name = p.readString();
            frame_nr = p.readInt();
            params = p.readString();
        } catch (Exception ex) {
            Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

    public TableBuffer(){
        _name="buffer";
        _autoIncrement=true;
    }

    /**
     * Every column after id is declared nullable, so a row may leave any of them empty.
     */
    public String getCreationSQL() {
        return getCreationPrefix()+", user_id int null, action_name text null, frame_nr int null, params text null);";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeInt(id);
            dest.writeInt(user_id);
            dest.writeString(action_name);
            dest.writeInt(frame_nr);
            dest.writeString(params);
        }
        catch(Exception ex){
            Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + ex.getMessage());
        }
    }

}
