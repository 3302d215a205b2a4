/*
 * Maps EvvaZoActivities objects to rows of the EvvaZoActivities SQLite table through DBFlow's
 * ModelAdapter hooks, and keeps each activity's list of EvvaZoActivityField children in step with
 * it. Writes go through ContentValues or positional statement binders. These turn dates into Longs
 * with one shared DateConverter, enums into their names and null strings into empty text, and
 * loadFromCursor reverses this when reading. Each insert, save, update and delete first acts on
 * the parent row through the superclass and then applies the same operation to the child list from
 * oneToManyFields(). Delete also clears that list on the model afterwards.
 */
package com.fs.evvazo.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.fs.evvazo.model.ActivityType;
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Adapter that maps EvvaZoActivities to the `EvvaZoActivities` table. The column order in
 * ALL_COLUMN_PROPERTIES, the SQL strings and every bind method must stay aligned, because
 * parameters are bound by position.
 */
public final class EvvaZoActivities_Table extends ModelAdapter<EvvaZoActivities> {
    /**
     * Column handles used to build queries; each name must match a column in getCreationQuery and
     * a quoted case in getProperty, or lookups by name will throw.
     */
    public static final Property<Long> id = new Property<>(EvvaZoActivities.class, "id");
    public static final Property<Long> serverId = new Property<>(EvvaZoActivities.class, "serverId");
    /**
     * Date column stored as a Long. Whenever a converter is needed, the getter looks up the
     * registered adapter instance through FlowManager and returns its DateConverter, so all three
     * date properties share the single converter built in the constructor.
     */
    public static final TypeConvertedProperty<Long, Date> dt_begin = new TypeConvertedProperty<>(EvvaZoActivities.class, "dt_begin", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((EvvaZoActivities_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    public static final TypeConvertedProperty<Long, Date> dt_end = new TypeConvertedProperty<>(EvvaZoActivities.class, "dt_end", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((EvvaZoActivities_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    public static final Property<String> vehicle_id = new Property<>(EvvaZoActivities.class, "vehicle_id");
    public static final Property<String> driver_id = new Property<>(EvvaZoActivities.class, "driver_id");
    /**
     * Wraps ActivityType over String because the enum is written by its name() and read back with
     * valueOf.
     */
    public static final WrapperProperty<String, ActivityType> activity_code = new WrapperProperty<>(EvvaZoActivities.class, "activity_code");
    public static final Property<String> activity_name = new Property<>(EvvaZoActivities.class, "activity_name");
    public static final Property<Double> latitude = new Property<>(EvvaZoActivities.class, "latitude");
    public static final Property<Double> longitude = new Property<>(EvvaZoActivities.class, "longitude");
    public static final Property<Integer> place_id = new Property<>(EvvaZoActivities.class, "place_id");
    public static final Property<Long> odometer_begin = new Property<>(EvvaZoActivities.class, "odometer_begin");
    public static final Property<Long> odometer_end = new Property<>(EvvaZoActivities.class, "odometer_end");
    public static final Property<Long> tfu_counter = new Property<>(EvvaZoActivities.class, "tfu_counter");
    public static final TypeConvertedProperty<Long, Date> create_date = new TypeConvertedProperty<>(EvvaZoActivities.class, "create_date", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((EvvaZoActivities_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
    });
    /**
     * The order here matches the column order of getCompiledStatementQuery and the positions used
     * by bindToStatement, with id first and create_date fifteenth.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, serverId, dt_begin, dt_end, vehicle_id, driver_id, activity_code, activity_name, latitude, longitude, place_id, odometer_begin, odometer_end, tfu_counter, create_date};
    /**
     * Set once in the constructor and used by every bind and load method for dt_begin, dt_end and
     * create_date.
     */
    private final DateConverter global_typeConverterDateConverter;

    public EvvaZoActivities_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter for Date is cast to DateConverter; if a converter of another
        // class were registered for Date, this cast would throw ClassCastException when the
        // adapter is built.
        this.global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    // Column names are matched in their quoted form.
    @Override
    public final Property getProperty(String columnName) {
        // Input may arrive quoted or bare, and quoting first lets both id and `id` reach the same
        // case. Any name not listed, including a column of another table, ends in
        // IllegalArgumentException.
        String columnName2 = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName2) {
            case "`serverId`":
                return serverId;
            case "`longitude`":
                return longitude;
            case "`tfu_counter`":
                return tfu_counter;
            case "`create_date`":
                return create_date;
            case "`dt_begin`":
                return dt_begin;
            case "`odometer_end`":
                return odometer_end;
            case "`vehicle_id`":
                return vehicle_id;
            case "`odometer_begin`":
                return odometer_begin;
            case "`driver_id`":
                return driver_id;
            case "`id`":
                return id;
            case "`place_id`":
                return place_id;
            case "`activity_code`":
                return activity_code;
            case "`latitude`":
                return latitude;
            case "`activity_name`":
                return activity_name;
            case "`dt_end`":
                return dt_end;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`EvvaZoActivities`";
    }

    @Override
    public final Class<EvvaZoActivities> getModelClass() {
        return EvvaZoActivities.class;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched, so adding or changing columns in this
        // string does not alter a table that is already on the device.
        return "CREATE TABLE IF NOT EXISTS `EvvaZoActivities`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `serverId` INTEGER, `dt_begin` INTEGER, `dt_end` INTEGER, `vehicle_id` TEXT, `driver_id` TEXT, `activity_code` TEXT, `activity_name` TEXT, `latitude` REAL, `longitude` REAL, `place_id` INTEGER, `odometer_begin` INTEGER, `odometer_end` INTEGER, `tfu_counter` INTEGER, `create_date` INTEGER)";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EvvaZoActivities model) {
        Long l;
        // serverId, latitude and longitude are written without a null check, unlike the boxed
        // fields that follow.
        values.put("`serverId`", Long.valueOf(model.getServerId()));
        // A null date is stored as NULL rather than being passed to the converter.
        if (model.getDtBegin() != null) {
            l = this.global_typeConverterDateConverter.getDBValue(model.getDtBegin());
        } else {
            l = null;
        }
        values.put("`dt_begin`", l);
        values.put("`dt_end`", model.getDtEnd() != null ? this.global_typeConverterDateConverter.getDBValue(model.getDtEnd()) : null);
        // Null vehicle, driver and activity-name strings are stored as empty text, so reading the
        // row back gives "" rather than null for them. activity_code is the only text column here
        // that can hold NULL.
        values.put("`vehicle_id`", model.getFleetVehicleId() != null ? model.getFleetVehicleId() : "");
        values.put("`driver_id`", model.getFleetUserId() != null ? model.getFleetUserId() : "");
        values.put("`activity_code`", model.getActivityCode() != null ? model.getActivityCode().name() : null);
        values.put("`activity_name`", model.getActivityName() != null ? model.getActivityName() : "");
        values.put("`latitude`", Double.valueOf(model.getLatitude()));
        values.put("`longitude`", Double.valueOf(model.getLongitude()));
        // These boxed numbers are put as given, so a null from the getter becomes a NULL column.
        values.put("`place_id`", model.getPlaceId());
        values.put("`odometer_begin`", model.getOdometerBegin());
        values.put("`odometer_end`", model.getOdometerEnd());
        values.put("`tfu_counter`", model.getTfuCounter());
        values.put("`create_date`", model.getCreate_date() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreate_date()) : null);
    }

    @Override
    public final void bindToContentValues(ContentValues values, EvvaZoActivities model) {
        // Adds the id so every column is present; bindToInsertValues leaves id out so that SQLite
        // can assign it.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EvvaZoActivities model, int start) {
        Long l;
        Long l2;
        // Positions are offset by start. With start 0 this fills the 14 placeholders of
        // getInsertStatementQuery, from serverId at 1 to create_date at 14. bindToStatement passes
        // 1, so serverId lands at 2, right after the id.
        statement.bindLong(start + 1, model.getServerId());
        if (model.getDtBegin() != null) {
            l = this.global_typeConverterDateConverter.getDBValue(model.getDtBegin());
        } else {
            l = null;
        }
        statement.bindNumberOrNull(start + 2, l);
        if (model.getDtEnd() != null) {
            l2 = this.global_typeConverterDateConverter.getDBValue(model.getDtEnd());
        } else {
            l2 = null;
        }
        statement.bindNumberOrNull(start + 3, l2);
        if (model.getFleetVehicleId() != null) {
            statement.bindString(start + 4, model.getFleetVehicleId());
        } else {
            statement.bindString(start + 4, "");
        }
        if (model.getFleetUserId() != null) {
            statement.bindString(start + 5, model.getFleetUserId());
        } else {
            statement.bindString(start + 5, "");
        }
        statement.bindStringOrNull(start + 6, model.getActivityCode() != null ? model.getActivityCode().name() : null);
        if (model.getActivityName() != null) {
            statement.bindString(start + 7, model.getActivityName());
        } else {
            statement.bindString(start + 7, "");
        }
        statement.bindDouble(start + 8, model.getLatitude());
        statement.bindDouble(start + 9, model.getLongitude());
        statement.bindNumberOrNull(start + 10, model.getPlaceId());
        statement.bindNumberOrNull(start + 11, model.getOdometerBegin());
        statement.bindNumberOrNull(start + 12, model.getOdometerEnd());
        statement.bindNumberOrNull(start + 13, model.getTfuCounter());
        // The local l is reused for create_date; its dt_begin value was already bound above.
        if (model.getCreate_date() != null) {
            l = this.global_typeConverterDateConverter.getDBValue(model.getCreate_date());
        } else {
            l = null;
        }
        statement.bindNumberOrNull(start + 14, l);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, EvvaZoActivities model) {
        // The id goes in position 1 to match the first column of getCompiledStatementQuery, and
        // the other 14 columns follow at positions 2 through 15.
        statement.bindNumberOrNull(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EvvaZoActivities model) {
        Long l;
        Long l2;
        // Positions 1 to 15 match the SET list of getUpdateStatementQuery, and position 16 is the
        // WHERE id. Both get the same id, so an update rewrites the row in place and never gives
        // it another id.
        statement.bindNumberOrNull(1, model.getId());
        statement.bindLong(2, model.getServerId());
        if (model.getDtBegin() != null) {
            l = this.global_typeConverterDateConverter.getDBValue(model.getDtBegin());
        } else {
            l = null;
        }
        statement.bindNumberOrNull(3, l);
        if (model.getDtEnd() != null) {
            l2 = this.global_typeConverterDateConverter.getDBValue(model.getDtEnd());
        } else {
            l2 = null;
        }
        statement.bindNumberOrNull(4, l2);
        if (model.getFleetVehicleId() != null) {
            statement.bindString(5, model.getFleetVehicleId());
        } else {
            statement.bindString(5, "");
        }
        if (model.getFleetUserId() != null) {
            statement.bindString(6, model.getFleetUserId());
        } else {
            statement.bindString(6, "");
        }
        statement.bindStringOrNull(7, model.getActivityCode() != null ? model.getActivityCode().name() : null);
        if (model.getActivityName() != null) {
            statement.bindString(8, model.getActivityName());
        } else {
            statement.bindString(8, "");
        }
        statement.bindDouble(9, model.getLatitude());
        statement.bindDouble(10, model.getLongitude());
        statement.bindNumberOrNull(11, model.getPlaceId());
        statement.bindNumberOrNull(12, model.getOdometerBegin());
        statement.bindNumberOrNull(13, model.getOdometerEnd());
        statement.bindNumberOrNull(14, model.getTfuCounter());
        statement.bindNumberOrNull(15, model.getCreate_date() != null ? this.global_typeConverterDateConverter.getDBValue(model.getCreate_date()) : null);
        statement.bindNumberOrNull(16, model.getId());
    }

    @Override
    public final boolean exists(EvvaZoActivities model, DatabaseWrapper databaseConnection) {
        // This guard returns false without querying only when the id is non-null and zero or
        // below. A null id skips the guard and reaches the count query through
        // getPrimaryConditionClause.
        if (!(model.getId() != null && model.getId() > 0) && model.getId() != null) {
            return false;
        }
        return SQLite.selectCountOf().from(EvvaZoActivities.class).where(getPrimaryConditionClause(model)).hasData(databaseConnection);
    }

    @Override
    public final Number getAutoIncrementingId(EvvaZoActivities model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike getInsertStatementQuery, this includes id and pairs with bindToStatement. Its 15
        // placeholders follow the order of ALL_COLUMN_PROPERTIES.
        return "INSERT INTO `EvvaZoActivities`(`id`,`serverId`,`dt_begin`,`dt_end`,`vehicle_id`,`driver_id`,`activity_code`,`activity_name`,`latitude`,`longitude`,`place_id`,`odometer_begin`,`odometer_end`,`tfu_counter`,`create_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EvvaZoActivities` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so that SQLite's AUTOINCREMENT assigns it; pairs with
        // bindToInsertStatement at start 0.
        return "INSERT INTO `EvvaZoActivities`(`serverId`,`dt_begin`,`dt_end`,`vehicle_id`,`driver_id`,`activity_code`,`activity_name`,`latitude`,`longitude`,`place_id`,`odometer_begin`,`odometer_end`,`tfu_counter`,`create_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `EvvaZoActivities` SET `id`=?,`serverId`=?,`dt_begin`=?,`dt_end`=?,`vehicle_id`=?,`driver_id`=?,`activity_code`=?,`activity_name`=?,`latitude`=?,`longitude`=?,`place_id`=?,`odometer_begin`=?,`odometer_end`=?,`tfu_counter`=?,`create_date`=? WHERE `id`=?";
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EvvaZoActivities model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id alone, and exists uses this clause for its count query.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EvvaZoActivities model) {
        // The null default keeps a missing or NULL id as null on the model, while serverId,
        // latitude and longitude use the getters that take no default.
        model.setId(cursor.getLongOrDefault("id", null));
        model.setServerId(cursor.getLongOrDefault("serverId"));
        // A missing column (index -1) or a NULL value is passed to the converter as null, so the
        // model receives whatever the converter returns for null.
        int columnIndex5 = cursor.getColumnIndex("dt_begin");
        if (columnIndex5 == -1 || cursor.isNull(columnIndex5)) {
            model.setDtBegin(this.global_typeConverterDateConverter.getModelValue(null));
        } else {
            model.setDtBegin(this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex5))));
        }
        int columnIndex6 = cursor.getColumnIndex("dt_end");
        if (columnIndex6 == -1 || cursor.isNull(columnIndex6)) {
            model.setDtEnd(this.global_typeConverterDateConverter.getModelValue(null));
        } else {
            model.setDtEnd(this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex6))));
        }
        // Missing or NULL text falls back to "", matching how the write methods store null
        // strings.
        model.setFleetVehicleId(cursor.getStringOrDefault("vehicle_id", ""));
        model.setFleetUserId(cursor.getStringOrDefault("driver_id", ""));
        int columnIndex7 = cursor.getColumnIndex("activity_code");
        if (columnIndex7 == -1 || cursor.isNull(columnIndex7)) {
            model.setActivityCode(null);
        } else {
            try {
                // A stored name that is not an ActivityType constant makes valueOf throw
                // IllegalArgumentException. The catch lets the row still load, with a null code;
                // for example, a name no longer in the enum reads back as null.
                model.setActivityCode(ActivityType.valueOf(cursor.getString(columnIndex7)));
            } catch (IllegalArgumentException e) {
                model.setActivityCode(null);
            }
        }
        model.setActivityName(cursor.getStringOrDefault("activity_name", ""));
        model.setLatitude(cursor.getDoubleOrDefault("latitude"));
        model.setLongitude(cursor.getDoubleOrDefault("longitude"));
        // Numeric columns that are missing or NULL read back as null, matching the
        // bindNumberOrNull writes.
        model.setPlaceId(cursor.getIntOrDefault("place_id", null));
        model.setOdometerBegin(cursor.getLongOrDefault("odometer_begin", null));
        model.setOdometerEnd(cursor.getLongOrDefault("odometer_end", null));
        model.setTfuCounter(cursor.getLongOrDefault("tfu_counter", null));
        int columnIndex8 = cursor.getColumnIndex("create_date");
        // Unlike dt_begin and dt_end, a missing or NULL create_date leaves the model's current
        // value as it is instead of setting it from the converter.
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            model.setCreate_date(this.global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(columnIndex8))));
        }
        model.oneToManyFields();
    }

    @Override
    public final EvvaZoActivities newInstance() {
        return new EvvaZoActivities();
    }

    @Override
    public final void updateAutoIncrement(EvvaZoActivities model, Number number) {
        // Receives the row id that SQLite assigned; a returned 42, for example, becomes id 42L on
        // the model.
        model.setId(Long.valueOf(number.longValue()));
    }

    @Override
    public final boolean delete(EvvaZoActivities evvaZoActivities) {
        // The parent row is deleted first, then each child from oneToManyFields() through the
        // EvvaZoActivityField adapter. The child list on the model is then cleared whatever the
        // result.
        boolean success = super.delete(evvaZoActivities);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).deleteAll(evvaZoActivities.oneToManyFields());
        }
        evvaZoActivities.setFields(null);
        // The result reflects only the parent delete, not the child deletes.
        return success;
    }

    @Override
    public final ModelSaver<EvvaZoActivities> createSingleModelSaver() {
        // This saver works with getAutoIncrementingId and updateAutoIncrement, so id must stay the
        // autoincrement column named by getAutoIncrementingColumnName.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final long insert(EvvaZoActivities evvaZoActivities) {
        // The returned row id is the parent's; the child inserts run afterwards and do not affect
        // the value returned.
        long rowId = super.insert(evvaZoActivities);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).insertAll(evvaZoActivities.oneToManyFields());
        }
        return rowId;
    }

    @Override
    public final boolean save(EvvaZoActivities evvaZoActivities) {
        // The parent is saved first, then the child list through saveAll; success reports only the
        // parent save.
        boolean success = super.save(evvaZoActivities);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).saveAll(evvaZoActivities.oneToManyFields());
        }
        return success;
    }

    @Override
    public final boolean update(EvvaZoActivities evvaZoActivities) {
        // The parent is updated first, then each child through updateAutoIncrement's sibling
        // updateAll; success reports only the parent update.
        boolean success = super.update(evvaZoActivities);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).updateAll(evvaZoActivities.oneToManyFields());
        }
        return success;
    }

    @Override
    public final long insert(EvvaZoActivities evvaZoActivities, DatabaseWrapper wrapper) {
        // The same wrapper is passed to the child adapter, so the parent and its children are
        // written through one database connection.
        long rowId = super.insert(evvaZoActivities, wrapper);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).insertAll(evvaZoActivities.oneToManyFields(), wrapper);
        }
        return rowId;
    }

    @Override
    public final boolean save(EvvaZoActivities evvaZoActivities, DatabaseWrapper wrapper) {
        // As with the wrapper-less save, the parent goes first and then the children, through the
        // same wrapper; success reports only the parent save.
        boolean success = super.save(evvaZoActivities, wrapper);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).saveAll(evvaZoActivities.oneToManyFields(), wrapper);
        }
        return success;
    }

    @Override
    public final boolean update(EvvaZoActivities evvaZoActivities, DatabaseWrapper wrapper) {
        // The children are updated through the same wrapper after the parent, and the returned
        // flag covers only the parent row.
        boolean success = super.update(evvaZoActivities, wrapper);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).updateAll(evvaZoActivities.oneToManyFields(), wrapper);
        }
        return success;
    }

    @Override
    public final boolean delete(EvvaZoActivities evvaZoActivities, DatabaseWrapper wrapper) {
        // Same order as the wrapper-less delete: the parent, then the children through the same
        // wrapper, then the list on the model is cleared.
        boolean success = super.delete(evvaZoActivities, wrapper);
        if (evvaZoActivities.oneToManyFields() != null) {
            FlowManager.getModelAdapter(EvvaZoActivityField.class).deleteAll(evvaZoActivities.oneToManyFields(), wrapper);
        }
        evvaZoActivities.setFields(null);
        return success;
    }
}
