/*
 * Maps the BlobFile model onto the `BlobFile` SQLite table through DBFlow's ModelAdapter,
 * declaring one typed property per column, the SQL text for create, insert, update and delete, and
 * the binders that copy model fields into statements or ContentValues and back out of a cursor.
 * Enum fields are stored as their name() text and Date fields as the number produced by the
 * holder's DateConverter. The plain insert path leaves out the auto-increment id, while the
 * compiled, update and delete paths bind it explicitly. Each binder's argument order must match
 * its SQL string column for column, so adding or moving a column means editing every binder, every
 * query and ALL_COLUMN_PROPERTIES together.
 */
package com.fs.blobFiles.data;

import android.content.ContentValues;

import com.fs.tms.data.local.EventStatus;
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class BlobFile_Table extends ModelAdapter<BlobFile> {


  /**
   * Primary-key column; getPrimaryConditionClause builds its id match from this property, and
   * exists relies on that clause.
   */
  public static final Property<Integer> id = new Property<>(BlobFile.class, "id");

  public static final Property<String> path = new Property<>(BlobFile.class, "path");

  /**
   * The column holds the SendingState constant's name() text, while queries on this property work
   * with the enum type.
   */
  public static final WrapperProperty<String, BlobFile.SendingState> state = new WrapperProperty<>(BlobFile.class, "state");

  public static final WrapperProperty<String, BlobFile.Bucket> bucket = new WrapperProperty<>(BlobFile.class, "bucket");

  /**
   * The converter is resolved lazily: a static field cannot reach the instance field
   * dateConverter, so the getter looks up the registered adapter for the model class and casts it
   * to BlobFile_Table. That cast only holds when FlowManager maps BlobFile to this adapter.
   */
  public static final TypeConvertedProperty<Long, Date> creationDate =
      new TypeConvertedProperty<>(BlobFile.class, "creationDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          BlobFile_Table adapter = (BlobFile_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Resolves its converter the same way as creationDate, so both date columns share the one
   * DateConverter taken from the holder.
   */
  public static final TypeConvertedProperty<Long, Date> lastUpdateDate =
      new TypeConvertedProperty<>(BlobFile.class, "lastUpdateDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          BlobFile_Table adapter = (BlobFile_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  public static final Property<String> comment = new Property<>(BlobFile.class, "comment");

  public static final Property<Integer> documentTypeId = new Property<>(BlobFile.class, "documentTypeId");

  public static final Property<Integer> firmId = new Property<>(BlobFile.class, "firmId");

  public static final Property<String> errorInfo = new Property<>(BlobFile.class, "errorInfo");

  public static final Property<Integer> userId = new Property<>(BlobFile.class, "userId");

  public static final Property<Integer> vehicleId = new Property<>(BlobFile.class, "vehicleId");

  public static final Property<Integer> progress = new Property<>(BlobFile.class, "progress");

  public static final Property<Integer> retry = new Property<>(BlobFile.class, "retry");

  public static final Property<Integer> routeId = new Property<>(BlobFile.class, "routeId");

  public static final Property<Integer> eventId = new Property<>(BlobFile.class, "eventId");

  /**
   * Stores the EventStatus.Type constant's name() text, like state and bucket.
   */
  public static final WrapperProperty<String, EventStatus.Type> eventStatusType = new WrapperProperty<>(BlobFile.class, "eventStatusType");

  public static final Property<Integer> sourceId = new Property<>(BlobFile.class, "sourceId");

  public static final Property<Integer> documentFleetId = new Property<>(BlobFile.class, "documentFleetId");

  /**
   * Nineteen entries, in the same order as the columns in getCreationQuery and
   * getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, path, state, bucket, creationDate, lastUpdateDate, comment, documentTypeId, firmId, errorInfo, userId, vehicleId, progress, retry, routeId, eventId, eventStatusType, sourceId, documentFleetId};

  /**
   * Set once in the constructor and used by every date write in the binders and every date read in
   * loadFromCursor.
   */
  private final DateConverter dateConverter;

  public BlobFile_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder's Date converter to be a DateConverter; any other registered
    // converter type makes construction throw ClassCastException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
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
  public final BlobFile newInstance() {
    return new BlobFile();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps the name in backticks when it is not already quoted, so both "path" and
    // "`path`" reach the same case; any name outside this table's nineteen columns throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`path`":
        return path;
      case "`state`":
        return state;
      case "`bucket`":
        return bucket;
      case "`creationDate`":
        return creationDate;
      case "`lastUpdateDate`":
        return lastUpdateDate;
      case "`comment`":
        return comment;
      case "`documentTypeId`":
        return documentTypeId;
      case "`firmId`":
        return firmId;
      case "`errorInfo`":
        return errorInfo;
      case "`userId`":
        return userId;
      case "`vehicleId`":
        return vehicleId;
      case "`progress`":
        return progress;
      case "`retry`":
        return retry;
      case "`routeId`":
        return routeId;
      case "`eventId`":
        return eventId;
      case "`eventStatusType`":
        return eventStatusType;
      case "`sourceId`":
        return sourceId;
      case "`documentFleetId`":
        return documentFleetId;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(BlobFile model, Number id) {
    // intValue keeps only the low 32 bits, so a row id above Integer.MAX_VALUE would not survive
    // the write-back.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(BlobFile model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<BlobFile> createSingleModelSaver() {
    // The auto-increment saver works with getAutoIncrementingId and updateAutoIncrement so a newly
    // inserted row's id ends up on the model.
    return new AutoIncrementModelSaver<BlobFile>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BlobFile model) {
    // id is deliberately absent here so SQLite assigns it on insert; bindToContentValues adds it
    // when the full row is needed.
    values.put("`path`", model.path);
    // A null enum stays a null column. A constant that is renamed later will no longer match
    // stored text, and loadFromCursor then reads it back as null.
    values.put("`state`", model.state != null ? model.state.name() : null);
    values.put("`bucket`", model.bucket != null ? model.bucket.name() : null);
    // Dates are converted only when non-null, so a missing date becomes a NULL column rather than
    // being passed to the converter.
    values.put("`creationDate`", model.creationDate != null ? dateConverter.getDBValue(model.creationDate) : null);
    values.put("`lastUpdateDate`", model.lastUpdateDate != null ? dateConverter.getDBValue(model.lastUpdateDate) : null);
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
    values.put("`eventStatusType`", model.eventStatusType != null ? model.eventStatusType.name() : null);
    values.put("`sourceId`", model.sourceId);
    values.put("`documentFleetId`", model.documentFleetId);
  }

  @Override
  public final void bindToContentValues(ContentValues values, BlobFile model) {
    // Puts id first, then reuses the insert binder for the other eighteen columns, so both paths
    // stay in step.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BlobFile model,
                                    int start) {
    // Slots are offset by start: with start 0 they fill the eighteen placeholders of
    // getInsertStatementQuery. bindToStatement passes 1, so path lands at 1 + 1 = 2 and
    // documentFleetId at 18 + 1 = 19, behind id.
    statement.bindStringOrNull(1 + start, model.path);
    statement.bindStringOrNull(2 + start, model.state != null ? model.state.name() : null);
    statement.bindStringOrNull(3 + start, model.bucket != null ? model.bucket.name() : null);
    statement.bindNumberOrNull(4 + start, model.creationDate != null ? dateConverter.getDBValue(model.creationDate) : null);
    statement.bindNumberOrNull(5 + start, model.lastUpdateDate != null ? dateConverter.getDBValue(model.lastUpdateDate) : null);
    statement.bindStringOrNull(6 + start, model.comment);
    // Integer columns are bound with bindLong and no null check, unlike the text and date columns
    // above.
    statement.bindLong(7 + start, model.documentTypeId);
    statement.bindLong(8 + start, model.firmId);
    statement.bindStringOrNull(9 + start, model.errorInfo);
    statement.bindLong(10 + start, model.userId);
    statement.bindLong(11 + start, model.vehicleId);
    statement.bindLong(12 + start, model.progress);
    statement.bindLong(13 + start, model.retry);
    statement.bindLong(14 + start, model.routeId);
    statement.bindLong(15 + start, model.eventId);
    statement.bindStringOrNull(16 + start, model.eventStatusType != null ? model.eventStatusType.name() : null);
    statement.bindLong(17 + start, model.sourceId);
    statement.bindLong(18 + start, model.documentFleetId);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BlobFile model) {
    // Slot 1 takes id, matching the first column of getCompiledStatementQuery; the offset of 1
    // then shifts the other eighteen values into slots 2 through 19.
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BlobFile model) {
    // Twenty arguments: slots 1 to 19 feed the SET list in column order starting with id, and slot
    // 20 binds id again for the WHERE clause. For model.id 7 both slot 1 and slot 20 get 7, so the
    // row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2 , model.path);
    statement.bindStringOrNull(3 , model.state != null ? model.state.name() : null);
    statement.bindStringOrNull(4 , model.bucket != null ? model.bucket.name() : null);
    statement.bindNumberOrNull(5 , model.creationDate != null ? dateConverter.getDBValue(model.creationDate) : null);
    statement.bindNumberOrNull(6 , model.lastUpdateDate != null ? dateConverter.getDBValue(model.lastUpdateDate) : null);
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
    statement.bindStringOrNull(17 , model.eventStatusType != null ? model.eventStatusType.name() : null);
    statement.bindLong(18 , model.sourceId);
    statement.bindLong(19 , model.documentFleetId);
    statement.bindLong(20, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BlobFile model) {
    // The single placeholder of getDeleteStatementQuery is the id match.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eighteen columns and placeholders, with id omitted so the database assigns the key; pairs
    // with bindToInsertStatement at start 0.
    return "INSERT INTO `BlobFile`(`path`,`state`,`bucket`,`creationDate`,`lastUpdateDate`,`comment`,`documentTypeId`,`firmId`,`errorInfo`,`userId`,`vehicleId`,`progress`,`retry`,`routeId`,`eventId`,`eventStatusType`,`sourceId`,`documentFleetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nineteen columns including id; pairs with bindToStatement, which fills slot 1 with the id.
    return "INSERT INTO `BlobFile`(`id`,`path`,`state`,`bucket`,`creationDate`,`lastUpdateDate`,`comment`,`documentTypeId`,`firmId`,`errorInfo`,`userId`,`vehicleId`,`progress`,`retry`,`routeId`,`eventId`,`eventStatusType`,`sourceId`,`documentFleetId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears both in SET and in WHERE; bindToUpdateStatement fills positions 1 and 20 with the
    // same value.
    return "UPDATE `BlobFile` SET `id`=?,`path`=?,`state`=?,`bucket`=?,`creationDate`=?,`lastUpdateDate`=?,`comment`=?,`documentTypeId`=?,`firmId`=?,`errorInfo`=?,`userId`=?,`vehicleId`=?,`progress`=?,`retry`=?,`routeId`=?,`eventId`=?,`eventStatusType`=?,`sourceId`=?,`documentFleetId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BlobFile` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Enum columns are TEXT and date columns INTEGER, matching the name() strings and the
    // converter's numbers written by the binders.
    return "CREATE TABLE IF NOT EXISTS `BlobFile`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `state` TEXT, `bucket` TEXT, `creationDate` INTEGER, `lastUpdateDate` INTEGER, `comment` TEXT, `documentTypeId` INTEGER, `firmId` INTEGER, `errorInfo` TEXT, `userId` INTEGER, `vehicleId` INTEGER, `progress` INTEGER, `retry` INTEGER, `routeId` INTEGER, `eventId` INTEGER, `eventStatusType` TEXT, `sourceId` INTEGER, `documentFleetId` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BlobFile model) {
    // The OrDefault getters fall back to a default when the column is missing from the cursor or
    // holds NULL, so partial projections still load.
    model.id = cursor.getIntOrDefault("id");
    model.path = cursor.getStringOrDefault("path");
    // getColumnIndex returns -1 when the query did not select this column; that case and a NULL
    // cell both leave state null.
    int index_state = cursor.getColumnIndex("state");
    if(index_state != -1 && !cursor.isNull(index_state)) {
      try {
        // valueOf throws IllegalArgumentException for text matching no constant; catching it turns
        // unknown stored names into null instead of failing the whole row load.
        model.state = BlobFile.SendingState.valueOf(cursor.getString(index_state));
      } catch (IllegalArgumentException e) {
        model.state = null;
      }

    } else {
      model.state = null;
    }

    int index_bucket = cursor.getColumnIndex("bucket");
    if(index_bucket != -1 && !cursor.isNull(index_bucket)) {
      try {
        model.bucket = BlobFile.Bucket.valueOf(cursor.getString(index_bucket));
      } catch (IllegalArgumentException e) {
        model.bucket = null;
      }

    } else {
      model.bucket = null;
    }

    int index_creationDate = cursor.getColumnIndex("creationDate");
    if(index_creationDate != -1 && !cursor.isNull(index_creationDate)) {
      // Reads the stored number and converts it back to a Date through the shared converter.
      model.creationDate = dateConverter.getModelValue(cursor.getLong(index_creationDate));
    } else {
      // A missing or NULL column still goes through the converter, with null as input, and
      // whatever it returns is stored.
      model.creationDate = dateConverter.getModelValue(null);
    }

    int index_lastUpdateDate = cursor.getColumnIndex("lastUpdateDate");
    if(index_lastUpdateDate != -1 && !cursor.isNull(index_lastUpdateDate)) {
      model.lastUpdateDate = dateConverter.getModelValue(cursor.getLong(index_lastUpdateDate));
    } else {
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
    // Decoded the same way as state and bucket: missing, NULL or unrecognised text all yield null.
    int index_eventStatusType = cursor.getColumnIndex("eventStatusType");
    if(index_eventStatusType != -1 && !cursor.isNull(index_eventStatusType)) {
      try {
        model.eventStatusType = EventStatus.Type.valueOf(cursor.getString(index_eventStatusType));
      } catch (IllegalArgumentException e) {
        model.eventStatusType = null;
      }

    } else {
      model.eventStatusType = null;
    }

    model.sourceId = cursor.getIntOrDefault("sourceId");
    model.documentFleetId = cursor.getIntOrDefault("documentFleetId");
  }

  @Override
  public final boolean exists(BlobFile model, DatabaseWrapper wrapper) {
    // An id of zero or less is taken as never saved and answers false without touching the
    // database; otherwise a count query filtered on the id decides.
    return model.id > 0 &&
    SQLite.selectCountOf()
    .from(BlobFile.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BlobFile model) {
    // Matches on the primary key alone, so rows are identified only by id, never by any other
    // field.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
