// Small replacement of DBFlow 4's DatabaseConfig (the library is on no registry here): per-database
// settings handed to FlowManager.init, written from this app's callers.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

public final class DatabaseConfig {

    /** Builds the open helper of a database in place of the default FlowSQLiteOpenHelper. */
    public interface OpenHelperCreator {
        OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener helperListener);
    }

    final Class<?> databaseClass;
    final boolean inMemory;
    final String databaseName;
    final OpenHelperCreator openHelperCreator;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        inMemory = builder.inMemory;
        databaseName = builder.databaseName;
        openHelperCreator = builder.openHelperCreator;
    }

    /** A database that lives in memory only and is gone when it is closed. */
    public static Builder inMemoryBuilder(Class<?> databaseClass) {
        Builder builder = new Builder(databaseClass);
        builder.inMemory = true;
        return builder;
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private boolean inMemory;
        private String databaseName;
        private OpenHelperCreator openHelperCreator;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public Builder databaseName(String name) {
            databaseName = name;
            return this;
        }

        public Builder openHelper(OpenHelperCreator creator) {
            openHelperCreator = creator;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
