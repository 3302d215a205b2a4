/*
 * DBFlow model adapter for the log table. It binds a model's ten fields into insert, update and
 * delete statements or ContentValues, fills a model back from a cursor, and supplies the table's
 * SQL and column properties. DbLogRepository builds its queries from the static column properties,
 * and DBFlow calls the remaining methods when saving, loading or checking a model.
 */
package galtara.storage;

import android.content.ContentValues;

import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Maps GaltaRaDBFModel to the `GaltaRaDBFModel` table. The column order in allColumns, the insert and
 * update bindings, and the SQL strings below must stay identical. If one is reordered, values land
 * in the wrong columns.
 */
public final class GaltaRaDBFModelAdapter extends ModelAdapter<GaltaRaDBFModel> {
	/**
	 * Each static Property names one column, and queries such as DbLogRepository's where and
	 * orderBy clauses are built from them.
	 */
	public static final Property<Long > idColumn = new Property< Long >(GaltaRaDBFModel.class, "id");

	public static final Property<Long > timeColumn = new Property< Long >(GaltaRaDBFModel.class, "time");

	public static final Property<Integer > levelColumn = new Property< Integer >(GaltaRaDBFModel.class, "level");

	public static final Property<String > tagColumn = new Property< String >(GaltaRaDBFModel.class, "tag");

	public static final Property<String > msgColumn = new Property< String >(GaltaRaDBFModel.class, "msg");

	public static final Property<String > terminal_idColumn = new Property< String >(GaltaRaDBFModel.class, "terminal_id");

	public static final Property<Integer > user_idColumn = new Property< Integer >(GaltaRaDBFModel.class, "user_id");

	public static final Property<Integer > vehicle_idColumn = new Property< Integer >(GaltaRaDBFModel.class, "vehicle_id");

	public static final Property<String > versionColumn = new Property< String >(GaltaRaDBFModel.class, "version");

	public static final Property<String > deviceInfoColumn = new Property< String >(GaltaRaDBFModel.class, "deviceInfo");

	/**
	 * Ten columns in table order. getAllColumnProperties returns this same array, not a copy.
	 */
	public static final IProperty[] allColumns = { idColumn ,timeColumn ,levelColumn ,tagColumn ,msgColumn ,terminal_idColumn ,user_idColumn ,vehicle_idColumn ,versionColumn ,deviceInfoColumn};

	public GaltaRaDBFModelAdapter(DatabaseDefinition databaseHolder) {
		super(databaseHolder);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, GaltaRaDBFModel model) {
		// The delete query has a single placeholder, the id.
		statement.bindLong(1, model.id);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, GaltaRaDBFModel model, int start) {
		// start shifts every index so the caller can place these ten values after others in a
		// statement. With start 0 they fill placeholders 1 to 10 of the insert query.
		statement.bindLong(1 + start, model.id);
		statement.bindLong(2 + start, model.time);
		// The int fields level, user_id and vehicle_id are bound through bindLong, which widens
		// them to long.
		statement.bindLong(3 + start, model.level);
		// bindStringOrNull stores SQL NULL when a string field is null.
		statement.bindStringOrNull(4 + start, model.tag);
		statement.bindStringOrNull(5 + start, model.msg);
		statement.bindStringOrNull(6 + start, model.terminal_id);
		statement.bindLong(7 + start, model.user_id);
		statement.bindLong(8 + start, model.vehicle_id);
		statement.bindStringOrNull(9 + start, model.version);
		statement.bindStringOrNull(10 + start, model.deviceInfo);

	}

	@Override
	public final void bindToInsertValues(ContentValues contentValues, GaltaRaDBFModel model) {
		// Keys are backquoted column names, matching the quoting used in the SQL strings.
		contentValues.put("`id`", model.id);
		contentValues.put("`time`", model.time);
		contentValues.put("`level`", model.level);
		contentValues.put("`tag`", model.tag);
		contentValues.put("`msg`", model.msg);
		contentValues.put("`terminal_id`", model.terminal_id);
		contentValues.put("`user_id`", model.user_id);
		contentValues.put("`vehicle_id`", model.vehicle_id);
		contentValues.put("`version`", model.version);
		contentValues.put("`deviceInfo`", model.deviceInfo);

	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, GaltaRaDBFModel model) {
		// Placeholders 1 to 10 set every column, id included, to the model's values.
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
		// Placeholder 11 is the WHERE id, so the row updated is the one whose key equals model.id.
		statement.bindLong(11, model.id);
	}

	@Override
	public final boolean exists(GaltaRaDBFModel model, DatabaseWrapper databaseConnection) {
		// Checks for at least one row matching the id clause on the given connection.
		return SQLite.select().from(GaltaRaDBFModel.class).where(getPrimaryConditionClause(model)).hasData(databaseConnection);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(GaltaRaDBFModel model) {
		OperatorGroup clause = OperatorGroup.clause();
		// The primary key is id alone, so this clause is the whole identity of a row.
		clause.and(idColumn.eq(model.id));
		return clause;
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, GaltaRaDBFModel model) {
		// The OrDefault getters yield a default, 0 or null, when the column is missing or holds
		// NULL.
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
	public final Class<GaltaRaDBFModel> getModelClass() {
		return GaltaRaDBFModel.class;
	}

	@Override
	public final String getTableName() {
		// The name is backquoted to match the SQL strings.
		return "`GaltaRaDBFModel`";
	}

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both id and `id` match the cases below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return idColumn;
            }
            case "`time`": {
                return timeColumn;
            }
            case "`level`": {
                return levelColumn;
            }
            case "`tag`": {
                return tagColumn;
            }
            case "`msg`": {
                return msgColumn;
            }
            case "`terminal_id`": {
                return terminal_idColumn;
            }
            case "`user_id`": {
                return user_idColumn;
            }
            case "`vehicle_id`": {
                return vehicle_idColumn;
            }
            case "`version`": {
                return versionColumn;
            }
            case "`deviceInfo`": {
                return deviceInfoColumn;
            }
            default:
                // A name that is not one of the ten columns throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

	@Override
	public final IProperty[] getAllColumnProperties() {
		return allColumns;
	}

	@Override
	public final String getCompiledStatementQuery() {
		// Ten placeholders in allColumns order, filled by bindToInsertStatement.
		return "INSERT INTO `GaltaRaDBFModel`(`id`,`time`,`level`,`tag`,`msg`,`terminal_id`,`user_id`,`vehicle_id`,`version`,`deviceInfo`) VALUES (?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS lets this run again against an existing database without error, and id is
		// the primary key.
		return "CREATE TABLE IF NOT EXISTS `GaltaRaDBFModel`(`id` INTEGER, `time` INTEGER, `level` INTEGER, `tag` TEXT, `msg` TEXT, `terminal_id` TEXT, `user_id` INTEGER, `vehicle_id` INTEGER, `version` TEXT, `deviceInfo` TEXT, PRIMARY KEY(`id`))";
	}

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GaltaRaDBFModel` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eleven placeholders, ten values and then the id in WHERE, filled by
        // bindToUpdateStatement.
        return "UPDATE `GaltaRaDBFModel` SET `id`=?,`time`=?,`level`=?,`tag`=?,`msg`=?,`terminal_id`=?,`user_id`=?,`vehicle_id`=?,`version`=?,`deviceInfo`=? WHERE `id`=?";
    }

    @Override
    public final GaltaRaDBFModel newInstance() {
        // A fresh model with default field values.
        return new GaltaRaDBFModel();
    }
}
