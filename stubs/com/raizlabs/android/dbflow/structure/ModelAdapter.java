// Small replacement of DBFlow 4's ModelAdapter (the library is on no registry here). The app's
// generated *_Table classes extend it and supply the table's SQL, bindings and cursor loading; the
// writes run through its ModelSaver on the table's database.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.queriable.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;
import java.util.function.Consumer;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    // What each generated adapter supplies.

    public abstract Class<T> getModelClass();

    /** The quoted table name, e.g. "`BlobFile`". */
    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    /** INSERT of every column. */
    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    // What an adapter may change.

    /** INSERT used when SQLite assigns the id; the same as getCompiledStatementQuery() otherwise. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    /** Binds getCompiledStatementQuery(). */
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    /** Binds the key values of getPrimaryConditionClause, in order, to the WHERE of the DELETE. */
    public void bindToDeleteStatement(DatabaseStatement statement, T model) {
        int index = 1;
        for (SQLOperator condition : getPrimaryConditionClause(model).getConditions()) {
            BaseModelQueriable.bind(statement, index++, ((Operator<?>) condition).dbValue());
        }
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing id");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing id");
    }

    /** The generated SQL already holds the conflict clause; these only name it. */
    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.NONE;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.NONE;
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    // Writes. The single-model methods go straight to the saver, so an adapter that overrides both
    // save(model) and save(model, wrapper) runs its extra work once.

    private synchronized ModelSaver<T> saver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
        }
        return modelSaver;
    }

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean save(T model) {
        return saver().save(this, model, database());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return saver().save(this, model, wrapper);
    }

    public long insert(T model) {
        return saver().insert(this, model, database());
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        return saver().insert(this, model, wrapper);
    }

    public boolean update(T model) {
        return saver().update(this, model, database());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        return saver().update(this, model, wrapper);
    }

    public boolean delete(T model) {
        return saver().delete(this, model, database());
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        return saver().delete(this, model, wrapper);
    }

    public boolean exists(T model) {
        return exists(model, database());
    }

    // List writes: each model goes through the saver, all in one transaction.

    private void inTransaction(Collection<T> models, DatabaseWrapper wrapper, Consumer<T> write) {
        wrapper.beginTransaction();
        try {
            for (T model : models) {
                write.accept(model);
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public void saveAll(Collection<T> models) {
        saveAll(models, database());
    }

    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) {
        inTransaction(models, wrapper, model -> saver().save(this, model, wrapper));
    }

    public void insertAll(Collection<T> models) {
        insertAll(models, database());
    }

    public void insertAll(Collection<T> models, DatabaseWrapper wrapper) {
        inTransaction(models, wrapper, model -> saver().insert(this, model, wrapper));
    }

    public void updateAll(Collection<T> models) {
        updateAll(models, database());
    }

    public void updateAll(Collection<T> models, DatabaseWrapper wrapper) {
        inTransaction(models, wrapper, model -> saver().update(this, model, wrapper));
    }

    public void deleteAll(Collection<T> models) {
        deleteAll(models, database());
    }

    public void deleteAll(Collection<T> models, DatabaseWrapper wrapper) {
        inTransaction(models, wrapper, model -> saver().delete(this, model, wrapper));
    }
}
