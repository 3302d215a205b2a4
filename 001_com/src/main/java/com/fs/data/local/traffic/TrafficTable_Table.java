/*
 * Maps TrafficTable to the `TrafficTable` SQLite table for DBFlow, supplying column properties,
 * SQL text, statement bindings and cursor loading. The primary key spans six columns, year, month,
 * day, hour, moduleName and connectionType, so each row is one hour of one module on one
 * connection type. Every update, delete and existence check binds all six in that order. Both
 * insert and update resolve key conflicts with REPLACE, so writing a model whose key already
 * exists swaps in the whole row with the model's byte counts instead of adding them to the stored
 * ones.
 */
package com.fs.data.local.traffic;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class TrafficTable_Table extends ModelAdapter<TrafficTable> {
  /**
   * Primary key / column: `year`
   */
  public static final Property<Long> year = new Property<Long>(TrafficTable.class, "year");

  /**
   * Primary key / column: `month`
   */
  public static final Property<Long> month = new Property<Long>(TrafficTable.class, "month");

  /**
   * Primary key / column: `day`
   */
  public static final Property<Long> day = new Property<Long>(TrafficTable.class, "day");

  /**
   * Primary key / column: `hour`
   */
  public static final Property<Long> hour = new Property<Long>(TrafficTable.class, "hour");

  /**
   * Primary key / column: `moduleName`
   */
  public static final Property<String> moduleName = new Property<String>(TrafficTable.class, "moduleName");

  /**
   * Primary key / column: `connectionType`
   */
  public static final Property<String> connectionType = new Property<String>(TrafficTable.class, "connectionType");

  /**
   * Column: `receiveBytes`
   */
  public static final Property<Long> receiveBytes = new Property<Long>(TrafficTable.class, "receiveBytes");

  /**
   * Column: `sentBytes`
   */
  public static final Property<Long> sentBytes = new Property<Long>(TrafficTable.class, "sentBytes");

  /**
   * Order matches the column order of the CREATE and INSERT queries, key columns first.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{year,month,day,hour,moduleName,connectionType,receiveBytes,sentBytes};

  /**
   * No type converters are needed because every column is a long or a String.
   */
  public TrafficTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TrafficTable> getModelClass() {
    return TrafficTable.class;
  }

  @Override
  public final String getTableName() {
    return "`TrafficTable`";
  }

  @Override
  public final TrafficTable newInstance() {
    return new TrafficTable();
  }

  /**
   * REPLACE here matches the OR REPLACE in the update and insert query strings below.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "year" and "`year`" both reach the same
    // case; unknown names throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`year`": {
        return year;
      }
      case "`month`": {
        return month;
      }
      case "`day`": {
        return day;
      }
      case "`hour`": {
        return hour;
      }
      case "`moduleName`": {
        return moduleName;
      }
      case "`connectionType`": {
        return connectionType;
      }
      case "`receiveBytes`": {
        return receiveBytes;
      }
      case "`sentBytes`": {
        return sentBytes;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrafficTable model) {
    values.put("`year`", model.getYear());
    values.put("`month`", model.getMonth());
    values.put("`day`", model.getDay());
    values.put("`hour`", model.getHour());
    values.put("`moduleName`", model.getModuleName());
    values.put("`connectionType`", model.getConnectionType());
    values.put("`receiveBytes`", model.getReceiveBytes());
    values.put("`sentBytes`", model.getSentBytes());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrafficTable model,
      int start) {
    // Placeholders start at 1 + start; with start 0 they run 1 to 8 in INSERT column order, the
    // six key values and then receiveBytes and sentBytes.
    statement.bindLong(1 + start, model.getYear());
    statement.bindLong(2 + start, model.getMonth());
    statement.bindLong(3 + start, model.getDay());
    statement.bindLong(4 + start, model.getHour());
    // A null moduleName or connectionType is bound as SQL NULL; SQLite admits NULL in these
    // non-INTEGER key columns and treats NULLs as distinct, so such rows never clash with or
    // replace one another.
    statement.bindStringOrNull(5 + start, model.getModuleName());
    statement.bindStringOrNull(6 + start, model.getConnectionType());
    statement.bindLong(7 + start, model.getReceiveBytes());
    statement.bindLong(8 + start, model.getSentBytes());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TrafficTable model) {
    statement.bindLong(1, model.getYear());
    statement.bindLong(2, model.getMonth());
    statement.bindLong(3, model.getDay());
    statement.bindLong(4, model.getHour());
    statement.bindStringOrNull(5, model.getModuleName());
    statement.bindStringOrNull(6, model.getConnectionType());
    statement.bindLong(7, model.getReceiveBytes());
    statement.bindLong(8, model.getSentBytes());
    // Placeholders 9 to 14 fill the WHERE clause with the same six key values as 1 to 6, so the
    // update matches the row by the model's current key and writes the key columns back unchanged.
    statement.bindLong(9, model.getYear());
    statement.bindLong(10, model.getMonth());
    statement.bindLong(11, model.getDay());
    statement.bindLong(12, model.getHour());
    statement.bindStringOrNull(13, model.getModuleName());
    statement.bindStringOrNull(14, model.getConnectionType());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TrafficTable model) {
    // Bind order must follow the WHERE order of the delete query; SQL = never matches NULL, so a
    // model with a null string key deletes nothing.
    statement.bindLong(1, model.getYear());
    statement.bindLong(2, model.getMonth());
    statement.bindLong(3, model.getDay());
    statement.bindLong(4, model.getHour());
    statement.bindStringOrNull(5, model.getModuleName());
    statement.bindStringOrNull(6, model.getConnectionType());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // INSERT OR REPLACE deletes any row with the same six-part key and inserts this one: if the
    // stored row has receiveBytes 500 and the model has 200, the row afterwards holds 200, not
    // 700.
    return "INSERT OR REPLACE INTO `TrafficTable`(`year`,`month`,`day`,`hour`,`moduleName`,`connectionType`,`receiveBytes`,`sentBytes`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `TrafficTable` SET `year`=?,`month`=?,`day`=?,`hour`=?,`moduleName`=?,`connectionType`=?,`receiveBytes`=?,`sentBytes`=? WHERE `year`=? AND `month`=? AND `day`=? AND `hour`=? AND `moduleName`=? AND `connectionType`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrafficTable` WHERE `year`=? AND `month`=? AND `day`=? AND `hour`=? AND `moduleName`=? AND `connectionType`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key provides the uniqueness the REPLACE conflict action depends on; rows
    // differing in any of the six columns are stored separately.
    return "CREATE TABLE IF NOT EXISTS `TrafficTable`(`year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `moduleName` TEXT, `connectionType` TEXT, `receiveBytes` INTEGER, `sentBytes` INTEGER, PRIMARY KEY(`year`, `month`, `day`, `hour`, `moduleName`, `connectionType`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TrafficTable model) {
    // Each value is read by column name, with the cursor's default used when the column is missing
    // or NULL.
    model.setYear(cursor.getLongOrDefault("year"));
    model.setMonth(cursor.getLongOrDefault("month"));
    model.setDay(cursor.getLongOrDefault("day"));
    model.setHour(cursor.getLongOrDefault("hour"));
    model.setModuleName(cursor.getStringOrDefault("moduleName"));
    model.setConnectionType(cursor.getStringOrDefault("connectionType"));
    model.setReceiveBytes(cursor.getLongOrDefault("receiveBytes"));
    model.setSentBytes(cursor.getLongOrDefault("sentBytes"));
  }

  @Override
  public final boolean exists(TrafficTable model, DatabaseWrapper wrapper) {
    // True when at least one row matches all six key columns.
    return SQLite.selectCountOf()
    .from(TrafficTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TrafficTable model) {
    // Conditions are joined with AND in key order, so a row matches only when all six key values
    // are equal; exists uses this clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(year.eq(model.getYear()));
    clause.and(month.eq(model.getMonth()));
    clause.and(day.eq(model.getDay()));
    clause.and(hour.eq(model.getHour()));
    clause.and(moduleName.eq(model.getModuleName()));
    clause.and(connectionType.eq(model.getConnectionType()));
    return clause;
  }
}
