// Small replacement of DBFlow 4's query execution (BaseModelQueriable; the library is on no registry
// here): runs a query built by Where or StringQuery on the table's database, with its values bound
// as parameters, and loads models through the table's ModelAdapter. A statement that changes rows
// tells the FlowContentObservers of the table.
package com.raizlabs.android.dbflow.sql.queriable;

import android.database.sqlite.SQLiteDoneException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<T> {
    protected final Class<T> table;
    /** The change a statement makes, null for a query that reads rows. */
    private final BaseModel.Action action;
    /** A SELECT COUNT(...): its single number is the answer to count() and hasData(). */
    private final boolean countQuery;

    protected BaseModelQueriable(Class<T> table, BaseModel.Action action, boolean countQuery) {
        this.table = table;
        this.action = action;
        this.countQuery = countQuery;
    }

    /** The SQL with "?" for each value, which is appended to args in order. */
    protected abstract String buildQuery(List<Object> args);

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public List<T> queryList(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(database)) {
            while (cursor != null && cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The first row, or null. */
    public T querySingle() {
        try (FlowCursor cursor = query(database())) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    /** The number in the first column of the first row (the count of a COUNT query), 0 without rows. */
    public long count() {
        return count(database());
    }

    private long count(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(buildQuery(args));
        try {
            bind(statement, args);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException noRows) {
            return 0;
        } finally {
            statement.close();
        }
    }

    public boolean hasData(DatabaseWrapper database) {
        if (countQuery) {
            return count(database) > 0;
        }
        try (FlowCursor cursor = query(database)) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /** Runs an UPDATE / DELETE (or a raw statement) and returns the number of rows it changed. */
    public long executeUpdateDelete() {
        return executeUpdateDelete(database());
    }

    private long executeUpdateDelete(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(buildQuery(args));
        long changed;
        try {
            bind(statement, args);
            changed = statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        if (changed > 0 && action != null) {
            FlowContentObserver.notifyTableChanged(table, action);
        }
        return changed;
    }

    public void execute() {
        if (action != null) {
            executeUpdateDelete();
        } else {
            query().close();
        }
    }

    /** The rows of a query that reads; a statement that changes rows is run and gives null. */
    public FlowCursor query() {
        return query(database());
    }

    private FlowCursor query(DatabaseWrapper database) {
        if (action != null) {
            executeUpdateDelete(database);
            return null;
        }
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return database.rawQuery(sql, selectionArgs);
    }

    public static void bind(DatabaseStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            bind(statement, i + 1, args.get(i));
        }
    }

    /** Binds a column value by its type: whole numbers as long, fractions as double, else text. */
    public static void bind(DatabaseStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, String.valueOf(value));
        }
    }
}
