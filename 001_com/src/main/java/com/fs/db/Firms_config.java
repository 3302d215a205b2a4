/*
 * Loads the configuration row for the current fleet and firm. Each constructor builds the
 * DataSource that the query uses, either from a given Context or from the application context. As
 * a result, get works on any instance, including one rebuilt from a Parcel.
 */
package com.fs.db;

import android.content.Context;
import android.os.Parcel;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

public class Firms_config extends TableFirms_config {

    public static final Creator<Firms_config> CREATOR = new Creator<Firms_config>() {
        @Override
        public Firms_config createFromParcel(Parcel in) {
            return new Firms_config(in);
        }

        @Override
        public Firms_config[] newArray(int size) {
            return new Firms_config[size];
        }
    };

    private DataSource<Firms_config> dataSource;

    /**
     * Lets the caller choose the Context that the DataSource uses.
     */
    public Firms_config(Context context) {
        this.dataSource = new DataSource<>(context, Firms_config.class);
    }

    public Firms_config() {
        this.dataSource = new DataSource<>(AppHelper.getContext(), Firms_config.class);
    }

    protected Firms_config(Parcel in) {
        this.dataSource = new DataSource<>(AppHelper.getContext(), Firms_config.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * @return Firms_config
     */
    public Firms_config get() {
        // Here the firma_id setting is matched against the flota_firma_id column. Only the first
        // matching row is returned, and null when none match.
        List<Firms_config> configs = dataSource.findWithSelection("flota_id = ? AND flota_firma_id = ?"
                , new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id")
                }
        );

        Firms_config config = null;

        if (!configs.isEmpty()) {
            config = configs.get(0);
        }

        return config;
    }
}
