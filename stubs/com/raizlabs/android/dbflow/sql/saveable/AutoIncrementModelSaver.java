// Small replacement of DBFlow 4's AutoIncrementModelSaver (the library is on no registry here): a
// model without an id (null or 0) is inserted without it so SQLite assigns one, which is written
// back with updateAutoIncrement; a model with an id is inserted with it.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(ModelAdapter<T> adapter, T model, DatabaseWrapper database) {
        Number id = adapter.getAutoIncrementingId(model);
        if (id == null || id.longValue() <= 0) {
            return super.insert(adapter, model, database);
        }
        DatabaseStatement statement = database.compileStatement(adapter.getCompiledStatementQuery());
        try {
            adapter.bindToStatement(statement, model);
            return inserted(adapter, model, statement.executeInsert());
        } finally {
            statement.close();
        }
    }
}
