/*
 * Maps Message objects to and from rows of the `Message` SQLite table for the DBFlow library. The
 * static Property fields name every column for building queries, and getProperty resolves a column
 * name back to one of them. The bind methods fill prepared statements or ContentValues in the
 * exact column order of the matching SQL strings further down, and loadFromCursor does the reverse
 * when reading rows. The four date columns pass through one DateConverter, which is taken from the
 * database configuration in the constructor and shared by the date properties and by every read
 * and write.
 */
package app.chat.database;

import android.content.ContentValues;

import com.fs.chat.data.Message;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.Date;

public final class MessageAdapter extends ModelAdapter<Message> {
    /**
     * Converts between Date fields and the Long values stored in the INTEGER date columns; it is
     * used for sendDate, reciveDate, readDate and readConfirmationDate.
     */
    private final DateConverter dateConverter;

    /**
     * Column handles for building typed queries such as messageIdProperty.eq(id); the string
     * passed to each is the column name used in the SQL below.
     */
    public static final Property<Long> messageIdProperty = new Property<>(Message.class, "messageId");

    public static final Property<String> correlationIdProperty = new Property<>(Message.class, "correlationId");

    public static final Property<Long> serverIdProperty = new Property<>(Message.class, "serverId");

    public static final Property<Integer> senderIdProperty = new Property<>(Message.class, "senderId");

    public static final Property<Integer> recipientIdProperty = new Property<>(Message.class, "recipientId");

    public static final Property<String> messageProperty = new Property<>(Message.class, "message");

    /**
     * The converter is looked up only when the property needs it, by fetching the registered
     * MessageAdapter from FlowManager, so the adapter must be registered before this property
     * converts a value.
     */
    public static final TypeConvertedProperty<Long,Date> sendDateProperty = new TypeConvertedProperty<>(Message.class, "sendDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    // The cast holds only while FlowManager maps Message to this adapter class.
                    return ((MessageAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });

    public static final TypeConvertedProperty<Long,Date> reciveDateProperty = new TypeConvertedProperty<>(Message.class, "reciveDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((MessageAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });

    public static final TypeConvertedProperty<Long,Date> readDateProperty = new TypeConvertedProperty<>(Message.class, "readDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((MessageAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });

    public static final Property<Integer> typeProperty = new Property<>(Message.class, "type");

    public static final TypeConvertedProperty<Long,Date> readConfirmationDateProperty = new TypeConvertedProperty<>(Message.class, "readConfirmationDate", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((MessageAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
                }
            });

    public static final Property<Integer> fromServerProperty = new Property<>(Message.class, "fromServer");

    public static final Property<Integer> addedFromUserIdProperty = new Property<>(Message.class, "added_from_user_id");

    public static final Property<Integer> fleetVehicleIdProperty = new Property<>(Message.class, "fleet_vehicle_id");

    public static final Property<Long> rootIdProperty = new Property<>(Message.class, "root_id");

    public static final Property<Integer> isConfirmationNeededProperty = new Property<>(Message.class, "is_confirmation_needed");

    public static final Property<Boolean> isImportantProperty = new Property<>(Message.class, "is_important");

    public static final Property<Boolean> hasTunnelProperty = new Property<>(Message.class, "has_tunnel");

    /**
     * Listed in the same order as the columns in getCompiledStatementQuery and getCreationQuery.
     */
    public static final IProperty[] allColumns = {messageIdProperty, correlationIdProperty, serverIdProperty,
            senderIdProperty, recipientIdProperty, messageProperty, sendDateProperty, reciveDateProperty,
            readDateProperty, typeProperty, readConfirmationDateProperty, fromServerProperty,
            addedFromUserIdProperty, fleetVehicleIdProperty, rootIdProperty, isConfirmationNeededProperty,
            isImportantProperty, hasTunnelProperty};

    @Override
    public final Property getProperty(String propertyName) {
        final String columnName = QueryBuilder.quoteIfNeeded(propertyName);
        switch (columnName) {
            case "`recipientId`": {
                return recipientIdProperty;
            }
            case "`root_id`": {
                return rootIdProperty;
            }
            case "`fleet_vehicle_id`": {
                return fleetVehicleIdProperty;
            }
            case "`correlationId`": {
                return correlationIdProperty;
            }
            case "`is_important`": {
                return isImportantProperty;
            }
            case "`has_tunnel`": {
                return hasTunnelProperty;
            }
            case "`sendDate`": {
                return sendDateProperty;
            }
            case "`type`": {
                return typeProperty;
            }
            case "`readConfirmationDate`": {
                return readConfirmationDateProperty;
            }
            case "`reciveDate`": {
                return reciveDateProperty;
            }
            case "`added_from_user_id`": {
                return addedFromUserIdProperty;
            }
            case "`senderId`": {
                return senderIdProperty;
            }
            case "`readDate`": {
                return readDateProperty;
            }
            case "`message`": {
                return messageProperty;
            }
            case "`is_confirmation_needed`": {
                return isConfirmationNeededProperty;
            }
            case "`fromServer`": {
                return fromServerProperty;
            }
            case "`messageId`": {
                return messageIdProperty;
            }
            case "`serverId`": {
                return serverIdProperty;
            }
            // Any name that is not one of these eighteen columns, including a wrong-case spelling,
            // ends up here rather than returning null.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Must run before any date is bound or read, because every date conversion goes through the
     * field set here.
     */
    public MessageAdapter(DatabaseHolder config, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The Date converter registered in the configuration must be a DateConverter, or this cast
        // throws ClassCastException.
        dateConverter = (DateConverter) config.getTypeConverterForClass(Date.class);
    }

    @Override
    public final String getTableName() {
        return "`Message`";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Returned unquoted, unlike the table name, and must stay the same column that
        // getCreationQuery declares AUTOINCREMENT.
        return "messageId";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Message model, int start) {
        statement.bindStringOrNull(1 + start, model.getCorrelationId());
        statement.bindLong(2 + start, model.getServerId());
        statement.bindLong(3 + start, model.getSenderId());
        statement.bindLong(4 + start, model.getRecipientId());
        statement.bindStringOrNull(5 + start, model.getMessage());
        // A null date binds SQL NULL, and otherwise the converter's Long is bound, so a Date left
        // unset on the model stays distinguishable from any stored time.
        statement.bindNumberOrNull(6 + start, model.getSendDate() != null ? dateConverter.getDBValue(model.getSendDate()) : null);
        statement.bindNumberOrNull(7 + start, model.getReciveDate() != null ? dateConverter.getDBValue(model.getReciveDate()) : null);
        statement.bindNumberOrNull(8 + start, model.getReadDate() != null ? dateConverter.getDBValue(model.getReadDate()) : null);
        statement.bindLong(9 + start, model.getType());
        statement.bindNumberOrNull(10 + start, model.getReadConfirmationDate() != null ? dateConverter.getDBValue(model.getReadConfirmationDate()) : null);
        statement.bindLong(11 + start, model.getFromServer());
        statement.bindLong(12 + start, model.getAddedFromUserId());
        statement.bindLong(13 + start, model.getFleetVehicleId());
        statement.bindLong(14 + start, model.getRootId());
        statement.bindLong(15 + start, model.getIsConfirmationNeeded());
        // Booleans are stored as 1 or 0 because the columns are INTEGER; loadFromCursor turns them
        // back with getBoolean.
        statement.bindLong(16 + start, model.isImportant()?1:0);
        statement.bindLong(17 + start, model.isHasTunnel()?1:0);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Message model) {
        contentValues.put("`messageId`", model.getMessageId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Message model) {
        contentValues.put("`correlationId`", model.getCorrelationId());
        contentValues.put("`serverId`", model.getServerId());
        contentValues.put("`senderId`", model.getSenderId());
        contentValues.put("`recipientId`", model.getRecipientId());
        contentValues.put("`message`", model.getMessage());
        contentValues.put("`sendDate`", model.getSendDate() != null ? dateConverter.getDBValue(model.getSendDate()) : null);
        contentValues.put("`reciveDate`", model.getReciveDate() != null ? dateConverter.getDBValue(model.getReciveDate()) : null);
        contentValues.put("`readDate`", model.getReadDate() != null ? dateConverter.getDBValue(model.getReadDate()) : null);
        contentValues.put("`type`", model.getType());
        contentValues.put("`readConfirmationDate`", model.getReadConfirmationDate() != null ? dateConverter.getDBValue(model.getReadConfirmationDate()) : null);
        contentValues.put("`fromServer`", model.getFromServer());
        contentValues.put("`added_from_user_id`", model.getAddedFromUserId());
        contentValues.put("`fleet_vehicle_id`", model.getFleetVehicleId());
        contentValues.put("`root_id`", model.getRootId());
        contentValues.put("`is_confirmation_needed`", model.getIsConfirmationNeeded());
        contentValues.put("`is_important`", model.isImportant()?1:0 );
        contentValues.put("`has_tunnel`", model.isHasTunnel()?1:0 );
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Message model) {
        statement.bindLong(1, model.getMessageId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Message model) {
        statement.bindLong(1, model.getMessageId());
        statement.bindStringOrNull(2, model.getCorrelationId());
        statement.bindLong(3, model.getServerId());
        statement.bindLong(4, model.getSenderId());
        statement.bindLong(5, model.getRecipientId());
        statement.bindStringOrNull(6, model.getMessage());
        statement.bindNumberOrNull(7, model.getSendDate() != null ? dateConverter.getDBValue(model.getSendDate()) : null);
        statement.bindNumberOrNull(8, model.getReciveDate() != null ? dateConverter.getDBValue(model.getReciveDate()) : null);
        statement.bindNumberOrNull(9, model.getReadDate() != null ? dateConverter.getDBValue(model.getReadDate()) : null);
        statement.bindLong(10, model.getType());
        statement.bindNumberOrNull(11, model.getReadConfirmationDate() != null ? dateConverter.getDBValue(model.getReadConfirmationDate()) : null);
        statement.bindLong(12, model.getFromServer());
        statement.bindLong(13, model.getAddedFromUserId());
        statement.bindLong(14, model.getFleetVehicleId());
        statement.bindLong(15, model.getRootId());
        statement.bindLong(16, model.getIsConfirmationNeeded());
        statement.bindLong(17, model.isImportant()?1:0);
        statement.bindLong(18, model.isHasTunnel()?1:0);
        // The id is bound a second time because the WHERE clause has its own placeholder; without
        // it the update would match no row.
        statement.bindLong(19, model.getMessageId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Message model) {
        statement.bindLong(1, model.getMessageId());
    }

    @Override
    public final void updateAutoIncrement(Message model, Number id) {
        model.setMessageId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(Message model) {
        return model.getMessageId();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Message model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(MessageAdapter.messageIdProperty.eq(model.getMessageId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Full-row insert including messageId, paired with bindToStatement; a caller supplying its
        // own id goes through this form rather than the seventeen-column insert.
        return "INSERT INTO `Message`(`messageId`,`correlationId`,`serverId`,`senderId`,`recipientId`,`message`,`sendDate`,`reciveDate`,`readDate`,`type`,`readConfirmationDate`,`fromServer`,`added_from_user_id`,`fleet_vehicle_id`,`root_id`,`is_confirmation_needed`,`is_important`,`has_tunnel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // messageId is the only key and auto-increments; dates and booleans are all kept as
        // INTEGER, which is why dates pass through the converter and booleans through 1 and 0.
        return "CREATE TABLE IF NOT EXISTS `Message`(`messageId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlationId` TEXT, `serverId` INTEGER, `senderId` INTEGER, `recipientId` INTEGER, `message` TEXT, `sendDate` INTEGER, `reciveDate` INTEGER, `readDate` INTEGER, `type` INTEGER, `readConfirmationDate` INTEGER, `fromServer` INTEGER, `added_from_user_id` INTEGER, `fleet_vehicle_id` INTEGER, `root_id` INTEGER, `is_confirmation_needed` INTEGER, `is_important` INTEGER, `has_tunnel` INTEGER)";
    }

    @Override
    public final Class<Message> getModelClass() {
        return Message.class;
    }

    /**
     * When the id is positive, this runs a SELECT limited by getPrimaryConditionClause through the
     * given wrapper and returns true if any row comes back.
     */
    @Override
    public final boolean exists(Message model, DatabaseWrapper wrapper) {
        // A message without an assigned id has never been stored
        return model.getMessageId() > 0 && SQLite.select().from(Message.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Message model) {
        model.setMessageId(cursor.getLongOrDefault("messageId"));
        model.setCorrelationId(cursor.getStringOrDefault("correlationId"));
        model.setServerId(cursor.getLongOrDefault("serverId"));
        model.setSenderId(cursor.getIntOrDefault("senderId"));
        model.setRecipientId(cursor.getIntOrDefault("recipientId"));
        model.setMessage(cursor.getStringOrDefault("message"));
        // A column that is absent from the cursor gives index -1, and it is handled exactly like a
        // NULL value: the converter is asked for the model value of null.
        int index_sendDate = cursor.getColumnIndex("sendDate");
        if (index_sendDate != -1 && !cursor.isNull(index_sendDate)) {
             model.setSendDate(this.dateConverter.getModelValue(cursor.getLong(index_sendDate)));
        } else {
            model.setSendDate(this.dateConverter.getModelValue(null));
        }
        int index_reciveDate = cursor.getColumnIndex("reciveDate");
        if (index_reciveDate != -1 && !cursor.isNull(index_reciveDate)) {
             model.setReciveDate(this.dateConverter.getModelValue(cursor.getLong(index_reciveDate)));
        } else {
            model.setReciveDate(this.dateConverter.getModelValue(null));
        }
        int index_readDate = cursor.getColumnIndex("readDate");
        if (index_readDate != -1 && !cursor.isNull(index_readDate)) {
             model.setReadDate(this.dateConverter.getModelValue(cursor.getLong(index_readDate)));
        } else {
            model.setReadDate(this.dateConverter.getModelValue(null));
        }
        // Columns read with an explicit default fall back to 0 when absent or NULL; the same
        // applies to fromServer and added_from_user_id below.
        model.setType(cursor.getIntOrDefault("type", 0));
        int index_readConfirmationDate = cursor.getColumnIndex("readConfirmationDate");
        if (index_readConfirmationDate != -1 && !cursor.isNull(index_readConfirmationDate)) {
             model.setReadConfirmationDate(this.dateConverter.getModelValue(cursor.getLong(index_readConfirmationDate)));
        } else {
            model.setReadConfirmationDate(this.dateConverter.getModelValue(null));
        }
        model.setFromServer(cursor.getIntOrDefault("fromServer", 0));
        model.setAddedFromUserId(cursor.getIntOrDefault("added_from_user_id", 0));
        model.setFleetVehicleId(cursor.getIntOrDefault("fleet_vehicle_id"));
        model.setRootId(cursor.getLongOrDefault("root_id"));
        model.setIsConfirmationNeeded(cursor.getIntOrDefault("is_confirmation_needed"));
        // The boolean columns fall back to false when missing or NULL, so rows written before
        // these columns held values read as not important and without tunnel.
        int index_isImportant = cursor.getColumnIndex("is_important");
        if (index_isImportant != -1 && !cursor.isNull(index_isImportant)) {
             model.setImportant(cursor.getBoolean(index_isImportant));
        } else {
            model.setImportant(false);
        }
        int index_hasTunnel = cursor.getColumnIndex("has_tunnel");
        if (index_hasTunnel != -1 && !cursor.isNull(index_hasTunnel)) {
             model.setHasTunnel(cursor.getBoolean(index_hasTunnel));
        } else {
            model.setHasTunnel(false);
        }
    }

    @Override
    public final ModelSaver<Message> createSingleModelSaver() {
        return  new AutoIncrementModelSaver<Message>();
    }

    @Override
    public final String getInsertStatementQuery() {
        // Seventeen placeholders for the columns bound by bindToInsertStatement with start 0; any
        // column added here must be added there at the same position.
        return "INSERT INTO `Message`(`correlationId`,`serverId`,`senderId`,`recipientId`,`message`,`sendDate`,`reciveDate`,`readDate`,`type`,`readConfirmationDate`,`fromServer`,`added_from_user_id`,`fleet_vehicle_id`,`root_id`,`is_confirmation_needed`,`is_important`,`has_tunnel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final Message newInstance() {
        return new Message();
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eighteen SET placeholders plus one WHERE placeholder, nineteen in all, matching the
        // positions bound in bindToUpdateStatement.
        return "UPDATE `Message` SET `messageId`=?,`correlationId`=?,`serverId`=?,`senderId`=?,`recipientId`=?,`message`=?,`sendDate`=?,`reciveDate`=?,`readDate`=?,`type`=?,`readConfirmationDate`=?,`fromServer`=?,`added_from_user_id`=?,`fleet_vehicle_id`=?,`root_id`=?,`is_confirmation_needed`=?,`is_important`=?,`has_tunnel`=? WHERE `messageId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Removes only the row whose key equals the model's messageId; a model that was never
        // saved matches nothing.
        return "DELETE FROM `Message` WHERE `messageId`=?";
    }
}
