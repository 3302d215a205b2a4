/*
 * Maps BufferedMessage to the rabbit_buffer SQLite table, whose primary key is correlation_id. The
 * static properties name each column. The bind methods fill prepared-statement placeholders in the
 * column order of the insert and update SQL, and loadFromCursor copies a row back into a model.
 * Deletes, updates and existence checks all locate a row by the model's current correlation id.
 */
package app.rabbit.buffer;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class BufferedMessageAdapter extends ModelAdapter<BufferedMessage> {

	public static final Property<String> CORRELATION_ID = new Property<>(BufferedMessage.class, "correlation_id");
	public static final Property<String> EXCHANGE = new Property<>(BufferedMessage.class, "exchange");
	public static final Property<String> ROUTING_KEY = new Property<>(BufferedMessage.class, "routing_key");
	public static final Property<String> PROPERTIES = new Property<>(BufferedMessage.class, "properties");
	public static final Property<String> BODY = new Property<>(BufferedMessage.class, "body");
	public static final Property<String> MODULE_NAME = new Property<>(BufferedMessage.class, "module_name");
	/**
	 * The order follows the table's columns and matches the bind positions used for inserts.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = { CORRELATION_ID, EXCHANGE, ROUTING_KEY, PROPERTIES, BODY, MODULE_NAME };

	public BufferedMessageAdapter(DatabaseDefinition holder) {
		super(holder);
	}

	/**
	 * Names are matched only in backtick-quoted form after QueryBuilder.quoteIfNeeded. Any other column
	 * name throws instead of returning null.
	 */
	@Override
	public final Property getProperty(String propName) {
		String name = QueryBuilder.quoteIfNeeded(propName);
		switch (name) {
			case "`correlation_id`":
				return CORRELATION_ID;
			case "`exchange`":
				return EXCHANGE;
			case "`routing_key`":
				return ROUTING_KEY;
			case "`properties`":
				return PROPERTIES;
			case "`body`":
				return BODY;
			case "`module_name`":
				return MODULE_NAME;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, BufferedMessage model) {
		// Position 1 is the only placeholder in getDeleteStatementQuery.
		sqLiteStatement.bindStringOrNull(1, model.correlationId);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, BufferedMessage model, int start) {
		// start shifts all six positions, so the values can follow earlier placeholders; with
		// start 0, correlationId binds to 1 and moduleName to 6.
		sqLiteStatement.bindStringOrNull(1 + start, model.correlationId);
		sqLiteStatement.bindStringOrNull(2 + start, model.exchange);
		sqLiteStatement.bindStringOrNull(3 + start, model.routingKey);
		sqLiteStatement.bindStringOrNull(4 + start, model.properties);
		sqLiteStatement.bindStringOrNull(5 + start, model.body);
		sqLiteStatement.bindStringOrNull(6 + start, model.moduleName);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, BufferedMessage model) {
		// The keys are backtick-quoted, matching the names that getProperty recognises.
		values.put("`correlation_id`", model.correlationId);
		values.put("`exchange`", model.exchange);
		values.put("`routing_key`", model.routingKey);
		values.put("`properties`", model.properties);
		values.put("`body`", model.body);
		values.put("`module_name`", model.moduleName);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, BufferedMessage model) {
		sqLiteStatement.bindStringOrNull(1, model.correlationId);
		sqLiteStatement.bindStringOrNull(2, model.exchange);
		sqLiteStatement.bindStringOrNull(3, model.routingKey);
		sqLiteStatement.bindStringOrNull(4, model.properties);
		sqLiteStatement.bindStringOrNull(5, model.body);
		sqLiteStatement.bindStringOrNull(6, model.moduleName);
		// Position 7 is the WHERE placeholder, so the row is found by the model's current
		// correlation id. Changing correlationId on a loaded model makes the update target the new
		// key instead of the stored one.
		sqLiteStatement.bindStringOrNull(7, model.correlationId);
	}

	@Override
	public final boolean exists(BufferedMessage model, DatabaseWrapper connection) {
		// Runs a count query filtered by getPrimaryConditionClause and reports whether it returned
		// data.
		return SQLite.selectCountOf().from(BufferedMessage.class).where(getPrimaryConditionClause(model)).hasData(connection);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(BufferedMessage model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(CORRELATION_ID.eq(model.correlationId));
		return clause;
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, BufferedMessage model) {
		// Columns are looked up by name, so the column order in the cursor does not matter.
		model.correlationId = cursor.getStringOrDefault("correlation_id");
		model.exchange = cursor.getStringOrDefault("exchange");
		model.routingKey = cursor.getStringOrDefault("routing_key");
		model.properties = cursor.getStringOrDefault("properties");
		model.body = cursor.getStringOrDefault("body");
		model.moduleName = cursor.getStringOrDefault("module_name");
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final String getCompiledStatementQuery() {
		// The six placeholders follow the same order as bindToInsertStatement and
		// bindToInsertValues.
		return "INSERT INTO `rabbit_buffer`(`correlation_id`,`exchange`,`routing_key`,`properties`,`body`,`module_name`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// The PRIMARY KEY makes correlation_id unique, so inserting a second message with the same
		// correlation id conflicts with the existing row.
		return "CREATE TABLE IF NOT EXISTS `rabbit_buffer`(`correlation_id` TEXT, `exchange` TEXT, `routing_key` TEXT, `properties` TEXT, `body` "
			+ "TEXT, `module_name` TEXT, PRIMARY KEY(`correlation_id`))";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `rabbit_buffer` WHERE `correlation_id`=?";
	}

	@Override
	public final Class<BufferedMessage> getModelClass() {
		return BufferedMessage.class;
	}

	@Override
	public final String getTableName() {
		return "`rabbit_buffer`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Sets every column, including the key itself, then matches the row on the key.
		return "UPDATE `rabbit_buffer` SET `correlation_id`=?,`exchange`=?,`routing_key`=?,`properties`=?,`body`=?,`module_name`=? WHERE "
			+ "`correlation_id`=?";
	}

	@Override
	public final BufferedMessage newInstance() {
		// Returns an empty model for DBFlow to fill, for example through loadFromCursor.
		return new BufferedMessage();
	}
}
