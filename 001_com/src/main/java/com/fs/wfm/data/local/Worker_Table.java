/*
 * Maps Worker objects to and from the SQLite table `Worker` for the DBFlow ORM. Static column
 * properties name each column for queries, and the adapter methods bind model fields into the
 * prepared insert, update and delete statements whose SQL it also supplies. Other methods read
 * rows back from a cursor and build the where clause for the composite key of id and
 * event_planner_id. Date and Boolean fields pass through converters that the constructor takes
 * from the database holder, and the converted properties reach those converters through the
 * adapter instance that FlowManager returns. Bind positions must follow the column order of the
 * SQL strings.
 */
package com.fs.wfm.data.local;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.converter.BooleanConverter;

import com.raizlabs.android.dbflow.converter.DateConverter;

import android.content.ContentValues;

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

public final class Worker_Table extends ModelAdapter<Worker> {
  public static final Property<Integer> id = new Property<>(Worker.class, "id");

  public static final Property<String> name = new Property<>(Worker.class, "name");

  /**
   * The column is INTEGER while the model field is Boolean. The getter asks FlowManager for the
   * adapter of the real model class and reads its converter field, so it uses the converter set in
   * this class's constructor.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isMobileuser = new TypeConvertedProperty<Integer, Boolean>(Worker.class, "isMobileuser", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> realModelClass) {
      return ((Worker_Table)FlowManager.getInstanceAdapter(realModelClass)).global_typeConverterBooleanConverter;
    }
  });

  public static final Property<Integer> supervisor = new Property<>(Worker.class, "supervisor");

  /**
   * Stored as an INTEGER column holding the Long that DateConverter produces from the model's
   * Date. The converter is found through the adapter instance in the same way as for isMobileuser.
   */
  public static final TypeConvertedProperty<Long, Date> date_start = new TypeConvertedProperty<Long, Date>(Worker.class, "date_start", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> realModelClass) {
      return ((Worker_Table)FlowManager.getInstanceAdapter(realModelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * Same storage and converter lookup as date_start.
   */
  public static final TypeConvertedProperty<Long, Date> date_end = new TypeConvertedProperty<Long, Date>(Worker.class, "date_end", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> realModelClass) {
      return ((Worker_Table)FlowManager.getInstanceAdapter(realModelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * A plain property with no converter; the bind methods write 1 or 0 themselves.
   */
  public static final Property<Boolean> wasAccepted = new Property<>(Worker.class, "wasAccepted");

  public static final Property<Integer> event_planner_id = new Property<>(Worker.class, "event_planner_id");

  /**
   * Order matches the column list of the creation and insert SQL and bind positions 1 to 8.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { id, name, isMobileuser, supervisor, date_start, date_end, wasAccepted, event_planner_id };

  private final BooleanConverter global_typeConverterBooleanConverter;

  private final DateConverter global_typeConverterDateConverter;

  /**
   * Casts whatever converters the holder registered for Date and Boolean. A converter of another
   * class registered there would make these casts throw ClassCastException.
   */
  public Worker_Table(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)databaseHolder.getTypeConverterForClass(Date.class);
    global_typeConverterBooleanConverter = (BooleanConverter)databaseHolder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<Worker> getModelClass() {
    return Worker.class;
  }

  @Override
  public final String getTableName() {
    return "`Worker`";
  }

  @Override
  public final Worker newInstance() {
    return new Worker();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks only when missing, so "id" and "`id`" both become "`id`" and match the first
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`isMobileuser`": {
        return isMobileuser;
      }
      case "`supervisor`": {
        return supervisor;
      }
      case "`date_start`": {
        return date_start;
      }
      case "`date_end`": {
        return date_end;
      }
      case "`wasAccepted`": {
        return wasAccepted;
      }
      case "`event_planner_id`": {
        return event_planner_id;
      }
      default:
        // Any name that is not one of the eight columns ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * position shifts every placeholder: with 0, id goes to 1 and event_planner_id to 8, in the
   * order of getCompiledStatementQuery. A null name is bound as an empty string, not NULL.
   * Nullable numbers and converted values go through bindNumberOrNull, so null becomes SQL NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Worker model,
      int position) {
    sqLiteStatement.bindLong(1 + position, model.getId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(2 + position, model.getName());
    } else {
      sqLiteStatement.bindString(2 + position, "");
    }
    Boolean mobileuser = model.isMobileuser();
    // The converter is only called for a non-null value; null binds SQL NULL directly.
    sqLiteStatement.bindNumberOrNull(3 + position, mobileuser != null ? global_typeConverterBooleanConverter.getDBValue(model.isMobileuser())  : null);
    sqLiteStatement.bindNumberOrNull(4 + position, model.getSupervisor());
    Date dateStart = model.getDate_start();
    sqLiteStatement.bindNumberOrNull(5 + position, dateStart != null ? global_typeConverterDateConverter.getDBValue(model.getDate_start())  : null);
    Date dateEnd = model.getDate_end();
    sqLiteStatement.bindNumberOrNull(6 + position, dateEnd != null ? global_typeConverterDateConverter.getDBValue(model.getDate_end())  : null);
    sqLiteStatement.bindLong(7 + position, model.getWasAccepted() ? 1L : 0L);
    sqLiteStatement.bindNumberOrNull(8 + position, model.getEvent_planner_id());
  }

  /**
   * Same values and null rules as the statement binding, keyed by quoted column names for
   * ContentValues.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Worker model) {
    values.put("`id`", model.getId());
    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.put("`name`", "");
    }
    Boolean mobileuser = model.isMobileuser();
    values.put("`isMobileuser`", mobileuser != null ? global_typeConverterBooleanConverter.getDBValue(model.isMobileuser())  : null);
    values.put("`supervisor`", model.getSupervisor());
    Date dateStart = model.getDate_start();
    values.put("`date_start`", dateStart != null ? global_typeConverterDateConverter.getDBValue(model.getDate_start())  : null);
    Date dateEnd = model.getDate_end();
    values.put("`date_end`", dateEnd != null ? global_typeConverterDateConverter.getDBValue(model.getDate_end())  : null);
    values.put("`wasAccepted`", model.getWasAccepted() ? 1 : 0);
    values.put("`event_planner_id`", model.getEvent_planner_id());
  }

  /**
   * Placeholders 1 to 8 are the SET values in column order. Placeholders 9 and 10 are the WHERE
   * key, taken from the same model, so the row is found by the model's current id and
   * event_planner_id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Worker model) {
    sqLiteStatement.bindLong(1, model.getId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(2, model.getName());
    } else {
      sqLiteStatement.bindString(2, "");
    }
    Boolean mobileuser = model.isMobileuser();
    sqLiteStatement.bindNumberOrNull(3, mobileuser != null ? global_typeConverterBooleanConverter.getDBValue(model.isMobileuser())  : null);
    sqLiteStatement.bindNumberOrNull(4, model.getSupervisor());
    Date dateStart = model.getDate_start();
    sqLiteStatement.bindNumberOrNull(5, dateStart != null ? global_typeConverterDateConverter.getDBValue(model.getDate_start())  : null);
    Date dateEnd = model.getDate_end();
    sqLiteStatement.bindNumberOrNull(6, dateEnd != null ? global_typeConverterDateConverter.getDBValue(model.getDate_end())  : null);
    sqLiteStatement.bindLong(7, model.getWasAccepted() ? 1L : 0L);
    sqLiteStatement.bindNumberOrNull(8, model.getEvent_planner_id());
    sqLiteStatement.bindLong(9, model.getId());
    sqLiteStatement.bindNumberOrNull(10, model.getEvent_planner_id());
  }

  /**
   * Binds the two key parts in the order of the WHERE clause in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Worker model) {
    sqLiteStatement.bindLong(1, model.getId());
    sqLiteStatement.bindNumberOrNull(2, model.getEvent_planner_id());
  }

  /**
   * Columns are looked up by name, so the cursor may hold any subset in any order. A missing or
   * NULL column falls back: name to "", supervisor and event_planner_id to null, wasAccepted to
   * false, and the converted fields to whatever the converter returns for null.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Worker model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name", ""));
    // getColumnIndex gives -1 when the cursor lacks the column, which sends the value to the null
    // branch.
    int index_isMobileuser = cursor.getColumnIndex("isMobileuser");
    if (index_isMobileuser != -1 && !cursor.isNull(index_isMobileuser)) {
      model.setMobileuser(global_typeConverterBooleanConverter.getModelValue(Integer.valueOf(cursor.getInt(index_isMobileuser))));
    } else {
      model.setMobileuser(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setSupervisor(cursor.getIntOrDefault("supervisor", null));
    int index_date_start = cursor.getColumnIndex("date_start");
    if (index_date_start != -1 && !cursor.isNull(index_date_start)) {
      model.setDate_start(global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(index_date_start))));
    } else {
      model.setDate_start(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_date_end = cursor.getColumnIndex("date_end");
    if (index_date_end != -1 && !cursor.isNull(index_date_end)) {
      model.setDate_end(global_typeConverterDateConverter.getModelValue(Long.valueOf(cursor.getLong(index_date_end))));
    } else {
      model.setDate_end(global_typeConverterDateConverter.getModelValue(null));
    }
    // Read without a converter, matching the 1/0 written by the bind methods.
    int index_wasAccepted = cursor.getColumnIndex("wasAccepted");
    if (index_wasAccepted != -1 && !cursor.isNull(index_wasAccepted)) {
      model.setWasAccepted(cursor.getBoolean(index_wasAccepted));
    } else {
      model.setWasAccepted(false);
    }
    model.setEvent_planner_id(cursor.getIntOrDefault("event_planner_id", null));
  }

  @Override
  public final boolean exists(Worker model, DatabaseWrapper connection) {
    // Runs a count query restricted by the same composite key clause used for updates and deletes.
    return SQLite.selectCountOf().from(Worker.class).where(getPrimaryConditionClause(model)).hasData(connection);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Worker model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    clause.and(event_planner_id.eq(model.getEvent_planner_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id and event_planner_id form the composite primary key. event_planner_id references the
    // EventPlanner table, whose name FlowManager resolves, with no action on update or delete.
    return "CREATE TABLE IF NOT EXISTS `Worker`(`id` INTEGER, `name` TEXT, `isMobileuser` INTEGER, `supervisor` INTEGER, `date_start` INTEGER, `date_end` INTEGER, `wasAccepted` INTEGER, `event_planner_id` INTEGER, PRIMARY KEY(`id`, `event_planner_id`), FOREIGN KEY(`event_planner_id`) REFERENCES " + FlowManager.getTableName(EventPlanner.class) + "(`event_planner_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Ten placeholders: eight SET values followed by the two key parts, filled by
    // bindToUpdateStatement.
    return "UPDATE `Worker` SET `id`=?,`name`=?,`isMobileuser`=?,`supervisor`=?,`date_start`=?,`date_end`=?,`wasAccepted`=?,`event_planner_id`=? WHERE `id`=? AND `event_planner_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Worker` WHERE `id`=? AND `event_planner_id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Worker`(`id`,`name`,`isMobileuser`,`supervisor`,`date_start`,`date_end`,`wasAccepted`,`event_planner_id`) VALUES (?,?,?,?,?,?,?,?)";
  }
}
