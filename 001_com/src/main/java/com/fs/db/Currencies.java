package com.fs.db;

import android.content.Context;

import app.util.AppHelper;
import app.util.AppSettings;

import java.util.List;

/**
 * Currencies of the `currencies` table, scoped to the fleet and firm held in settings.
 */
public class Currencies extends TableCurrencies {

    private final DataSource<Currencies> dataSource;

    public Currencies() {
        this(AppHelper.getContext());
    }

    public Currencies(Context context) {
        this.dataSource = new DataSource<>(context, Currencies.class);
    }

    /**
     * Returns the currencies whose flota_id and firma_id match settings. The list may be empty.
     */
    public List<Currencies> get() {
        return dataSource.findWithSelection("flota_id = ? AND firma_id = ?"
                , new String[]{
                        AppSettings.getString3("flota_id"),
                        AppSettings.getString3("firma_id")
                }
        );
    }
}
