/*
 * Tells DBFlow how to map GaltaRaDBFModel onto its table: the column properties used in queries,
 * the create, insert, update and delete SQL, and the binding of model fields to statement slots
 * and cursor columns. The repository builds its where and order clauses from the static properties
 * here. Column order is shared by ALL_COLUMN_PROPERTIES, the insert and update queries, both
 * statement-binding methods and the creation query. Adding or moving a column therefore means
 * changing all of them together. Rows are keyed by id alone.
 */
package com.fs.system.logging.storage.repo.dbfllow;

import android.content.ContentValues;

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

@SuppressWarnings("unused")
public final class GaltaRaDBFModel_Table extends ModelAdapter<GaltaRaDBFModel> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(GaltaRaDBFModel.class, "id");

  public static final Property<Long> time = new Property<>(GaltaRaDBFModel.class, "time");

  public static final Property<Integer> level = new Property<>(GaltaRaDBFModel.class, "level");

  public static final Property<String> tag = new Property<>(GaltaRaDBFModel.class, "tag");

  public static final Property<String> msg = new Property<>(GaltaRaDBFModel.class, "msg");

  public static final Property<String> terminal_id = new Property<>(GaltaRaDBFModel.class, "terminal_id");

  public static final Property<Integer> user_id = new Property<>(GaltaRaDBFModel.class, "user_id");

  public static final Property<Integer> vehicle_id = new Property<>(GaltaRaDBFModel.class, "vehicle_id");

  public static final Property<String> version = new Property<>(GaltaRaDBFModel.class, "version");

  public static final Property<String> deviceInfo = new Property<>(GaltaRaDBFModel.class, "deviceInfo");

  /**
   * Listed in the same order as the insert columns; returned whenever DBFlow needs every column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, time, level, tag, msg, terminal_id, user_id, vehicle_id, version, deviceInfo};

  public GaltaRaDBFModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GaltaRaDBFModel> getModelClass() {
    return GaltaRaDBFModel.class;
  }

  @Override
  public final String getTableName() {
    return "`GaltaRaDBFModel`";
  }

  @Override
  public final GaltaRaDBFModel newInstance() {
    return new GaltaRaDBFModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are quoted with backticks before matching, so both id and `id` resolve to the same
    // property; any other name throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`time`": {
        return time;
      }
      case "`level`": {
        return level;
      }
      case "`tag`": {
        return tag;
      }
      case "`msg`": {
        return msg;
      }
      case "`terminal_id`": {
        return terminal_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`vehicle_id`": {
        return vehicle_id;
      }
      case "`version`": {
        return version;
      }
      case "`deviceInfo`": {
        return deviceInfo;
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
  public final void bindToInsertValues(ContentValues values, GaltaRaDBFModel model) {
    // Keys carry backticks to match the quoted column names used in the table's SQL.
    values.put("`id`", model.id);
    values.put("`time`", model.time);
    values.put("`level`", model.level);
    values.put("`tag`", model.tag);
    values.put("`msg`", model.msg);
    values.put("`terminal_id`", model.terminal_id);
    values.put("`user_id`", model.user_id);
    values.put("`vehicle_id`", model.vehicle_id);
    values.put("`version`", model.version);
    values.put("`deviceInfo`", model.deviceInfo);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GaltaRaDBFModel model, int start) {
    // start shifts every slot so the same binding can follow earlier parameters; slots 1 to 10
    // match the ten placeholders of getCompiledStatementQuery in column order.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.time);
    statement.bindLong(3 + start, model.level);
    statement.bindStringOrNull(4 + start, model.tag);
    statement.bindStringOrNull(5 + start, model.msg);
    statement.bindStringOrNull(6 + start, model.terminal_id);
    statement.bindLong(7 + start, model.user_id);
    statement.bindLong(8 + start, model.vehicle_id);
    statement.bindStringOrNull(9 + start, model.version);
    statement.bindStringOrNull(10 + start, model.deviceInfo);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GaltaRaDBFModel model) {
    // Slots 1 to 10 fill the SET list and slot 11 fills the WHERE id, so the row is located by the
    // model's current id.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.time);
    statement.bindLong(3, model.level);
    statement.bindStringOrNull(4, model.tag);
    statement.bindStringOrNull(5, model.msg);
    statement.bindStringOrNull(6, model.terminal_id);
    statement.bindLong(7, model.user_id);
    statement.bindLong(8, model.vehicle_id);
    statement.bindStringOrNull(9, model.version);
    statement.bindStringOrNull(10, model.deviceInfo);
    statement.bindLong(11, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GaltaRaDBFModel model) {
    // Binds the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GaltaRaDBFModel`(`id`,`time`,`level`,`tag`,`msg`,`terminal_id`,`user_id`,`vehicle_id`,`version`,`deviceInfo`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GaltaRaDBFModel` SET `id`=?,`time`=?,`level`=?,`tag`=?,`msg`=?,`terminal_id`=?,`user_id`=?,`vehicle_id`=?,`version`=?,`deviceInfo`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GaltaRaDBFModel` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table; id is the sole
    // primary key.
    return "CREATE TABLE IF NOT EXISTS `GaltaRaDBFModel`(`id` INTEGER, `time` INTEGER, `level` INTEGER, `tag` TEXT, `msg` TEXT, `terminal_id` TEXT, `user_id` INTEGER, `vehicle_id` INTEGER, `version` TEXT, `deviceInfo` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GaltaRaDBFModel model) {
    // Reads columns by name, so the column order of the result does not matter; each OrDefault
    // getter yields a default value when a column is absent or null.
    model.id = cursor.getLongOrDefault("id");
    model.time = cursor.getLongOrDefault("time");
    model.level = cursor.getIntOrDefault("level");
    model.tag = cursor.getStringOrDefault("tag");
    model.msg = cursor.getStringOrDefault("msg");
    model.terminal_id = cursor.getStringOrDefault("terminal_id");
    model.user_id = cursor.getIntOrDefault("user_id");
    model.vehicle_id = cursor.getIntOrDefault("vehicle_id");
    model.version = cursor.getStringOrDefault("version");
    model.deviceInfo = cursor.getStringOrDefault("deviceInfo");
  }

  @Override
  public final boolean exists(GaltaRaDBFModel model, DatabaseWrapper wrapper) {
    // Counts rows with the model's id and reports whether any exist, which lets DBFlow decide
    // whether a save updates or inserts.
    return SQLite.selectCountOf()
    .from(GaltaRaDBFModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GaltaRaDBFModel model) {
    // Primary key condition on id alone, reused by exists.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
