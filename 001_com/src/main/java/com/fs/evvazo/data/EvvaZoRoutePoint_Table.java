/*
 * Translates EvvaZoRoutePoint objects, each a longitude and latitude optionally tied to a place,
 * to and from table rows for DBFlow. The database assigns id, so there are two insert paths.
 * getInsertStatementQuery with bindToInsertStatement at start 0 leaves id out.
 * getCompiledStatementQuery with bindToStatement writes id explicitly. The saver from
 * createSingleModelSaver returns the new row id through updateAutoIncrement, and exists treats a
 * non-positive id as a point that was never saved.
 */
package com.fs.evvazo.data;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps EvvaZoRoutePoint models. Their id is an AUTOINCREMENT key, so there are two INSERT forms:
 * one without id and one with it.
 */
public final class EvvaZoRoutePoint_Table extends ModelAdapter<EvvaZoRoutePoint> {
  public static final Property<Integer> id = new Property<Integer>(EvvaZoRoutePoint.class, "id");

  public static final Property<Double> longitude =
      new Property<Double>(EvvaZoRoutePoint.class, "longitude");

  public static final Property<Double> latitude =
      new Property<Double>(EvvaZoRoutePoint.class, "latitude");

  public static final Property<Integer> place_placeId =
      new Property<Integer>(EvvaZoRoutePoint.class, "place_placeId");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, longitude, latitude, place_placeId};

  public EvvaZoRoutePoint_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // column names are matched in their backtick-quoted form
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":  {
        return id;}
      case "`longitude`":  {
        return longitude;}
      case "`latitude`":  {
        return latitude;}
      case "`place_placeId`":  {
        return place_placeId;}
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`EvvaZoRoutePoint`";
  }

  @Override
  public final EvvaZoRoutePoint newInstance() {
    return new EvvaZoRoutePoint();
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows for new points.
    return "CREATE TABLE IF NOT EXISTS `EvvaZoRoutePoint`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `longitude` REAL, `latitude` REAL, `place_placeId` INTEGER, FOREIGN KEY(`place_placeId`) REFERENCES " + FlowManager.getTableName(EvvaZoPlace.class) + "(`placeId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final Class<EvvaZoRoutePoint> getModelClass() {
    return EvvaZoRoutePoint.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      EvvaZoRoutePoint model, int start) {
    // id is left out here. Positions start at start+1, so start 0 fits the three placeholders of
    // getInsertStatementQuery, and start 1 moves them to 2, 3 and 4 for getCompiledStatementQuery.
    sqLiteStatement.bindDoubleOrNull(start + 1, model.getLongitude());
    sqLiteStatement.bindDoubleOrNull(start + 2, model.getLatitude());
    // Only the place's id is stored, and a null place writes NULL.
    if (model.getPlace() != null) {
      sqLiteStatement.bindLong( start + 3, model.getPlace().getPlaceId());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EvvaZoRoutePoint model) {
    // Adds id to the insert columns, which omit it so that the database can assign it.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EvvaZoRoutePoint model) {
    values.put("`longitude`", model.getLongitude());
    values.put("`latitude`", model.getLatitude());
    if (model.getPlace() != null) {
      values.put("`place_placeId`", model.getPlace().getPlaceId());
    } else {
      values.putNull("`place_placeId`");
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, EvvaZoRoutePoint model) {
    // id takes placeholder 1, then bindToInsertStatement with start 1 puts longitude, latitude and
    // place_placeId at 2, 3 and 4.
    sqLiteStatement.bindLong( 1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      EvvaZoRoutePoint model) {
    // id is written to the SET list at 1 and bound again at 5 as the WHERE key; for example, id 12
    // binds 12 at both positions.
    sqLiteStatement.bindLong( 1, model.getId());
    sqLiteStatement.bindDoubleOrNull(2, model.getLongitude());
    sqLiteStatement.bindDoubleOrNull(3, model.getLatitude());
    if (model.getPlace() != null) {
      sqLiteStatement.bindLong( 4, model.getPlace().getPlaceId());
    } else {
      sqLiteStatement.bindNull(4);
    }
    sqLiteStatement.bindLong( 5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      EvvaZoRoutePoint model) {
    sqLiteStatement.bindLong( 1, model.getId());
  }

  @Override
  public final boolean exists(EvvaZoRoutePoint model, DatabaseWrapper wrapper) {
    // An id of 0 or less, as on a point not yet inserted, returns false without running a query; a
    // positive id still needs a matching row.
    return model.getId() > 0
        && SQLite.selectCountOf().from(EvvaZoRoutePoint.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EvvaZoRoutePoint model) {
    OperatorGroup clause =OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `EvvaZoRoutePoint`(`longitude`,`latitude`,`place_placeId`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EvvaZoRoutePoint`(`id`,`longitude`,`latitude`,`place_placeId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EvvaZoRoutePoint` SET `id`=?,`longitude`=?,`latitude`=?,`place_placeId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EvvaZoRoutePoint` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EvvaZoRoutePoint model) {
    // With no default given, a missing or NULL id column falls back to 0, which exists then reads
    // as unsaved.
    model.setId(cursor.getIntOrDefault("id"));
    // Coordinates use a null default, so a missing or NULL value stays null instead of becoming
    // 0.0.
    model.setLongitude(cursor.getDoubleOrDefault("longitude", null));
    model.setLatitude(cursor.getDoubleOrDefault("latitude", null));
    int index_place_placeId = cursor.getColumnIndex("place_placeId");
    // Whether the column is absent (-1) or NULL, place is cleared; otherwise a stub place holding
    // only placeId is attached.
    if (index_place_placeId != -1 && !cursor.isNull(index_place_placeId)) {
      model.setPlace(new EvvaZoPlace());
      model.getPlace().setPlaceId(cursor.getInt(index_place_placeId));
    } else {
      model.setPlace(null);
    }
  }

  @Override
  public final void updateAutoIncrement(EvvaZoRoutePoint model, Number id) {
    // The new row id arrives as a Number and is narrowed to int with intValue() before it is
    // stored on the model.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(EvvaZoRoutePoint model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // This is a bare column name, unlike the backtick-quoted names used elsewhere in this adapter.
    return "id";
  }

  @Override
  public final ModelSaver<EvvaZoRoutePoint> createSingleModelSaver() {
    return new AutoIncrementModelSaver<EvvaZoRoutePoint>();
  }
}
