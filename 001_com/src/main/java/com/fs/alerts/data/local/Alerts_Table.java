/*
 * DBFlow model adapter that maps Alert objects to the `alerts` table. It supplies one Property per
 * column for query building, the SQL text for insert, update, delete and create, binders that
 * write model fields in column order, and loadFromCursor, which reads them back. Date fields are
 * stored as Long values through a DateConverter taken from the DatabaseHolder in the constructor.
 * The static date properties cannot reach that instance field directly, so they fetch it from the
 * adapter instance registered with FlowManager. Bind indices must stay in step with the column
 * order of the query strings.
 */
package com.fs.alerts.data.local;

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

public final class Alerts_Table extends ModelAdapter<Alert> {
  public static final Property<Long> id = new Property<Long>(Alert.class, "id");

  public static final Property<String> title = new Property<String>(Alert.class, "title");

  public static final Property<String> body = new Property<String>(Alert.class, "body");

  public static final Property<Integer> level = new Property<Integer>(Alert.class, "level");

  /**
   * The getter resolves the converter when it is used, casting the adapter registered for
   * modelClass to Alerts_Table, so it only works once that adapter instance exists.
   */
  public static final TypeConvertedProperty<Long, Date> event_date = new TypeConvertedProperty<Long, Date>(Alert.class, "event_date", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Alerts_Table adapter = (Alerts_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final Property<Integer> status = new Property<Integer>(Alert.class, "status");

  public static final TypeConvertedProperty<Long, Date> updated_at = new TypeConvertedProperty<Long, Date>(Alert.class, "updated_at", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Alerts_Table adapter = (Alerts_Table)
          FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final Property<Integer> vehicle_id = new Property<Integer>(Alert.class, "vehicle_id");

  /**
   * Same order as the columns in the INSERT and CREATE statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,title,body,level,event_date,status,updated_at,vehicle_id};

  private final DateConverter global_typeConverterDateConverter;

  public Alerts_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter for Date is cast to DateConverter, so a differently typed converter
    // registered for Date would fail here.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Alert> getModelClass() {
    return Alert.class;
  }

  @Override
  public final String getTableName() {
    return "`alerts`";
  }

  @Override
  public final Alert newInstance() {
    return new Alert();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps bare names in backticks, so "title" and "`title`" both match; any other
    // name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`body`": {
        return body;
      }
      case "`level`": {
        return level;
      }
      case "`event_date`": {
        return event_date;
      }
      case "`status`": {
        return status;
      }
      case "`updated_at`": {
        return updated_at;
      }
      case "`vehicle_id`": {
        return vehicle_id;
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
  public final void bindToInsertValues(ContentValues values, Alert model) {
    // ContentValues keys carry the backticks used in the SQL strings.
    values.put("`id`", model.getId());
    values.put("`title`", model.title);
    values.put("`body`", model.body);
    values.put("`level`", model.level);
    Long refeventDate = null;
    Date modelrefeventDate = model.eventDate;
    // A null date is stored as SQL NULL without calling the converter; otherwise the converter
    // turns the Date into a Long.
    if (modelrefeventDate != null) {
      refeventDate = global_typeConverterDateConverter.getDBValue(model.eventDate);
    }
    values.put("`event_date`", refeventDate);
    values.put("`status`", model.status);
    Long refupdatedAt = null;
    Date modelrefupdatedAt = model.updatedAt;
    if (modelrefupdatedAt != null) {
      refupdatedAt = global_typeConverterDateConverter.getDBValue(model.updatedAt);
    }
    values.put("`updated_at`", refupdatedAt);
    values.put("`vehicle_id`", model.getVehicleId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Alert model, int start) {
    // Parameters are 1-based and shifted by start, so with start 0 id binds to 1 and vehicle_id to
    // 8, and with start 8 they bind to 9 and 16.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.title);
    statement.bindStringOrNull(3 + start, model.body);
    statement.bindLong(4 + start, model.level);
    Long refeventDate = null;
    Date modelrefeventDate = model.eventDate;
    if (modelrefeventDate != null) {
      refeventDate = global_typeConverterDateConverter.getDBValue(model.eventDate);
    }
    statement.bindNumberOrNull(5 + start, refeventDate);
    statement.bindLong(6 + start, model.status);
    Long refupdatedAt = null;
    Date modelrefupdatedAt = model.updatedAt;
    if (modelrefupdatedAt != null) {
      refupdatedAt = global_typeConverterDateConverter.getDBValue(model.updatedAt);
    }
    statement.bindNumberOrNull(7 + start, refupdatedAt);
    statement.bindLong(8 + start, model.getVehicleId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Alert model) {
    // The first eight parameters fill the SET list, matching getUpdateStatementQuery.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.title);
    statement.bindStringOrNull(3, model.body);
    statement.bindLong(4, model.level);
    Long refeventDate = null;
    Date modelrefeventDate = model.eventDate;
    if (modelrefeventDate != null) {
      refeventDate = global_typeConverterDateConverter.getDBValue(model.eventDate);
    }
    statement.bindNumberOrNull(5, refeventDate);
    statement.bindLong(6, model.status);
    Long refupdatedAt = null;
    Date modelrefupdatedAt = model.updatedAt;
    if (modelrefupdatedAt != null) {
      refupdatedAt = global_typeConverterDateConverter.getDBValue(model.updatedAt);
    }
    statement.bindNumberOrNull(7, refupdatedAt);
    statement.bindLong(8, model.getVehicleId());
    // The ninth parameter is the WHERE key, taken from the model's current id, so the UPDATE
    // targets the row with that id.
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Alert model) {
    // Only the primary key is bound, matching the single placeholder in the DELETE query.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `alerts`(`id`,`title`,`body`,`level`,`event_date`,`status`,`updated_at`,`vehicle_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `alerts` SET `id`=?,`title`=?,`body`=?,`level`=?,`event_date`=?,`status`=?,`updated_at`=?,`vehicle_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `alerts` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // id is the sole primary key; dates are stored as INTEGER columns.
    return "CREATE TABLE IF NOT EXISTS `alerts`(`id` INTEGER, `title` TEXT, `body` TEXT, `level` INTEGER, `event_date` INTEGER, `status` INTEGER, `updated_at` INTEGER, `vehicle_id` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Alert model) {
    // The OrDefault getters return a default value when the column is absent or NULL, instead of
    // throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.title = cursor.getStringOrDefault("title");
    model.body = cursor.getStringOrDefault("body");
    model.level = cursor.getIntOrDefault("level");
    int index_event_date = cursor.getColumnIndex("event_date");
    // A missing column (index -1) or a NULL value both pass null to the converter, so the same
    // path handles partial projections and empty dates.
    if (index_event_date != -1 && !cursor.isNull(index_event_date)) {
      model.eventDate = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_event_date));
    } else {
      model.eventDate = global_typeConverterDateConverter.getModelValue(null);
    }
    model.status = cursor.getIntOrDefault("status");
    int index_updated_at = cursor.getColumnIndex("updated_at");
    if (index_updated_at != -1 && !cursor.isNull(index_updated_at)) {
      model.updatedAt = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updated_at));
    } else {
      model.updatedAt = global_typeConverterDateConverter.getModelValue(null);
    }
    model.setVehicleId(cursor.getIntOrDefault("vehicle_id"));
  }

  @Override
  public final boolean exists(Alert model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id, using the clause built below.
    return SQLite.selectCountOf()
    .from(Alert.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Alert model) {
    // The key condition is the single equality on id, shared by exists and DBFlow's own lookups.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
