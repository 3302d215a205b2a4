/*
 * Maps OrderEntity objects to the `Order` SQLite table through DBFlow's ModelAdapter. The static
 * Property fields name the fourteen columns for building queries. The bind methods fill the
 * insert, update and delete statements in the same column order as the SQL strings returned below.
 * Null text values are written as empty strings, while a missing status, date or station is
 * written as SQL NULL. loadFromCursor reverses this: it turns the status name back into an enum,
 * the stored number into a Date through the holder's DateConverter, and each station id into a
 * StationEntity with a separate query.
 */
package com.fs.contrans.model.entity;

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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class OrderEntity_Table extends ModelAdapter<OrderEntity> {

  /**
   * Primary Key!
   */
  public static final Property<String> orderNumber = new Property<String>(OrderEntity.class, "orderNumber");

  public static final Property<String> containerNumber = new Property<String>(OrderEntity.class, "containerNumber");

  public static final Property<String> containerSeal = new Property<String>(OrderEntity.class, "containerSeal");

  public static final Property<String> comment = new Property<String>(OrderEntity.class, "comment");

  public static final Property<String> productInfo = new Property<String>(OrderEntity.class, "productInfo");

  public static final Property<String> loadingInfo = new Property<String>(OrderEntity.class, "loadingInfo");

  public static final Property<String> unloadingInfo = new Property<String>(OrderEntity.class, "unloadingInfo");

  public static final Property<Integer> sequenceForRoutes = new Property<Integer>(OrderEntity.class, "sequenceForRoutes");

  public static final Property<String> joinWithOrderNumber = new Property<String>(OrderEntity.class, "joinWithOrderNumber");

  public static final Property<String> truckRegistrationNumber = new Property<String>(OrderEntity.class, "truckRegistrationNumber");

  /**
   * status is stored as TEXT holding the OrderStatus constant's name(). The property pairs that
   * String column type with the enum model type.
   */
  public static final WrapperProperty<String, OrderStatus> status = new WrapperProperty<String, OrderStatus>(OrderEntity.class, "status");

  /**
   * The getter looks up this table's adapter through FlowManager when the converter is needed,
   * because a static field cannot reach the instance field holding the DateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> executionDate = new TypeConvertedProperty<Long, Date>(OrderEntity.class,
      "executionDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          OrderEntity_Table adapter = (OrderEntity_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterDateConverter;
        }
      });

  /**
   * The column holds only the station's id, while the model holds the StationEntity object itself.
   */
  public static final Property<Long> firstStation_id = new Property<Long>(OrderEntity.class, "firstStation_id");

  public static final Property<Long> secondStation_id = new Property<Long>(OrderEntity.class, "secondStation_id");

  /**
   * Order matches the column lists of the INSERT and UPDATE queries and the bind positions 1 to 14
   * used below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{orderNumber,containerNumber,containerSeal,comment,productInfo,loadingInfo,unloadingInfo,sequenceForRoutes,joinWithOrderNumber,truckRegistrationNumber,status,executionDate,firstStation_id,secondStation_id};

  /**
   * Set once in the constructor and used for every executionDate write and read, in both the bind
   * methods and loadFromCursor.
   */
  private final DateConverter global_typeConverterDateConverter;

  public OrderEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder's converter registered for Date must be a DateConverter, or this cast throws
    // ClassCastException when the adapter is built.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<OrderEntity> getModelClass() {
    return OrderEntity.class;
  }

  @Override
  public final String getTableName() {
    // Backquoted because ORDER is an SQL keyword, and every query string below uses the same
    // quoted name.
    return "`Order`";
  }

  @Override
  public final OrderEntity newInstance() {
    // Used when rows are loaded, so OrderEntity must keep a no-argument constructor.
    return new OrderEntity();
  }

  @Override
  public final Property getProperty(String columnName) {
    // The case labels are backquoted, so the incoming name is quoted first and can be passed with
    // or without backticks. Any name outside the fourteen columns throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`orderNumber`": {
        return orderNumber;
      }
      case "`containerNumber`": {
        return containerNumber;
      }
      case "`containerSeal`": {
        return containerSeal;
      }
      case "`comment`": {
        return comment;
      }
      case "`productInfo`": {
        return productInfo;
      }
      case "`loadingInfo`": {
        return loadingInfo;
      }
      case "`unloadingInfo`": {
        return unloadingInfo;
      }
      case "`sequenceForRoutes`": {
        return sequenceForRoutes;
      }
      case "`joinWithOrderNumber`": {
        return joinWithOrderNumber;
      }
      case "`truckRegistrationNumber`": {
        return truckRegistrationNumber;
      }
      case "`status`": {
        return status;
      }
      case "`executionDate`": {
        return executionDate;
      }
      case "`firstStation_id`": {
        return firstStation_id;
      }
      case "`secondStation_id`": {
        return secondStation_id;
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
  public final void bindToInsertValues(ContentValues values, OrderEntity model) {
    // On the ContentValues path, a null value in any text column becomes an empty string rather
    // than NULL, including a null orderNumber key.
    values.put("`orderNumber`", model.getOrderNumber() != null ? model.getOrderNumber() : "");
    values.put("`containerNumber`", model.getContainerNumber() != null ? model.getContainerNumber() : "");
    values.put("`containerSeal`", model.getContainerSeal() != null ? model.getContainerSeal() : "");
    values.put("`comment`", model.getComment() != null ? model.getComment() : "");
    values.put("`productInfo`", model.getProductInfo() != null ? model.getProductInfo() : "");
    values.put("`loadingInfo`", model.getLoadingInfo() != null ? model.getLoadingInfo() : "");
    values.put("`unloadingInfo`", model.getUnloadingInfo() != null ? model.getUnloadingInfo() : "");
    values.put("`sequenceForRoutes`", model.getSequenceForRoutes());
    values.put("`joinWithOrderNumber`", model.getJoinWithOrderNumber() != null ? model.getJoinWithOrderNumber() : "");
    values.put("`truckRegistrationNumber`", model.getTruckRegistrationNumber() != null ? model.getTruckRegistrationNumber() : "");
    // status and executionDate go in as NULL when absent, unlike the text columns. The date is
    // turned into its stored number by the DateConverter.
    values.put("`status`", model.getStatus() != null ? model.getStatus().name() : null);
    values.put("`executionDate`", model.getExecutionDate() != null ? global_typeConverterDateConverter.getDBValue(model.getExecutionDate()) : null);
    // Only the station's id is written, and a missing station gives NULL in the foreign key
    // column.
    if (model.getFirstStation() != null) {
      values.put("`firstStation_id`", model.getFirstStation().getId());
    } else {
      values.putNull("`firstStation_id`");
    }

    if (model.getSecondStation() != null) {
      values.put("`secondStation_id`", model.getSecondStation().getId());
    } else {
      values.putNull("`secondStation_id`");
    }

  }

  /**
   * Binds the fourteen INSERT placeholders. The offset start is added to each 1-based position, so
   * start 0 binds positions 1 to 14 and start 14 binds 15 to 28.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OrderEntity model,
      int start) {
    if (model.getOrderNumber() != null) {
      statement.bindString(start + 1, model.getOrderNumber());
    } else {
      statement.bindString(start + 1, "");
    }

    if (model.getContainerNumber() != null) {
      statement.bindString(start + 2, model.getContainerNumber());
    } else {
      statement.bindString(start + 2, "");
    }

    if (model.getContainerSeal() != null) {
      statement.bindString(start + 3, model.getContainerSeal());
    } else {
      statement.bindString(start + 3, "");
    }

    if (model.getComment() != null) {
      statement.bindString(start + 4, model.getComment());
    } else {
      statement.bindString(start + 4, "");
    }

    if (model.getProductInfo() != null) {
      statement.bindString(start + 5, model.getProductInfo());
    } else {
      statement.bindString(start + 5, "");
    }

    if (model.getLoadingInfo() != null) {
      statement.bindString(start + 6, model.getLoadingInfo());
    } else {
      statement.bindString(start + 6, "");
    }

    if (model.getUnloadingInfo() != null) {
      statement.bindString(start + 7, model.getUnloadingInfo());
    } else {
      statement.bindString(start + 7, "");
    }

    // Bound as a long with no null branch, matching the INTEGER column.
    statement.bindLong(start + 8, model.getSequenceForRoutes());
    if (model.getJoinWithOrderNumber() != null) {
      statement.bindString(start + 9, model.getJoinWithOrderNumber());
    } else {
      statement.bindString(start + 9, "");
    }

    if (model.getTruckRegistrationNumber() != null) {
      statement.bindString(start + 10, model.getTruckRegistrationNumber());
    } else {
      statement.bindString(start + 10, "");
    }

    // A missing status or date is bound as SQL NULL instead of an empty value.
    statement.bindStringOrNull(start + 11, model.getStatus() != null ? model.getStatus().name() : null);
    statement.bindNumberOrNull(start + 12, model.getExecutionDate() != null ? global_typeConverterDateConverter.getDBValue(model.getExecutionDate()) : null);
    // A station is bound through its id, and a missing station leaves the foreign key NULL.
    if (model.getFirstStation() != null) {
      statement.bindLong(start + 13, model.getFirstStation().getId());
    } else {
      statement.bindNull(start + 13);
    }

    if (model.getSecondStation() != null) {
      statement.bindLong(start + 14, model.getSecondStation().getId());
    } else {
      statement.bindNull(start + 14);
    }

  }

  /**
   * Positions 1 to 14 fill the SET list in column order, and position 15 fills the WHERE clause of
   * getUpdateStatementQuery. Both receive the model's own orderNumber, so the key column is set to
   * the same value it is matched on.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OrderEntity model) {
    if (model.getOrderNumber() != null) {
      statement.bindString(1, model.getOrderNumber());
    } else {
      statement.bindString(1, "");
    }

    if (model.getContainerNumber() != null) {
      statement.bindString(2, model.getContainerNumber());
    } else {
      statement.bindString(2, "");
    }

    if (model.getContainerSeal() != null) {
      statement.bindString(3, model.getContainerSeal());
    } else {
      statement.bindString(3, "");
    }

    if (model.getComment() != null) {
      statement.bindString(4, model.getComment());
    } else {
      statement.bindString(4, "");
    }

    if (model.getProductInfo() != null) {
      statement.bindString(5, model.getProductInfo());
    } else {
      statement.bindString(5, "");
    }

    if (model.getLoadingInfo() != null) {
      statement.bindString(6, model.getLoadingInfo());
    } else {
      statement.bindString(6, "");
    }

    if (model.getUnloadingInfo() != null) {
      statement.bindString(7, model.getUnloadingInfo());
    } else {
      statement.bindString(7, "");
    }

    statement.bindLong(8, model.getSequenceForRoutes());
    if (model.getJoinWithOrderNumber() != null) {
      statement.bindString(9, model.getJoinWithOrderNumber());
    } else {
      statement.bindString(9, "");
    }

    if (model.getTruckRegistrationNumber() != null) {
      statement.bindString(10, model.getTruckRegistrationNumber());
    } else {
      statement.bindString(10, "");
    }

    statement.bindStringOrNull(11, model.getStatus() != null ? model.getStatus().name() : null);
    statement.bindNumberOrNull(12, model.getExecutionDate() != null ? global_typeConverterDateConverter.getDBValue(model.getExecutionDate()) : null);
    if (model.getFirstStation() != null) {
      statement.bindLong(13, model.getFirstStation().getId());
    } else {
      statement.bindNull(13);
    }

    if (model.getSecondStation() != null) {
      statement.bindLong(14, model.getSecondStation().getId());
    } else {
      statement.bindNull(14);
    }

    // Uses the same empty-string fallback as position 1, so insert, update and delete agree on the
    // key bound for a null orderNumber.
    if (model.getOrderNumber() != null) {
      statement.bindString(15, model.getOrderNumber());
    } else {
      statement.bindString(15, "");
    }

  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OrderEntity model) {
    // The only placeholder in the DELETE is the primary key, bound with the same fallback as the
    // other statements.
    if (model.getOrderNumber() != null) {
      statement.bindString(1, model.getOrderNumber());
    } else {
      statement.bindString(1, "");
    }

  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order here fixes the bind positions used by bindToInsertStatement.
    return "INSERT INTO `Order`(`orderNumber`,`containerNumber`,`containerSeal`,`comment`,`productInfo`,`loadingInfo`,`unloadingInfo`,`sequenceForRoutes`,`joinWithOrderNumber`,`truckRegistrationNumber`,`status`,`executionDate`,`firstStation_id`,`secondStation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The fourteen SET placeholders come first and the WHERE key placeholder is the fifteenth,
    // which is the layout bindToUpdateStatement follows.
    return "UPDATE `Order` SET `orderNumber`=?,`containerNumber`=?,`containerSeal`=?,`comment`=?,`productInfo`=?,`loadingInfo`=?,`unloadingInfo`=?,`sequenceForRoutes`=?,`joinWithOrderNumber`=?,`truckRegistrationNumber`=?,`status`=?,`executionDate`=?,`firstStation_id`=?,`secondStation_id`=? WHERE `orderNumber`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Order` WHERE `orderNumber`=?";
  }

  @Override
  public final String getCreationQuery() {
    // orderNumber is the primary key. Both station columns reference the StationEntity table's id
    // with NO ACTION, so station updates or deletes neither cascade to orders nor set their ids to
    // NULL. The referenced table name is resolved through FlowManager each time this query is
    // built.
    return "CREATE TABLE IF NOT EXISTS `Order`(`orderNumber` TEXT, `containerNumber` TEXT, `containerSeal` TEXT, `comment` TEXT, `productInfo` TEXT, `loadingInfo` TEXT, `unloadingInfo` TEXT, `sequenceForRoutes` INTEGER, `joinWithOrderNumber` TEXT, `truckRegistrationNumber` TEXT, `status` TEXT, `executionDate` INTEGER, `firstStation_id` INTEGER, `secondStation_id` INTEGER, PRIMARY KEY(`orderNumber`), FOREIGN KEY(`firstStation_id`) REFERENCES "
     + FlowManager.getTableName(StationEntity.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`secondStation_id`) REFERENCES "
     + FlowManager.getTableName(StationEntity.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OrderEntity model) {
    // A text column that is NULL or absent from the cursor comes back as an empty string, matching
    // how nulls are written above.
    model.setOrderNumber(cursor.getStringOrDefault("orderNumber", ""));
    model.setContainerNumber(cursor.getStringOrDefault("containerNumber", ""));
    model.setContainerSeal(cursor.getStringOrDefault("containerSeal", ""));
    model.setComment(cursor.getStringOrDefault("comment", ""));
    model.setProductInfo(cursor.getStringOrDefault("productInfo", ""));
    model.setLoadingInfo(cursor.getStringOrDefault("loadingInfo", ""));
    model.setUnloadingInfo(cursor.getStringOrDefault("unloadingInfo", ""));
    model.setSequenceForRoutes(cursor.getIntOrDefault("sequenceForRoutes"));
    model.setJoinWithOrderNumber(cursor.getStringOrDefault("joinWithOrderNumber", ""));
    model.setTruckRegistrationNumber(cursor.getStringOrDefault("truckRegistrationNumber", ""));
    // status is stored as the enum name(). A stored name with no matching constant, or an absent
    // or NULL column, gives NEW, the model's default.
    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      try {
          model.setStatus(OrderStatus.valueOf(cursor.getString(index_status)));
      } catch (IllegalArgumentException e) {
          model.setStatus(OrderStatus.NEW);
      }
    } else {
      model.setStatus(OrderStatus.NEW);
    }
    // A missing or NULL date still goes through the converter, with null as input, instead of
    // being set directly.
    int index_executionDate = cursor.getColumnIndex("executionDate");
    if (index_executionDate != -1 && !cursor.isNull(index_executionDate)) {
      model.setExecutionDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_executionDate)));
    } else {
      model.setExecutionDate(global_typeConverterDateConverter.getModelValue(null));
    }
    // Each non-NULL station id runs its own SELECT on StationEntity, so loading one order can cost
    // two extra queries. querySingle leaves the station null when no row has that id.
    int index_firstStation_id_StationEntity_Table = cursor.getColumnIndex("firstStation_id");
    if (index_firstStation_id_StationEntity_Table != -1 && !cursor.isNull(index_firstStation_id_StationEntity_Table)) {
      model.setFirstStation(SQLite.select()
      .from(StationEntity.class)
      .where(StationEntity_Table.id.eq(cursor.getLong(index_firstStation_id_StationEntity_Table)))
      .querySingle());
    } else {
      model.setFirstStation(null);
    }

    int index_secondStation_id_StationEntity_Table = cursor.getColumnIndex("secondStation_id");
    if (index_secondStation_id_StationEntity_Table != -1 && !cursor.isNull(index_secondStation_id_StationEntity_Table)) {
      model.setSecondStation(SQLite.select()
      .from(StationEntity.class)
      .where(StationEntity_Table.id.eq(cursor.getLong(index_secondStation_id_StationEntity_Table)))
      .querySingle());
    } else {
      model.setSecondStation(null);
    }
  }

  @Override
  public final boolean exists(OrderEntity model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary-key clause on the given wrapper. hasData reports whether
    // that count found any row.
    return SQLite.selectCountOf()
    .from(OrderEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OrderEntity model) {
    // The clause matches on orderNumber alone, the single primary key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(orderNumber.eq(model.getOrderNumber()));
    return clause;
  }
}
