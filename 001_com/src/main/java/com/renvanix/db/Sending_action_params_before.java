/*
 * Reads the stored parameter values for one sending action, on top of the row mapping and parcel
 * layout that the parent class supplies. The Creator rebuilds instances through the Parcel
 * constructor, so unparceling follows that parent layout.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sending_action_params_before extends TableSending_action_params_before {

    public static final Parcelable.Creator<Sending_action_params_before> CREATOR = new Parcelable.Creator<Sending_action_params_before>() {
        @Override
        public Sending_action_params_before[] newArray(int size) {
            return new Sending_action_params_before[size];
        }

        @Override
        public Sending_action_params_before createFromParcel(Parcel source) {
            return new Sending_action_params_before(source);
        }
    };

    public Sending_action_params_before(){
        super();
    }

    public Sending_action_params_before(Parcel p){
        super(p);
    }

    /**
     * Queries the rows whose sending_action_id equals the argument and copies each row's value
     * into an array, in the order the query returns the rows. When no row matches, the result is
     * an empty array, not null.
     */
    public static String[] getParamsValues(int sendingActionId){
        DataSource<Sending_action_params_before> ds=new DataSource<>(Sending_action_params_before.class);
        List<Sending_action_params_before> params=ds.query("sending_action_id = ?",new String[]{String.valueOf(sendingActionId)});
        String[] stringParams=new String[params.size()];
        for(int i=0;i<params.size();i++)
            stringParams[i]=params.get(i).value;
        return stringParams;
    }
}
