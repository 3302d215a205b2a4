package com.fs.evvazo.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import in.l_2;
import in.o_2;

import jn.a_2;
import jn.b_2;

import on.g_2;
import on.i_2;
import on.j_2;

/**
 * Maps EvvaZoStatus models, one row per placeId, which is the primary key. Unlike the other
 * tables, no foreign key links it to EvvaZoPlace.
 */
public final class EvvaZoStatus_Table extends ModelAdapter<EvvaZoStatus> {
  public static final b_2<Integer> placeId =
      new b_2<Integer>(EvvaZoStatus.class, "placeId");

  public static final b_2<Long> dtChanged = new b_2<Long>(EvvaZoStatus.class, "dtChanged");

  public static final b_2<Integer> status =
      new b_2<Integer>(EvvaZoStatus.class, "status");

  public static final b_2<Long> dtModified =
      new b_2<Long>(EvvaZoStatus.class, "dtModified");

  public static final b_2<Integer> vehicleId =
      new b_2<Integer>(EvvaZoStatus.class, "vehicleId");

  /**
   * This order must match the column lists in the INSERT and UPDATE strings.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{placeId, dtChanged, status, dtModified, vehicleId};

  public EvvaZoStatus_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final b_2 getProperty(String columnName) {
    // column names are matched in their backtick-quoted form
    switch (hn.b_2.s(columnName)) {
      case "`placeId`":  {
        return placeId;}
      case "`dtChanged`":  {
        return dtChanged;}
      case "`status`":  {
        return status;}
      case "`dtModified`":  {
        return dtModified;}
      case "`vehicleId`":  {
        return vehicleId;}
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`EvvaZoStatus`";
  }

  @Override
  public final EvvaZoStatus newInstance() {
    return new EvvaZoStatus();
  }

  @Override
  public final String getCreationQuery() {
    // There is no ON CONFLICT clause, so inserting a second row with an existing placeId fails
    // with a constraint error.
    return "CREATE TABLE IF NOT EXISTS `EvvaZoStatus`(`placeId` INTEGER, `dtChanged` INTEGER, `status` INTEGER, `dtModified` INTEGER, `vehicleId` INTEGER, PRIMARY KEY(`placeId`))";
  }

  @Override
  public final Class<EvvaZoStatus> getModelClass() {
    return EvvaZoStatus.class;
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(g_2 sqLiteStatement, EvvaZoStatus model,
      int start) {
    // Every column is bound as a number, so this path never writes NULL. With start 0 the values
    // fill placeholders 1 to 5.
    sqLiteStatement.bindLong( start + 1, model.getPlaceId());
    sqLiteStatement.bindLong( start + 2, model.getDtChanged());
    sqLiteStatement.bindLong( start + 3, model.getStatus());
    sqLiteStatement.bindLong( start + 4, model.getDtModified());
    sqLiteStatement.bindLong( start + 5, model.getVehicleId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EvvaZoStatus model) {
    values.put("`placeId`", model.getPlaceId());
    values.put("`dtChanged`", model.getDtChanged());
    values.put("`status`", model.getStatus());
    values.put("`dtModified`", model.getDtModified());
    values.put("`vehicleId`", model.getVehicleId());
  }

  @Override
  public final void bindToUpdateStatement(g_2 sqLiteStatement, EvvaZoStatus model) {
    sqLiteStatement.bindLong( 1, model.getPlaceId());
    sqLiteStatement.bindLong( 2, model.getDtChanged());
    sqLiteStatement.bindLong( 3, model.getStatus());
    sqLiteStatement.bindLong( 4, model.getDtModified());
    sqLiteStatement.bindLong( 5, model.getVehicleId());
    // Placeholder 6 is the WHERE key. Binding the same placeId at 1 and 6 means the update never
    // changes the key.
    sqLiteStatement.bindLong( 6, model.getPlaceId());
  }

  @Override
  public final void bindToDeleteStatement(g_2 sqLiteStatement, EvvaZoStatus model) {
    sqLiteStatement.bindLong( 1, model.getPlaceId());
  }

  @Override
  public final boolean exists(EvvaZoStatus model, i_2 wrapper) {
    // Existence depends only on placeId.
    return o_2.d().b(EvvaZoStatus.class).x(getPrimaryConditionClause(model)).i(wrapper);
  }

  @Override
  public final l_2 getPrimaryConditionClause(EvvaZoStatus model) {
    l_2 clause =l_2.B();
    clause.x(placeId.e(model.getPlaceId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EvvaZoStatus`(`placeId`,`dtChanged`,`status`,`dtModified`,`vehicleId`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EvvaZoStatus` SET `placeId`=?,`dtChanged`=?,`status`=?,`dtModified`=?,`vehicleId`=? WHERE `placeId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EvvaZoStatus` WHERE `placeId`=?";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, EvvaZoStatus model) {
    model.setPlaceId(cursor.E("placeId"));
    // dtChanged and dtModified are Long properties, unlike the Integer columns around them.
    model.setDtChanged(cursor.e0("dtChanged"));
    model.setStatus(cursor.E("status"));
    model.setDtModified(cursor.e0("dtModified"));
    model.setVehicleId(cursor.E("vehicleId"));
  }
}
