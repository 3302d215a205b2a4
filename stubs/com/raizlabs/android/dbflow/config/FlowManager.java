// Small replacement of DBFlow 4's FlowManager (the library is on no registry here), written from this
// app's callers. init() loads the app's generated holder by name, as DBFlow does:
// com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder (a DatabaseHolder with a public no-arg
// constructor that registers the type converters and builds each *_Database class).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            close();
        }
        context = flowConfig.context;
        DatabaseHolder loaded;
        try {
            loaded = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + GENERATED_HOLDER + ", which registers the databases", e);
        }
        for (DatabaseConfig databaseConfig : flowConfig.databaseConfigs) {
            DatabaseDefinition definition = loaded.getDatabase(databaseConfig.databaseClass);
            if (definition == null) {
                throw new IllegalArgumentException("No database is registered for " + databaseConfig.databaseClass.getName());
            }
            definition.applyDatabaseConfig(databaseConfig);
        }
        holder = loaded;
    }

    /** Closes every database; init() must run again before the next use. */
    public static synchronized void close() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
            holder = null;
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return context;
    }

    private static synchronized DatabaseHolder holder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = holder().getDatabase(databaseName);
        if (definition == null) {
            throw new IllegalArgumentException("No database named " + databaseName);
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder().getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    /** The quoted table name, e.g. "`BlobFile`". */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    /** The converter the holder registered for a model value class, or null. */
    public static synchronized TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return holder != null ? holder.getTypeConverterForClass(clazz) : null;
    }

    /** The model class of a table name (quoted or not), or null. */
    public static synchronized Class<?> getTableClassForName(String tableName) {
        if (holder == null) {
            return null;
        }
        String name = QueryBuilder.stripQuotes(tableName);
        for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
            for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
                if (QueryBuilder.stripQuotes(adapter.getTableName()).equals(name)) {
                    return adapter.getModelClass();
                }
            }
        }
        return null;
    }
}
