/*
 * Maps Alert objects to rows of the `alerts` SQLite table for DBFlow and back. Each write path
 * (insert statement, insert values, update, delete) binds fields in the column order of the
 * matching SQL string, so the bind indices and the SQL text must change together. Both Date fields
 * pass through one DateConverter taken from the database holder, which turns them into INTEGER
 * columns. Rows are identified only by `id`, which is the primary key in the creation query and
 * the sole term in the primary condition clause.
 */
package com.fs.alerts.data.local;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Registered per database definition; the property getters below find this instance again through
 * FlowManager to reach its date converter.
 */
public final class AlertAdapter extends ModelAdapter<Alert> {

    public static final Property<Long> idProperty = new Property<Long>(Alert.class, "id");

    public static final Property<String> titleProperty = new Property<String>(Alert.class, "title");

    public static final Property<String> bodyProperty = new Property<String>(Alert.class, "body");

    public static final Property<Integer> levelProperty = new Property<Integer>(Alert.class, "level");

    /**
     * The column is `event_date` although the model field is eventDate. The converter is looked up
     * when the property is first needed rather than held statically, because it belongs to the
     * adapter instance created with the database holder.
     */
    public static final TypeConvertedProperty<Long, Date> eventDateProperty = new TypeConvertedProperty<Long, Date>(Alert.class, "event_date", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((AlertAdapter) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });

    public static final Property<Integer> statusProperty = new Property<Integer>(Alert.class, "status");

    public static final TypeConvertedProperty<Long, Date> updatedAtProperty = new TypeConvertedProperty<Long, Date>(Alert.class, "updated_at", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((AlertAdapter) FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });

    public static final Property<Integer> vehicleIdProperty = new Property<Integer>(Alert.class, "vehicle_id");

    /**
     * Listed in the same order as the INSERT column list and the bind indices 1 to 8.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{idProperty, titleProperty,
            bodyProperty, levelProperty, eventDateProperty, statusProperty, updatedAtProperty, vehicleIdProperty};

    private final DateConverter dateConverter;

    public AlertAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must register a DateConverter for Date, or this cast throws when the adapter
        // is built.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    /**
     * Accepts a name with or without backticks, because quoteIfNeeded wraps a bare name: "id" and
     * "`id`" both reach the `id` case. Any name outside these eight columns throws, including a
     * model field name such as "eventDate".
     */
    @Override
    public final Property getProperty(String columnName) {
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`": {
                return idProperty;
            }
            case "`title`": {
                return titleProperty;
            }
            case "`body`": {
                return bodyProperty;
            }
            case "`level`": {
                return levelProperty;
            }
            case "`event_date`": {
                return eventDateProperty;
            }
            case "`status`": {
                return statusProperty;
            }
            case "`updated_at`": {
                return updatedAtProperty;
            }
            case "`vehicle_id`": {
                return vehicleIdProperty;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getTableName() {
        return "`alerts`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    /**
     * start shifts every index so the eight values can sit after other parameters in a larger
     * statement. With start 0, id goes to slot 1 and vehicle_id to slot 8, which matches
     * getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Alert model, int
            start) {
        databaseStatement.bindLong(1 + start, model.getId());
        databaseStatement.bindStringOrNull(2 + start, model.title);
        databaseStatement.bindStringOrNull(3 + start, model.body);
        databaseStatement.bindLong(4 + start, model.level);
        Date rtrndate = model.eventDate;
        // A null date is bound as SQL NULL; otherwise the converter's numeric value is stored.
        databaseStatement.bindNumberOrNull(5 + start, rtrndate != null ? dateConverter.getDBValue(rtrndate) : null);
        databaseStatement.bindLong(6 + start, model.status);
        Date rtrnupdatedAt = model.updatedAt;
        databaseStatement.bindNumberOrNull(7 + start, rtrnupdatedAt != null ? dateConverter.getDBValue(rtrnupdatedAt) : null);
        databaseStatement.bindLong(8 + start, model.getVehicleId());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Alert model) {
        // Keys keep the backtick quoting used in the SQL strings; null dates go in as null values.
        values.put("`id`", model.getId());
        values.put("`title`", model.title);
        values.put("`body`", model.body);
        values.put("`level`", model.level);
        Date rtrndate = model.eventDate;
        values.put("`event_date`", rtrndate != null ? dateConverter.getDBValue(rtrndate) : null);
        values.put("`status`", model.status);
        Date rtrnupdatedAt = model.updatedAt;
        values.put("`updated_at`", rtrnupdatedAt != null ? dateConverter.getDBValue(rtrnupdatedAt) : null);
        values.put("`vehicle_id`", model.getVehicleId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Alert model) {
        databaseStatement.bindLong(1, model.getId());
    }

    /**
     * Nine parameters: slots 1 to 8 fill the SET list and slot 9 fills WHERE. Both id slots come
     * from the same model, so for id 42 it runs SET `id`=42 ... WHERE `id`=42; this call cannot
     * move a row to a new id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Alert model) {
        databaseStatement.bindLong(1, model.getId());
        databaseStatement.bindStringOrNull(2, model.title);
        databaseStatement.bindStringOrNull(3, model.body);
        databaseStatement.bindLong(4, model.level);
        Date rtrndate = model.eventDate;
        databaseStatement.bindNumberOrNull(5, rtrndate != null ? dateConverter.getDBValue(rtrndate) : null);
        databaseStatement.bindLong(6, model.status);
        Date rtrnupdatedAt = model.updatedAt;
        databaseStatement.bindNumberOrNull(7, rtrnupdatedAt != null ? dateConverter.getDBValue(rtrnupdatedAt) : null);
        databaseStatement.bindLong(8, model.getVehicleId());
        databaseStatement.bindLong(9, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // `id` is both INTEGER and PRIMARY KEY, so inserting a second row with the same id
        // conflicts with the existing row.
        return "CREATE TABLE IF NOT EXISTS `alerts`(`id` INTEGER, `title` TEXT, `body` TEXT, " +
                "`level` INTEGER, `event_date` INTEGER, `status` INTEGER, `updated_at` INTEGER, " +
                "`vehicle_id` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `alerts`(`id`,`title`,`body`,`level`,`event_date`,`status`,`updated_at`,`vehicle_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `alerts` SET `id`=?,`title`=?,`body`=?,`level`=?,`event_date`=?," +
                "`status`=?,`updated_at`=?,`vehicle_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `alerts` WHERE `id`=?";
    }

    @Override
    public final Class<Alert> getModelClass() {
        return Alert.class;
    }

    /**
     * The OrDefault reads fall back to the type default (0 or null) when a column is missing from
     * the cursor or holds NULL. Dates take the same path by hand: a missing column (index -1) or a
     * NULL cell sends null to the converter instead of calling getLong.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Alert model) {
        model.setId(cursor.getLongOrDefault("id"));
        model.title = cursor.getStringOrDefault("title");
        model.body = cursor.getStringOrDefault("body");
        model.level = cursor.getIntOrDefault("level");
        int index_eventDate = cursor.getColumnIndex("event_date");
        if (index_eventDate != -1 && !cursor.isNull(index_eventDate)) {
            model.eventDate = dateConverter.getModelValue(cursor.getLong(index_eventDate));
        } else {
            model.eventDate = dateConverter.getModelValue(null);
        }
        model.status = cursor.getIntOrDefault("status");
        int index_updatedAt = cursor.getColumnIndex("updated_at");
        if (index_updatedAt != -1 && !cursor.isNull(index_updatedAt)) {
            model.updatedAt = dateConverter.getModelValue(cursor.getLong(index_updatedAt));
        } else {
            model.updatedAt = dateConverter.getModelValue(null);
        }
        model.setVehicleId(cursor.getIntOrDefault("vehicle_id"));
    }

    /**
     * Runs a COUNT query limited to the model's id and reports whether any row matched.
     */
    @Override
    public final boolean exists(Alert model, DatabaseWrapper connection) {
        return SQLite.selectCountOf().from(Alert.class).where(getPrimaryConditionClause(model)).hasData(connection);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Alert model) {
        // Only the id is compared, so two alerts with the same id count as the same row whatever
        // their other fields hold.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(model.getId()));
        return clause;
    }

    @Override
    public final Alert newInstance() {
        return new Alert();
    }
}
