package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.List;

public class Methods_to_execute extends TableMethods_to_execute{
    public static final Parcelable.Creator<Methods_to_execute> CREATOR = new Parcelable.Creator<Methods_to_execute>() {
        @Override
        public Methods_to_execute[] newArray(int size) {
            return new Methods_to_execute[size];
        }

        @Override
        public Methods_to_execute createFromParcel(Parcel source) {
            return new Methods_to_execute(source);
        }
    };

    public Methods_to_execute(){
        super();
    }
    public Methods_to_execute(Parcel in){
        super(in);
    }

    /**
     * Stores one pending method call keyed by frame number, with its parameters as a single
     * string.
     */
    public static void saveToExecute(int frameNr, String methodName, String params){
        DataSource<Methods_to_execute> mDataSource = new DataSource<Methods_to_execute>(Config.appContext, Methods_to_execute.class);
        Methods_to_execute methodsToRun = new Methods_to_execute();
        methodsToRun.frame_nr = frameNr;
        methodsToRun.method_name = methodName;
        methodsToRun.params = params;

        mDataSource.insert(methodsToRun);
    }

    /**
     * Removes every row stored for that frame number, not just the first one.
     */
    public static void deleteFromExecute(int frameNr){
        DataSource<Methods_to_execute> mDataSource = new DataSource<Methods_to_execute>(Config.appContext, Methods_to_execute.class);
        mDataSource.execute("DELETE FROM methods_to_execute" +
                " WHERE frame_nr = '" + frameNr + "';");
    }

    public static Methods_to_execute getMethods_to_execute(int frameNr){
        DataSource<Methods_to_execute> mDataSource = new DataSource<Methods_to_execute>(Config.appContext, Methods_to_execute.class);
        List<Methods_to_execute> methods_to_executes = mDataSource.query("frame_nr = ?", new String[]{String.valueOf(frameNr)}, null, null, null, null);

        // Returns null when nothing is stored for the frame. With several rows there is no ORDER
        // BY, so which row counts as first is not fixed.
        return methods_to_executes != null && methods_to_executes.size() > 0 ?
                methods_to_executes.get(0) : null;
    }
}
