// Small replacement of DBFlow 4's DatabaseDefinition (the library is on no registry here). The app's
// generated *_Database class extends it, adding its table adapters and migrations; the database is
// opened lazily on Android's SQLite through an OpenHelper.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    /** Keyed by the version a migration upgrades to; several may share a version. */
    private final Map<Integer, List<BaseMigration>> migrations = new HashMap<>();
    private DatabaseConfig config;
    private OpenHelper helper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    protected void addMigration(int version, BaseMigration migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    void applyDatabaseConfig(DatabaseConfig databaseConfig) {
        config = databaseConfig;
    }

    public boolean isInMemory() {
        return config != null && config.inMemory;
    }

    /** The file name: the configured name, else getDatabaseName(), with ".db" added. */
    public String getDatabaseFileName() {
        String name = config != null && config.databaseName != null ? config.databaseName : getDatabaseName();
        return name + ".db";
    }

    public synchronized OpenHelper getHelper() {
        if (helper == null) {
            helper = config != null && config.openHelperCreator != null
                    ? config.openHelperCreator.createHelper(this, null)
                    : new FlowSQLiteOpenHelper(this, null);
            helper.performRestoreFromBackup();
        }
        return helper;
    }

    public DatabaseWrapper getWritableDatabase() {
        return getHelper().getDatabase();
    }

    public Collection<ModelAdapter<?>> getModelAdapters() {
        return modelAdapters.values();
    }

    public Map<Integer, List<BaseMigration>> getMigrations() {
        return migrations;
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    /** Closes the database; the next use opens it again. */
    public synchronized void close() {
        if (helper != null) {
            helper.closeDB();
            helper = null;
        }
    }
}
