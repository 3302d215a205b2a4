/*
 * Maps Route objects to and from the `Route` SQLite table through the DBFlow ModelAdapter API. The
 * static column properties let queries name each column. The SQL strings, the bind methods and
 * loadFromCursor all walk the same 14 columns in the same order, from routeId to configuration.
 * Date and RouteConfiguration values pass through converters taken from the database holder at
 * construction, and the static properties reach those converters through the adapter instance
 * registered for Route. The status enum is stored as its name, and deleted is stored as 1 or 0.
 */
package com.fs.tms.data.local;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Adapter instance that holds the converters; its binding and loading methods keep field order and
 * conversion rules in step with the SQL text below.
 */
public final class Route_Table extends ModelAdapter<Route> {
    /**
     * Integer primary key; getPrimaryConditionClause, the delete statement and the update's WHERE
     * clause all key on this column.
     */
    public static final Property<Integer> routeId = new Property<>(Route.class, "routeId");

    /**
     * Date column stored as INTEGER. The getter looks up the adapter registered for the model
     * class and casts it to Route_Table to borrow its date converter, so it relies on that adapter
     * instance.
     */
    public static final TypeConvertedProperty<Long, Date> sentDate = new TypeConvertedProperty<>(Route.class, "sentDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {

                @Override
                public TypeConverter getTypeConverter(Class<?> typeClass) {
                    return Route_Table.getGlobalDateConverter((Route_Table) FlowManager.getInstanceAdapter(typeClass));
                }
            });

    public static final Property<Integer> version = new Property<>(Route.class, "version");

    public static final Property<Integer> vehicleId = new Property<>(Route.class, "vehicleId");

    public static final Property<String> routeNumber = new Property<>(Route.class, "routeNumber");

    /**
     * Same converter lookup as sentDate.
     */
    public static final TypeConvertedProperty<Long, Date> loadingDate = new TypeConvertedProperty<>(Route.class, "loadingDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {

                @Override
                public TypeConverter getTypeConverter(Class<?> typeClass) {
                    return Route_Table.getGlobalDateConverter((Route_Table) FlowManager.getInstanceAdapter(typeClass));
                }
            });

    /**
     * Same converter lookup as sentDate.
     */
    public static final TypeConvertedProperty<Long, Date> unloadingDate = new TypeConvertedProperty<>(Route.class, "unloadingDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {

                @Override
                public TypeConverter getTypeConverter(Class<?> typeClass) {
                    return Route_Table.getGlobalDateConverter((Route_Table) FlowManager.getInstanceAdapter(typeClass));
                }
            });

    /**
     * Wraps the enum, whose stored form is its name string, as the bind and load methods show.
     */
    public static final WrapperProperty<String, Route.RouteStatus> status = new WrapperProperty<>(Route.class, "status");

    public static final Property<String> belowImageLabel = new Property<>(Route.class, "belowImageLabel");

    public static final Property<String> routeCoordinatorName = new Property<>(Route.class, "routeCoordinatorName");

    public static final Property<String> routeCoordinatorPhone = new Property<>(Route.class, "routeCoordinatorPhone");

    public static final Property<String> json = new Property<>(Route.class, "json");

    /**
     * Boolean kept in an INTEGER column as 1 or 0.
     */
    public static final Property<Boolean> deleted = new Property<>(Route.class, "deleted");

    /**
     * Stored as TEXT through the RouteConfiguration converter held by this adapter.
     */
    public static final TypeConvertedProperty<String, RouteConfiguration> configuration = new TypeConvertedProperty<>(Route.class, "configuration", true,
            new TypeConvertedProperty.TypeConverterGetter() {

                @Override
                public TypeConverter getTypeConverter(Class<?> typeClass) {
                    return Route_Table.getGlobalRouteConfigurationConverter((Route_Table) FlowManager.getInstanceAdapter(typeClass));
                }
            });

    /**
     * Order here matches the column order in every SQL string and the index numbers in
     * getProperty; a new column has to be added to all of them in the same position.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{routeId, sentDate, version, vehicleId, routeNumber, loadingDate, unloadingDate, status, belowImageLabel, routeCoordinatorName, routeCoordinatorPhone, json, deleted, configuration};

    private final DateConverter globalTypeConverterDate;

    private final RouteConfigurationConverter typeConverterRouteConfigurationConverter;

    public Route_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Casts to the concrete converter types, so a holder that registers a different converter
        // class for Date or RouteConfiguration makes construction fail with ClassCastException.
        globalTypeConverterDate = (DateConverter) holder.getTypeConverterForClass(Date.class);
        typeConverterRouteConfigurationConverter = (RouteConfigurationConverter) holder.getTypeConverterForClass(RouteConfiguration.class);
    }

    /**
     * Package-level accessor for the static properties' converter getters, which have no adapter
     * instance of their own.
     */
    static DateConverter getGlobalDateConverter(Route_Table route_table) {
        return route_table.globalTypeConverterDate;
    }

    static RouteConfigurationConverter getGlobalRouteConfigurationConverter(Route_Table route_table) {
        return route_table.typeConverterRouteConfigurationConverter;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Fourteen placeholders in column order; bindToInsertStatement fills them at positions i+1
        // to i+14.
        return "INSERT INTO `Route`(`routeId`,`sentDate`,`version`,`vehicleId`,`routeNumber`,`loadingDate`,`unloadingDate`,`status`,`belowImageLabel`,`routeCoordinatorName`,`routeCoordinatorPhone`,`json`,`deleted`,`configuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // routeId is the only primary key; the date columns hold the converter's Long as INTEGER,
        // and deleted is INTEGER.
        return "CREATE TABLE IF NOT EXISTS `Route`(`routeId` INTEGER, `sentDate` INTEGER, `version` INTEGER, `vehicleId` INTEGER, `routeNumber` TEXT, `loadingDate` INTEGER, `unloadingDate` INTEGER, `status` TEXT, `belowImageLabel` TEXT, `routeCoordinatorName` TEXT, `routeCoordinatorPhone` TEXT, `json` TEXT, `deleted` INTEGER, `configuration` TEXT, PRIMARY KEY(`routeId`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is filled with routeId by bindToDeleteStatement.
        return "DELETE FROM `Route` WHERE `routeId`=?";
    }

    @Override
    public final Class<Route> getModelClass() {
        return Route.class;
    }

    @Override
    public final Property getProperty(String str) {
        // The cases below match the backtick-quoted form, so quoting first lets callers pass
        // either status or `status`.
        String columnName = QueryBuilder.quoteIfNeeded(str);
        char c;
        // The first switch maps the quoted name to the property's index in ALL_COLUMN_PROPERTIES,
        // and the second returns that property; for example routeCoordinatorName becomes
        // `routeCoordinatorName`, then 9, then the routeCoordinatorName property. Matching is
        // case-sensitive.
        switch (columnName) {
            case "`status`":
                c = 7;
                break;
            case "`vehicleId`":
                c = 3;
                break;
            case "`routeCoordinatorName`":
                c = 9;
                break;
            case "`routeId`":
                c = 0;
                break;
            case "`configuration`":
                c = 13;
                break;
            case "`json`":
                c = 11;
                break;
            case "`sentDate`":
                c = 1;
                break;
            case "`unloadingDate`":
                c = 6;
                break;
            case "`loadingDate`":
                c = 5;
                break;
            case "`deleted`":
                c = 12;
                break;
            case "`version`":
                c = 2;
                break;
            case "`routeNumber`":
                c = 4;
                break;
            case "`belowImageLabel`":
                c = 8;
                break;
            case "`routeCoordinatorPhone`":
                c = 10;
                break;
            // Unknown names, including columns of other tables, fail here. The second switch's
            // default is reached only if an index exists in one switch but not in the other.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        switch (c) {
            case 0:
                return routeId;
            case 1:
                return sentDate;
            case 2:
                return version;
            case 3:
                return vehicleId;
            case 4:
                return routeNumber;
            case 5:
                return loadingDate;
            case 6:
                return unloadingDate;
            case 7:
                return status;
            case 8:
                return belowImageLabel;
            case 9:
                return routeCoordinatorName;
            case 10:
                return routeCoordinatorPhone;
            case 11:
                return json;
            case 12:
                return deleted;
            case 13:
                return configuration;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`Route`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Fifteen placeholders: 1 to 14 set every column and 15 is the WHERE key, so
        // bindToUpdateStatement binds routeId twice.
        return "UPDATE `Route` SET `routeId`=?,`sentDate`=?,`version`=?,`vehicleId`=?,`routeNumber`=?,`loadingDate`=?,`unloadingDate`=?,`status`=?,`belowImageLabel`=?,`routeCoordinatorName`=?,`routeCoordinatorPhone`=?,`json`=?,`deleted`=?,`configuration`=? WHERE `routeId`=?";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Route route) {
        databaseStatement.bindLong(1, route.routeId);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Route route, int i) {
        // The offset i shifts every position so these values can follow earlier parameters; with i
        // = 0, routeId goes to 1 and configuration to 14.
        databaseStatement.bindLong(i + 1, route.routeId);
        Date date = route.sentDate;
        String str = null;
        // A null date binds SQL NULL instead of going through the converter.
        databaseStatement.bindNumberOrNull(i + 2, date != null ? this.globalTypeConverterDate.getDBValue(date) : null);
        databaseStatement.bindLong(i + 3, route.version);
        databaseStatement.bindLong(i + 4, route.vehicleId);
        databaseStatement.bindStringOrNull(i + 5, route.routeNumber);
        Date date2 = route.loadingDate;
        databaseStatement.bindNumberOrNull(i + 6, date2 != null ? this.globalTypeConverterDate.getDBValue(date2) : null);
        Date date3 = route.unloadingDate;
        databaseStatement.bindNumberOrNull(i + 7, date3 != null ? this.globalTypeConverterDate.getDBValue(date3) : null);
        Route.RouteStatus routeStatus = route.status;
        // Enums are stored by name(), so a renamed constant leaves existing rows with a name that
        // loadFromCursor can no longer match, and they load as null.
        databaseStatement.bindStringOrNull(i + 8, routeStatus != null ? routeStatus.name() : null);
        databaseStatement.bindStringOrNull(i + 9, route.belowImageLabel);
        databaseStatement.bindStringOrNull(i + 10, route.routeCoordinatorName);
        databaseStatement.bindStringOrNull(i + 11, route.routeCoordinatorPhone);
        databaseStatement.bindStringOrNull(i + 12, route.json);
        // Stored as 1 or 0 to match the INTEGER column.
        databaseStatement.bindLong(i + 13, route.deleted ? 1 : 0);
        RouteConfiguration routeConfiguration = route.configuration;
        // str stays null when there is no configuration, which binds SQL NULL.
        if (routeConfiguration != null) {
            str = this.typeConverterRouteConfigurationConverter.getDBValue(routeConfiguration);
        }
        databaseStatement.bindStringOrNull(i + 14, str);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Route route) {
        // Keys are backtick-quoted column names; each value goes through the same conversion as in
        // bindToInsertStatement.
        contentValues.put("`routeId`", Integer.valueOf(route.routeId));
        Date date = route.sentDate;
        String str = null;
        contentValues.put("`sentDate`", date != null ? this.globalTypeConverterDate.getDBValue(date) : null);
        contentValues.put("`version`", Integer.valueOf(route.version));
        contentValues.put("`vehicleId`", Integer.valueOf(route.vehicleId));
        contentValues.put("`routeNumber`", route.routeNumber);
        Date date2 = route.loadingDate;
        contentValues.put("`loadingDate`", date2 != null ? this.globalTypeConverterDate.getDBValue(date2) : null);
        Date date3 = route.unloadingDate;
        contentValues.put("`unloadingDate`", date3 != null ? this.globalTypeConverterDate.getDBValue(date3) : null);
        Route.RouteStatus routeStatus = route.status;
        contentValues.put("`status`", routeStatus != null ? routeStatus.name() : null);
        contentValues.put("`belowImageLabel`", route.belowImageLabel);
        contentValues.put("`routeCoordinatorName`", route.routeCoordinatorName);
        contentValues.put("`routeCoordinatorPhone`", route.routeCoordinatorPhone);
        contentValues.put("`json`", route.json);
        contentValues.put("`deleted`", Integer.valueOf(route.deleted ? 1 : 0));
        RouteConfiguration routeConfiguration = route.configuration;
        if (routeConfiguration != null) {
            str = this.typeConverterRouteConfigurationConverter.getDBValue(routeConfiguration);
        }
        contentValues.put("`configuration`", str);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Route route) {
        databaseStatement.bindLong(1, route.routeId);
        Date date = route.sentDate;
        String str = null;
        // Same values as the insert binding, but at the fixed positions 1 to 14.
        databaseStatement.bindNumberOrNull(2, date != null ? this.globalTypeConverterDate.getDBValue(date) : null);
        databaseStatement.bindLong(3, route.version);
        databaseStatement.bindLong(4, route.vehicleId);
        databaseStatement.bindStringOrNull(5, route.routeNumber);
        Date date2 = route.loadingDate;
        databaseStatement.bindNumberOrNull(6, date2 != null ? this.globalTypeConverterDate.getDBValue(date2) : null);
        Date date3 = route.unloadingDate;
        databaseStatement.bindNumberOrNull(7, date3 != null ? this.globalTypeConverterDate.getDBValue(date3) : null);
        Route.RouteStatus routeStatus = route.status;
        databaseStatement.bindStringOrNull(8, routeStatus != null ? routeStatus.name() : null);
        databaseStatement.bindStringOrNull(9, route.belowImageLabel);
        databaseStatement.bindStringOrNull(10, route.routeCoordinatorName);
        databaseStatement.bindStringOrNull(11, route.routeCoordinatorPhone);
        databaseStatement.bindStringOrNull(12, route.json);
        databaseStatement.bindLong(13, route.deleted ? 1 : 0);
        RouteConfiguration routeConfiguration = route.configuration;
        databaseStatement.bindStringOrNull(14, routeConfiguration != null ? this.typeConverterRouteConfigurationConverter.getDBValue(routeConfiguration) : str);
        // Fills the WHERE placeholder, so the row updated is the one whose stored routeId equals
        // the model's current routeId.
        databaseStatement.bindLong(15, route.routeId);
    }

    @Override
    public final boolean exists(Route route, DatabaseWrapper databaseWrapper) {
        // Runs a count query on this routeId; the result is true when at least one row matches.
        return SQLite.selectCountOf().from(Route.class).where(getPrimaryConditionClause(route)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Route route) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only routeId identifies a row, so two Route objects with the same id address the same
        // row.
        clause.and(routeId.eq(route.routeId));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Route route) {
        // Falls back to a default int when the column is absent or NULL.
        route.routeId = flowCursor.getIntOrDefault("routeId");
        int columnIndex = flowCursor.getColumnIndex("sentDate");
        // An index of -1 means the cursor lacks the column. In that case, and for SQL NULL, the
        // converter receives null, so the model value is whatever the converter returns for null.
        if (columnIndex == -1 || flowCursor.isNull(columnIndex)) {
            route.sentDate = this.globalTypeConverterDate.getModelValue(null);
        } else {
            route.sentDate = this.globalTypeConverterDate.getModelValue(Long.valueOf(flowCursor.getLong(columnIndex)));
        }
        route.version = flowCursor.getIntOrDefault("version");
        route.vehicleId = flowCursor.getIntOrDefault("vehicleId");
        route.routeNumber = flowCursor.getStringOrDefault("routeNumber");
        int columnIndex2 = flowCursor.getColumnIndex("loadingDate");
        if (columnIndex2 == -1 || flowCursor.isNull(columnIndex2)) {
            route.loadingDate = this.globalTypeConverterDate.getModelValue(null);
        } else {
            route.loadingDate = this.globalTypeConverterDate.getModelValue(Long.valueOf(flowCursor.getLong(columnIndex2)));
        }
        int columnIndex3 = flowCursor.getColumnIndex("unloadingDate");
        if (columnIndex3 == -1 || flowCursor.isNull(columnIndex3)) {
            route.unloadingDate = this.globalTypeConverterDate.getModelValue(null);
        } else {
            route.unloadingDate = this.globalTypeConverterDate.getModelValue(Long.valueOf(flowCursor.getLong(columnIndex3)));
        }
        int columnIndex4 = flowCursor.getColumnIndex("status");
        if (columnIndex4 == -1 || flowCursor.isNull(columnIndex4)) {
            route.status = null;
        } else {
            // A stored name with no matching constant makes valueOf throw
            // IllegalArgumentException. It is caught here and the status becomes null instead of
            // the whole load failing.
            try {
                route.status = Route.RouteStatus.valueOf(flowCursor.getString(columnIndex4));
            } catch (IllegalArgumentException unused) {
                route.status = null;
            }
        }
        route.belowImageLabel = flowCursor.getStringOrDefault("belowImageLabel");
        route.routeCoordinatorName = flowCursor.getStringOrDefault("routeCoordinatorName");
        route.routeCoordinatorPhone = flowCursor.getStringOrDefault("routeCoordinatorPhone");
        route.json = flowCursor.getStringOrDefault("json");
        int columnIndex5 = flowCursor.getColumnIndex("deleted");
        // A missing or NULL deleted column reads as false; any other value goes through
        // getBoolean.
        if (columnIndex5 == -1 || flowCursor.isNull(columnIndex5)) {
            route.deleted = false;
        } else {
            route.deleted = flowCursor.getBoolean(columnIndex5);
        }
        int columnIndex6 = flowCursor.getColumnIndex("configuration");
        // Same null handling as the date columns, using the configuration converter.
        if (columnIndex6 == -1 || flowCursor.isNull(columnIndex6)) {
            route.configuration = this.typeConverterRouteConfigurationConverter.getModelValue(null);
        } else {
            route.configuration = this.typeConverterRouteConfigurationConverter.getModelValue(flowCursor.getString(columnIndex6));
        }
    }

    @Override
    public final Route newInstance() {
        // Empty instance that loadFromCursor then fills.
        return new Route();
    }
}
