// Small replacement of DBFlow 4's DatabaseHolder (the library is on no registry here). The app's
// generated GeneratedDatabaseHolder extends it: it fills typeConverters, then builds the *_Database
// classes, whose adapters register their tables here through putDatabaseForTable.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> tableDatabases = new HashMap<>();
    private final Map<String, DatabaseDefinition> namedDatabases = new LinkedHashMap<>();
    private final Map<Class<?>, DatabaseDefinition> classDatabases = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        tableDatabases.put(table, databaseDefinition);
        namedDatabases.put(databaseDefinition.getDatabaseName(), databaseDefinition);
        classDatabases.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return tableDatabases.get(table);
    }

    DatabaseDefinition getDatabase(String databaseName) {
        return namedDatabases.get(databaseName);
    }

    DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return classDatabases.get(databaseClass);
    }

    Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return namedDatabases.values();
    }
}
