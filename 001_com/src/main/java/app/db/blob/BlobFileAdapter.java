/*
 * Maps BlobFile objects to and from the `BlobFile` SQLite table through DBFlow's ModelAdapter
 * contract. Static Property objects describe each column for query building, and getProperty
 * resolves a column name to one of them. loadFromCursor fills a model from a row. The bind methods
 * copy model fields into ContentValues or into positional placeholders, in the exact column order
 * of the SQL strings returned at the bottom of the class. Enum fields are stored by their name()
 * as TEXT, and the two Date fields are stored as INTEGER through the UtilDateConverter taken from
 * the DatabaseHolder in the constructor.
 */
package app.db.blob;

import android.content.ContentValues;

import converter.Converter;
import converter.UtilDateConverter;

import com.fs.tms.data.local.EventStatus;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import sql.StringUtils;
import language.Condition2;
import language.Database;

import java.util.Date;

import property.Column;
import property.EnumProperty;
import property.Property;
import property.TypeConvertedProperty;

import saveable.ModelSaver;
import saveable.SingleModelSaver;

import database.DatabaseConnection;
import database.DatabaseStatement2;
import database.FlowCursor;

public final class BlobFileAdapter extends ModelAdapter<BlobFile> {
  public static final Property<Integer> idColumn = new Property<Integer>(BlobFile.class, "id");

  public static final Property<String> pathColumn = new Property<String>(BlobFile.class, "path");

  public static final EnumProperty<String, BlobFile.BlobFileStatus> stateColumn = new EnumProperty<String, BlobFile.BlobFileStatus>(BlobFile.class, "state");

  public static final EnumProperty<String, BlobFile.BlobBucket> bucketColumn = new EnumProperty<String, BlobFile.BlobBucket>(BlobFile.class, "bucket");

  /**
   * The date columns get their converter lazily: the result of FlowManager.g for the model class
   * is cast to this adapter and its dateConverter is read. A query on these columns therefore uses
   * the same converter instance as the read and bind methods below.
   */
  public static final TypeConvertedProperty<Long, Date> creationDateColumn = new TypeConvertedProperty<Long, Date>(BlobFile.class, "creationDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public Converter getTypeConverter(Class<?> modelClass) {
      return ((BlobFileAdapter)FlowManager.g(modelClass)).dateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> lastUpdateDateColumn = new TypeConvertedProperty<Long, Date>(BlobFile.class, "lastUpdateDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public Converter getTypeConverter(Class<?> modelClass) {
      return ((BlobFileAdapter)FlowManager.g(modelClass)).dateConverter;
    }
  });

  public static final Property<String> commentColumn = new Property<String>(BlobFile.class, "comment");

  public static final Property<Integer> documentTypeIdColumn = new Property<Integer>(BlobFile.class, "documentTypeId");

  public static final Property<Integer> firmIdColumn = new Property<Integer>(BlobFile.class, "firmId");

  public static final Property<String> errorInfoColumn = new Property<String>(BlobFile.class, "errorInfo");

  public static final Property<Integer> userIdColumn = new Property<Integer>(BlobFile.class, "userId");

  public static final Property<Integer> vehicleIdColumn = new Property<Integer>(BlobFile.class, "vehicleId");

  public static final Property<Integer> progressColumn = new Property<Integer>(BlobFile.class, "progress");

  public static final Property<Integer> retryColumn = new Property<Integer>(BlobFile.class, "retry");

  public static final Property<Integer> routeIdColumn = new Property<Integer>(BlobFile.class, "routeId");

  public static final Property<Integer> eventIdColumn = new Property<Integer>(BlobFile.class, "eventId");

  public static final EnumProperty<String, EventStatus.Type> eventStatusTypeColumn = new EnumProperty<String, EventStatus.Type>(BlobFile.class, "eventStatusType");

  public static final Property<Integer> sourceIdColumn = new Property<Integer>(BlobFile.class, "sourceId");

  public static final Property<Integer> documentFleetIdColumn = new Property<Integer>(BlobFile.class, "documentFleetId");

  /**
   * The order here is the table's column order: id first, then the same sequence used by the
   * creation, compiled-insert and update queries. A new column must be added in the same position
   * everywhere, or positional binds will land in the wrong column.
   */
  public static final Column[] allColumns = new Column[] {idColumn,pathColumn,stateColumn,bucketColumn,creationDateColumn,lastUpdateDateColumn,commentColumn,documentTypeIdColumn,firmIdColumn,errorInfoColumn,userIdColumn,vehicleIdColumn,progressColumn,retryColumn,routeIdColumn,eventIdColumn,eventStatusTypeColumn,sourceIdColumn,documentFleetIdColumn};

  /**
   * Set once in the constructor and shared by loadFromCursor, every bind method and the two static
   * date properties.
   */
  private final UtilDateConverter dateConverter;

  public BlobFileAdapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registered a UtilDateConverter for Date. Any other converter
    // type would make construction fail with a ClassCastException.
    dateConverter = (UtilDateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<BlobFile> getModelClass() {
    return BlobFile.class;
  }

  @Override
  public final String getTableName() {
    return "`BlobFile`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Callers may pass a bare or an already back-quoted name; both become the quoted form used as
    // switch keys, so "path" and "`path`" both return pathColumn.
    columnName = StringUtils.quote(columnName);
    switch (columnName) {
      case "`id`": {
        return idColumn;
      }
      case "`path`": {
        return pathColumn;
      }
      case "`state`": {
        return stateColumn;
      }
      case "`bucket`": {
        return bucketColumn;
      }
      case "`creationDate`": {
        return creationDateColumn;
      }
      case "`lastUpdateDate`": {
        return lastUpdateDateColumn;
      }
      case "`comment`": {
        return commentColumn;
      }
      case "`documentTypeId`": {
        return documentTypeIdColumn;
      }
      case "`firmId`": {
        return firmIdColumn;
      }
      case "`errorInfo`": {
        return errorInfoColumn;
      }
      case "`userId`": {
        return userIdColumn;
      }
      case "`vehicleId`": {
        return vehicleIdColumn;
      }
      case "`progress`": {
        return progressColumn;
      }
      case "`retry`": {
        return retryColumn;
      }
      case "`routeId`": {
        return routeIdColumn;
      }
      case "`eventId`": {
        return eventIdColumn;
      }
      case "`eventStatusType`": {
        return eventStatusTypeColumn;
      }
      case "`sourceId`": {
        return sourceIdColumn;
      }
      case "`documentFleetId`": {
        return documentFleetIdColumn;
      }
      // Names are matched case-sensitively after quoting, so "Path" or a column from another table
      // lands here and throws.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Column[] getAllColumnProperties() {
    return allColumns;
  }

  @Override
  public final boolean exists(BlobFile model, DatabaseConnection connection) {
    // An id of 0 or below means the row was never inserted, so the count query is skipped. A
    // positive id still runs the query, because the row may have been deleted.
    return model.id > 0 &&
    Database.selectCount().from(BlobFile.class).where(getPrimaryConditionClause(model)).hasData(connection);
  }

  @Override
  public final Number getAutoIncrementingId(BlobFile model) {
    return model.id;
  }

  @Override
  public final Condition2 getPrimaryConditionClause(BlobFile model) {
    Condition2 names = Condition2.clause();
    // The primary key is the single id column, so the clause is just `id` = model.id.
    names.and(idColumn.eq(model.id));
    return names;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BlobFile model) {
    // Int and string columns are read by name with the cursor's OrDefault getters, so a missing or
    // NULL column does not throw.
    model.id = cursor.getIntOrDefault("id");
    model.path = cursor.getStringOrDefault("path");
    // Enum columns need explicit handling. A column index of -1 (column absent) or a NULL value
    // yields null, and a stored name that no longer matches a constant is caught and also becomes
    // null instead of aborting the whole load.
    int index_State = cursor.getColumnIndex("state");
    if (index_State != -1 && !cursor.isNull(index_State)) {
      try {
        model.state = BlobFile.BlobFileStatus.valueOf(cursor.getString(index_State));
      } catch (IllegalArgumentException iae_State) {
        model.state = null;
      }
    } else  {
      model.state = null;
    }
    int index_Bucket = cursor.getColumnIndex("bucket");
    if (index_Bucket != -1 && !cursor.isNull(index_Bucket)) {
      try {
        model.bucket = BlobFile.BlobBucket.valueOf(cursor.getString(index_Bucket));
      } catch (IllegalArgumentException iae_Bucket) {
        model.bucket = null;
      }
    } else  {
      model.bucket = null;
    }
    // A stored value of NULL, or an absent column, still goes through the converter with a null
    // argument rather than assigning null directly, so the converter decides the result.
    int index_CreationDate = cursor.getColumnIndex("creationDate");
    if (index_CreationDate != -1 && !cursor.isNull(index_CreationDate)) {
      model.creationDate = dateConverter.getModelValue(cursor.getLong(index_CreationDate));
    } else  {
      model.creationDate = dateConverter.getModelValue(null);
    }
    int index_LastUpdateDate = cursor.getColumnIndex("lastUpdateDate");
    if (index_LastUpdateDate != -1 && !cursor.isNull(index_LastUpdateDate)) {
      model.lastUpdateDate = dateConverter.getModelValue(cursor.getLong(index_LastUpdateDate));
    } else  {
      model.lastUpdateDate = dateConverter.getModelValue(null);
    }
    model.comment = cursor.getStringOrDefault("comment");
    model.documentTypeId = cursor.getIntOrDefault("documentTypeId");
    model.firmId = cursor.getIntOrDefault("firmId");
    model.errorInfo = cursor.getStringOrDefault("errorInfo");
    model.userId = cursor.getIntOrDefault("userId");
    model.vehicleId = cursor.getIntOrDefault("vehicleId");
    model.progress = cursor.getIntOrDefault("progress");
    model.retry = cursor.getIntOrDefault("retry");
    model.routeId = cursor.getIntOrDefault("routeId");
    model.eventId = cursor.getIntOrDefault("eventId");
    int index_EventStatusType = cursor.getColumnIndex("eventStatusType");
    if (index_EventStatusType != -1 && !cursor.isNull(index_EventStatusType)) {
      try {
        model.eventStatusType = EventStatus.Type.valueOf(cursor.getString(index_EventStatusType));
      } catch (IllegalArgumentException iae_EventStatusType) {
        model.eventStatusType = null;
      }
    } else  {
      model.eventStatusType = null;
    }
    model.sourceId = cursor.getIntOrDefault("sourceId");
    model.documentFleetId = cursor.getIntOrDefault("documentFleetId");
  }

  @Override
  public final void updateAutoIncrement(BlobFile model, Number id) {
    // Receives the row id produced by the insert and writes it back to the model. intValue() keeps
    // only the low 32 bits of the Number.
    model.id = id.intValue();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement2 statement, BlobFile model,
      int start) {
    // Parameters are 1-based and shifted by start. With start 0 this fills the 18 placeholders of
    // getInsertStatementQuery (path at 1 … documentFleetId at 18). With start 1 it fills positions
    // 2 to 19 of the compiled query after the id.
    statement.bindStringOrNull(1 + start, model.path);
    String state_val = null;
    BlobFile.BlobFileStatus enumValstate = model.state;
    if (enumValstate != null) {
      state_val = enumValstate.name();
    }
    statement.bindStringOrNull(2 + start, state_val);
    String bucket_val = null;
    BlobFile.BlobBucket enumValbucket = model.bucket;
    if (enumValbucket != null) {
      bucket_val = enumValbucket.name();
    }
    statement.bindStringOrNull(3 + start, bucket_val);
    Date date = model.creationDate;
    // A null Date binds SQL NULL; otherwise the converter's value is bound as a number, matching
    // the INTEGER column type.
    statement.bindNumberOrNull(4 + start, date != null ? dateConverter.getDBValue(date) : null);
    Date date1 = model.lastUpdateDate;
    statement.bindNumberOrNull(5 + start, date1 != null ? dateConverter.getDBValue(date1) : null);
    statement.bindStringOrNull(6 + start, model.comment);
    // Int fields are primitives and bound with bindLong, so they are never NULL in a written row;
    // an unset field is stored as 0.
    statement.bindLong(7 + start, model.documentTypeId);
    statement.bindLong(8 + start, model.firmId);
    statement.bindStringOrNull(9 + start, model.errorInfo);
    statement.bindLong(10 + start, model.userId);
    statement.bindLong(11 + start, model.vehicleId);
    statement.bindLong(12 + start, model.progress);
    statement.bindLong(13 + start, model.retry);
    statement.bindLong(14 + start, model.routeId);
    statement.bindLong(15 + start, model.eventId);
    String eventStatusType_val = null;
    EventStatus.Type enumValeventStatusType = model.eventStatusType;
    if (enumValeventStatusType != null) {
      eventStatusType_val = enumValeventStatusType.name();
    }
    statement.bindStringOrNull(16 + start, eventStatusType_val);
    statement.bindLong(17 + start, model.sourceId);
    statement.bindLong(18 + start, model.documentFleetId);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, BlobFile model) {
    // Only this full variant writes id. bindToInsertValues leaves it out so the table's
    // AUTOINCREMENT assigns a new one.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BlobFile model) {
    // ContentValues keys use the same back-quoted names as the SQL strings. Nullable fields (path,
    // enums, dates, comment, errorInfo) are put as null when unset.
    values.put("`path`", model.path);
    String state_val = null;
    BlobFile.BlobFileStatus enumValstate = model.state;
    if (enumValstate != null) {
      state_val = enumValstate.name();
    }
    values.put("`state`", state_val);
    String bucket_val = null;
    BlobFile.BlobBucket enumValbucket = model.bucket;
    if (enumValbucket != null) {
      bucket_val = enumValbucket.name();
    }
    values.put("`bucket`", bucket_val);
    Date date = model.creationDate;
    values.put("`creationDate`", date != null ? dateConverter.getDBValue(date) : null); 
    Date date1 = model.lastUpdateDate;
    values.put("`lastUpdateDate`", date1 != null ? dateConverter.getDBValue(date1) : null); 
    values.put("`comment`", model.comment);
    values.put("`documentTypeId`", model.documentTypeId);
    values.put("`firmId`", model.firmId);
    values.put("`errorInfo`", model.errorInfo);
    values.put("`userId`", model.userId);
    values.put("`vehicleId`", model.vehicleId);
    values.put("`progress`", model.progress);
    values.put("`retry`", model.retry);
    values.put("`routeId`", model.routeId);
    values.put("`eventId`", model.eventId);
    String eventStatusType_val = null;
    EventStatus.Type enumValeventStatusType = model.eventStatusType;
    if (enumValeventStatusType != null) {
      eventStatusType_val = enumValeventStatusType.name();
    }
    values.put("`eventStatusType`", eventStatusType_val);
    values.put("`sourceId`", model.sourceId);
    values.put("`documentFleetId`", model.documentFleetId);
  }

  @Override
  public final void bindToStatement(DatabaseStatement2 statement, BlobFile model) {
    // id takes position 1, and the shared insert binder then starts at offset 1. Together these
    // fill all 19 placeholders of getCompiledStatementQuery in table order.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement2 statement, BlobFile model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement2 statement, BlobFile model) {
    // The update query has 20 placeholders: 19 SET values in table order, then the WHERE id. id is
    // bound both first and last. The SET value keeps the id unchanged, and the WHERE value selects
    // the row by the model's current id.
    statement.bindLong(1 , model.id);
    statement.bindStringOrNull(2 , model.path);
    String state_val = null;
    BlobFile.BlobFileStatus enumValstate = model.state;
    if (enumValstate != null) {
      state_val = enumValstate.name();
    }
    statement.bindStringOrNull(3 , state_val);
    String bucket_val = null;
    BlobFile.BlobBucket enumValbucket = model.bucket;
    if (enumValbucket != null) {
      bucket_val = enumValbucket.name();
    }
    statement.bindStringOrNull(4 , bucket_val);
    Date date = model.creationDate;
    statement.bindNumberOrNull(5 , date != null ? dateConverter.getDBValue(date) : null);
    Date date1 = model.lastUpdateDate;
    statement.bindNumberOrNull(6 , date1 != null ? dateConverter.getDBValue(date1) : null);
    statement.bindStringOrNull(7 , model.comment);
    statement.bindLong(8 , model.documentTypeId);
    statement.bindLong(9 , model.firmId);
    statement.bindStringOrNull(10 , model.errorInfo);
    statement.bindLong(11 , model.userId);
    statement.bindLong(12 , model.vehicleId);
    statement.bindLong(13 , model.progress);
    statement.bindLong(14 , model.retry);
    statement.bindLong(15 , model.routeId);
    statement.bindLong(16 , model.eventId);
    String eventStatusType_val = null;
    EventStatus.Type enumValeventStatusType = model.eventStatusType;
    if (enumValeventStatusType != null) {
      eventStatusType_val = enumValeventStatusType.name();
    }
    statement.bindStringOrNull(17 , eventStatusType_val);
    statement.bindLong(18 , model.sourceId);
    statement.bindLong(19 , model.documentFleetId);
    // This must stay the last bind. If the column count changes, this index must be moved along
    // with the WHERE placeholder.
    statement.bindLong(20 , model.id);
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the statement a no-op on an existing table, so new columns are not added
    // to an existing database by this query. Enum columns are TEXT because they hold constant
    // names, and date columns are INTEGER because they hold converted values.
    return "CREATE TABLE IF NOT EXISTS `BlobFile`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `state` TEXT, `bucket` TEXT, `creationDate` INTEGER, `lastUpdateDate` INTEGER, `comment` TEXT, `documentTypeId` INTEGER, `firmId` INTEGER, `errorInfo` TEXT, `userId` INTEGER, `vehicleId` INTEGER, `progress` INTEGER, `retry` INTEGER, `routeId` INTEGER, `eventId` INTEGER, `eventStatusType` TEXT, `sourceId` INTEGER, `documentFleetId` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so the database assigns it; pairs with bindToInsertStatement at start 0 and with
    // bindToInsertValues.
    return "INSERT INTO `BlobFile`(`path`,`state`,`bucket`,`creationDate`,`lastUpdateDate`,`comment`,`documentTypeId`,`firmId`,`errorInfo`,`userId`,`vehicleId`,`progress`,`retry`,`routeId`,`eventId`,`eventStatusType`,`sourceId`,`documentFleetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id explicitly; pairs with bindToStatement, which binds id first.
    return "INSERT INTO `BlobFile`(`id`,`path`,`state`,`bucket`,`creationDate`,`lastUpdateDate`,`comment`,`documentTypeId`,`firmId`,`errorInfo`,`userId`,`vehicleId`,`progress`,`retry`,`routeId`,`eventId`,`eventStatusType`,`sourceId`,`documentFleetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Pairs with bindToUpdateStatement; the WHERE id is the 20th placeholder.
    return "UPDATE `BlobFile` SET `id`=?,`path`=?,`state`=?,`bucket`=?,`creationDate`=?,`lastUpdateDate`=?,`comment`=?,`documentTypeId`=?,`firmId`=?,`errorInfo`=?,`userId`=?,`vehicleId`=?,`progress`=?,`retry`=?,`routeId`=?,`eventId`=?,`eventStatusType`=?,`sourceId`=?,`documentFleetId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Pairs with bindToDeleteStatement.
    return "DELETE FROM `BlobFile` WHERE `id`=?";
  }

  @Override
  public final BlobFile newInstance() {
    // Gives loadFromCursor a fresh, empty model to fill for each row.
    return new BlobFile();
  }

  @Override
  public final ModelSaver<BlobFile> createSingleModelSaver() {
    // Supplies the saver that carries out save, insert, update and delete for a single model. The
    // bind methods above feed the statements it runs.
    return new SingleModelSaver<>();
  }
}
