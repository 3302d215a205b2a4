// Small replacement of DBFlow 4's ModelSaver (the library is on no registry here): writes one model
// with the statements and bindings of its generated ModelAdapter, and tells the table's
// FlowContentObservers (INSERT / UPDATE / DELETE, and SAVE after a save).
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {

    /** Updates the row when it exists, else inserts it. */
    public boolean save(ModelAdapter<T> adapter, T model, DatabaseWrapper database) {
        boolean saved = adapter.exists(model, database) && update(adapter, model, database);
        if (!saved) {
            saved = insert(adapter, model, database) > -1;
        }
        if (saved) {
            FlowContentObserver.notifyModelChanged(adapter, model, BaseModel.Action.SAVE);
        }
        return saved;
    }

    /** Returns the new row id, -1 on failure. */
    public long insert(ModelAdapter<T> adapter, T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(adapter.getInsertStatementQuery());
        try {
            adapter.bindToInsertStatement(statement, model, 0);
            return inserted(adapter, model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }

    protected long inserted(ModelAdapter<T> adapter, T model, long rowId) {
        if (rowId > -1) {
            adapter.updateAutoIncrement(model, rowId);
            FlowContentObserver.notifyModelChanged(adapter, model, BaseModel.Action.INSERT);
        }
        return rowId;
    }

    public boolean update(ModelAdapter<T> adapter, T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(adapter.getUpdateStatementQuery());
        boolean updated;
        try {
            adapter.bindToUpdateStatement(statement, model);
            updated = statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
        if (updated) {
            FlowContentObserver.notifyModelChanged(adapter, model, BaseModel.Action.UPDATE);
        }
        return updated;
    }

    public boolean delete(ModelAdapter<T> adapter, T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(adapter.getDeleteStatementQuery());
        boolean deleted;
        try {
            adapter.bindToDeleteStatement(statement, model);
            deleted = statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
        if (deleted) {
            FlowContentObserver.notifyModelChanged(adapter, model, BaseModel.Action.DELETE);
        }
        return deleted;
    }
}
