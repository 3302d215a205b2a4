/*
 * Log interceptor that saves qualifying entries to local storage. An entry is saved only when
 * storage has been injected, its level reaches minLevel, its tag and message pass the ignore
 * filters, the database is initialized and the debug_dont_store_logs config flag is off. It is
 * then turned into a GaltaRaEntity with session data and saved asynchronously under storageKey.
 */
package com.fs.system.logging;

import com.fs.FS;

import eu.zalvelin.fs.commons.logger.LogEntry;
import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.logger.LogInterceptor;

import io.sentry.android.core.SentryLogcatAdapter;

import app.database.AppDatabase;
import com.fs.system.logging.storage.LogStorageDomain;

import java.util.ArrayList;
import java.util.List;

public class LocalStorageInterceptor implements LogInterceptor {

    /**
     * Matched by exact tag equality.
     */
    private static final List<String> IGNORED_TAGS = new ArrayList<String>() {{
        add("DataSource");
    }};

    private int
            minLevel,
            storageKey,
            maxMessageLength;

    /**
     * Set by LocalStorageInjector; while it is null, every entry is skipped with an info log.
     */
    LogStorageDomain storage;

    public LocalStorageInterceptor(int minLevel, int storageKey, int maxMessageLength) {
        this.minLevel = minLevel;
        this.storageKey = storageKey;
        this.maxMessageLength = maxMessageLength;
    }

    /**
     * Filters out ignored tags and RabbitMQ shutdown/timeout noise.
     */
    private static boolean isLoggable(LogEntry logEntry) {

        if (IGNORED_TAGS.contains(logEntry.tag)) {
            return false;
        }

        // Messages are checked by substring, so these RabbitMQ exception texts are dropped
        // wherever they appear in the message.
        if (logEntry.msg != null) {
            if (logEntry.msg.contains("com.rabbitmq.client.ShutdownSignalException: clean connection shutdown")) {
                return false;
            }
            if (logEntry.msg.contains("com.rabbitmq.client.ShutdownSignalException: clean channel shutdown")) {
                return false;
            }
            if (logEntry.msg.contains("com.rabbitmq.client.ShutdownSignalException: connection error")) {
                return false;
            }
            if (logEntry.msg.contains("com.rabbitmq.client.ChannelContinuationTimeoutException: Continuation call for method")) {
                return false;
            }

        }

        return true;
    }

    @Override
    public void intercept(LogEntry logEntry) {

        if (storage == null) {
            LogFacade.info("LocalStorageInterceptor", "logStorageDomain not injected!");
            return;
        }

        try {
            boolean shouldStore = logEntry.level >= minLevel && isLoggable(logEntry);

            if (!shouldStore || !AppDatabase.isInitialized()) { // It may be too early to initiate storage.
                return;
            }

            boolean isDevMode = FS.getLibraryConfig().getBoolean("debug_dont_store_logs");

            if (isDevMode) {
                return;
            }

            // The save is subscribed here: errors go to SentryLogcatAdapter and success is
            // ignored.
            storage.maybeSave(storageKey, GaltaRaEntity.from(logEntry, maxMessageLength))
                    .subscribe(
                            success -> {},
                            error -> SentryLogcatAdapter.e("LocalStorageInterceptor", error.getMessage(), error)
                    );
        }
        catch (Exception logException) {
            // A failure while filtering or converting is printed and swallowed, so it does not
            // propagate out of intercept.
            logException.printStackTrace();
        }
    }

    /**
     * minLevel and storageKey can be changed after construction; maxMessageLength is fixed.
     */
    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public void setStorageKey(int storageKey) {
        this.storageKey = storageKey;
    }
}
