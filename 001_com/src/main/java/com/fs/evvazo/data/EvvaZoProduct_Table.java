/*
 * Translates EvvaZoProduct objects to and from rows of an SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name the columns for typed queries. The bind methods
 * fill the ? placeholders of the INSERT, UPDATE and DELETE strings, and loadFromCursor fills a
 * model back from a query row. A product's place is kept only as its placeId, so a loaded product
 * holds a stub EvvaZoPlace with just that id set.
 */
package com.fs.evvazo.data;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps EvvaZoProduct models to the `EvvaZoProduct` table. The column order productId, name,
 * comment, place_placeId is shared by every bind method and query string below.
 */
public final class EvvaZoProduct_Table extends ModelAdapter<EvvaZoProduct> {
  public static final Property<Integer> productId =
      new Property<Integer>(EvvaZoProduct.class, "productId");

  public static final Property<String> name = new Property<String>(EvvaZoProduct.class, "name");

  public static final Property<String> comment =
      new Property<String>(EvvaZoProduct.class, "comment");

  public static final Property<Integer> place_placeId =
      new Property<Integer>(EvvaZoProduct.class, "place_placeId");

  /**
   * getAllColumnProperties hands out this same array instance, so a change made by any caller
   * would be seen by every other caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productId, name, comment, place_placeId};

  public EvvaZoProduct_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // column names are matched in their backtick-quoted form
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`productId`":  {
        return productId;}
      case "`name`":  {
        return name;}
      case "`comment`":  {
        return comment;}
      case "`place_placeId`":  {
        return place_placeId;}
      default:
        // Any name outside these four columns, such as a column of another table, ends here
        // instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`EvvaZoProduct`";
  }

  @Override
  public final EvvaZoProduct newInstance() {
    return new EvvaZoProduct();
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is looked up through FlowManager each time this runs, so
    // EvvaZoPlace must already be known to FlowManager when the table is created.
    return "CREATE TABLE IF NOT EXISTS `EvvaZoProduct`(`productId` INTEGER, `name` TEXT, `comment` TEXT, `place_placeId` INTEGER, PRIMARY KEY(`productId`), FOREIGN KEY(`place_placeId`) REFERENCES " + FlowManager.getTableName(EvvaZoPlace.class) + "(`placeId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final Class<EvvaZoProduct> getModelClass() {
    return EvvaZoProduct.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EvvaZoProduct model,
      int start) {
    // Positions are offset by start, so start 0 fills placeholders 1 to 4 of
    // getCompiledStatementQuery; a null productId binds SQL NULL.
    sqLiteStatement.bindNumberOrNull(start + 1, model.getProductId());
    sqLiteStatement.bindStringOrNull(start + 2, model.getName());
    sqLiteStatement.bindStringOrNull(start + 3, model.getComment());
    // A missing place stores NULL in place_placeId, and a present place contributes only its
    // placeId: no other field of the place is written.
    if (model.getPlace() != null) {
      sqLiteStatement.bindLong( start + 4, model.getPlace().getPlaceId());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EvvaZoProduct model) {
    values.put("`productId`", model.getProductId());
    values.put("`name`", model.getName());
    values.put("`comment`", model.getComment());
    if (model.getPlace() != null) {
      values.put("`place_placeId`", model.getPlace().getPlaceId());
    } else {
      values.putNull("`place_placeId`");
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      EvvaZoProduct model) {
    // Placeholders 1 to 4 are the SET list and the key is bound again at 5 for the WHERE clause,
    // so the row is found by the id the model holds; for example, productId 7 binds 7 at both 1
    // and 5.
    sqLiteStatement.bindNumberOrNull(1, model.getProductId());
    sqLiteStatement.bindStringOrNull(2, model.getName());
    sqLiteStatement.bindStringOrNull(3, model.getComment());
    if (model.getPlace() != null) {
      sqLiteStatement.bindLong( 4, model.getPlace().getPlaceId());
    } else {
      sqLiteStatement.bindNull(4);
    }
    sqLiteStatement.bindNumberOrNull(5, model.getProductId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, EvvaZoProduct model) {
    sqLiteStatement.bindNumberOrNull(1, model.getProductId());
  }

  @Override
  public final boolean exists(EvvaZoProduct model, DatabaseWrapper wrapper) {
    // Compares the primary key only, so a row with the same productId counts as existing even if
    // its other columns differ.
    return SQLite.selectCountOf().from(EvvaZoProduct.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EvvaZoProduct model) {
    OperatorGroup clause =OperatorGroup.clause();
    clause.and(productId.eq(model.getProductId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EvvaZoProduct`(`productId`,`name`,`comment`,`place_placeId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EvvaZoProduct` SET `productId`=?,`name`=?,`comment`=?,`place_placeId`=? WHERE `productId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EvvaZoProduct` WHERE `productId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EvvaZoProduct model) {
    // With a null default, a missing or NULL productId column leaves the id null instead of 0.
    model.setProductId(cursor.getIntOrDefault("productId", null));
    model.setName(cursor.getStringOrDefault("name"));
    model.setComment(cursor.getStringOrDefault("comment"));
    int index_place_placeId = cursor.getColumnIndex("place_placeId");
    // Index -1 means the cursor lacks the column, as with a projection of chosen columns, and that
    // case clears place just as NULL does.
    if (index_place_placeId != -1 && !cursor.isNull(index_place_placeId)) {
      model.setPlace(new EvvaZoPlace());
      model.getPlace().setPlaceId(cursor.getInt(index_place_placeId));
    } else {
      model.setPlace(null);
    }
  }
}
