/*
 * Row type for additional_costs that adds a query for the rows of the current fleet and firm. Each
 * instance, including one built by CREATOR, creates its own DataSource from the application
 * context through the field initializer.
 */
package com.fs.db;

import android.os.Parcel;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

public class Additional_costs extends TableAdditional_costs {

    public static final Creator<Additional_costs> CREATOR = new Creator<Additional_costs>() {
        @Override
        public Additional_costs createFromParcel(Parcel in) {
            return new Additional_costs(in);
        }

        @Override
        public Additional_costs[] newArray(int size) {
            return new Additional_costs[size];
        }
    };

    private final DataSource<Additional_costs> _dataSource = new DataSource<>(AppHelper.getContext(), Additional_costs.class);

    public Additional_costs() {
    }

    protected Additional_costs(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Binds the flota_id and firma_id settings, in that order, to the two placeholders, and passes
     * "id" as the only other non-null option to findWithOptions.
     */
    public List<Additional_costs> get() {
        return _dataSource.findWithOptions("flota_id = ? AND firma_id = ?"
                , new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id")},
                null,
                null,
                "id",
                null
        );

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
