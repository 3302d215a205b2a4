/*
 * Maps ChatTunnelEntity objects to the ChatTunnel SQLite table for DBFlow, with message_id as the
 * primary key and json_tunnel as text. DBFlow runs the SQL strings returned here and fills their
 * placeholders through the bind methods, so the bind order must follow the placeholder order of
 * each query. Rows come back through loadFromCursor. A null json_tunnel is stored as an empty
 * string on every write path.
 */
package com.fs.chat.data;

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

public final class ChatTunnelEntity_Table extends ModelAdapter<ChatTunnelEntity> {
  /**
   * Primary Key
   */
  public static final Property<Long> message_id = new Property<Long>(ChatTunnelEntity.class, "message_id");

  public static final Property<String> json_tunnel = new Property<String>(ChatTunnelEntity.class, "json_tunnel");

  /**
   * The order here matches the column order used by the insert query and the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{message_id, json_tunnel};

  public ChatTunnelEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ChatTunnelEntity> getModelClass() {
    return ChatTunnelEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`ChatTunnel`";
  }

  @Override
  public final ChatTunnelEntity newInstance() {
    return new ChatTunnelEntity();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both message_id and `message_id` match; any
    // other name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`message_id`": {
        return message_id;
      }
      case "`json_tunnel`": {
        return json_tunnel;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChatTunnelEntity model) {
    values.put("`message_id`", model.getMessageId());
    // A null json_tunnel is written as an empty string, so reading it back yields an empty string
    // rather than null.
    if (model.getJsonTunnel() != null) {
      values.put("`json_tunnel`", model.getJsonTunnel());
    } else {
      values.put("`json_tunnel`", "");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ChatTunnelEntity model,
      int start) {
    // start shifts the indexes so these values can follow other parameters in a shared statement;
    // with start 0 the id goes to placeholder 1 and the JSON to placeholder 2.
    statement.bindLong(1 + start, model.getMessageId());
    if (model.getJsonTunnel() != null) {
      statement.bindString(2 + start, model.getJsonTunnel());
    } else {
      statement.bindString(2 + start, "");
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ChatTunnelEntity model) {
    // Placeholders 1 and 2 fill the SET clause, and placeholder 3 repeats the id for the WHERE
    // clause, so the row is matched by its key.
    statement.bindLong(1, model.getMessageId());
    if (model.getJsonTunnel() != null) {
      statement.bindString(2, model.getJsonTunnel());
    } else {
      statement.bindString(2, "");
    }
    statement.bindLong(3, model.getMessageId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ChatTunnelEntity model) {
    statement.bindLong(1, model.getMessageId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ChatTunnel`(`message_id`,`json_tunnel`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ChatTunnel` SET `message_id`=?,`json_tunnel`=? WHERE `message_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ChatTunnel` WHERE `message_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // message_id is the primary key with no conflict clause, so a plain insert of an id that
    // already exists fails instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `ChatTunnel`(`message_id` INTEGER, `json_tunnel` TEXT, PRIMARY KEY(`message_id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ChatTunnelEntity model) {
    // getLongOrDefault gives 0 when the column is absent or NULL, and json_tunnel falls back to an
    // empty string in the same situations.
    model.setMessageId(cursor.getLongOrDefault("message_id"));
    model.setJsonTunnel(cursor.getStringOrDefault("json_tunnel", ""));
  }

  @Override
  public final boolean exists(ChatTunnelEntity model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; hasData is true when at least one such row
    // exists.
    return SQLite.selectCountOf()
    .from(ChatTunnelEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChatTunnelEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only message_id forms the key, so existence checks, updates and deletes all match on it
    // alone.
    clause.and(message_id.eq(model.getMessageId()));
    return clause;
  }
}
