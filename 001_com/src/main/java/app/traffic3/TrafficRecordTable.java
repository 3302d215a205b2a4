package app.traffic3;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import in.l_2;
import in.o_2;

import on.g_2;
import on.i_2;
import on.j_2;

/**
 * Maps TrafficRecord to `TrafficTable`. All bind indices below are 1-based and must follow the
 * column order used in the SQL strings.
 */
public final class TrafficRecordTable extends ModelAdapter<TrafficRecord> {

  public static final jn.b_2<Long> YEAR = new jn.b_2<>(TrafficRecord.class, "year");

  public static final jn.b_2<Long> MONTH = new jn.b_2<>(TrafficRecord.class, "month");

  public static final jn.b_2<Long> DAY = new jn.b_2<>(TrafficRecord.class, "day");

  public static final jn.b_2<Long> HOUR = new jn.b_2<>(TrafficRecord.class, "hour");

  public static final jn.b_2<String> MODULE_NAME = new jn.b_2<>(TrafficRecord.class, "moduleName");

  public static final jn.b_2<String> CONNECTION_TYPE = new jn.b_2<>(TrafficRecord.class, "connectionType");

  public static final jn.b_2<Long> RECEIVE_BYTES = new jn.b_2<>(TrafficRecord.class, "receiveBytes");

  public static final jn.b_2<Long> SENT_BYTES = new jn.b_2<>(TrafficRecord.class, "sentBytes");

  public static final jn.a_2[] ALL_COLUMN_PROPERTIES = new jn.a_2[]{YEAR,MONTH,DAY,HOUR,MODULE_NAME,CONNECTION_TYPE,RECEIVE_BYTES,SENT_BYTES};

  public TrafficRecordTable(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement, TrafficRecord model) {
    // Binds only the six key columns, in the same order as the WHERE clause of
    // getDeleteStatementQuery.
    statement.bindLong(1, model.getYear());
    statement.bindLong(2, model.getMonth());
    statement.bindLong(3, model.getDay());
    statement.bindLong(4, model.getHour());
    statement.d(5, model.getModuleName());
    statement.d(6, model.getConnectionType());
  }

  @Override
  public final void bindToInsertStatement(g_2 statement, TrafficRecord model,
      int start) {
    // Positions are offset by start. The eight values must follow the column list of
    // getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getYear());
    statement.bindLong(2 + start, model.getMonth());
    statement.bindLong(3 + start, model.getDay());
    statement.bindLong(4 + start, model.getHour());
    statement.d(5 + start, model.getModuleName());
    statement.d(6 + start, model.getConnectionType());
    statement.bindLong(7 + start, model.getReceiveBytes());
    statement.bindLong(8 + start, model.getSentBytes());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrafficRecord model) {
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
  public final void bindToUpdateStatement(g_2 statement, TrafficRecord model) {
    // Fourteen parameters: 1-8 fill SET and 9-14 fill the WHERE key. Both come from the current
    // model, so changing a key field before an update targets the row with the new key, not the
    // old one.
    statement.bindLong(1, model.getYear());
    statement.bindLong(2, model.getMonth());
    statement.bindLong(3, model.getDay());
    statement.bindLong(4, model.getHour());
    statement.d(5, model.getModuleName());
    statement.d(6, model.getConnectionType());
    statement.bindLong(7, model.getReceiveBytes());
    statement.bindLong(8, model.getSentBytes());
    statement.bindLong(9, model.getYear());
    statement.bindLong(10, model.getMonth());
    statement.bindLong(11, model.getDay());
    statement.bindLong(12, model.getHour());
    statement.d(13, model.getModuleName());
    statement.d(14, model.getConnectionType());
  }

  @Override
  public final boolean exists(TrafficRecord model, i_2 wrapper) {
    return o_2.d().b(TrafficRecord.class).x(getPrimaryConditionClause(model)).i(wrapper);
  }

  @Override
  public final l_2 getPrimaryConditionClause(TrafficRecord model) {
    // Must list the same six columns as the PRIMARY KEY in getCreationQuery, or exists, update and
    // delete would match different rows.
    l_2 clause = l_2.B();
    clause.x(YEAR.e(model.getYear()));
    clause.x(MONTH.e(model.getMonth()));
    clause.x(DAY.e(model.getDay()));
    clause.x(HOUR.e(model.getHour()));
    clause.x(MODULE_NAME.e(model.getModuleName()));
    clause.x(CONNECTION_TYPE.e(model.getConnectionType()));
    return clause;
  }

  @Override
  public final void loadFromCursor(j_2 cursor, TrafficRecord model) {
    // Columns are read by name, so their order in the cursor does not matter.
    model.setYear(cursor.e0("year"));
    model.setMonth(cursor.e0("month"));
    model.setDay(cursor.e0("day"));
    model.setHour(cursor.e0("hour"));
    model.setModuleName(cursor.p0("moduleName"));
    model.setConnectionType(cursor.p0("connectionType"));
    model.setReceiveBytes(cursor.e0("receiveBytes"));
    model.setSentBytes(cursor.e0("sentBytes"));
  }

  @Override
  public final jn.a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // On a key conflict the whole row is replaced. The stored byte counts are overwritten with the
    // model's values, not added to them.
    return "INSERT OR REPLACE INTO `TrafficTable`(`year`,`month`,`day`,`hour`,`moduleName`,`connectionType`,`receiveBytes`,`sentBytes`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // SQLite allows NULL in non-INTEGER primary key columns of rowid tables and treats NULLs as
    // distinct. So rows with a null moduleName or connectionType never conflict with each other.
    return "CREATE TABLE IF NOT EXISTS `TrafficTable`(`year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `moduleName` TEXT, `connectionType` TEXT, `receiveBytes` INTEGER, `sentBytes` INTEGER, PRIMARY KEY(`year`, `month`, `day`, `hour`, `moduleName`, `connectionType`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrafficTable` WHERE `year`=? AND `month`=? AND `day`=? AND `hour`=? AND `moduleName`=? AND `connectionType`=?";
  }

  @Override
  public final bn.b_2 getInsertOnConflictAction() {
    return bn.b_2.REPLACE;
  }

  @Override
  public final Class<TrafficRecord> getModelClass() {
    return TrafficRecord.class;
  }

  @Override
  public final jn.b_2 getProperty(String name) {
    final String quoted = hn.b_2.s(name);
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
        // Unknown names throw rather than return null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`TrafficTable`";
  }

  @Override
  public final bn.b_2 getUpdateOnConflictAction() {
    return bn.b_2.REPLACE;
  }

  @Override
  public final String getUpdateStatementQuery() {
    // OR REPLACE means that if the new key equals another existing row, that row is deleted.
    return "UPDATE OR REPLACE `TrafficTable` SET `year`=?,`month`=?,`day`=?,`hour`=?,`moduleName`=?,`connectionType`=?,`receiveBytes`=?,`sentBytes`=? WHERE `year`=? AND `month`=? AND `day`=? AND `hour`=? AND `moduleName`=? AND `connectionType`=?";
  }

  @Override
  public final TrafficRecord newInstance() {
    return new TrafficRecord();
  }
}
