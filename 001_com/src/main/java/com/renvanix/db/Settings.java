/*
 * Keeps named settings as rows. set() inserts a new row for this object or updates the value of a
 * matching row, and clearTable() removes every row. Each method opens its own DataSource on
 * Config.appContext, so no connection state is shared between calls.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.List;

public class Settings extends TableSettings {

    public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }

        @Override
        public Settings createFromParcel(Parcel source) {
            return new Settings(source);
        }
    };

    public Settings(){super();}

    public Settings(Parcel p){super(p);}

    /**
     * The lookup key depends on name. A setting called terminal_id is matched by name alone, and
     * any other setting is matched by name and terminal_id together, so one name can hold a
     * separate value per terminal. name must not be null, because name.equals would throw.
     */
    public void set(){

        DataSource<Settings> dataSource = new DataSource<Settings>(Config.appContext, Settings.class);
        List<Settings> settings = new ArrayList<>();
        if (!name.equals("terminal_id"))
            settings = dataSource.query("name = ? AND terminal_id = ?", new String[]{name, terminal_id}, null, null, null, null);
        else
            settings = dataSource.query("name = ?", new String[]{name}, null, null, null, null);
        // With no match, the new row's id is one below what getMinIndex returns. For example, if
        // it returns -2, this row is inserted with id -3.
        if(settings.size()==0) {

            int minIndex = dataSource.getMinIndex();
            id = minIndex - 1;

            int insert = dataSource.insert(this);
            String tag = "OUTPUT";
            Log.d(tag, "Settings.set: property (" + name + ") with value: " + value + " has been successfully saved to database at index: " + insert);
        }
        else if(settings.get(0).value!=value) {
            settings.get(0).value = value;
            int x=dataSource.update(settings.get(0));
            if( name.equals("is_skaut") )
            {
                System.out.println(x);
            }
        }
    }

    /**
     * Reads every row with getAll and deletes them one at a time. An empty table leaves nothing to
     * delete, and this instance's own fields play no part.
     */
    public void clearTable() {

        DataSource<Settings> dataSource = new DataSource<Settings>(Config.appContext, Settings.class);
        List<Settings> settings = dataSource.getAll();
        for (Settings settings1 : settings) {
            dataSource.delete(settings1);
        }
    }
}
