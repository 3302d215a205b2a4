/*
 * Lists Fuel_cards rows for the fleet and firm stored in AppSettings. It queries through a
 * DataSource that every constructor, including the Parcel one, creates from the application
 * context.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

public class Fuel_cards extends TableFuel_cards implements Parcelable {

    public static final Creator<Fuel_cards> CREATOR = new Creator<Fuel_cards>() {
        @Override
        public Fuel_cards createFromParcel(Parcel in) {
            return new Fuel_cards(in);
        }

        @Override
        public Fuel_cards[] newArray(int size) {
            return new Fuel_cards[size];
        }
    };

    /**
     * Per-instance DataSource used by get; it is set in both constructors.
     */
    private DataSource<Fuel_cards> dataSource;

    public Fuel_cards() {
        this.dataSource = new DataSource<>(AppHelper.getContext(), Fuel_cards.class);
    }

    protected Fuel_cards(Parcel in) {
        super();
        this.dataSource = new DataSource<>(AppHelper.getContext(), Fuel_cards.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Binds the flota_id and then the firma_id setting to the two placeholders and returns all
     * matches, in whatever order findWithSelection produces.
     */
    public List<Fuel_cards> get() {
        return dataSource.findWithSelection("flota_id = ? AND firma_id = ?"
                , new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id")
                }
        );

    }
}
