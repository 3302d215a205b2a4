/*
 * Maps the Message model to the SQLite table `Message` through DBFlow. Static Property fields name
 * the nineteen columns for typed queries. The adapter instance supplies the SQL text for create,
 * insert, update and delete, and binds model fields into those statements by parameter position.
 * All four Date fields go through one DateConverter taken from the DatabaseHolder at construction,
 * and the two boolean fields are stored as 1 or 0. Rows come back through loadFromCursor, which
 * fills an existing Message column by column, and messageId serves as both the autoincrement key
 * and the only condition in update, delete and exists.
 */
package com.fs.chat.data;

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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Message_Table extends ModelAdapter<Message> {
  /**
   * Each Property names one column so queries can be built with typed conditions;
   * getPrimaryConditionClause uses this one as messageId.eq(id).
   */
  public static final Property<Long> messageId = new Property<Long>(Message.class,"messageId");

  public static final Property<String> correlationId = new Property<String>(Message.class,"correlationId");

  public static final Property<Long> serverId = new Property<Long>(Message.class,"serverId");

  public static final Property<Integer> senderId = new Property<Integer>(Message.class,"senderId");

  public static final Property<Integer> recipientId = new Property<Integer>(Message.class,"recipientId");

  public static final Property<String> message = new Property<String>(Message.class,"message");

  /**
   * The converter is looked up only when it is needed: the getter asks FlowManager for the
   * registered adapter of the model class and returns its dateConverter. A static initialiser runs
   * before any Message_Table constructor, so at this point no instance or converter exists to
   * capture.
   */
  public static final TypeConvertedProperty<Long,Date> sendDate = new TypeConvertedProperty<Long,Date>(Message.class,"sendDate",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Message_Table adapter = (Message_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Same lazy converter lookup as sendDate, sharing the one dateConverter instance.
   */
  public static final TypeConvertedProperty<Long,Date> reciveDate = new TypeConvertedProperty<Long,Date>(Message.class,"reciveDate",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Message_Table adapter = (Message_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Same lazy converter lookup as sendDate.
   */
  public static final TypeConvertedProperty<Long,Date> readDate = new TypeConvertedProperty<Long,Date>(Message.class,"readDate",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Message_Table adapter = (Message_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<Integer> type = new Property<Integer>(Message.class,"type");

  public static final Property<String> tunel = new Property<String>(Message.class,"tunel");

  /**
   * Same lazy converter lookup as sendDate.
   */
  public static final TypeConvertedProperty<Long,Date> readConfirmationDate = new TypeConvertedProperty<Long,Date>(Message.class,"readConfirmationDate",true,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Message_Table adapter = (Message_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  public static final Property<Integer> fromServer = new Property<Integer>(Message.class,"fromServer");

  public static final Property<Integer> added_from_user_id = new Property<Integer>(Message.class,"added_from_user_id");

  public static final Property<Integer> fleet_vehicle_id = new Property<Integer>(Message.class,"fleet_vehicle_id");

  public static final Property<Long> root_id = new Property<Long>(Message.class,"root_id");

  public static final Property<Integer> is_confirmation_needed = new Property<Integer>(Message.class,"is_confirmation_needed");

  /**
   * Declared Boolean, but the binds write it as 1 or 0 and loadFromCursor turns it back into a
   * boolean by comparing with 1.
   */
  public static final Property<Boolean> is_important = new Property<Boolean>(Message.class,"is_important");

  public static final Property<Boolean> has_tunnel = new Property<Boolean>(Message.class,"has_tunnel");

  /**
   * The order is the same as the CREATE TABLE column order. getAllColumnProperties returns this
   * array itself, so changing an element changes it for every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{messageId,correlationId,serverId,senderId,recipientId,message,sendDate,reciveDate,readDate,type,tunel,readConfirmationDate,fromServer,added_from_user_id,fleet_vehicle_id,root_id,is_confirmation_needed,is_important,has_tunnel};

  /**
   * One converter serves all four date columns, turning a Date into a Long for the INTEGER columns
   * and back again.
   */
  private final DateConverter dateConverter;

  public Message_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires that the holder's converter for Date be a DateConverter; any other
    // registered type fails here with a ClassCastException when the adapter is built.
    dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final String getTableName() {
    // Returned already quoted in backticks, matching the literal table name in the SQL strings
    // below.
    return "`Message`";
  }

  @Override
  public final Message newInstance() {
    return new Message();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both spellings match: "messageId" becomes "`messageId`" and hits the
    // first case, and a name that is already quoted passes through unchanged.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`messageId`": {
        return messageId;
      }
      case "`correlationId`": {
        return correlationId;
      }
      case "`serverId`": {
        return serverId;
      }
      case "`senderId`": {
        return senderId;
      }
      case "`recipientId`": {
        return recipientId;
      }
      case "`message`": {
        return message;
      }
      case "`sendDate`": {
        return sendDate;
      }
      case "`reciveDate`": {
        return reciveDate;
      }
      case "`readDate`": {
        return readDate;
      }
      case "`type`": {
        return type;
      }
      case "`tunel`": {
        return tunel;
      }
      case "`readConfirmationDate`": {
        return readConfirmationDate;
      }
      case "`fromServer`": {
        return fromServer;
      }
      case "`added_from_user_id`": {
        return added_from_user_id;
      }
      case "`fleet_vehicle_id`": {
        return fleet_vehicle_id;
      }
      case "`root_id`": {
        return root_id;
      }
      case "`is_confirmation_needed`": {
        return is_confirmation_needed;
      }
      case "`is_important`": {
        return is_important;
      }
      case "`has_tunnel`": {
        return has_tunnel;
      }
      // Any name that is not one of the nineteen columns of this table fails fast instead of
      // returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Message model, Number id) {
    // Receives the key SQLite assigned to a new row and stores it on the model; a new row id of 42
    // becomes messageId 42L, so later update and delete calls target that row.
    model.setMessageId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Message model) {
    // Returns the key; exists treats a value of zero or less as not yet saved.
    return model.getMessageId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Plain, unquoted name, unlike the backticked keys used in ContentValues.
    return "messageId";
  }

  @Override
  public final ModelSaver<Message> createSingleModelSaver() {
    // The saver inserts without messageId and then writes the generated key back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<Message>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Message model) {
    // messageId is left out on purpose, so an insert from these values lets SQLite assign the key.
    values.put("`correlationId`", model.getCorrelationId());
    values.put("`serverId`", model.getServerId());
    values.put("`senderId`", model.getSenderId());
    values.put("`recipientId`", model.getRecipientId());
    values.put("`message`", model.getMessage());
    // A null Date is put as SQL NULL and never reaches the converter; a set Date is stored as its
    // converted Long.
    Long refsendDate = model.getSendDate() != null ? dateConverter.getDBValue(model.getSendDate()) : null;
    values.put("`sendDate`", refsendDate);
    Long refreciveDate = model.getReciveDate() != null ? dateConverter.getDBValue(model.getReciveDate()) : null;
    values.put("`reciveDate`", refreciveDate);
    Long refreadDate = model.getReadDate() != null ? dateConverter.getDBValue(model.getReadDate()) : null;
    values.put("`readDate`", refreadDate);
    values.put("`type`", model.getType());
    values.put("`tunel`", model.getTunel());
    Long refreadConfirmationDate = model.getReadConfirmationDate() != null ? dateConverter.getDBValue(model.getReadConfirmationDate()) : null;
    values.put("`readConfirmationDate`", refreadConfirmationDate);
    values.put("`fromServer`", model.getFromServer());
    values.put("`added_from_user_id`", model.getAddedFromUserId());
    values.put("`fleet_vehicle_id`", model.getFleetVehicleId());
    values.put("`root_id`", model.getRootId());
    values.put("`is_confirmation_needed`", model.getIsConfirmationNeeded());
    // Booleans become 1 or 0 because the column is INTEGER.
    values.put("`is_important`", model.isImportant() ? 1  :  0);
    values.put("`has_tunnel`", model.isHasTunnel() ? 1  :  0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Message model) {
    // Adds the key and then delegates, so these values carry all nineteen columns, including the
    // current messageId.
    values.put("`messageId`", model.getMessageId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {
    // Positions start+1 to start+18 follow the column list of getInsertStatementQuery; reordering
    // a bind here without changing both INSERT strings writes values into the wrong columns.
    statement.bindStringOrNull(start + 1, model.getCorrelationId());
    statement.bindLong(start + 2, model.getServerId());
    statement.bindLong(start + 3, model.getSenderId());
    statement.bindLong(start + 4, model.getRecipientId());
    statement.bindStringOrNull(start + 5, model.getMessage());
    // Dates are converted before binding, and bindNumberOrNull binds NULL when the model has no
    // date.
    Long refsendDate = model.getSendDate() != null ? dateConverter.getDBValue(model.getSendDate()) : null;
    statement.bindNumberOrNull(start + 6, refsendDate);
    Long refreciveDate = model.getReciveDate() != null ? dateConverter.getDBValue(model.getReciveDate()) : null;
    statement.bindNumberOrNull(start + 7, refreciveDate);
    Long refreadDate = model.getReadDate() != null ? dateConverter.getDBValue(model.getReadDate()) : null;
    statement.bindNumberOrNull(start + 8, refreadDate);
    statement.bindLong(start + 9, model.getType());
    statement.bindStringOrNull(start + 10, model.getTunel());
    Long refreadConfirmationDate = model.getReadConfirmationDate() != null ? dateConverter.getDBValue(model.getReadConfirmationDate()) : null;
    statement.bindNumberOrNull(start + 11, refreadConfirmationDate);
    statement.bindLong(start + 12, model.getFromServer());
    statement.bindLong(start + 13, model.getAddedFromUserId());
    statement.bindLong(start + 14, model.getFleetVehicleId());
    statement.bindLong(start + 15, model.getRootId());
    statement.bindLong(start + 16, model.getIsConfirmationNeeded());
    // Same 1 or 0 encoding as bindToInsertValues, with has_tunnel at the last position.
    statement.bindLong(start + 17, model.isImportant() ? 1  :  0);
    statement.bindLong(start + 18, model.isHasTunnel() ? 1  :  0);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Message model) {
    int start = 0;
    // With start at 0, messageId takes parameter 1, the first column of the compiled INSERT.
    statement.bindLong(start + 1, model.getMessageId());
    // Passing 1 as the offset moves the eighteen insert values to parameters 2 to 19, after
    // messageId at 1, matching the column order of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
    // Parameter 1 sets messageId itself and parameter 20 fills the WHERE clause, so the same id is
    // bound twice; positions 2 to 19 must follow the SET list of getUpdateStatementQuery column
    // for column.
    statement.bindLong(1, model.getMessageId());
    statement.bindStringOrNull(2, model.getCorrelationId());
    statement.bindLong(3, model.getServerId());
    statement.bindLong(4, model.getSenderId());
    statement.bindLong(5, model.getRecipientId());
    statement.bindStringOrNull(6, model.getMessage());
    Long refsendDate = model.getSendDate() != null ? dateConverter.getDBValue(model.getSendDate()) : null;
    statement.bindNumberOrNull(7, refsendDate);
    Long refreciveDate = model.getReciveDate() != null ? dateConverter.getDBValue(model.getReciveDate()) : null;
    statement.bindNumberOrNull(8, refreciveDate);
    Long refreadDate = model.getReadDate() != null ? dateConverter.getDBValue(model.getReadDate()) : null;
    statement.bindNumberOrNull(9, refreadDate);
    statement.bindLong(10, model.getType());
    statement.bindStringOrNull(11, model.getTunel());
    Long refreadConfirmationDate = model.getReadConfirmationDate() != null ? dateConverter.getDBValue(model.getReadConfirmationDate()) : null;
    statement.bindNumberOrNull(12, refreadConfirmationDate);
    statement.bindLong(13, model.getFromServer());
    statement.bindLong(14, model.getAddedFromUserId());
    statement.bindLong(15, model.getFleetVehicleId());
    statement.bindLong(16, model.getRootId());
    statement.bindLong(17, model.getIsConfirmationNeeded());
    statement.bindLong(18, model.isImportant() ? 1  :  0);
    statement.bindLong(19, model.isHasTunnel() ? 1  :  0);
    statement.bindLong(20, model.getMessageId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
    // The single placeholder of the DELETE query.
    statement.bindLong(1, model.getMessageId());
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eighteen placeholders, one per column except messageId.
    return "INSERT INTO `Message`(`correlationId`,`serverId`,`senderId`,`recipientId`,`message`,`sendDate`,`reciveDate`,`readDate`,`type`,`tunel`,`readConfirmationDate`,`fromServer`,`added_from_user_id`,`fleet_vehicle_id`,`root_id`,`is_confirmation_needed`,`is_important`,`has_tunnel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Nineteen placeholders, messageId first.
    return "INSERT INTO `Message`(`messageId`,`correlationId`,`serverId`,`senderId`,`recipientId`,`message`,`sendDate`,`reciveDate`,`readDate`,`type`,`tunel`,`readConfirmationDate`,`fromServer`,`added_from_user_id`,`fleet_vehicle_id`,`root_id`,`is_confirmation_needed`,`is_important`,`has_tunnel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // messageId is also in the SET list, and bindToUpdateStatement gives it the same value as the
    // WHERE parameter, so the row keeps its key.
    return "UPDATE `Message` SET `messageId`=?,`correlationId`=?,`serverId`=?,`senderId`=?,`recipientId`=?,`message`=?,`sendDate`=?,`reciveDate`=?,`readDate`=?,`type`=?,`tunel`=?,`readConfirmationDate`=?,`fromServer`=?,`added_from_user_id`=?,`fleet_vehicle_id`=?,`root_id`=?,`is_confirmation_needed`=?,`is_important`=?,`has_tunnel`=? WHERE `messageId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by key only; no other column is compared.
    return "DELETE FROM `Message` WHERE `messageId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on a database that already has the table, so adding a
    // column here does not change existing databases. Dates and booleans are INTEGER to match the
    // Long and 1-or-0 values bound above.
    return "CREATE TABLE IF NOT EXISTS `Message`(`messageId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlationId` TEXT, `serverId` INTEGER, `senderId` INTEGER, `recipientId` INTEGER, `message` TEXT, `sendDate` INTEGER, `reciveDate` INTEGER, `readDate` INTEGER, `type` INTEGER, `tunel` TEXT, `readConfirmationDate` INTEGER, `fromServer` INTEGER, `added_from_user_id` INTEGER, `fleet_vehicle_id` INTEGER, `root_id` INTEGER, `is_confirmation_needed` INTEGER, `is_important` INTEGER, `has_tunnel` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Message model) {
    // Columns are read by name, so the cursor can hold them in any order or hold only some of
    // them; the OrDefault reads fall back to a default when a column is absent or NULL.
    model.setMessageId(cursor.getLongOrDefault("messageId"));
    model.setCorrelationId(cursor.getStringOrDefault("correlationId"));
    model.setServerId(cursor.getLongOrDefault("serverId"));
    model.setSenderId(cursor.getIntOrDefault("senderId"));
    model.setRecipientId(cursor.getIntOrDefault("recipientId"));
    model.setMessage(cursor.getStringOrDefault("message"));
    // Each date column is checked by hand. An index of -1 means the column is not in the result
    // set, and both that case and a NULL value pass null to the converter, so getLong is never
    // called on a missing or empty value.
    int index_sendDate = cursor.getColumnIndex("sendDate");
    if(index_sendDate != -1 && !cursor.isNull(index_sendDate)) {
      model.setSendDate(dateConverter.getModelValue(cursor.getLong(index_sendDate)));
    } else {
      model.setSendDate(dateConverter.getModelValue(null));
    }
    int index_reciveDate = cursor.getColumnIndex("reciveDate");
    if(index_reciveDate != -1 && !cursor.isNull(index_reciveDate)) {
      model.setReciveDate(dateConverter.getModelValue(cursor.getLong(index_reciveDate)));
    } else {
      model.setReciveDate(dateConverter.getModelValue(null));
    }
    int index_readDate = cursor.getColumnIndex("readDate");
    if(index_readDate != -1 && !cursor.isNull(index_readDate)) {
      model.setReadDate(dateConverter.getModelValue(cursor.getLong(index_readDate)));
    } else {
      model.setReadDate(dateConverter.getModelValue(null));
    }
    // type, fromServer and added_from_user_id pass an explicit default of 0 when the column is
    // missing or NULL.
    model.setType(cursor.getIntOrDefault("type", 0));
    model.setTunel(cursor.getStringOrDefault("tunel"));
    int index_readConfirmationDate = cursor.getColumnIndex("readConfirmationDate");
    if(index_readConfirmationDate != -1 && !cursor.isNull(index_readConfirmationDate)) {
      model.setReadConfirmationDate(dateConverter.getModelValue(cursor.getLong(index_readConfirmationDate)));
    } else {
      model.setReadConfirmationDate(dateConverter.getModelValue(null));
    }
    model.setFromServer(cursor.getIntOrDefault("fromServer", 0));
    model.setAddedFromUserId(cursor.getIntOrDefault("added_from_user_id", 0));
    model.setFleetVehicleId(cursor.getIntOrDefault("fleet_vehicle_id"));
    model.setRootId(cursor.getLongOrDefault("root_id"));
    model.setIsConfirmationNeeded(cursor.getIntOrDefault("is_confirmation_needed"));
    // Only a stored 1 reads as true; a stored 2 or a missing column gives false.
    model.setImportant(cursor.getIntOrDefault("is_important") == 1);
    int index_hasTunnel = cursor.getColumnIndex("has_tunnel");
    // has_tunnel is read with getBoolean instead of a comparison with 1, and it falls back to
    // false when the column is absent or NULL.
    if(index_hasTunnel != -1 && !cursor.isNull(index_hasTunnel)) {
      model.setHasTunnel(cursor.getBoolean(index_hasTunnel));
    } else {
      model.setHasTunnel(false);
    }
  }

  @Override
  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // The key check short-circuits: a model with messageId 0 returns false without touching the
    // database. Otherwise a COUNT query filtered by the key decides whether the row is there.
    return model.getMessageId() > 0 && SQLite.selectCountOf()
    .from(Message.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Message model) {
    // Builds the key-only condition used by exists, which is messageId equal to the model's id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(messageId.eq(model.getMessageId()));
    return clause;
  }
}
