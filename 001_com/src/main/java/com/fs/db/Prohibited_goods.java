/*
 * Deprecated row type whose get lists the rows for the fleet and firm stored in AppSettings. Every
 * constructor, including the Parcel one used by CREATOR, builds the DataSource that get relies on
 * from the application context.
 */
package com.fs.db;

import android.os.Parcel;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

@Deprecated
public class Prohibited_goods extends TableProhibited_goods {

    public static final Creator<Prohibited_goods> CREATOR = new Creator<Prohibited_goods>() {
        @Override
        public Prohibited_goods createFromParcel(Parcel in) {
            return new Prohibited_goods(in);
        }

        @Override
        public Prohibited_goods[] newArray(int size) {
            return new Prohibited_goods[size];
        }
    };

    private DataSource<Prohibited_goods> dataSource;

    public Prohibited_goods() {
        this.dataSource = new DataSource<>(AppHelper.getContext(), Prohibited_goods.class);
    }

    protected Prohibited_goods(Parcel in) {
        super();
        this.dataSource = new DataSource<>(AppHelper.getContext(), Prohibited_goods.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * @return List<Prohibited_goods>
     */
    public List<Prohibited_goods> get() {
        // Binds flota_id and then firma_id from AppSettings to the two placeholders; the returned
        // list holds every row of that pair.
        return dataSource.findWithSelection("flota_id = ? AND firma_id = ?"
                , new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id")
                }
        );
    }
}
