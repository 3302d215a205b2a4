/*
 * Maps RouteLocalData to the SQLite table RouteLocalData for DBFlow, with routeId as the integer
 * primary key and eventData stored as TEXT. The eventData column passes through
 * MapOfIntAndEventDataConverter: the bind methods turn the model's map into a string with
 * getDBValue, and loadFromCursor turns the string back with getModelValue. The constructor fetches
 * the converter once from the DatabaseHolder. The static eventData property reaches that converter
 * by asking FlowManager for this adapter instance. The SQL strings, the bind methods and the
 * primary condition clause must keep the same column order and use the same key.
 */
package com.fs.tms.data.local;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class RouteLocalData_Table extends ModelAdapter<RouteLocalData> {
  public static final Property<Integer> routeId = new Property<Integer>(RouteLocalData.class, "routeId");

  /**
   * The converter is looked up through the registered adapter when it is needed, because the
   * static property cannot reach the instance field directly.
   */
  public static final TypeConvertedProperty<String, MapOfIntAndEventData> eventData = new TypeConvertedProperty<String, MapOfIntAndEventData>(RouteLocalData.class, "eventData", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(java.lang.Class<?> dbType) {
      return RouteLocalData_Table.typeConverter((RouteLocalData_Table) FlowManager.getInstanceAdapter(dbType));
    }
  });

  /**
   * Same order as the columns in the insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{routeId,eventData};

  private final MapOfIntAndEventDataConverter mapOfIntAndEventDataConverter;

  public RouteLocalData_Table(DatabaseHolder p, DatabaseDefinition d) {
    super(d);
    // The cast assumes the holder registered a MapOfIntAndEventDataConverter for
    // MapOfIntAndEventData.
    mapOfIntAndEventDataConverter = (MapOfIntAndEventDataConverter) p.getTypeConverterForClass(MapOfIntAndEventData.class);
  }

  static MapOfIntAndEventDataConverter typeConverter(RouteLocalData_Table t) {
    return t.mapOfIntAndEventDataConverter;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `RouteLocalData`(`routeId`,`eventData`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run again without failing on an existing table.
    return "CREATE TABLE IF NOT EXISTS `RouteLocalData`(`routeId` INTEGER, `eventData` TEXT, PRIMARY KEY(`routeId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RouteLocalData` WHERE `routeId`=?";
  }

  @Override
  public final java.lang.Class<RouteLocalData> getModelClass() {
    return RouteLocalData.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting brings bare and backticked names to one form, so routeId and `routeId` both match;
    // any other name throws.
    String s = QueryBuilder.quoteIfNeeded(name);
    switch(s) {
      case "`routeId`":return routeId;
      case "`eventData`":return eventData;
      default:throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

    }
  }

  @Override
  public final String getTableName() {
    return "`RouteLocalData`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The key is rewritten with its own value, and the third placeholder is the WHERE key.
    return "UPDATE `RouteLocalData` SET `routeId`=?,`eventData`=? WHERE `routeId`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement st, RouteLocalData model) {
    st.bindLong(1, model.getRouteId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement st, RouteLocalData model, int id) {
    // The id offset moves both positions; with id 0 they bind to 1 and 2.
    st.bindLong(1 + id, model.getRouteId());
    // A null map is stored as SQL NULL and never handed to the converter.
    st.bindStringOrNull(2 + id, model.getEventData() != null ? mapOfIntAndEventDataConverter.getDBValue(model.getEventData()) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RouteLocalData model) {
    values.put("`routeId`", model.getRouteId());
    values.put("`eventData`", model.getEventData() != null ? mapOfIntAndEventDataConverter.getDBValue(model.getEventData()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement st, RouteLocalData model) {
    st.bindLong(1, model.getRouteId());
    st.bindStringOrNull(2, model.getEventData() != null ? mapOfIntAndEventDataConverter.getDBValue(model.getEventData()) : null);
    // Binds the WHERE placeholder with the same key as the first one.
    st.bindLong(3, model.getRouteId());
  }

  @Override
  public final boolean exists(RouteLocalData model, DatabaseWrapper wrapper) {
    // Counts rows that match this model's routeId; any match means the row exists.
    return SQLite.selectCountOf().from(RouteLocalData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RouteLocalData model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(routeId.eq(model.getRouteId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RouteLocalData model) {
    // getIntOrDefault yields the cursor's default value when the column is absent or null.
    model.setRouteId(cursor.getIntOrDefault("routeId"));
    int index_eventData = cursor.getColumnIndex("eventData");
    // If the column is missing (index -1) or NULL, the model keeps its current eventData.
    if(index_eventData != -1 && !cursor.isNull(index_eventData)) {
      model.setEventData(mapOfIntAndEventDataConverter.getModelValue(cursor.getString(index_eventData)));
    }
  }

  @Override
  public final RouteLocalData newInstance() {
    return new RouteLocalData();
  }
}
