/*
 * Builds a new Gson per call, reading and writing dates with the millisecond-precision pattern
 * from datePattern.
 */
package app.di5;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonModule {

    public Gson provideGson() {
        return new GsonBuilder()
                .setDateFormat(datePattern())
                .create();
    }

    public String datePattern() {
        return "yyyy-MM-dd HH:mm:ss.SSS";
    }
}
