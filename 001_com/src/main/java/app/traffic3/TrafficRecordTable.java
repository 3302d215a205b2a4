/*
 * DBFlow model adapter that maps TrafficRecord to the SQLite table TrafficTable. It supplies the
 * table schema and the SQL for insert, update and delete. It also binds a record's fields into
 * those statements' placeholders and reads a cursor row back into a record. Rows are identified by
 * the six-column key year, month, day, hour, moduleName and connectionType, and both insert and
 * update resolve key conflicts by replacing the existing row.
 */
package app.traffic3;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class TrafficRecordTable extends ModelAdapter<TrafficRecord> {

  /**
   * Column properties used in query building; their names must match the column names in the SQL
   * strings below and in getProperty.
   */
  public static final Property<Long> YEAR = new Property<>(TrafficRecord.class, "year");

  public static final Property<Long> MONTH = new Property<>(TrafficRecord.class, "month");

  public static final Property<Long> DAY = new Property<>(TrafficRecord.class, "day");

  public static final Property<Long> HOUR = new Property<>(TrafficRecord.class, "hour");

  public static final Property<String> MODULE_NAME = new Property<>(TrafficRecord.class, "moduleName");

  public static final Property<String> CONNECTION_TYPE = new Property<>(TrafficRecord.class, "connectionType");

  public static final Property<Long> RECEIVE_BYTES = new Property<>(TrafficRecord.class, "receiveBytes");

  public static final Property<Long> SENT_BYTES = new Property<>(TrafficRecord.class, "sentBytes");

  /**
   * Key columns come first, then the two counters, in the same order as the insert statement's
   * placeholders.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{YEAR,MONTH,DAY,HOUR,MODULE_NAME,CONNECTION_TYPE,RECEIVE_BYTES,SENT_BYTES};

  public TrafficRecordTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TrafficRecord model) {
    // Indices 1 to 6 fill the six key placeholders of getDeleteStatementQuery in order. A null
    // moduleName or connectionType binds SQL NULL, and an equality test against NULL never
    // matches, so the statement does not find such a row.
    statement.bindLong(1, model.getYear());
    statement.bindLong(2, model.getMonth());
    statement.bindLong(3, model.getDay());
    statement.bindLong(4, model.getHour());
    statement.bindStringOrNull(5, model.getModuleName());
    statement.bindStringOrNull(6, model.getConnectionType());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrafficRecord model,
      int start) {
    // start shifts every index so callers can bind into a statement whose placeholders begin
    // later. With start 0 this fills 1 to 8 in the column order of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getYear());
    statement.bindLong(2 + start, model.getMonth());
    statement.bindLong(3 + start, model.getDay());
    statement.bindLong(4 + start, model.getHour());
    statement.bindStringOrNull(5 + start, model.getModuleName());
    statement.bindStringOrNull(6 + start, model.getConnectionType());
    statement.bindLong(7 + start, model.getReceiveBytes());
    statement.bindLong(8 + start, model.getSentBytes());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrafficRecord model) {
    // Keys are the backtick-quoted column names, matching the quoting used in the SQL strings.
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
  public final void bindToUpdateStatement(DatabaseStatement statement, TrafficRecord model) {
    // Placeholders 1 to 8 are the SET values and 9 to 14 the WHERE key. Both halves take the key
    // from the same model, so the matched row keeps its key and only its counters change.
    statement.bindLong(1, model.getYear());
    statement.bindLong(2, model.getMonth());
    statement.bindLong(3, model.getDay());
    statement.bindLong(4, model.getHour());
    statement.bindStringOrNull(5, model.getModuleName());
    statement.bindStringOrNull(6, model.getConnectionType());
    statement.bindLong(7, model.getReceiveBytes());
    statement.bindLong(8, model.getSentBytes());
    statement.bindLong(9, model.getYear());
    statement.bindLong(10, model.getMonth());
    statement.bindLong(11, model.getDay());
    statement.bindLong(12, model.getHour());
    statement.bindStringOrNull(13, model.getModuleName());
    statement.bindStringOrNull(14, model.getConnectionType());
  }

  @Override
  public final boolean exists(TrafficRecord model, DatabaseWrapper wrapper) {
    // Counts the rows matching the record's six key values, using getPrimaryConditionClause.
    return SQLite.selectCountOf().from(TrafficRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TrafficRecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(YEAR.eq(model.getYear()));
    clause.and(MONTH.eq(model.getMonth()));
    clause.and(DAY.eq(model.getDay()));
    clause.and(HOUR.eq(model.getHour()));
    clause.and(MODULE_NAME.eq(model.getModuleName()));
    clause.and(CONNECTION_TYPE.eq(model.getConnectionType()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TrafficRecord model) {
    // Columns absent from the cursor or holding NULL fall back to the cursor's default values
    // instead of throwing.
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
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Because of INSERT OR REPLACE, saving a record whose key already exists overwrites its
    // counters instead of adding to them. A stored row with receiveBytes 500, saved again as a new
    // record with 20, ends with 20.
    return "INSERT OR REPLACE INTO `TrafficTable`(`year`,`month`,`day`,`hour`,`moduleName`,`connectionType`,`receiveBytes`,`sentBytes`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key covers the six identifying columns but not the byte counters, so
    // there is one row per hour, module and connection type.
    return "CREATE TABLE IF NOT EXISTS `TrafficTable`(`year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `moduleName` TEXT, `connectionType` TEXT, `receiveBytes` INTEGER, `sentBytes` INTEGER, PRIMARY KEY(`year`, `month`, `day`, `hour`, `moduleName`, `connectionType`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrafficTable` WHERE `year`=? AND `month`=? AND `day`=? AND `hour`=? AND `moduleName`=? AND `connectionType`=?";
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Class<TrafficRecord> getModelClass() {
    return TrafficRecord.class;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so both year and its quoted form resolve
    // to YEAR. Any name outside the eight columns throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`year`": {
        return YEAR;
      }
      case "`month`": {
        return MONTH;
      }
      case "`day`": {
        return DAY;
      }
      case "`hour`": {
        return HOUR;
      }
      case "`moduleName`": {
        return MODULE_NAME;
      }
      case "`connectionType`": {
        return CONNECTION_TYPE;
      }
      case "`receiveBytes`": {
        return RECEIVE_BYTES;
      }
      case "`sentBytes`": {
        return SENT_BYTES;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`TrafficTable`";
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE lets the update overwrite another row that would collide on the primary key,
    // instead of failing.
    return "UPDATE OR REPLACE `TrafficTable` SET `year`=?,`month`=?,`day`=?,`hour`=?,`moduleName`=?,`connectionType`=?,`receiveBytes`=?,`sentBytes`=? WHERE `year`=? AND `month`=? AND `day`=? AND `hour`=? AND `moduleName`=? AND `connectionType`=?";
  }

  @Override
  public final TrafficRecord newInstance() {
    return new TrafficRecord();
  }
}
