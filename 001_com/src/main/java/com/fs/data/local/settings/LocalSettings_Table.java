/*
 * Maps the LocalSettings model to the `local_settings` SQLite table for DBFlow. It supplies the
 * column properties and the SQL text for create, insert, update and delete, binds model fields to
 * those statements, and reads rows back from a cursor. Rows are keyed by `name` alone, so every
 * update, delete and existence check selects by the model's current name. The `timestamp` column
 * stores a Date as an INTEGER through a DateConverter that the constructor takes from the database
 * holder. The static timestamp property reaches that converter only through the adapter instance
 * registered with FlowManager, so that registration must exist before the property converts
 * anything.
 */
package com.fs.data.local.settings;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * This is generated code. Please do not modify
 */
public final class LocalSettings_Table extends ModelAdapter<LocalSettings> {
  /**
   * Primary key / column: `name`
   */
  public static final Property<String> name = new Property<String>(LocalSettings.class, "name");

  /**
   * Column: `value`
   */
  public static final Property<String> value = new Property<String>(LocalSettings.class, "value");

  /**
   * Column: `timestamp`
   */
  public static final TypeConvertedProperty<Long, Date> timestamp = new TypeConvertedProperty<Long, Date>(LocalSettings.class, "timestamp", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    // The converter is looked up when needed because a static field cannot hold the per-instance
    // converter: FlowManager returns the registered adapter for the given model class, which is
    // cast to this adapter type, so passing any other model class makes the cast throw.
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      LocalSettings_Table adapter = (LocalSettings_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Private converter variable for type {@link java.util.Date}
   */
  private final DateConverter global_typeConverterDateConverter;

  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name,value,timestamp};

  public LocalSettings_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Set once here and read by every bind and load method below; the holder must have a converter
    // registered for Date, and the cast requires it to be a DateConverter.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<LocalSettings> getModelClass() {
    return LocalSettings.class;
  }

  @Override
  public final String getTableName() {
    return "`local_settings`";
  }

  @Override
  public final LocalSettings newInstance() {
    return new LocalSettings();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "name" and "`name`" reach the same
    // case; any other column name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`": {
        return name;
      }
      case "`value`": {
        return value;
      }
      case "`timestamp`": {
        return timestamp;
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
  public final void bindToInsertValues(ContentValues values, LocalSettings model) {
    values.put("`name`", model.getName());
    values.put("`value`", model.getValue());
    // A null timestamp is bound as SQL NULL without calling the converter; otherwise the Date is
    // stored as the Long the converter returns.
    Long refdate = null;
    if (model.getTimestamp() != null) {
      refdate = global_typeConverterDateConverter.getDBValue(model.getTimestamp());}
    values.put("`timestamp`", refdate);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LocalSettings model,
      int start) {
    // Placeholders are offset by start: with start 0 the three values fill placeholders 1 to 3 of
    // the INSERT query, in its column order.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindStringOrNull(2 + start, model.getValue());
    Long refdate = null;
    if (model.getTimestamp() != null) {
      refdate = global_typeConverterDateConverter.getDBValue(model.getTimestamp());}
    statement.bindNumberOrNull(3 + start, refdate);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LocalSettings model) {
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getValue());
    Long refdate = null;
    if (model.getTimestamp() != null) {
      refdate = global_typeConverterDateConverter.getDBValue(model.getTimestamp());}
    statement.bindNumberOrNull(3, refdate);
    // The fourth placeholder is the WHERE `name`=? of the update query, bound again from the same
    // model, so the row matched is the one with the model's current name and the SET cannot rename
    // it.
    statement.bindStringOrNull(4, model.getName());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LocalSettings model) {
    statement.bindStringOrNull(1, model.getName());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Plain INSERT with no conflict clause, so in SQLite inserting a name that already exists
    // violates the primary key and the insert fails.
    return "INSERT INTO `local_settings`(`name`,`value`,`timestamp`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `local_settings` SET `name`=?,`value`=?,`timestamp`=? WHERE `name`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `local_settings` WHERE `name`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `local_settings`(`name` TEXT, `value` TEXT, `timestamp` INTEGER, PRIMARY KEY(`name`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LocalSettings model) {
    model.setName(cursor.getStringOrDefault("name"));
    model.setValue(cursor.getStringOrDefault("value"));
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.setTimestamp(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_timestamp)));
    } else {
      // A missing or NULL column still goes through the converter, with a null Long, instead of
      // setting the field to null directly.
      model.setTimestamp(global_typeConverterDateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final boolean exists(LocalSettings model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; the result is true when a row with this name
    // exists.
    return SQLite.selectCountOf()
    .from(LocalSettings.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LocalSettings model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(name.eq(model.getName()));
    return clause;
  }
}
