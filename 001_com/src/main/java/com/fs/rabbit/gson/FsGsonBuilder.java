/*
 * Builds a Gson instance for the RabbitMQ layer with two type adapters for Date, one for
 * ChangeEtaStatusModel.EtaStatus, and a serialization exclusion strategy. That strategy skips a
 * field only when it carries @Expose with serialize set to false, so fields without @Expose are
 * still written. The static block prepares one UTC, Locale.US formatter per pattern. The
 * constructor configures the builder and create() turns it into Gson.
 */
package com.fs.rabbit.gson;

import com.fs.eta.rabbit.ChangeEtaStatusModel;
import com.fs.system.gson.EtaStatusTypeDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FsGsonBuilder {

    // Date format
    static final String[] DATE_FORMATS = new String[] {
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss"
    };

    /**
     * Filled in the static block, one formatter per entry at the same index as DATE_FORMATS.
     */
    static final SimpleDateFormat[] FORMATS = new SimpleDateFormat[DATE_FORMATS.length];

    static final SimpleDateFormat DEFAULT_FORMAT;

    static
    {
        // Initialize date formatters
        final TimeZone TZ_UTC = TimeZone.getTimeZone("UTC");

        for (int i = 0; i < DATE_FORMATS.length; ++i)
        {
            FORMATS[i] = new SimpleDateFormat(DATE_FORMATS[i], Locale.US);
            // Every formatter uses UTC, so parsed and formatted times do not depend on the device
            // time zone or locale.
            FORMATS[i].setTimeZone(TZ_UTC);
        }

        // The default is the first pattern, the one with milliseconds.
        DEFAULT_FORMAT = FORMATS[0];
    }

    /**
     * Wrapper for {@link com.google.gson.GsonBuilder}
     */
    protected final GsonBuilder gsonBuilder;

    public FsGsonBuilder() {
        gsonBuilder = new GsonBuilder();
        // The constructor calls this protected method, so an override runs before any subclass
        // field initializers.
        prepareBuilder();
    }

    /**
     * Configures gsonBuilder in place; the constructor ignores the returned builder.
     */
    protected GsonBuilder prepareBuilder() {
        return gsonBuilder
                // Add deserializer
                .registerTypeAdapter(
                        Date.class,
                        new StringDateDeserializer()
                )
                // Add serializer
                .registerTypeAdapter(Date.class, new StringDateSerializer())
                .registerTypeAdapter(ChangeEtaStatusModel.EtaStatus.class, new EtaStatusTypeDeserializer())
                .addSerializationExclusionStrategy(new FsExclusionStrategy(false));
    }

    public Gson create() {
        // Each call builds a new Gson from the builder's current configuration.
        return gsonBuilder.create();
    }
}
