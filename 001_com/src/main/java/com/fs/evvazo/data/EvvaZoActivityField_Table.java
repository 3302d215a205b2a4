/*
 * Converts EvvaZoActivityField objects to and from SQLite rows for DBFlow. DBFlow takes the query
 * strings from the getters to prepare statements, and the bind methods fill their placeholders
 * from one object. loadFromCursor copies one row back into an object. The id is assigned by the
 * database: insert statements leave it out, the returned AutoIncrementModelSaver passes the new id
 * through updateAutoIncrement, and update, delete and exists all match rows on it. The code enum
 * is stored as its constant name and read back with a fallback to FieldCode.Unknown.
 */
package com.fs.evvazo.data;

import android.content.ContentValues;

import com.fs.evvazo.model.FieldCode;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Maps EvvaZoActivityField rows to and from the `EvvaZoActivityField` table. `id` is
 * database-assigned, while `name` and `value` are never written as NULL.
 */
public final class EvvaZoActivityField_Table extends ModelAdapter<EvvaZoActivityField> {
    public static final Property<Integer> id = new Property(EvvaZoActivityField.class, "id");
    public static final Property<Integer> activityId = new Property(EvvaZoActivityField.class, "activityId");
    public static final Property<String> name = new Property(EvvaZoActivityField.class, "name");
    /**
     * Stored as text, one FieldCode constant name per row, and exposed to queries as the enum
     * type.
     */
    public static final WrapperProperty<String, FieldCode> code = new WrapperProperty(EvvaZoActivityField.class, "code");
    public static final Property<String> value = new Property(EvvaZoActivityField.class, "value");
    /**
     * This order matches the column order of the compiled statement and of bindToStatement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, activityId, name, code, value};

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike the insert query, this includes id, so its five placeholders are filled by
        // bindToStatement: id first, then the four insert columns.
        return "INSERT INTO `EvvaZoActivityField`(`id`,`activityId`,`name`,`code`,`value`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT on id is why inserts omit it and read the new value back.
        return "CREATE TABLE IF NOT EXISTS `EvvaZoActivityField`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activityId` INTEGER, `name` TEXT, `code` TEXT, `value` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EvvaZoActivityField` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Four placeholders with no id. bindToInsertStatement must be given offset 0 to fill
        // positions 1 to 4 here.
        return "INSERT INTO `EvvaZoActivityField`(`activityId`,`name`,`code`,`value`) VALUES (?,?,?,?)";
    }

    @Override
    public final Class<EvvaZoActivityField> getModelClass() {
        return EvvaZoActivityField.class;
    }

    @Override
    public final Property getProperty(String str) {
        // Quoting first lets both "name" and "`name`" match the cases below. Any other column name
        // throws rather than returning null.
        String quoteName = QueryBuilder.quoteIfNeeded(str);
        switch (quoteName) {
            case "`id`":
                return id;
            case "`activityId`":
                return activityId;
            case "`name`":
                return name;
            case "`code`":
                return code;
            case "`value`":
                return value;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`EvvaZoActivityField`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id appears twice, in SET at position 1 and in WHERE at position 6, so both must be bound
        // from the same object.
        return "UPDATE `EvvaZoActivityField` SET `id`=?,`activityId`=?,`name`=?,`code`=?,`value`=? WHERE `id`=?";
    }

    public EvvaZoActivityField_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, EvvaZoActivityField evvaZoActivityField) {
        // Only the full-row form writes id, possibly as null. The insert form below leaves it out
        // so the database can assign it.
        contentValues.put("`id`", evvaZoActivityField.getId());
        bindToInsertValues(contentValues, evvaZoActivityField);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement2, EvvaZoActivityField evvaZoActivityField) {
        databaseStatement2.bindNumberOrNull(1, evvaZoActivityField.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement2, EvvaZoActivityField evvaZoActivityField, int i) {
        // With offset i = 0, the columns land at positions 1 to 4. With i = 1, as bindToStatement
        // passes, they land at 2 to 5.
        databaseStatement2.bindLong(i + 1, evvaZoActivityField.getActivityId());
        if (evvaZoActivityField.getName() != null) {
            databaseStatement2.bindString(i + 2, evvaZoActivityField.getName());
        } else {
            databaseStatement2.bindString(i + 2, "");
        }
        // A null code is written as NULL, not as an empty string, because there is no enum name to
        // store.
        databaseStatement2.bindStringOrNull(i + 3, evvaZoActivityField.getCode() != null ? evvaZoActivityField.getCode().name() : null);
        if (evvaZoActivityField.getValue() != null) {
            databaseStatement2.bindString(i + 4, evvaZoActivityField.getValue());
        } else {
            databaseStatement2.bindString(i + 4, "");
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, EvvaZoActivityField evvaZoActivityField) {
        contentValues.put("`activityId`", Integer.valueOf(evvaZoActivityField.getActivityId()));
        contentValues.put("`name`", evvaZoActivityField.getName() != null ? evvaZoActivityField.getName() : "");
        contentValues.put("`code`", evvaZoActivityField.getCode() != null ? evvaZoActivityField.getCode().name() : null);
        contentValues.put("`value`", evvaZoActivityField.getValue() != null ? evvaZoActivityField.getValue() : "");
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement2, EvvaZoActivityField evvaZoActivityField) {
        databaseStatement2.bindNumberOrNull(1, evvaZoActivityField.getId());
        // id already sits at position 1, so offset 1 shifts activityId to 2 and value to 5,
        // filling all five placeholders of the compiled statement.
        bindToInsertStatement(databaseStatement2, evvaZoActivityField, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement2, EvvaZoActivityField evvaZoActivityField) {
        // Positions follow the update query: 1 to 5 are the SET values, and 6 repeats id for the
        // WHERE.
        databaseStatement2.bindNumberOrNull(1, evvaZoActivityField.getId());
        databaseStatement2.bindLong(2, evvaZoActivityField.getActivityId());
        if (evvaZoActivityField.getName() != null) {
            databaseStatement2.bindString(3, evvaZoActivityField.getName());
        } else {
            databaseStatement2.bindString(3, "");
        }
        databaseStatement2.bindStringOrNull(4, evvaZoActivityField.getCode() != null ? evvaZoActivityField.getCode().name() : null);
        if (evvaZoActivityField.getValue() != null) {
            databaseStatement2.bindString(5, evvaZoActivityField.getValue());
        } else {
            databaseStatement2.bindString(5, "");
        }
        // This WHERE id is the only thing that picks the row. Binding a different id at 1 and 6
        // would move the row to a new key.
        databaseStatement2.bindNumberOrNull(6, evvaZoActivityField.getId());
    }

    @Override
    public final boolean exists(EvvaZoActivityField evvaZoActivityField, DatabaseWrapper databaseConnection) {
        // The first test is true only for a non-null id of 0 or less, and that answers false
        // without a query. A null or positive id falls through to a count query on the primary-key
        // clause, and the result is true only if it finds a row.
        if (((evvaZoActivityField.getId() == null || evvaZoActivityField.getId().intValue() <= 0) && evvaZoActivityField.getId() != null) || !SQLite.selectCountOf().from(EvvaZoActivityField.class).where(getPrimaryConditionClause(evvaZoActivityField)).hasData(databaseConnection)) {
            return false;
        }
        return true;
    }

    @Override
    public final Number getAutoIncrementingId(EvvaZoActivityField evvaZoActivityField) {
        return evvaZoActivityField.getId();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EvvaZoActivityField evvaZoActivityField) {
        OperatorGroup newGroup = OperatorGroup.clause();
        // The clause is built from whatever id the object holds right now, so update, delete and
        // exists see the row only after the id has been set.
        newGroup.and(id.eq(evvaZoActivityField.getId()));
        return newGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, EvvaZoActivityField evvaZoActivityField) {
        // A missing or NULL id becomes null, not 0, so exists can tell a row without an id from
        // one with id 0.
        evvaZoActivityField.setId(flowCursor.getIntOrDefault("id", (Integer) null));
        evvaZoActivityField.setActivityId(flowCursor.getIntOrDefault("activityId"));
        evvaZoActivityField.setName(flowCursor.getStringOrDefault("name", ""));
        int columnIndex = flowCursor.getColumnIndex("code");
        // A missing or NULL code column leaves the object's code unchanged instead of clearing it.
        if (!(columnIndex == -1 || flowCursor.isNull(columnIndex))) {
            try {
                evvaZoActivityField.setCode(FieldCode.valueOf(flowCursor.getString(columnIndex)));
            } catch (IllegalArgumentException e) {
                // A stored name that no FieldCode constant matches falls back to Unknown rather
                // than failing the whole row load.
                evvaZoActivityField.setCode(FieldCode.Unknown);
            }
        }
        evvaZoActivityField.setValue(flowCursor.getStringOrDefault("value", ""));
    }

    @Override
    public final EvvaZoActivityField newInstance() {
        return new EvvaZoActivityField();
    }

    @Override
    public final void updateAutoIncrement(EvvaZoActivityField evvaZoActivityField, Number number) {
        // intValue keeps the low 32 bits, so a row id above Integer.MAX_VALUE would be stored
        // wrongly on the object.
        evvaZoActivityField.setId(number.intValue());
    }

    @Override
    public final ModelSaver<EvvaZoActivityField> createSingleModelSaver() {
        // This saver type is what sends the database-assigned id back into updateAutoIncrement
        // after a single insert.
        return new AutoIncrementModelSaver();
    }
}
