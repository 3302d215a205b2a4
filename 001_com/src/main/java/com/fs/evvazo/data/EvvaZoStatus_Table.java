/*
 * Translates EvvaZoStatus objects, keyed by placeId, to and from table rows for DBFlow. Every
 * column is bound with bindLong and read back with the cursor getters that take no default. As a
 * result the adapter never writes NULL and reads a missing or NULL column as 0. The key is
 * supplied by the model, not generated, so inserting a second status with the same placeId
 * conflicts with the primary key.
 */
package com.fs.evvazo.data;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps EvvaZoStatus models, one row per placeId, which is the primary key. Unlike the other
 * tables, no foreign key links it to EvvaZoPlace.
 */
public final class EvvaZoStatus_Table extends ModelAdapter<EvvaZoStatus> {
  public static final Property<Integer> placeId =
      new Property<Integer>(EvvaZoStatus.class, "placeId");

  public static final Property<Long> dtChanged = new Property<Long>(EvvaZoStatus.class, "dtChanged");

  public static final Property<Integer> status =
      new Property<Integer>(EvvaZoStatus.class, "status");

  public static final Property<Long> dtModified =
      new Property<Long>(EvvaZoStatus.class, "dtModified");

  public static final Property<Integer> vehicleId =
      new Property<Integer>(EvvaZoStatus.class, "vehicleId");

  /**
   * The column order placeId, dtChanged, status, dtModified, vehicleId here matches the creation
   * query and every bind method and query string.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{placeId, dtChanged, status, dtModified, vehicleId};

  public EvvaZoStatus_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // column names are matched in their backtick-quoted form
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
    // placeId is a plain INTEGER key with no REFERENCES clause, so a status row can exist for a
    // placeId that has no matching place row.
    return "CREATE TABLE IF NOT EXISTS `EvvaZoStatus`(`placeId` INTEGER, `dtChanged` INTEGER, `status` INTEGER, `dtModified` INTEGER, `vehicleId` INTEGER, PRIMARY KEY(`placeId`))";
  }

  @Override
  public final Class<EvvaZoStatus> getModelClass() {
    return EvvaZoStatus.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EvvaZoStatus model,
      int start) {
    // Values go to start+1 through start+5, so start 0 fits the five placeholders of
    // getCompiledStatementQuery.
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
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, EvvaZoStatus model) {
    // There are six placeholders: five SET values, then placeId again at 6 for the WHERE clause.
    // For example, placeId 3 updates only the row whose key is 3, and a model whose placeId was
    // changed targets that other row.
    sqLiteStatement.bindLong( 1, model.getPlaceId());
    sqLiteStatement.bindLong( 2, model.getDtChanged());
    sqLiteStatement.bindLong( 3, model.getStatus());
    sqLiteStatement.bindLong( 4, model.getDtModified());
    sqLiteStatement.bindLong( 5, model.getVehicleId());
    sqLiteStatement.bindLong( 6, model.getPlaceId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EvvaZoStatus model) {
    // Binds only the key, since the delete string has a single placeholder.
    sqLiteStatement.bindLong( 1, model.getPlaceId());
  }

  @Override
  public final boolean exists(EvvaZoStatus model, DatabaseWrapper wrapper) {
    // Matches on placeId alone, so the other columns play no part in deciding existence.
    return SQLite.selectCountOf().from(EvvaZoStatus.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EvvaZoStatus model) {
    OperatorGroup clause =OperatorGroup.clause();
    clause.and(placeId.eq(model.getPlaceId()));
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
  public final void loadFromCursor(FlowCursor cursor, EvvaZoStatus model) {
    // The getters without a default return 0 for a missing or NULL column, so a loaded status
    // never holds null, and a stored 0 looks the same as an absent value.
    model.setPlaceId(cursor.getIntOrDefault("placeId"));
    model.setDtChanged(cursor.getLongOrDefault("dtChanged"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setDtModified(cursor.getLongOrDefault("dtModified"));
    model.setVehicleId(cursor.getIntOrDefault("vehicleId"));
  }
}
