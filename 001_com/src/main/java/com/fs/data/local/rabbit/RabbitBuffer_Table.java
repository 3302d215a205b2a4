/*
 * Maps RabbitBuffer objects to and from the SQLite table `rabbit_buffer` for DBFlow. DBFlow calls
 * these methods to bind its insert, update and delete statements, to read rows back and to check
 * whether a row exists. All six columns are TEXT, and the row is keyed by correlation_id, so that
 * one value drives update, delete and exists. The column order in ALL_COLUMN_PROPERTIES, the
 * insert SQL and the insert bind method must stay the same.
 */
package com.fs.data.local.rabbit;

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

public final class RabbitBuffer_Table extends ModelAdapter<RabbitBuffer> {
  public static final Property<String> correlation_id = new Property<String>(RabbitBuffer.class, "correlation_id");

  public static final Property<String> exchange = new Property<String>(RabbitBuffer.class, "exchange");

  public static final Property<String> routing_key = new Property<String>(RabbitBuffer.class, "routing_key");

  public static final Property<String> properties = new Property<String>(RabbitBuffer.class, "properties");

  public static final Property<String> body = new Property<String>(RabbitBuffer.class, "body");

  public static final Property<String> module_name = new Property<String>(RabbitBuffer.class, "module_name");

  /**
   * Lists the columns in the same order as the insert SQL and bindToInsertStatement.
   * getAllColumnProperties returns this field itself rather than a copy, so all callers share this
   * one array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{correlation_id,exchange,routing_key,properties,body,module_name};

  public RabbitBuffer_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RabbitBuffer> getModelClass() {
    return RabbitBuffer.class;
  }

  @Override
  public final String getTableName() {
    return "`rabbit_buffer`";
  }

  @Override
  public final RabbitBuffer newInstance() {
    return new RabbitBuffer();
  }

  @Override
  public final Property getProperty(String name) {
    // Adds backticks when they are missing, so both "body" and "`body`" reach the "`body`" case.
    // Any other name, including a column of another table, falls through to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`correlation_id`": {
        return correlation_id;
      }
      case "`exchange`": {
        return exchange;
      }
      case "`routing_key`": {
        return routing_key;
      }
      case "`properties`": {
        return properties;
      }
      case "`body`": {
        return body;
      }
      case "`module_name`": {
        return module_name;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, RabbitBuffer model) {
    // The keys are the quoted column names. A null field is put as a null value, so that column
    // gets NULL in the row.
    contentValues.put("`correlation_id`", model.correlationId);
    contentValues.put("`exchange`", model.exchange);
    contentValues.put("`routing_key`", model.routingKey);
    contentValues.put("`properties`", model.properties);
    contentValues.put("`body`", model.body);
    contentValues.put("`module_name`", model.moduleName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RabbitBuffer model, int start) {
    // The indexes are offset by start. With start 0, the six values fill placeholders 1 to 6 of
    // getCompiledStatementQuery, in its column order.
    statement.bindStringOrNull(start + 1, model.correlationId);
    statement.bindStringOrNull(start + 2, model.exchange);
    statement.bindStringOrNull(start + 3, model.routingKey);
    statement.bindStringOrNull(start + 4, model.properties);
    statement.bindStringOrNull(start + 5, model.body);
    statement.bindStringOrNull(start + 6, model.moduleName);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RabbitBuffer model) {
    // Placeholders 1 to 6 are the SET values, in the same order as the insert.
    statement.bindStringOrNull(1, model.correlationId);
    statement.bindStringOrNull(2, model.exchange);
    statement.bindStringOrNull(3, model.routingKey);
    statement.bindStringOrNull(4, model.properties);
    statement.bindStringOrNull(5, model.body);
    statement.bindStringOrNull(6, model.moduleName);
    // Placeholder 7 is the WHERE key and takes the model's current correlationId. If that field is
    // changed before an update, the update targets a different row instead of renaming the old
    // one.
    statement.bindStringOrNull(7, model.correlationId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RabbitBuffer model) {
    // Binds the single placeholder of getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.correlationId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `rabbit_buffer`(`correlation_id`,`exchange`,`routing_key`,`properties`,`body`,`module_name`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `rabbit_buffer` SET `correlation_id`=?,`exchange`=?,`routing_key`=?,`properties`=?,`body`=?,`module_name`=? WHERE `correlation_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `rabbit_buffer` WHERE `correlation_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // correlation_id is the only primary key column, so two buffers with the same id cannot both
    // be stored. IF NOT EXISTS leaves an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `rabbit_buffer`(`correlation_id` TEXT, `exchange` TEXT, `routing_key` TEXT, `properties` TEXT, `body` TEXT, `module_name` TEXT, PRIMARY KEY(`correlation_id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RabbitBuffer model) {
    // Reads each column by name, so the order of the cursor's columns does not matter.
    model.correlationId = cursor.getStringOrDefault("correlation_id");
    model.exchange = cursor.getStringOrDefault("exchange");
    model.routingKey = cursor.getStringOrDefault("routing_key");
    model.properties = cursor.getStringOrDefault("properties");
    model.body = cursor.getStringOrDefault("body");
    model.moduleName = cursor.getStringOrDefault("module_name");
  }

  @Override
  public final boolean exists(RabbitBuffer model, DatabaseWrapper wrapper) {
    // Runs a count query restricted by the primary key clause and reports whether a row with this
    // correlationId is found.
    return SQLite.selectCountOf().from(RabbitBuffer.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RabbitBuffer model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only correlation_id takes part in the clause, which matches the key in the creation query.
    clause.and(correlation_id.eq(model.correlationId));
    return clause;
  }
}
