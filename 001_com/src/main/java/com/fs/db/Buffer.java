/*
 * Keeps actions in the buffer table so they can be read back and removed one at a time. save
 * inserts a row for an action with its JSON parameters and the logged-in user, getBufferedActions
 * loads every row, and delete removes a row by its id.
 */
package com.fs.db;

import android.os.Parcel;

import com.fs.FS;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

public class Buffer extends TableBuffer {

    public static final Creator<Buffer> CREATOR = new Creator<Buffer>() {
        @Override
        public Buffer createFromParcel(Parcel in) {
            return new Buffer(in);
        }

        @Override
        public Buffer[] newArray(int size) {
            return new Buffer[size];
        }
    };

    public Buffer() {
    }

    public Buffer(Parcel in) {
        super(in);
    }

    /**
     * Returns every row of the table, using FS.getAppContext rather than AppHelper.getContext for
     * its DataSource.
     */
    public static List<Buffer> getBufferedActions() {
        DataSource<Buffer> ds = new DataSource(FS.getAppContext(), Buffer.class);
        return ds.getAll();

    }

    public static void delete(int id) {
        DataSource<Buffer> ds = new DataSource(AppHelper.getContext(), Buffer.class);
        ds.executeSqlIgnoringConstraints("DELETE FROM buffer WHERE id = '" + id + "';");
    }

    /**
     * Stores api_version in frame_nr and returns the id that insert reports, narrowed from long to
     * int.
     */
    public static int save(String action, int api_version, String json_params) {
        Buffer buffer = new Buffer();

        // without a logged-in user the action is stored with user id -1
        if (AppSettings.getLoggedInUser() != null) {
            buffer.user_id = AppSettings.getLoggedInUser().id;

        } else {
            buffer.user_id = -1;
        }
        buffer.action_name = action;
        buffer.params = json_params;
        buffer.frame_nr = api_version;

        DataSource<Buffer> dataSource = new DataSource<>(AppHelper.getContext(), Buffer.class);
        int save_id = (int) dataSource.insert(buffer);

        return save_id;
    }

    public static int save(String action, RecordBase table_parcel, String json_params) {
        throw null;
    }
}
