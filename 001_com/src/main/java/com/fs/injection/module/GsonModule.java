/*
 * Supplies a singleton date-format string and a singleton default Gson that reads and writes dates
 * with that pattern.
 */
package com.fs.injection.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class GsonModule {

    @Provides
    @Singleton
    @Named("gson_server_date_format")
    public String provideServerDateFormat() {
        return "yyyy-MM-dd HH:mm:ss.SSS";
    }

    @Provides
    @Singleton
    @Named("default_gson")
    public Gson provideDefaultGson() {
        // Calls the format method directly, so both bindings share one pattern.
        GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(provideServerDateFormat());

        return gsonBuilder.create();
    }
}
