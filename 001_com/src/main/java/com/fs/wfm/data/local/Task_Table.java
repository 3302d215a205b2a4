/*
 * Maps Task objects to rows of the `Task` SQLite table for DBFlow. It declares one typed property
 * per column, plus the CREATE TABLE, INSERT, UPDATE and DELETE statements and the binders that
 * fill their placeholders from a model or fill a model back from a cursor. The composite key
 * (parent_event_planner_id, id) drives exists, getPrimaryConditionClause, the delete binding and
 * the WHERE part of the update. Date and Boolean values pass through converters taken from the
 * DatabaseHolder in the constructor. The static converted properties reach those converters by
 * looking up the adapter registered for Task through FlowManager, so that adapter must be
 * registered before they are used in a query.
 */
package com.fs.wfm.data.local;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Maps the {@link Task} model to the `Task` table.
 */
public final class Task_Table extends ModelAdapter<Task> {

	/**
	 * Foreign key to the `event_planner_id` column of {@link EventPlanner}.
	 */
	public static final Property<Integer> parent_event_planner_id = new Property<Integer>(Task.class, "parent_event_planner_id");

	public static final Property<Integer> id = new Property<Integer>(Task.class, "id");

	public static final Property<String> name = new Property<String>(Task.class, "name");

	public static final Property<Integer> orderBy = new Property<Integer>(Task.class, "orderBy");

	/**
	 * The column holds String text while the model holds a Task.STATUS constant; the binders below
	 * store the constant's name().
	 */
	public static final WrapperProperty<String, Task.STATUS> status_id = new WrapperProperty<String, Task.STATUS>(Task.class, "status_id");

	public static final Property<Integer> start_scenario_id = new Property<Integer>(Task.class, "start_scenario_id");

	public static final Property<Integer> end_scenario_id = new Property<Integer>(Task.class, "end_scenario_id");

	/**
	 * The column stores an Integer while the model holds a Boolean. The converter is looked up
	 * each time a query needs it, not when this field is initialised, so this field can exist
	 * before any adapter instance does.
	 */
	public static final TypeConvertedProperty<Integer, Boolean> isBind = new TypeConvertedProperty<Integer, Boolean>(Task.class, "isBind", true,
			new TypeConvertedProperty.TypeConverterGetter() {
				@Override
				public TypeConverter getTypeConverter(
						Class<?> modelClass) {
					// The cast assumes the adapter FlowManager has registered for Task is this
					// class; otherwise a ClassCastException is thrown here.
					return getBooleanConverter((Task_Table) FlowManager.getInstanceAdapter(modelClass));
				}
			});

	/**
	 * The DateConverter turns the model's Date into the Long written to the column and back again;
	 * end_date below uses the same converter.
	 */
	public static final TypeConvertedProperty<Long, Date> start_date = new TypeConvertedProperty<Long, Date>(Task.class, "start_date", true,
			new TypeConvertedProperty.TypeConverterGetter() {
				@Override
				public TypeConverter getTypeConverter(
						Class<?> modelClass) {
					return getDateConverter((Task_Table) FlowManager.getInstanceAdapter(modelClass));
				}
			});

	public static final TypeConvertedProperty<Long, Date> end_date = new TypeConvertedProperty<Long, Date>(Task.class, "end_date", true,
			new TypeConvertedProperty.TypeConverterGetter() {
				@Override
				public TypeConverter getTypeConverter(
						Class<?> modelClass) {
					return getDateConverter((Task_Table) FlowManager.getInstanceAdapter(modelClass));
				}
			});

	private final DateConverter dateConverter;

	private final BooleanConverter booleanConverter;

	/**
	 * The order here matches the column order in getCreationQuery and getCompiledStatementQuery.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{parent_event_planner_id, id, name, orderBy, status_id, start_scenario_id, end_scenario_id, isBind, start_date, end_date};

	public Task_Table(DatabaseHolder holder, DatabaseDefinition definition) {
		super(definition);
		// Both casts assume the holder registered a DateConverter for Date and a BooleanConverter
		// for Boolean; the binders call them without null checks.
		dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
		booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final Property getProperty(String columnName) {
		// Names are backtick-quoted before matching, so both "id" and "`id`" resolve to the id
		// property.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`parent_event_planner_id`": {
				return parent_event_planner_id;
			}
			case "`id`": {
				return id;
			}
			case "`name`": {
				return name;
			}
			case "`orderBy`": {
				return orderBy;
			}
			case "`status_id`": {
				return status_id;
			}
			case "`start_scenario_id`": {
				return start_scenario_id;
			}
			case "`end_scenario_id`": {
				return end_scenario_id;
			}
			case "`isBind`": {
				return isBind;
			}
			case "`start_date`": {
				return start_date;
			}
			case "`end_date`": {
				return end_date;
			}
			default:
				// Any name not listed above, including a column of another table, ends here.
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final String getTableName() {
		return "`Task`";
	}

	/**
	 * Package-private accessor through which the static isBind property reaches this instance's
	 * converter.
	 */
	static BooleanConverter getBooleanConverter(Task_Table adapter) {
		return adapter.booleanConverter;
	}

	static DateConverter getDateConverter(Task_Table adapter) {
		return adapter.dateConverter;
	}

	@Override
	public final Task newInstance() {
		return new Task();
	}

	@Override
	public final boolean exists(Task model, DatabaseWrapper databaseConnection) {
		// Runs a SELECT filtered on both key columns and reports whether any row came back.
		return SQLite.select().from(Task.class).where(getPrimaryConditionClause(model))
				.hasData(databaseConnection);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(Task model) {
		OperatorGroup clause = OperatorGroup.clause();
		// Both key parts are needed, because the same id may occur under different parent event
		// planners.
		clause.and(parent_event_planner_id.eq(model.getParent_event_planner_id()));
		clause.and(id.eq(model.getId()));
		return clause;
	}

	@Override
	public final Class<Task> getModelClass() {
		return Task.class;
	}

	@Override
	public final String getCreationQuery() {
		// The referenced table name is resolved through FlowManager when this string is built. NO
		// ACTION means deleting or re-keying a planner does not touch its tasks here.
		return "CREATE TABLE IF NOT EXISTS `Task`(`parent_event_planner_id` INTEGER, `id` INTEGER, `name` TEXT, `orderBy` INTEGER, `status_id` TEXT, `start_scenario_id` INTEGER, `end_scenario_id` INTEGER, `isBind` INTEGER, `start_date` INTEGER, `end_date` INTEGER, PRIMARY KEY(`parent_event_planner_id`, `id`), FOREIGN KEY(`parent_event_planner_id`) REFERENCES " + FlowManager.getTableName(EventPlanner.class) + "(`event_planner_id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Task model, int start) {
		// Placeholders start+1 to start+10 follow the column order of getCompiledStatementQuery;
		// with start 0, name goes to position 3 and end_date to position 10.
		statement.bindNumberOrNull(start + 1, model.getParent_event_planner_id());
		statement.bindNumberOrNull(start + 2, model.getId());
		statement.bindStringOrNull(start + 3, model.getName());
		statement.bindNumberOrNull(start + 4, model.getOrderBy());
		// A null status is bound as SQL NULL; otherwise the constant's name() text is stored.
		statement.bindStringOrNull(start + 5, model.getStatus_id() != null ? model.getStatus_id().name() : null);
		statement.bindNumberOrNull(start + 6, model.getStart_scenario_id());
		statement.bindNumberOrNull(start + 7, model.getEnd_scenario_id());
		// The Boolean is converted to a number by the BooleanConverter before binding; a null
		// Boolean stays SQL NULL.
		statement.bindNumberOrNull(start + 8, model.isBind() != null ? booleanConverter.getDBValue(model.isBind()) : null);
		statement.bindNumberOrNull(start + 9, model.getStart_date() != null ? dateConverter.getDBValue(model.getStart_date()) : null);
		statement.bindNumberOrNull(start + 10, model.getEnd_date() != null ? dateConverter.getDBValue(model.getEnd_date()) : null);
	}

	@Override
	public final void bindToInsertValues(ContentValues values, Task model) {
		// The keys are quoted column names, the same spelling getProperty matches after quoting.
		values.put("`parent_event_planner_id`", model.getParent_event_planner_id());
		values.put("`id`", model.getId());
		values.put("`name`", model.getName());
		values.put("`orderBy`", model.getOrderBy());
		values.put("`status_id`", model.getStatus_id() != null ? model.getStatus_id().name() : null);
		values.put("`start_scenario_id`", model.getStart_scenario_id());
		values.put("`end_scenario_id`", model.getEnd_scenario_id());
		values.put("`isBind`", model.isBind() != null ? booleanConverter.getDBValue(model.isBind()) : null);
		values.put("`start_date`", model.getStart_date() != null ? dateConverter.getDBValue(model.getStart_date()) : null);
		values.put("`end_date`", model.getEnd_date() != null ? dateConverter.getDBValue(model.getEnd_date()) : null);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, Task model) {
		// Positions 1 to 10 fill the SET list of getUpdateStatementQuery, and 11 and 12 fill its
		// WHERE clause.
		statement.bindNumberOrNull(1, model.getParent_event_planner_id());
		statement.bindNumberOrNull(2, model.getId());
		statement.bindStringOrNull(3, model.getName());
		statement.bindNumberOrNull(4, model.getOrderBy());
		statement.bindStringOrNull(5, model.getStatus_id() != null ? model.getStatus_id().name() : null);
		statement.bindNumberOrNull(6, model.getStart_scenario_id());
		statement.bindNumberOrNull(7, model.getEnd_scenario_id());
		statement.bindNumberOrNull(8, model.isBind() != null ? booleanConverter.getDBValue(model.isBind()) : null);
		statement.bindNumberOrNull(9, model.getStart_date() != null ? dateConverter.getDBValue(model.getStart_date()) : null);
		statement.bindNumberOrNull(10, model.getEnd_date() != null ? dateConverter.getDBValue(model.getEnd_date()) : null);
		// The WHERE key comes from the same model as the SET values. If the model's key was
		// changed in memory, the update targets the row with the new key, not the row it was
		// loaded from.
		statement.bindNumberOrNull(11, model.getParent_event_planner_id());
		statement.bindNumberOrNull(12, model.getId());
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `Task`(`parent_event_planner_id`,`id`,`name`,`orderBy`,`status_id`,`start_scenario_id`,`end_scenario_id`,`isBind`,`start_date`,`end_date`) VALUES (?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Task model) {
		// A column that is missing from the cursor or NULL yields null rather than 0.
		model.setParent_event_planner_id(cursor.getIntOrDefault("parent_event_planner_id", null));
		model.setId(cursor.getIntOrDefault("id", null));
		model.setName(cursor.getStringOrDefault("name"));
		model.setOrderBy(cursor.getIntOrDefault("orderBy", null));
		// A missing column, a NULL value or text that matches no STATUS constant all leave
		// status_id null.
		int index_status_id = cursor.getColumnIndex("status_id");
		if (index_status_id != -1 && !cursor.isNull(index_status_id)) {
			try {
				// valueOf needs an exact, case-sensitive match to a constant's name, the same text
				// the binders write.
				model.setStatus_id(Task.STATUS.valueOf(cursor.getString(index_status_id)));
			} catch (IllegalArgumentException e) {
				model.setStatus_id(null);
			}
		} else {
			model.setStatus_id(null);
		}
		model.setStart_scenario_id(cursor.getIntOrDefault("start_scenario_id", null));
		model.setEnd_scenario_id(cursor.getIntOrDefault("end_scenario_id", null));
		int index_isBind = cursor.getColumnIndex("isBind");
		if (index_isBind != -1 && !cursor.isNull(index_isBind)) {
			model.setBind(booleanConverter.getModelValue(cursor.getInt(index_isBind)));
		} else {
			// The null case still goes through the converter, so what the model receives for NULL
			// depends on BooleanConverter.getModelValue(null).
			model.setBind(booleanConverter.getModelValue(null));
		}
		int index_start_date = cursor.getColumnIndex("start_date");
		if (index_start_date != -1 && !cursor.isNull(index_start_date)) {
			// The stored Long is turned back into a Date by the same converter that wrote it.
			model.setStart_date(dateConverter.getModelValue(cursor.getLong(index_start_date)));
		} else {
			model.setStart_date(dateConverter.getModelValue(null));
		}
		int index_end_date = cursor.getColumnIndex("end_date");
		if (index_end_date != -1 && !cursor.isNull(index_end_date)) {
			model.setEnd_date(dateConverter.getModelValue(cursor.getLong(index_end_date)));
		} else {
			model.setEnd_date(dateConverter.getModelValue(null));
		}
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, Task model) {
		// Binds the key in the same order as the WHERE clause of getDeleteStatementQuery: parent
		// first, then id.
		statement.bindNumberOrNull(1, model.getParent_event_planner_id());
		statement.bindNumberOrNull(2, model.getId());
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Task` WHERE `parent_event_planner_id`=? AND `id`=?";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// The key columns are rewritten too, which leaves them unchanged when the WHERE key
		// matches.
		return "UPDATE `Task` SET `parent_event_planner_id`=?,`id`=?,`name`=?,`orderBy`=?,`status_id`=?,`start_scenario_id`=?,`end_scenario_id`=?,`isBind`=?,`start_date`=?,`end_date`=? WHERE `parent_event_planner_id`=? AND `id`=?";
	}
}
