/*
 * Maps StationEntity objects to the SQLite table `Station` for DBFlow. It declares the twelve
 * column properties and the SQL text for create, insert, update and delete. It also binds a
 * model's fields to those statements' placeholders or to ContentValues, and reads a cursor row
 * back into a model. The bind methods and the SQL strings share one column order (id, stationId,
 * type, name, country, postalCode, city, street, streetNumber, latitude, longitude, status), so a
 * column added or moved must change both. The id column is the autoincrementing primary key that
 * update, delete and exists all key on. Null text fields are written as empty strings, and status
 * is written as its enum constant name.
 */
package com.fs.contrans.model.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StationEntity_Table extends ModelAdapter<StationEntity> {

    public static final Property<Long> id = new Property<Long>(StationEntity.class, "id");
    public static final Property<String> stationId = new Property<String>(StationEntity.class, "stationId");
    public static final Property<String> type = new Property<String>(StationEntity.class, "type");
    public static final Property<String> name = new Property<String>(StationEntity.class, "name");
    public static final Property<String> country = new Property<String>(StationEntity.class, "country");
    public static final Property<String> postalCode = new Property<String>(StationEntity.class, "postalCode");
    public static final Property<String> city = new Property<String>(StationEntity.class, "city");
    public static final Property<String> street = new Property<String>(StationEntity.class, "street");
    public static final Property<String> streetNumber = new Property<String>(StationEntity.class, "streetNumber");
    public static final Property<Double> latitude = new Property<Double>(StationEntity.class, "latitude");
    public static final Property<Double> longitude = new Property<Double>(StationEntity.class, "longitude");
    /**
     * Status is a String column on the database side and a StationStatus on the model side,
     * matching the enum-name form the bind methods write.
     */
    public static final WrapperProperty<String, StationStatus> status = new WrapperProperty<>(StationEntity.class, "status");

    /**
     * Same order as the columns in getCreationQuery and getCompiledStatementQuery;
     * getAllColumnProperties returns this array itself.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, stationId, type, name, country, postalCode, city, street, streetNumber, latitude, longitude, status};

    public StationEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StationEntity> getModelClass() {
        return StationEntity.class;
    }

    @Override
    public final String getTableName() {
        // Returned already backtick-quoted, in the same form the SQL strings below use.
        return "`Station`";
    }

    @Override
    public final StationEntity newInstance() {
        return new StationEntity();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so "city" and "`city`" both reach the
        // "`city`" case; any name not in this table throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`stationId`": {
                return stationId;
            }
            case "`type`": {
                return type;
            }
            case "`name`": {
                return name;
            }
            case "`country`": {
                return country;
            }
            case "`postalCode`": {
                return postalCode;
            }
            case "`city`": {
                return city;
            }
            case "`street`": {
                return street;
            }
            case "`streetNumber`": {
                return streetNumber;
            }
            case "`latitude`": {
                return latitude;
            }
            case "`longitude`": {
                return longitude;
            }
            case "`status`": {
                return status;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(StationEntity model, Number id) {
        // Receives the key SQLite generated for a new row; longValue() narrows whatever Number
        // type arrives to the model's long id.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(StationEntity model) {
        // Also read by exists, which treats an id of 0 or less as "no row yet".
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<StationEntity> createSingleModelSaver() {
        // The saver works with updateAutoIncrement and getAutoIncrementingId so that a model
        // inserted without an id gets the generated key written back into it.
        return new AutoIncrementModelSaver<StationEntity>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, StationEntity model) {
        // Null strings become "" for all eight text fields, so these columns never hold NULL from
        // this path. Since loadFromCursor also defaults them to "", a model saved with a null name
        // reads back with "" and not null.
        contentValues.put("`stationId`", model.getStationId() != null ? model.getStationId() : "");
        contentValues.put("`type`", model.getType() != null ? model.getType() : "");
        contentValues.put("`name`", model.getName() != null ? model.getName() : "");
        contentValues.put("`country`", model.getCountry() != null ? model.getCountry() : "");
        contentValues.put("`postalCode`", model.getPostalCode() != null ? model.getPostalCode() : "");
        contentValues.put("`city`", model.getCity() != null ? model.getCity() : "");
        contentValues.put("`street`", model.getStreet() != null ? model.getStreet() : "");
        contentValues.put("`streetNumber`", model.getStreetNumber() != null ? model.getStreetNumber() : "");
        // No empty default for coordinates: a null latitude or longitude is put as null and stays
        // NULL in the row.
        contentValues.put("`latitude`", model.getLatitude());
        contentValues.put("`longitude`", model.getLongitude());
        // A null status is stored as NULL; loadFromCursor turns that back into NEW, so a null
        // status does not survive a save and reload.
        String refStatus0 = null;
        if (model.getStatus() != null) {
            refStatus0 = model.getStatus().name();
        }
        contentValues.put("`status`", refStatus0);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, StationEntity model) {
        // Adds the key ahead of the other columns for callers that need the full row;
        // bindToInsertValues leaves id out so SQLite can assign it.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, StationEntity model, int start) {
        // start shifts every placeholder. With start 0 the eleven values fill ?1..?11 of
        // getInsertStatementQuery; bindToStatement passes 1, so they fill ?2..?12 after the id.
        int index = 0 + start;
        if (model.getStationId() != null) {
            databaseStatement.bindString(1 + index, model.getStationId());
        } else {
        databaseStatement.bindString(1 + index, "");
        }
        if (model.getType() != null) {
            databaseStatement.bindString(2 + index, model.getType());
        } else {
            databaseStatement.bindString(2 + index, "");
        }
        if (model.getName() != null) {
            databaseStatement.bindString(3 + index, model.getName());
        } else {
            databaseStatement.bindString(3 + index, "");
        }
        if (model.getCountry() != null) {
            databaseStatement.bindString(4 + index, model.getCountry());
        } else {
            databaseStatement.bindString(4 + index, "");
        }
        if (model.getPostalCode() != null) {
            databaseStatement.bindString(5 + index, model.getPostalCode());
        } else {
            databaseStatement.bindString(5 + index, "");
        }
        if (model.getCity() != null) {
            databaseStatement.bindString(6 + index, model.getCity());
        } else {
            databaseStatement.bindString(6 + index, "");
        }
        if (model.getStreet() != null) {
            databaseStatement.bindString(7 + index, model.getStreet());
        } else {
            databaseStatement.bindString(7 + index, "");
        }
        if (model.getStreetNumber() != null) {
            databaseStatement.bindString(8 + index, model.getStreetNumber());
        } else {
        databaseStatement.bindString(8 + index, "");
        }
        // bindDoubleOrNull keeps a missing coordinate as NULL rather than 0.0.
        databaseStatement.bindDoubleOrNull(9 + index, model.getLatitude());
        databaseStatement.bindDoubleOrNull(10 + index, model.getLongitude());
        String refStatus0 = null;
        if (model.getStatus() != null) {
            refStatus0 = model.getStatus().name();
        }
        databaseStatement.bindStringOrNull(11 + index, refStatus0);
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, StationEntity model) {
        int start = 0;
        // The id goes to ?1 and the insert bindings follow from ?2, matching
        // getCompiledStatementQuery, whose column list begins with `id`.
        databaseStatement.bindLong(1 + start, model.getId());
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, StationEntity model) {
        int start = 0;
        // The id is bound twice: ?1 feeds SET `id`=? and ?13 feeds WHERE `id`=?, both from the
        // same model id, so the key is rewritten to itself. Positions 2..12 repeat the insert
        // bindings shifted by one.
        databaseStatement.bindLong(1 + start, model.getId());
        if (model.getStationId() != null) {
            databaseStatement.bindString(2 + start, model.getStationId());
        } else {
            databaseStatement.bindString(2 + start, "");
        }
        if (model.getType() != null) {
            databaseStatement.bindString(3 + start, model.getType());
        } else {
            databaseStatement.bindString(3 + start, "");
        }
        if (model.getName() != null) {
            databaseStatement.bindString(4 + start, model.getName());
        } else {
            databaseStatement.bindString(4 + start, "");
        }
        if (model.getCountry() != null) {
            databaseStatement.bindString(5 + start, model.getCountry());
        } else {
            databaseStatement.bindString(5 + start, "");
        }
        if (model.getPostalCode() != null) {
            databaseStatement.bindString(6 + start, model.getPostalCode());
        } else {
            databaseStatement.bindString(6 + start, "");
        }
        if (model.getCity() != null) {
            databaseStatement.bindString(7 + start, model.getCity());
        } else {
            databaseStatement.bindString(7 + start, "");
        }
        if (model.getStreet() != null) {
            databaseStatement.bindString(8 + start, model.getStreet());
        } else {
            databaseStatement.bindString(8 + start, "");
        }
        if (model.getStreetNumber() != null) {
            databaseStatement.bindString(9 + start, model.getStreetNumber());
        } else {
        databaseStatement.bindString(9 + start, "");
        }
        databaseStatement.bindDoubleOrNull(10 + start, model.getLatitude());
        databaseStatement.bindDoubleOrNull(11 + start, model.getLongitude());
        String refStatus0 = null;
        if (model.getStatus() != null) {
            refStatus0 = model.getStatus().name();
        }
        databaseStatement.bindStringOrNull(12 + start, refStatus0);
        // This fills the WHERE placeholder, which picks the row to update.
        databaseStatement.bindLong(13 + start, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, StationEntity model) {
        // Fills the one placeholder of getDeleteStatementQuery.
        databaseStatement.bindLong(1, model.getId());
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out `id` so AUTOINCREMENT assigns it; its 11 placeholders match
        // bindToInsertStatement with start 0.
        return "INSERT INTO `Station`(`stationId`,`type`,`name`,`country`,`postalCode`,`city`,`street`,`streetNumber`,`latitude`,`longitude`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes `id`, giving 12 placeholders that match bindToStatement.
        return "INSERT INTO `Station`(`id`,`stationId`,`type`,`name`,`country`,`postalCode`,`city`,`street`,`streetNumber`,`latitude`,`longitude`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Station` SET `id`=?,`stationId`=?,`type`=?,`name`=?,`country`=?,`postalCode`=?,`city`=?,`street`=?,`streetNumber`=?,`latitude`=?,`longitude`=?,`status`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Station` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this a no-op when the table is already present, so editing the
        // column list here does not change an existing table.
        return "CREATE TABLE IF NOT EXISTS `Station`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `stationId` TEXT, `type` TEXT, `name` TEXT, `country` TEXT, `postalCode` TEXT, `city` TEXT, `street` TEXT, `streetNumber` TEXT, `latitude` REAL, `longitude` REAL, `status` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, StationEntity model) {
        // Text columns default to "" when NULL or absent, matching how the binders write nulls.
        // Coordinates default to null, so a NULL stays different from 0.0.
        model.setId(flowCursor.getLongOrDefault("id"));
        model.setStationId(flowCursor.getStringOrDefault("stationId", ""));
        model.setType(flowCursor.getStringOrDefault("type", ""));
        model.setName(flowCursor.getStringOrDefault("name", ""));
        model.setCountry(flowCursor.getStringOrDefault("country", ""));
        model.setPostalCode(flowCursor.getStringOrDefault("postalCode", ""));
        model.setCity(flowCursor.getStringOrDefault("city", ""));
        model.setStreet(flowCursor.getStringOrDefault("street", ""));
        model.setStreetNumber(flowCursor.getStringOrDefault("streetNumber", ""));
        model.setLatitude(flowCursor.getDoubleOrDefault("latitude", null));
        model.setLongitude(flowCursor.getDoubleOrDefault("longitude", null));
        // getColumnIndex returns -1 when the cursor does not include the column, for example after
        // a projection that left status out.
        int index_status = flowCursor.getColumnIndex("status");
        // A missing status column or a SQL NULL sets NEW, the model's default.
        if(index_status != -1 && !flowCursor.isNull(index_status)) {
        try {
            // Status is stored as the enum constant name, so renaming or removing a StationStatus
            // constant breaks valueOf for existing rows; those rows load with NEW, the model's
            // default, instead of throwing.
            model.setStatus(StationStatus.valueOf(flowCursor.getString(index_status)));
        } catch (IllegalArgumentException e) {
            model.setStatus(StationStatus.NEW);
        }
        } else {
            model.setStatus(StationStatus.NEW);
        }
    }

    @Override
    public final boolean exists(StationEntity model, DatabaseWrapper wrapper) {
        // Short-circuits on id <= 0. An unsaved model with id 0 returns false without touching the
        // database; a model with id 7 runs a count on `Station` where `id` = 7 and returns whether
        // that query finds data.
        long id = model.getId();
        return id > 0 && SQLite.selectCountOf()
                .from(StationEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(StationEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id alone; exists reuses this clause to locate the row.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}
