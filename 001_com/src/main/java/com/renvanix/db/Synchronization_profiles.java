/*
 * Reads and updates synchronization profile rows through a DataSource built on Config.appContext.
 * getProfiles selects the profiles that apply to one user on one terminal. setProfiles writes a
 * minutes_past value back to one profile found by its id.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Synchronization_profiles extends TableSynchronization_profiles {

    public static final Parcelable.Creator<Synchronization_profiles> CREATOR = new Parcelable.Creator<Synchronization_profiles>() {
        @Override
        public Synchronization_profiles[] newArray(int size) {
            return new Synchronization_profiles[size];
        }

        @Override
        public Synchronization_profiles createFromParcel(Parcel source) {
            return new Synchronization_profiles(source);
        }
    };

    public Synchronization_profiles(){
        super();
    }

    public Synchronization_profiles(Parcel p){
        super(p);
    }

    /**
     * The user clause accepts rows for userId and also rows whose user_id is '', '0' or null. The
     * terminal clause accepts rows whose terminal_id equals the argument or is ''. Both clauses
     * must hold, so for user 7 on terminal T a row with user_id null and terminal_id T is
     * returned.
     */
    public static List<Synchronization_profiles> getProfiles(int userId, String terminalId){
        DataSource<Synchronization_profiles> dataSource = new DataSource<Synchronization_profiles>(Config.appContext, Synchronization_profiles.class);

        List<Synchronization_profiles> output= dataSource.query("(user_id = ? or user_id = '' or user_id = '0' or user_id is null) AND (terminal_id = ? OR terminal_id = '')"
                , new String[] {String.valueOf(userId), terminalId});


        return output;
    }

    /**
     * Looks the row up by the id column and sets minutes_past on the first match before updating
     * it. When no row has that id, nothing is written.
     */
    public static void setProfiles(int id, int minutes){
        DataSource<Synchronization_profiles> dataSource = new DataSource<Synchronization_profiles>(Config.appContext, Synchronization_profiles.class);

        List<Synchronization_profiles> synchronization_profiles = dataSource.query(Synchronization_profiles._ID + " = ?",  new String[] {String.valueOf(id)});

        if(synchronization_profiles.size() > 0){

            synchronization_profiles.get(0).minutes_past = minutes;

            dataSource.update(synchronization_profiles.get(0));
        }
    }
}
