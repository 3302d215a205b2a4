// Small replacement of DBFlow 4's BaseDatabaseHelper (the library is on no registry here): creates
// the tables of a database and runs its migrations. On upgrade from version N to M, tables that are
// missing are created, then the migrations keyed N+1 .. M run in ascending order.
package com.raizlabs.android.dbflow.structure.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class BaseDatabaseHelper {
    private final DatabaseDefinition databaseDefinition;

    public BaseDatabaseHelper(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public void onCreate(DatabaseWrapper database) {
        createTables(database);
    }

    public void onOpen(DatabaseWrapper database) {
        if (databaseDefinition.isForeignKeysSupported()) {
            database.execSQL("PRAGMA foreign_keys=ON");
        }
    }

    public void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion) {
        createTables(database);
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            List<BaseMigration> migrations = databaseDefinition.getMigrations().get(version);
            if (migrations != null) {
                for (BaseMigration migration : migrations) {
                    migration.onPreMigrate();
                    migration.migrate(database);
                    migration.onPostMigrate();
                }
            }
        }
    }

    /** The creation queries say IF NOT EXISTS, so tables that exist keep their columns. */
    private void createTables(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : databaseDefinition.getModelAdapters()) {
            database.execSQL(adapter.getCreationQuery());
        }
    }
}
