/*
 * Maps FavouriteDispatcher objects to the FavouriteDispatcher SQLite table for DBFlow, keyed by
 * the pair user_id and dispatcher_id, with an is_favourite flag. Each bind method fills the
 * placeholders of its matching query in order, and loadFromCursor reads rows back into a model.
 * The flag is stored as the integer 1 or 0. The table's UNIQUE ON CONFLICT REPLACE rule makes a
 * repeated insert for the same pair overwrite the earlier row instead of failing.
 */
package com.fs.chat.data;

import android.content.ContentValues;

import app.chat.database.FavouriteDispatcher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FavouriteDispatcher_Table extends ModelAdapter<FavouriteDispatcher> {
  /**
   * Primary Key
   */
  public static final Property<Integer> user_id = new Property<Integer>(FavouriteDispatcher.class, "user_id");

  /**
   * Primary Key
   */
  public static final Property<Integer> dispatcher_id = new Property<Integer>(FavouriteDispatcher.class, "dispatcher_id");

  public static final Property<Boolean> is_favourite = new Property<Boolean>(FavouriteDispatcher.class, "is_favourite");

  /**
   * The order here matches the column order of the insert query and the bind methods.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{user_id, dispatcher_id, is_favourite};

  public FavouriteDispatcher_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FavouriteDispatcher> getModelClass() {
    return FavouriteDispatcher.class;
  }

  @Override
  public final String getTableName() {
    return "`FavouriteDispatcher`";
  }

  @Override
  public final FavouriteDispatcher newInstance() {
    return new FavouriteDispatcher();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so user_id and `user_id` resolve alike; unknown
    // names throw.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`user_id`": {
        return user_id;
      }
      case "`dispatcher_id`": {
        return dispatcher_id;
      }
      case "`is_favourite`": {
        return is_favourite;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FavouriteDispatcher model) {
    values.put("`user_id`", model.getUserId());
    values.put("`dispatcher_id`", model.getDispatcherId());
    // SQLite has no boolean type, so true is stored as 1 and false as 0; loadFromCursor converts
    // it back.
    values.put("`is_favourite`", model.isFavourite() ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FavouriteDispatcher model,
      int start) {
    // start offsets every index; with start 0 the user goes to placeholder 1, the dispatcher to 2
    // and the flag to 3.
    statement.bindLong(1 + start, model.getUserId());
    statement.bindLong(2 + start, model.getDispatcherId());
    statement.bindLong(3 + start, model.isFavourite() ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FavouriteDispatcher model) {
    // Placeholders 1 to 3 fill the SET clause, and 4 and 5 repeat the key pair for the WHERE
    // clause; for user 7, dispatcher 12 marked favourite, the bound values are 7, 12, 1, 7, 12.
    statement.bindLong(1, model.getUserId());
    statement.bindLong(2, model.getDispatcherId());
    statement.bindLong(3, model.isFavourite() ? 1 : 0);
    statement.bindLong(4, model.getUserId());
    statement.bindLong(5, model.getDispatcherId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FavouriteDispatcher model) {
    // The delete query matches on both key columns, so both are bound in the order the WHERE
    // clause lists them.
    statement.bindLong(1, model.getUserId());
    statement.bindLong(2, model.getDispatcherId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FavouriteDispatcher`(`user_id`,`dispatcher_id`,`is_favourite`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FavouriteDispatcher` SET `user_id`=?,`dispatcher_id`=?,`is_favourite`=? WHERE `user_id`=? AND `dispatcher_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FavouriteDispatcher` WHERE `user_id`=? AND `dispatcher_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because of ON CONFLICT REPLACE, inserting an existing user and dispatcher pair removes the
    // old row and stores the new one, so changing the flag can also go through an insert.
    return "CREATE TABLE IF NOT EXISTS `FavouriteDispatcher`(`user_id` INTEGER, `dispatcher_id` INTEGER, `is_favourite` INTEGER, UNIQUE(`user_id`,`dispatcher_id`) ON CONFLICT REPLACE, PRIMARY KEY(`user_id`, `dispatcher_id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FavouriteDispatcher model) {
    // getIntOrDefault yields 0 for an absent or NULL key column.
    model.setUserId(cursor.getIntOrDefault("user_id"));
    model.setDispatcherId(cursor.getIntOrDefault("dispatcher_id"));
    // An absent column, with index -1, and a NULL value both map to false instead of raising an
    // error.
    int index_is_favourite = cursor.getColumnIndex("is_favourite");
    if(index_is_favourite != -1 && !cursor.isNull(index_is_favourite)) {
      model.setFavourite(cursor.getBoolean(index_is_favourite));
    } else {
      model.setFavourite(false);}
  }

  @Override
  public final boolean exists(FavouriteDispatcher model, DatabaseWrapper wrapper) {
    // True when a row with the same user and dispatcher pair is already stored.
    return SQLite.selectCountOf()
    .from(FavouriteDispatcher.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FavouriteDispatcher model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The two key conditions are joined with AND, so a row matches only when both user and
    // dispatcher are equal.
    clause.and(user_id.eq(model.getUserId()));
    clause.and(dispatcher_id.eq(model.getDispatcherId()));
    return clause;
  }
}
