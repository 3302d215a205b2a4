/*
 * Maps Vehicle objects to rows of the `Vehicle` SQLite table for DBFlow. Per-column properties,
 * SQL statement strings and binders work together the same way for inserts, updates, deletes and
 * cursor loads. The composite key here is (id, event_planner_id) in that order, and every
 * key-based clause and binder keeps that order. The two dates pass through a DateConverter taken
 * from the DatabaseHolder in the constructor. wasAccepted is a plain Boolean stored as 1 or 0 with
 * no converter.
 */
package com.fs.wfm.data.local;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Maps the {@link Vehicle} model to the `Vehicle` table.
 */
public final class Vehicle_Table extends ModelAdapter<Vehicle> {

	public static final Property<Integer> id = new Property<Integer>(Vehicle.class, "id");

	public static final Property<String> name = new Property<String>(Vehicle.class, "name");

	/**
	 * The column stores a Long and the model a Date. The getter fetches the converter from the
	 * registered adapter each time a query needs it.
	 */
	public static final TypeConvertedProperty<Long, Date> date_start = new TypeConvertedProperty<Long, Date>(Vehicle.class, "date_start", true,
			new TypeConvertedProperty.TypeConverterGetter() {
				@Override
				public TypeConverter getTypeConverter(
						Class<?> modelClass) {
					// The cast assumes the adapter FlowManager has registered for Vehicle is this
					// class.
					return getDateConverter((Vehicle_Table) FlowManager.getInstanceAdapter(modelClass));
				}
			});

	public static final TypeConvertedProperty<Long, Date> date_end = new TypeConvertedProperty<Long, Date>(Vehicle.class, "date_end", true,
			new TypeConvertedProperty.TypeConverterGetter() {
				@Override
				public TypeConverter getTypeConverter(
						Class<?> modelClass) {
					return getDateConverter((Vehicle_Table) FlowManager.getInstanceAdapter(modelClass));
				}
			});

	/**
	 * A plain property with no converter; the binders write it directly as 1 or 0.
	 */
	public static final Property<Boolean> wasAccepted = new Property<Boolean>(Vehicle.class, "wasAccepted");

	/**
	 * Part of the composite key, and also the foreign key into the EventPlanner table.
	 */
	public static final Property<Integer> event_planner_id = new Property<Integer>(Vehicle.class, "event_planner_id");

	private final DateConverter dateConverter;

	/**
	 * The order matches the column order of the creation and insert queries.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, date_start, date_end, wasAccepted, event_planner_id};

	public Vehicle_Table(DatabaseHolder holder, DatabaseDefinition definition) {
		super(definition);
		// The cast assumes the holder maps Date to a DateConverter; the date binders use it
		// without a null check.
		dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final Property getProperty(String columnName) {
		// Quoting first lets unquoted and backtick-quoted names both match the cases below.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`id`": {
				return id;
			}
			case "`name`": {
				return name;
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
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final String getTableName() {
		return "`Vehicle`";
	}

	static DateConverter getDateConverter(Vehicle_Table adapter) {
		return adapter.dateConverter;
	}

	@Override
	public final Vehicle newInstance() {
		return new Vehicle();
	}

	@Override
	public final boolean exists(Vehicle model, DatabaseWrapper databaseConnection) {
		// Runs a SELECT on id and event_planner_id and returns whether any row matches.
		return SQLite.select().from(Vehicle.class).where(getPrimaryConditionClause(model))
				.hasData(databaseConnection);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(Vehicle model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.getId()));
		// Both columns are needed, because the same id may appear under different event planners.
		clause.and(event_planner_id.eq(model.getEvent_planner_id()));
		return clause;
	}

	@Override
	public final Class<Vehicle> getModelClass() {
		return Vehicle.class;
	}

	@Override
	public final String getCreationQuery() {
		// The primary key lists id before event_planner_id. The referenced table name is looked up
		// from FlowManager when the query string is built.
		return "CREATE TABLE IF NOT EXISTS `Vehicle`(`id` INTEGER, `name` TEXT, `date_start` INTEGER, `date_end` INTEGER, `wasAccepted` INTEGER, `event_planner_id` INTEGER, PRIMARY KEY(`id`, `event_planner_id`), FOREIGN KEY(`event_planner_id`) REFERENCES " + FlowManager.getTableName(EventPlanner.class) + "(`event_planner_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Vehicle model, int start) {
		// Positions start+1 to start+6 follow the column list of getCompiledStatementQuery; with
		// start 0, event_planner_id binds at 6.
		statement.bindNumberOrNull(start + 1, model.getId());
		statement.bindStringOrNull(start + 2, model.getName());
		statement.bindNumberOrNull(start + 3, model.getDate_start() != null ? dateConverter.getDBValue(model.getDate_start()) : null);
		statement.bindNumberOrNull(start + 4, model.getDate_end() != null ? dateConverter.getDBValue(model.getDate_end()) : null);
		// true is written as 1 and false as 0.
		statement.bindLong(start + 5, model.getWasAccepted() ? 1L : 0L);
		statement.bindNumberOrNull(start + 6, model.getEvent_planner_id());
	}

	@Override
	public final void bindToInsertValues(ContentValues values, Vehicle model) {
		values.put("`id`", model.getId());
		values.put("`name`", model.getName());
		values.put("`date_start`", model.getDate_start() != null ? dateConverter.getDBValue(model.getDate_start()) : null);
		values.put("`date_end`", model.getDate_end() != null ? dateConverter.getDBValue(model.getDate_end()) : null);
		// Same 1/0 encoding as the statement binder, so both insert paths store identical values.
		values.put("`wasAccepted`", model.getWasAccepted() ? 1 : 0);
		values.put("`event_planner_id`", model.getEvent_planner_id());
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, Vehicle model) {
		// Positions 1 to 6 fill the SET list, and 7 and 8 fill the WHERE key, taken from the same
		// model.
		statement.bindNumberOrNull(1, model.getId());
		statement.bindStringOrNull(2, model.getName());
		statement.bindNumberOrNull(3, model.getDate_start() != null ? dateConverter.getDBValue(model.getDate_start()) : null);
		statement.bindNumberOrNull(4, model.getDate_end() != null ? dateConverter.getDBValue(model.getDate_end()) : null);
		statement.bindLong(5, model.getWasAccepted() ? 1L : 0L);
		statement.bindNumberOrNull(6, model.getEvent_planner_id());
		// Because the WHERE key comes from the model's current values, an id changed in memory
		// makes the update target the row with the new id.
		statement.bindNumberOrNull(7, model.getId());
		statement.bindNumberOrNull(8, model.getEvent_planner_id());
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `Vehicle`(`id`,`name`,`date_start`,`date_end`,`wasAccepted`,`event_planner_id`) VALUES (?,?,?,?,?,?)";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Vehicle model) {
		model.setId(cursor.getIntOrDefault("id", null));
		model.setName(cursor.getStringOrDefault("name"));
		int index_date_start = cursor.getColumnIndex("date_start");
		if (index_date_start != -1 && !cursor.isNull(index_date_start)) {
			model.setDate_start(dateConverter.getModelValue(cursor.getLong(index_date_start)));
		} else {
			model.setDate_start(dateConverter.getModelValue(null));
		}
		int index_date_end = cursor.getColumnIndex("date_end");
		if (index_date_end != -1 && !cursor.isNull(index_date_end)) {
			model.setDate_end(dateConverter.getModelValue(cursor.getLong(index_date_end)));
		} else {
			model.setDate_end(dateConverter.getModelValue(null));
		}
		// A missing column or a NULL value both load as false, so NULL cannot be told apart from a
		// stored 0 after a read.
		int index_wasAccepted = cursor.getColumnIndex("wasAccepted");
		if (index_wasAccepted != -1 && !cursor.isNull(index_wasAccepted)) {
			model.setWasAccepted(cursor.getBoolean(index_wasAccepted));
		} else {
			model.setWasAccepted(false);
		}
		// A missing column or NULL gives a null id rather than 0.
		model.setEvent_planner_id(cursor.getIntOrDefault("event_planner_id", null));
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, Vehicle model) {
		// Binds the key in the WHERE order of getDeleteStatementQuery: id first, then
		// event_planner_id.
		statement.bindNumberOrNull(1, model.getId());
		statement.bindNumberOrNull(2, model.getEvent_planner_id());
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Vehicle` WHERE `id`=? AND `event_planner_id`=?";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `Vehicle` SET `id`=?,`name`=?,`date_start`=?,`date_end`=?,`wasAccepted`=?,`event_planner_id`=? WHERE `id`=? AND `event_planner_id`=?";
	}
}
