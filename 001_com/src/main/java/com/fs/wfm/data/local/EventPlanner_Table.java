/*
 * Maps EventPlanner objects to and from a SQLite table named EventPlanner through DBFlow's
 * ModelAdapter contract. Static Property fields name the 21 columns for building queries. The
 * column list, the SQL strings and the statement-binding methods all use one fixed column order.
 * Date, MaterialList and status values are converted to storable forms in the bind methods and
 * converted back in loadFromCursor. The insert, save, update and delete overrides act on the
 * planner row first, then apply the same operation to its worker, vehicle and task lists through
 * those types' own adapters. Converters are read from the DatabaseHolder in the constructor, so
 * the typed properties work only once this adapter is the instance FlowManager returns for
 * EventPlanner.
 */
package com.fs.wfm.data.local;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import converters.MaterialListConverter;

/**
 * Adapter for EventPlanner rows; the public static properties double as column handles for SQLite
 * query builders elsewhere, while the instance holds the type converters that the static
 * properties reach back into.
 */
public final class EventPlanner_Table extends ModelAdapter<EventPlanner> {
  public static final Property<Integer> event_planner_id =
      new Property<Integer>(EventPlanner.class, "event_planner_id");

  public static final Property<Integer> event_id =
      new Property<Integer>(EventPlanner.class, "event_id");

  public static final Property<Float> lat =
      new Property<Float>(EventPlanner.class, "lat");

  public static final Property<Float> lng =
      new Property<Float>(EventPlanner.class, "lng");

  public static final Property<String> country =
      new Property<String>(EventPlanner.class, "country");

  public static final Property<String> city =
      new Property<String>(EventPlanner.class, "city");

  public static final Property<String> street =
      new Property<String>(EventPlanner.class, "street");

  public static final Property<String> postal_code =
      new Property<String>(EventPlanner.class, "postal_code");

  public static final Property<String> event_number =
      new Property<String>(EventPlanner.class, "event_number");

  /**
   * Date columns are stored as INTEGER; this property carries a converter getter so that
   * comparisons built from it against Date values are turned into the stored Long form rather than
   * compared as raw objects.
   */
  public static final TypeConvertedProperty<Long, Date> date_from =
      new TypeConvertedProperty<Long, Date>(EventPlanner.class, "date_from", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // A static field initializer cannot see instance fields, so the converter is fetched lazily
      // from whichever adapter FlowManager has registered for the model class; that cast fails if
      // the registered adapter is not this type.
      return getDateConverter(((EventPlanner_Table) FlowManager.getInstanceAdapter(modelClass)));
    }
  });

  public static final TypeConvertedProperty<Long, Date> date_to =
      new TypeConvertedProperty<Long, Date>(EventPlanner.class, "date_to", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getDateConverter(((EventPlanner_Table) FlowManager.getInstanceAdapter(modelClass)));
    }
  });

  public static final Property<String> description =
      new Property<String>(EventPlanner.class, "description");

  public static final Property<String> service =
      new Property<String>(EventPlanner.class, "service");

  /**
   * Materials are kept as TEXT; the MaterialList value is turned into a String by the holder's
   * MaterialListConverter, resolved the same lazy way as the date converter.
   */
  public static final TypeConvertedProperty<String, MaterialList> materials =
      new TypeConvertedProperty<String, MaterialList>(EventPlanner.class, "materials", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getMaterialListConverter(((EventPlanner_Table) FlowManager.getInstanceAdapter(modelClass)));
    }
  });

  public static final Property<Integer> deleted =
      new Property<Integer>(EventPlanner.class, "deleted");

  public static final TypeConvertedProperty<Long, Date> sentDate =
      new TypeConvertedProperty<Long, Date>(EventPlanner.class, "sentDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getDateConverter(((EventPlanner_Table) FlowManager.getInstanceAdapter(modelClass)));
    }
  });

  /**
   * Status is a wrapper property, since the enum is stored as its name in a TEXT column rather
   * than through a registered converter.
   */
  public static final WrapperProperty<String, EventPlanner.EventPlannerStatus> status =
      new WrapperProperty<String, EventPlanner.EventPlannerStatus>(EventPlanner.class, "status");

  public static final TypeConvertedProperty<Long, Date> date_status_start =
      new TypeConvertedProperty<Long, Date>(EventPlanner.class, "date_status_start", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getDateConverter(((EventPlanner_Table) FlowManager.getInstanceAdapter(modelClass)));
    }
  });

  public static final TypeConvertedProperty<Long, Date> date_status_finish =
      new TypeConvertedProperty<Long, Date>(EventPlanner.class, "date_status_finish", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getDateConverter(((EventPlanner_Table) FlowManager.getInstanceAdapter(modelClass)));
    }
  });

  public static final Property<Integer> flota_user_id =
      new Property<Integer>(EventPlanner.class, "flota_user_id");

  /**
   * Boolean column backed by INTEGER; the bind methods write 1 or 0 and loadFromCursor reads it
   * back with getBoolean.
   */
  public static final Property<Boolean> user_read_event_planner =
      new Property<Boolean>(EventPlanner.class, "user_read_event_planner");

  /**
   * Order here must match the INSERT and UPDATE column lists and the bind positions below; adding
   * a column means updating all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{event_planner_id,event_id,lat,lng,country,city,street,postal_code,event_number,date_from,date_to,description,service,materials,deleted,sentDate,status,date_status_start,date_status_finish,flota_user_id,user_read_event_planner};

  /**
   * Shared by all six date-typed columns in both directions; set once in the constructor and read
   * by the static getters used by the properties.
   */
  private final DateConverter dateConverter;

  private final MaterialListConverter materialListConverter;

  /**
   * Converters come from the DatabaseHolder's registry keyed by model value class; if the
   * registered converter for Date or MaterialList is another class, the casts here throw
   * ClassCastException at construction.
   */
  public EventPlanner_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    materialListConverter = (MaterialListConverter) holder.getTypeConverterForClass(MaterialList.class);
  }

  /**
   * Package-level static accessors exist so the anonymous converter getters on the static
   * properties can read the private instance fields of a given adapter.
   */
  static final DateConverter getDateConverter(EventPlanner_Table adapter) {
    return adapter.dateConverter;
  }

  static final MaterialListConverter getMaterialListConverter(EventPlanner_Table adapter) {
    return adapter.materialListConverter;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Twenty-one placeholders, one per column in ALL_COLUMN_PROPERTIES order; bindToInsertStatement
   * fills them starting after its start offset.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EventPlanner`(`event_planner_id`,`event_id`,`lat`,`lng`,`country`,`city`,`street`,`postal_code`,`event_number`,`date_from`,`date_to`,`description`,`service`,`materials`,`deleted`,`sentDate`,`status`,`date_status_start`,`date_status_finish`,`flota_user_id`,`user_read_event_planner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // event_planner_id is the primary key, so inserting a second row with the same id conflicts
    // with the existing one.
    return "CREATE TABLE IF NOT EXISTS `EventPlanner`(`event_planner_id` INTEGER, `event_id` INTEGER, `lat` REAL, `lng` REAL, `country` TEXT, `city` TEXT, `street` TEXT, `postal_code` TEXT, `event_number` TEXT, `date_from` INTEGER, `date_to` INTEGER, `description` TEXT, `service` TEXT, `materials` TEXT, `deleted` INTEGER, `sentDate` INTEGER, `status` TEXT, `date_status_start` INTEGER, `date_status_finish` INTEGER, `flota_user_id` INTEGER, `user_read_event_planner` INTEGER, PRIMARY KEY(`event_planner_id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled by bindToDeleteStatement with the planner's id.
    return "DELETE FROM `EventPlanner` WHERE `event_planner_id`=?";
  }

  @Override
  public final Class<EventPlanner> getModelClass() {
    return EventPlanner.class;
  }

  /**
   * Resolves a column name given with or without backticks to its static property; the switch keys
   * are backtick-quoted, so the name is normalized to that form first.
   */
  @Override
  public final Property getProperty(String columnName) {
    final String quotedName = QueryBuilder.quoteIfNeeded(columnName);
    switch(quotedName) {
      case "`event_planner_id`": {
        return event_planner_id;
      }
      case "`event_id`": {
        return event_id;
      }
      case "`lat`": {
        return lat;
      }
      case "`lng`": {
        return lng;
      }
      case "`country`": {
        return country;
      }
      case "`city`": {
        return city;
      }
      case "`street`": {
        return street;
      }
      case "`postal_code`": {
        return postal_code;
      }
      case "`event_number`": {
        return event_number;
      }
      case "`date_from`": {
        return date_from;
      }
      case "`date_to`": {
        return date_to;
      }
      case "`description`": {
        return description;
      }
      case "`service`": {
        return service;
      }
      case "`materials`": {
        return materials;
      }
      case "`deleted`": {
        return deleted;
      }
      case "`sentDate`": {
        return sentDate;
      }
      case "`status`": {
        return status;
      }
      case "`date_status_start`": {
        return date_status_start;
      }
      case "`date_status_finish`": {
        return date_status_finish;
      }
      case "`flota_user_id`": {
        return flota_user_id;
      }
      case "`user_read_event_planner`": {
        return user_read_event_planner;
      }
      // Any name not among the 21 columns, including a misspelled one or a column of another
      // table, ends here with an exception rather than a null return.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`EventPlanner`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Twenty-one SET placeholders followed by one WHERE placeholder, so the update binds 22 values
    // with the id used twice.
    return "UPDATE `EventPlanner` SET `event_planner_id`=?,`event_id`=?,`lat`=?,`lng`=?,`country`=?,`city`=?,`street`=?,`postal_code`=?,`event_number`=?,`date_from`=?,`date_to`=?,`description`=?,`service`=?,`materials`=?,`deleted`=?,`sentDate`=?,`status`=?,`date_status_start`=?,`date_status_finish`=?,`flota_user_id`=?,`user_read_event_planner`=? WHERE `event_planner_id`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement stmt, EventPlanner model) {
    // Position 1 is the only placeholder in the delete query; a null id binds SQL NULL, which
    // matches no row under the equality test.
    stmt.bindNumberOrNull(1, model.getEvent_planner_id());
  }

  /**
   * Binds every column at start+1 through start+21 in table order; with start 0, status lands at
   * position 17 and the read flag at 21. Nullable objects bind SQL NULL instead of calling a
   * converter on null.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement stmt, EventPlanner model, int start) {
    stmt.bindNumberOrNull(start + 1, model.getEvent_planner_id());
    stmt.bindNumberOrNull(start + 2, model.getEvent_id());
    stmt.bindFloatOrNull(start + 3, model.getLat());
    stmt.bindFloatOrNull(start + 4, model.getLng());
    stmt.bindStringOrNull(start + 5, model.getCountry());
    stmt.bindStringOrNull(start + 6, model.getCity());
    stmt.bindStringOrNull(start + 7, model.getStreet());
    stmt.bindStringOrNull(start + 8, model.getPostal_code());
    stmt.bindStringOrNull(start + 9, model.getEvent_number());
    // The converter is only called for non-null dates; a null Date becomes SQL NULL directly.
    stmt.bindNumberOrNull(start + 10, model.getDate_from() != null ? dateConverter.getDBValue(model.getDate_from()) : null);
    stmt.bindNumberOrNull(start + 11, model.getDate_to() != null ? dateConverter.getDBValue(model.getDate_to()) : null);
    stmt.bindStringOrNull(start + 12, model.getDescription());
    stmt.bindStringOrNull(start + 13, model.getService());
    // MaterialList is serialized to a String by the converter; a null list is stored as NULL
    // without calling it.
    stmt.bindStringOrNull(start + 14, model.getMaterials() != null ? materialListConverter.getDBValue(model.getMaterials()) : null);
    stmt.bindNumberOrNull(start + 15, model.getDeleted());
    stmt.bindNumberOrNull(start + 16, model.getSentDate() != null ? dateConverter.getDBValue(model.getSentDate()) : null);
    // Enums are stored by constant name, so renaming a constant makes earlier rows unreadable by
    // loadFromCursor, which then yields a null status.
    stmt.bindStringOrNull(start + 17, model.getStatus() != null ? model.getStatus().name() : null);
    stmt.bindNumberOrNull(start + 18, model.getDate_status_start() != null ? dateConverter.getDBValue(model.getDate_status_start()) : null);
    stmt.bindNumberOrNull(start + 19, model.getDate_status_finish() != null ? dateConverter.getDBValue(model.getDate_status_finish()) : null);
    stmt.bindNumberOrNull(start + 20, model.getFlota_user_id());
    // The primitive boolean has no null case: true binds 1 and false binds 0.
    stmt.bindLong(start + 21, model.isUser_read_event_planner() ? 1L : 0L);
  }

  /**
   * Same values and conversions as the insert statement, keyed by quoted column name in a
   * ContentValues map instead of by position.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, EventPlanner model) {
    values.put("`event_planner_id`", model.getEvent_planner_id());
    values.put("`event_id`", model.getEvent_id());
    values.put("`lat`", model.getLat());
    values.put("`lng`", model.getLng());
    values.put("`country`", model.getCountry());
    values.put("`city`", model.getCity());
    values.put("`street`", model.getStreet());
    values.put("`postal_code`", model.getPostal_code());
    values.put("`event_number`", model.getEvent_number());
    values.put("`date_from`", model.getDate_from() != null ? dateConverter.getDBValue(model.getDate_from()) : null);
    values.put("`date_to`", model.getDate_to() != null ? dateConverter.getDBValue(model.getDate_to()) : null);
    values.put("`description`", model.getDescription());
    values.put("`service`", model.getService());
    values.put("`materials`", model.getMaterials() != null ? materialListConverter.getDBValue(model.getMaterials()) : null);
    values.put("`deleted`", model.getDeleted());
    values.put("`sentDate`", model.getSentDate() != null ? dateConverter.getDBValue(model.getSentDate()) : null);
    values.put("`status`", model.getStatus() != null ? model.getStatus().name() : null);
    values.put("`date_status_start`", model.getDate_status_start() != null ? dateConverter.getDBValue(model.getDate_status_start()) : null);
    values.put("`date_status_finish`", model.getDate_status_finish() != null ? dateConverter.getDBValue(model.getDate_status_finish()) : null);
    values.put("`flota_user_id`", model.getFlota_user_id());
    // Stored as the int 1 or 0 to match the INTEGER column type.
    values.put("`user_read_event_planner`", model.isUser_read_event_planner() ? 1 : 0);
  }

  /**
   * Positions 1 to 21 repeat the insert bindings without an offset; position 22 is the WHERE key.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement stmt, EventPlanner model) {
    stmt.bindNumberOrNull(1, model.getEvent_planner_id());
    stmt.bindNumberOrNull(2, model.getEvent_id());
    stmt.bindFloatOrNull(3, model.getLat());
    stmt.bindFloatOrNull(4, model.getLng());
    stmt.bindStringOrNull(5, model.getCountry());
    stmt.bindStringOrNull(6, model.getCity());
    stmt.bindStringOrNull(7, model.getStreet());
    stmt.bindStringOrNull(8, model.getPostal_code());
    stmt.bindStringOrNull(9, model.getEvent_number());
    stmt.bindNumberOrNull(10, model.getDate_from() != null ? dateConverter.getDBValue(model.getDate_from()) : null);
    stmt.bindNumberOrNull(11, model.getDate_to() != null ? dateConverter.getDBValue(model.getDate_to()) : null);
    stmt.bindStringOrNull(12, model.getDescription());
    stmt.bindStringOrNull(13, model.getService());
    stmt.bindStringOrNull(14, model.getMaterials() != null ? materialListConverter.getDBValue(model.getMaterials()) : null);
    stmt.bindNumberOrNull(15, model.getDeleted());
    stmt.bindNumberOrNull(16, model.getSentDate() != null ? dateConverter.getDBValue(model.getSentDate()) : null);
    stmt.bindStringOrNull(17, model.getStatus() != null ? model.getStatus().name() : null);
    stmt.bindNumberOrNull(18, model.getDate_status_start() != null ? dateConverter.getDBValue(model.getDate_status_start()) : null);
    stmt.bindNumberOrNull(19, model.getDate_status_finish() != null ? dateConverter.getDBValue(model.getDate_status_finish()) : null);
    stmt.bindNumberOrNull(20, model.getFlota_user_id());
    stmt.bindLong(21, model.isUser_read_event_planner() ? 1L : 0L);
    // The row to update is found by the model's current id, which is also written at position 1,
    // so the key itself is never changed by this statement.
    stmt.bindNumberOrNull(22, model.getEvent_planner_id());
  }

  /**
   * True when a row with this model's primary key is found, using the clause from
   * getPrimaryConditionClause.
   */
  @Override
  public final boolean exists(EventPlanner model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(EventPlanner.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the WHERE condition used by exists and by the base class for this model's row: a single
   * equality on event_planner_id.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(EventPlanner model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(event_planner_id.eq(model.getEvent_planner_id()));
    return clause;
  }

  /**
   * Copies one cursor row into the model. Missing columns and SQL NULLs are handled field by
   * field: numbers and strings fall back to null, dates and materials pass null through their
   * converter, status becomes null, and the read flag becomes false.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, EventPlanner model) {
    // Integer-valued fields use the boxed getters with a null default, so an absent or NULL column
    // leaves the field null rather than zero.
    model.setEvent_planner_id(cursor.getIntOrDefault("event_planner_id", null));
    model.setEvent_id(cursor.getIntOrDefault("event_id", null));
    model.setLat(cursor.getFloatOrDefault("lat", null));
    model.setLng(cursor.getFloatOrDefault("lng", null));
    model.setCountry(cursor.getStringOrDefault("country"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setStreet(cursor.getStringOrDefault("street"));
    model.setPostal_code(cursor.getStringOrDefault("postal_code"));
    model.setEvent_number(cursor.getStringOrDefault("event_number"));
    {
      final int index = cursor.getColumnIndex("date_from");
      // Index -1 means the cursor was built without this column, for example a query that selected
      // only some columns; the null branch then covers both absent and NULL.
      if(index != -1 && !cursor.isNull(index)) {
        model.setDate_from(dateConverter.getModelValue(cursor.getLong(index)));
      } else {
        // The converter is still invoked with null so the model gets whatever the converter
        // returns for a missing value.
        model.setDate_from(dateConverter.getModelValue(null));
      }
    }
    {
      final int index = cursor.getColumnIndex("date_to");
      if(index != -1 && !cursor.isNull(index)) {
        model.setDate_to(dateConverter.getModelValue(cursor.getLong(index)));
      } else {
        model.setDate_to(dateConverter.getModelValue(null));
      }
    }
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setService(cursor.getStringOrDefault("service"));
    {
      final int index = cursor.getColumnIndex("materials");
      if(index != -1 && !cursor.isNull(index)) {
        // Materials text is read as a String and rebuilt into a MaterialList by the converter.
        model.setMaterials(materialListConverter.getModelValue(cursor.getString(index)));
      } else {
        model.setMaterials(materialListConverter.getModelValue(null));
      }
    }
    model.setDeleted(cursor.getIntOrDefault("deleted", null));
    {
      final int index = cursor.getColumnIndex("sentDate");
      if(index != -1 && !cursor.isNull(index)) {
        model.setSentDate(dateConverter.getModelValue(cursor.getLong(index)));
      } else {
        model.setSentDate(dateConverter.getModelValue(null));
      }
    }
    {
      final int index = cursor.getColumnIndex("status");
      if(index != -1 && !cursor.isNull(index)) {
        // valueOf throws IllegalArgumentException for any stored name that no constant has, so the
        // catch keeps one bad row from failing the whole load.
        try {
          model.setStatus(EventPlanner.EventPlannerStatus.valueOf(cursor.getString(index)));
        } catch (IllegalArgumentException e) {
          model.setStatus(null);
        }
      } else {
        model.setStatus(null);
      }
    }
    {
      final int index = cursor.getColumnIndex("date_status_start");
      if(index != -1 && !cursor.isNull(index)) {
        model.setDate_status_start(dateConverter.getModelValue(cursor.getLong(index)));
      } else {
        model.setDate_status_start(dateConverter.getModelValue(null));
      }
    }
    {
      final int index = cursor.getColumnIndex("date_status_finish");
      if(index != -1 && !cursor.isNull(index)) {
        model.setDate_status_finish(dateConverter.getModelValue(cursor.getLong(index)));
      } else {
        model.setDate_status_finish(dateConverter.getModelValue(null));
      }
    }
    model.setFlota_user_id(cursor.getIntOrDefault("flota_user_id", null));
    {
      // Stored 1 reads back as true and 0 as false; a NULL or absent column gives false, matching
      // the primitive default.
      final int index = cursor.getColumnIndex("user_read_event_planner");
      if(index != -1 && !cursor.isNull(index)) {
        model.setUser_read_event_planner(cursor.getBoolean(index));
      } else {
        model.setUser_read_event_planner(false);
      }
    }
    // Touch the related lists so they get loaded
    model.getWorkerList();
    model.getVehicleList();
    model.getTaskList();
  }

  @Override
  public final EventPlanner newInstance() {
    return new EventPlanner();
  }

  /**
   * Deletes the planner row first, then the related worker, vehicle and task rows. The returned
   * flag reflects only the planner row, so a failed child delete does not change it.
   */
  @Override
  public final boolean delete(EventPlanner model) {
    // The base delete runs before the child deletes, so the child lists read on the next lines are
    // the ones held on the model at call time.
    final boolean delete = super.delete(model);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).deleteAll(model.getWorkerList());
    }
    // Each related list on the model is cleared after its rows are deleted, even when the list was
    // already null.
    model.setWorkers(null);
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).deleteAll(model.getVehicleList());
    }
    model.setVehicles(null);
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).deleteAll(model.getTaskList());
    }
    model.setTasks(null);
    return delete;
  }

  /**
   * Inserts the planner, then inserts each non-null related list. The value returned is the one
   * from the base insert; child results are discarded.
   */
  @Override
  public final long insert(EventPlanner model) {
    // The parent row is written before the children, so any child rows that refer to this planner
    // are inserted after it exists.
    final long count = super.insert(model);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).insertAll(model.getWorkerList());
    }
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).insertAll(model.getVehicleList());
    }
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).insertAll(model.getTaskList());
    }
    return count;
  }

  /**
   * Save cascades the same way as insert: planner first, then each non-null worker, vehicle and
   * task list through its adapter's saveAll.
   */
  @Override
  public final boolean save(EventPlanner model) {
    final boolean count = super.save(model);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).saveAll(model.getWorkerList());
    }
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).saveAll(model.getVehicleList());
    }
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).saveAll(model.getTaskList());
    }
    return count;
  }

  /**
   * Updates the planner row, then updates each non-null related list; the returned flag comes from
   * the planner update only.
   */
  @Override
  public final boolean update(EventPlanner model) {
    final boolean count = super.update(model);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).updateAll(model.getWorkerList());
    }
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).updateAll(model.getVehicleList());
    }
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).updateAll(model.getTaskList());
    }
    return count;
  }

  /**
   * Wrapper overloads mirror the methods above but pass the same DatabaseWrapper to every child
   * call, so parent and child writes go through one connection, for example inside a single
   * transaction.
   */
  @Override
  public final long insert(EventPlanner model, DatabaseWrapper wrapper) {
    // Base insert through the caller's wrapper; its result is the method's return value regardless
    // of the child inserts that follow.
    final long count = super.insert(model, wrapper);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).insertAll(model.getWorkerList(),wrapper);
    }
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).insertAll(model.getVehicleList(),wrapper);
    }
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).insertAll(model.getTaskList(),wrapper);
    }
    return count;
  }

  @Override
  public final boolean save(EventPlanner model, DatabaseWrapper wrapper) {
    final boolean count = super.save(model, wrapper);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).saveAll(model.getWorkerList(),wrapper);
    }
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).saveAll(model.getVehicleList(),wrapper);
    }
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).saveAll(model.getTaskList(),wrapper);
    }
    return count;
  }

  @Override
  public final boolean update(EventPlanner model, DatabaseWrapper wrapper) {
    final boolean count = super.update(model, wrapper);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).updateAll(model.getWorkerList(),wrapper);
    }
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).updateAll(model.getVehicleList(),wrapper);
    }
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).updateAll(model.getTaskList(),wrapper);
    }
    return count;
  }

  /**
   * Same order and clearing of related lists as the plain delete, with every delete running
   * through the supplied wrapper.
   */
  @Override
  public final boolean delete(EventPlanner model, DatabaseWrapper wrapper) {
    final boolean count = super.delete(model, wrapper);
    if(model.getWorkerList() != null) {
      FlowManager.getModelAdapter(Worker.class).deleteAll(model.getWorkerList(),wrapper);
    }
    // Clearing the list after deleting its rows keeps the model from holding children that no
    // longer exist in the table.
    model.setWorkers(null);
    if(model.getVehicleList() != null) {
      FlowManager.getModelAdapter(Vehicle.class).deleteAll(model.getVehicleList(),wrapper);
    }
    model.setVehicles(null);
    if(model.getTaskList() != null) {
      FlowManager.getModelAdapter(Task.class).deleteAll(model.getTaskList(),wrapper);
    }
    model.setTasks(null);
    return count;
  }
}
