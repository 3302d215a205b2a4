/*
 * Converts EvvaZoPlace objects to and from SQLite rows for DBFlow, and carries each operation on
 * to the place's product and route-point lists. placeId is a plain primary key that the caller
 * supplies. The compiled statement therefore writes all eleven columns, and update, delete and
 * exists match on placeId. The status column passes through a PlaceStatusTypeConverter that
 * belongs to this adapter instance. The static status property reaches that converter through
 * FlowManager's registered adapter. In every operation the place's own statement runs first. The
 * child lists then go to the EvvaZoProduct and EvvaZoRoutePoint adapters, on the same connection
 * when one is passed in.
 */
package com.fs.evvazo.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.fs.evvazo.model.PlaceStatus;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.fs.evvazo.storage.dbflow.PlaceStatusTypeConverter;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Maps EvvaZoPlace rows to the `EvvaZoPlace` table. It also cascades every write and delete to the
 * place's products and route points.
 */
public final class EvvaZoPlace_Table extends ModelAdapter<EvvaZoPlace> {
    public static final Property<Integer> placeId = new Property(EvvaZoPlace.class, "placeId");
    public static final Property<Integer> vehicleId = new Property(EvvaZoPlace.class, "vehicleId");
    public static final Property<Integer> activityCode = new Property(EvvaZoPlace.class, "activityCode");
    public static final Property<Long> executionDate = new Property(EvvaZoPlace.class, "executionDate");
    public static final Property<Double> latitude = new Property(EvvaZoPlace.class, "latitude");
    public static final Property<Double> longitude = new Property(EvvaZoPlace.class, "longitude");
    public static final Property<String> address = new Property(EvvaZoPlace.class, "address");
    public static final Property<String> name = new Property(EvvaZoPlace.class, "name");
    public static final Property<String> comment = new Property(EvvaZoPlace.class, "comment");
    /**
     * The static property cannot hold the converter itself. Instead, when a converter is needed,
     * the getter asks FlowManager for the adapter registered for the class and takes that
     * adapter's own instance.
     */
    public static final TypeConvertedProperty<Integer, PlaceStatus> status = new TypeConvertedProperty(EvvaZoPlace.class, "status", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> cls) {
            return EvvaZoPlace_Table.getPlaceStatusConverter((EvvaZoPlace_Table) FlowManager.getInstanceAdapter(cls));
        }
    });
    public static final Property<Boolean> forceImageUpload = new Property(EvvaZoPlace.class, "forceImageUpload");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {placeId, vehicleId, activityCode, executionDate, latitude, longitude, address, name, comment, status, forceImageUpload};
    /**
     * Created once per adapter in the constructor. It is shared by every bind, the load path and
     * the status property above, so a status value converts the same way on write and on read.
     */
    private final PlaceStatusTypeConverter typeConverterPlaceStatusTypeConverter;

    /**
     * Static so the anonymous getter in the status property can reach the private field of
     * whichever adapter instance FlowManager returns.
     */
    static PlaceStatusTypeConverter getPlaceStatusConverter(EvvaZoPlace_Table evvaZoPlace_Table) {
        return evvaZoPlace_Table.typeConverterPlaceStatusTypeConverter;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eleven placeholders in the same order as ALL_COLUMN_PROPERTIES and as
        // bindToInsertStatement with offset 0.
        return "INSERT INTO `EvvaZoPlace`(`placeId`,`vehicleId`,`activityCode`,`executionDate`,`latitude`,`longitude`,`address`,`name`,`comment`,`status`,`forceImageUpload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // placeId is PRIMARY KEY without AUTOINCREMENT, so inserting two places with the same
        // placeId violates the key.
        return "CREATE TABLE IF NOT EXISTS `EvvaZoPlace`(`placeId` INTEGER, `vehicleId` INTEGER, `activityCode` INTEGER, `executionDate` INTEGER, `latitude` REAL, `longitude` REAL, `address` TEXT, `name` TEXT, `comment` TEXT, `status` INTEGER, `forceImageUpload` INTEGER, PRIMARY KEY(`placeId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EvvaZoPlace` WHERE `placeId`=?";
    }

    @Override
    public final Class<EvvaZoPlace> getModelClass() {
        return EvvaZoPlace.class;
    }

    @Override
    public final Property getProperty(String str) {
        // Quoting first lets both "status" and "`status`" match. Names that are not columns of
        // this table throw.
        String quoteName = QueryBuilder.quoteIfNeeded(str);
        switch (quoteName) {
            case "`placeId`":
                return placeId;
            case "`vehicleId`":
                return vehicleId;
            case "`activityCode`":
                return activityCode;
            case "`executionDate`":
                return executionDate;
            case "`latitude`":
                return latitude;
            case "`longitude`":
                return longitude;
            case "`address`":
                return address;
            case "`name`":
                return name;
            case "`comment`":
                return comment;
            case "`status`":
                return status;
            case "`forceImageUpload`":
                return forceImageUpload;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`EvvaZoPlace`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Twelve placeholders: eleven SET values, then placeId again for the WHERE.
        return "UPDATE `EvvaZoPlace` SET `placeId`=?,`vehicleId`=?,`activityCode`=?,`executionDate`=?,`latitude`=?,`longitude`=?,`address`=?,`name`=?,`comment`=?,`status`=?,`forceImageUpload`=? WHERE `placeId`=?";
    }

    public EvvaZoPlace_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.typeConverterPlaceStatusTypeConverter = new PlaceStatusTypeConverter();
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement2, EvvaZoPlace evvaZoPlace) {
        // Deletion matches only on placeId. Child rows are handled separately in the delete
        // overrides below.
        databaseStatement2.bindLong(1, (long) evvaZoPlace.getPlaceId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement2, EvvaZoPlace evvaZoPlace, int i) {
        // With offset i = 0, placeId goes to 1 and forceImageUpload to 11. A larger offset shifts
        // every column by the same amount.
        databaseStatement2.bindLong(i + 1, (long) evvaZoPlace.getPlaceId());
        databaseStatement2.bindLong(i + 2, (long) evvaZoPlace.getVehicleId());
        // activityCode, latitude and longitude are boxed and may be null. These binds write NULL
        // for them, unlike the text columns below.
        databaseStatement2.bindNumberOrNull(i + 3, evvaZoPlace.getActivityCode());
        databaseStatement2.bindLong(i + 4, evvaZoPlace.getExecutionDate());
        databaseStatement2.bindDoubleOrNull(i + 5, evvaZoPlace.getLatitude());
        databaseStatement2.bindDoubleOrNull(i + 6, evvaZoPlace.getLongitude());
        // Null address, name and comment are written as empty strings, so these columns never hold
        // NULL from this adapter.
        if (evvaZoPlace.getAddress() != null) {
            databaseStatement2.bindString(i + 7, evvaZoPlace.getAddress());
        } else {
            databaseStatement2.bindString(i + 7, "");
        }
        if (evvaZoPlace.getName() != null) {
            databaseStatement2.bindString(i + 8, evvaZoPlace.getName());
        } else {
            databaseStatement2.bindString(i + 8, "");
        }
        if (evvaZoPlace.getComment() != null) {
            databaseStatement2.bindString(i + 9, evvaZoPlace.getComment());
        } else {
            databaseStatement2.bindString(i + 9, "");
        }
        // Status is stored as the converter's integer value. A null status is written as NULL
        // without calling the converter.
        databaseStatement2.bindNumberOrNull(i + 10, evvaZoPlace.getStatus() != null ? this.typeConverterPlaceStatusTypeConverter.getDBValue(evvaZoPlace.getStatus()) : null);
        // The boolean is stored as 1 or 0 because the column is INTEGER.
        databaseStatement2.bindLong(i + 11, evvaZoPlace.getForceImageUpload() ? 1 : 0);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, EvvaZoPlace evvaZoPlace) {
        // Same null rules as bindToInsertStatement: empty string for null text, NULL for null
        // status and for the boxed numbers.
        contentValues.put("`placeId`", Integer.valueOf(evvaZoPlace.getPlaceId()));
        contentValues.put("`vehicleId`", Integer.valueOf(evvaZoPlace.getVehicleId()));
        contentValues.put("`activityCode`", evvaZoPlace.getActivityCode());
        contentValues.put("`executionDate`", Long.valueOf(evvaZoPlace.getExecutionDate()));
        contentValues.put("`latitude`", evvaZoPlace.getLatitude());
        contentValues.put("`longitude`", evvaZoPlace.getLongitude());
        contentValues.put("`address`", evvaZoPlace.getAddress() != null ? evvaZoPlace.getAddress() : "");
        contentValues.put("`name`", evvaZoPlace.getName() != null ? evvaZoPlace.getName() : "");
        contentValues.put("`comment`", evvaZoPlace.getComment() != null ? evvaZoPlace.getComment() : "");
        contentValues.put("`status`", evvaZoPlace.getStatus() != null ? this.typeConverterPlaceStatusTypeConverter.getDBValue(evvaZoPlace.getStatus()) : null);
        contentValues.put("`forceImageUpload`", Integer.valueOf(evvaZoPlace.getForceImageUpload() ? 1 : 0));
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement2, EvvaZoPlace evvaZoPlace) {
        // Positions follow the update query, with the new placeId at 1 and the matching placeId
        // again at 12.
        databaseStatement2.bindLong(1, (long) evvaZoPlace.getPlaceId());
        databaseStatement2.bindLong(2, (long) evvaZoPlace.getVehicleId());
        databaseStatement2.bindNumberOrNull(3, evvaZoPlace.getActivityCode());
        databaseStatement2.bindLong(4, evvaZoPlace.getExecutionDate());
        databaseStatement2.bindDoubleOrNull(5, evvaZoPlace.getLatitude());
        databaseStatement2.bindDoubleOrNull(6, evvaZoPlace.getLongitude());
        if (evvaZoPlace.getAddress() != null) {
            databaseStatement2.bindString(7, evvaZoPlace.getAddress());
        } else {
            databaseStatement2.bindString(7, "");
        }
        if (evvaZoPlace.getName() != null) {
            databaseStatement2.bindString(8, evvaZoPlace.getName());
        } else {
            databaseStatement2.bindString(8, "");
        }
        if (evvaZoPlace.getComment() != null) {
            databaseStatement2.bindString(9, evvaZoPlace.getComment());
        } else {
            databaseStatement2.bindString(9, "");
        }
        databaseStatement2.bindNumberOrNull(10, evvaZoPlace.getStatus() != null ? this.typeConverterPlaceStatusTypeConverter.getDBValue(evvaZoPlace.getStatus()) : null);
        databaseStatement2.bindLong(11, evvaZoPlace.getForceImageUpload() ? 1 : 0);
        databaseStatement2.bindLong(12, (long) evvaZoPlace.getPlaceId());
    }

    @Override
    public final boolean exists(EvvaZoPlace evvaZoPlace, DatabaseWrapper databaseConnection) {
        // Unlike the id check in EvvaZoActivityField_Table, this has no guard on the key value.
        // Every call runs the count query, including one with placeId 0.
        return SQLite.selectCountOf().from(EvvaZoPlace.class).where(getPrimaryConditionClause(evvaZoPlace)).hasData(databaseConnection);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EvvaZoPlace evvaZoPlace) {
        OperatorGroup newGroup = OperatorGroup.clause();
        newGroup.and(placeId.eq(evvaZoPlace.getPlaceId()));
        return newGroup;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, EvvaZoPlace evvaZoPlace) {
        // Missing or NULL values in these primitive columns come back as the cursor's default
        // instead of failing.
        evvaZoPlace.setPlaceId(flowCursor.getIntOrDefault("placeId"));
        evvaZoPlace.setVehicleId(flowCursor.getIntOrDefault("vehicleId"));
        // Nullable columns keep null when missing or NULL, matching how the binds write them.
        evvaZoPlace.setActivityCode(flowCursor.getIntOrDefault("activityCode", (Integer) null));
        evvaZoPlace.setExecutionDate(flowCursor.getLongOrDefault("executionDate"));
        evvaZoPlace.setLatitude(flowCursor.getDoubleOrDefault("latitude", (Double) null));
        evvaZoPlace.setLongitude(flowCursor.getDoubleOrDefault("longitude", (Double) null));
        evvaZoPlace.setAddress(flowCursor.getStringOrDefault("address", ""));
        evvaZoPlace.setName(flowCursor.getStringOrDefault("name", ""));
        evvaZoPlace.setComment(flowCursor.getStringOrDefault("comment", ""));
        int columnIndex = flowCursor.getColumnIndex("status");
        // A missing or NULL status leaves the object's current status unchanged. Otherwise the
        // stored integer goes back through the same converter used on write.
        if (!(columnIndex == -1 || flowCursor.isNull(columnIndex))) {
            evvaZoPlace.setStatus(this.typeConverterPlaceStatusTypeConverter.getModelValue(Integer.valueOf(flowCursor.getInt(columnIndex))));
        }
        int columnIndex2 = flowCursor.getColumnIndex("forceImageUpload");
        // A missing or NULL flag is read as false, the same as a stored 0.
        if (columnIndex2 == -1 || flowCursor.isNull(columnIndex2)) {
            evvaZoPlace.setForceImageUpload(false);
        } else {
            evvaZoPlace.setForceImageUpload(flowCursor.getBoolean(columnIndex2));
        }
        // These getters run only after every column, placeId included, has been copied into the
        // object. Their return values are not kept.
        evvaZoPlace.getProducts();
        evvaZoPlace.getRoutePoints();
    }

    @Override
    public final EvvaZoPlace newInstance() {
        return new EvvaZoPlace();
    }

    @Override
    public final boolean delete(EvvaZoPlace evvaZoPlace) {
        // The place row is deleted before its children, and the returned result reflects only that
        // first delete.
        boolean delete = super.delete(evvaZoPlace);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).deleteAll(evvaZoPlace.getProducts());
        }
        // The lists are cleared whether or not they were null or the deletes succeeded, so the
        // object no longer refers to any children afterwards.
        evvaZoPlace.setProducts(null);
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).deleteAll(evvaZoPlace.getRoutePoints());
        }
        evvaZoPlace.setRoutePoints(null);
        return delete;
    }

    @Override
    public final long insert(EvvaZoPlace evvaZoPlace) {
        // The returned value is the place's own insert result. Child inserts add nothing to it,
        // and a null list is skipped.
        long insert = super.insert(evvaZoPlace);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).insertAll(evvaZoPlace.getProducts());
        }
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).insertAll(evvaZoPlace.getRoutePoints());
        }
        return insert;
    }

    @Override
    public final boolean save(EvvaZoPlace evvaZoPlace) {
        // Children are saved after the parent and only when their list is non-null. The lists stay
        // on the object.
        boolean save = super.save(evvaZoPlace);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).saveAll(evvaZoPlace.getProducts());
        }
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).saveAll(evvaZoPlace.getRoutePoints());
        }
        return save;
    }

    @Override
    public final boolean update(EvvaZoPlace evvaZoPlace) {
        // A null child list is skipped, not treated as empty, so existing child rows are not
        // touched in that case.
        boolean update = super.update(evvaZoPlace);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).updateAll(evvaZoPlace.getProducts());
        }
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).updateAll(evvaZoPlace.getRoutePoints());
        }
        return update;
    }

    @Override
    public final long insert(EvvaZoPlace evvaZoPlace, DatabaseWrapper databaseConnection) {
        // Passing the connection to the child adapters keeps the place and its children on the one
        // connection the caller supplied.
        long insert = super.insert(evvaZoPlace, databaseConnection);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).insertAll(evvaZoPlace.getProducts(), databaseConnection);
        }
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).insertAll(evvaZoPlace.getRoutePoints(), databaseConnection);
        }
        return insert;
    }

    @Override
    public final boolean save(EvvaZoPlace evvaZoPlace, DatabaseWrapper databaseConnection) {
        // Same order as save(EvvaZoPlace), with every child statement on the given connection.
        boolean save = super.save(evvaZoPlace, databaseConnection);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).saveAll(evvaZoPlace.getProducts(), databaseConnection);
        }
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).saveAll(evvaZoPlace.getRoutePoints(), databaseConnection);
        }
        return save;
    }

    @Override
    public final boolean update(EvvaZoPlace evvaZoPlace, DatabaseWrapper databaseConnection) {
        // Same order as update(EvvaZoPlace). Only the parent's result is returned.
        boolean update = super.update(evvaZoPlace, databaseConnection);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).updateAll(evvaZoPlace.getProducts(), databaseConnection);
        }
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).updateAll(evvaZoPlace.getRoutePoints(), databaseConnection);
        }
        return update;
    }

    @Override
    public final boolean delete(EvvaZoPlace evvaZoPlace, DatabaseWrapper databaseConnection) {
        // This mirrors delete(EvvaZoPlace) but keeps every statement on the given connection. Both
        // lists end up null.
        boolean delete = super.delete(evvaZoPlace, databaseConnection);
        if (evvaZoPlace.getProducts() != null) {
            FlowManager.getModelAdapter(EvvaZoProduct.class).deleteAll(evvaZoPlace.getProducts(), databaseConnection);
        }
        evvaZoPlace.setProducts(null);
        if (evvaZoPlace.getRoutePoints() != null) {
            FlowManager.getModelAdapter(EvvaZoRoutePoint.class).deleteAll(evvaZoPlace.getRoutePoints(), databaseConnection);
        }
        evvaZoPlace.setRoutePoints(null);
        return delete;
    }
}
