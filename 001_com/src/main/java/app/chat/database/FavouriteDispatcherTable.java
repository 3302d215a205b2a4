/*
 * Maps FavouriteDispatcher objects to the FavouriteDispatcher table, keyed by the pair user_id and
 * dispatcher_id, with is_favourite stored as an integer. Each bind method fills the positional
 * placeholders of its matching query string in the same order, user id first, so the queries and
 * binders must change together. Reads go the other way through loadFromCursor, which turns 1 and 0
 * back into a boolean and treats a missing or NULL flag as false.
 */
package app.chat.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import query.ConditionGroup;
import query.Database;

import database.DatabaseConnection;
import database.DatabaseStatement;
import database.FlowCursor;

import property.Column;
import property.Property;

import sql.StringUtils;

public final class FavouriteDispatcherTable extends ModelAdapter<FavouriteDispatcher> {
    public static final Property<Integer> USER_ID = new Property<>(
            FavouriteDispatcher.class, "user_id");

    public static final Property<Integer> DISPATCHER_ID = new Property<>(
            FavouriteDispatcher.class, "dispatcher_id");

    public static final Property<Boolean> IS_FAVOURITE = new Property<>(
            FavouriteDispatcher.class, "is_favourite");

    public static final Column[] ALL_COLUMNS = new Column[]{
            USER_ID, DISPATCHER_ID, IS_FAVOURITE,
    };

    public FavouriteDispatcherTable(DatabaseDefinition holder) {
        super(holder);
    }

    @Override
    public final String getCreationQuery() {
        // The pair is UNIQUE with ON CONFLICT REPLACE, so inserting a pair that already exists
        // replaces the old row instead of failing. Saving the same model twice therefore still
        // leaves one row per user and dispatcher.
        return "CREATE TABLE IF NOT EXISTS `FavouriteDispatcher`(`user_id` INTEGER, "
                + "`dispatcher_id` INTEGER, `is_favourite` INTEGER, UNIQUE(`user_id`,"
                + "`dispatcher_id`) ON CONFLICT REPLACE, PRIMARY KEY(`user_id`, "
                + "`dispatcher_id`))";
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
    public final void bindToDeleteStatement(DatabaseStatement statement,
                                            FavouriteDispatcher model) {

        // Order must match the delete query: user_id fills the first placeholder and dispatcher_id
        // the second.
        statement.bindLong(1, model.getUserId());
        statement.bindLong(2, model.getDispatcherId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                            FavouriteDispatcher model, int start) {

        statement.bindLong(start + 1, model.getUserId());
        statement.bindLong(start + 2, model.getDispatcherId());
        // The flag is stored as 1 for true and 0 for false; with start 0 the three values fill
        // placeholders 1 to 3 of the insert query.
        statement.bindLong(start + 3, model.isFavourite() ? 1L : 0L);
    }

    @Override
    public final void bindToInsertValues(ContentValues values,
                                         FavouriteDispatcher model) {

        values.put("`user_id`", model.getUserId());
        values.put("`dispatcher_id`", model.getDispatcherId());
        values.put("`is_favourite`", model.isFavourite() ? 1 : 0);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                                            FavouriteDispatcher model) {

        // Placeholders 1 to 3 are the SET values, and 4 and 5 repeat the key for the WHERE clause.
        // An update therefore rewrites only is_favourite and leaves the key pair unchanged.
        statement.bindLong(1, model.getUserId());
        statement.bindLong(2, model.getDispatcherId());
        statement.bindLong(3, model.isFavourite() ? 1L : 0L);
        statement.bindLong(4, model.getUserId());
        statement.bindLong(5, model.getDispatcherId());
    }

    @Override
    public final boolean exists(FavouriteDispatcher model,
                                DatabaseConnection connection) {

        return Database.select().from(FavouriteDispatcher.class)
                .where(getPrimaryConditionClause(model)).hasData(connection);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(
            FavouriteDispatcher model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The two conditions are ANDed, so a row matches only when both the user and the
        // dispatcher agree.
        clause.and(USER_ID.eq(model.getUserId()));
        clause.and(DISPATCHER_ID.eq(model.getDispatcherId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FavouriteDispatcher model) {

        model.setUserId(cursor.getIntOrDefault("user_id"));
        model.setDispatcherId(cursor.getIntOrDefault("dispatcher_id"));
        // getColumnIndex returns -1 when the cursor lacks the column. That case and a NULL value
        // both give false, so rows from projections without this column still load.
        int index = cursor.getColumnIndex("is_favourite");
        if (index == -1 || cursor.isNull(index)) {
            model.setFavourite(false);
        } else {
            model.setFavourite(cursor.getBoolean(index));
        }
    }

    @Override
    public final Column[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FavouriteDispatcher`(`user_id`,`dispatcher_id`,`is_favourite`) VALUES (?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FavouriteDispatcher` WHERE `user_id`=? AND `dispatcher_id`=?";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are passed through quoteIfNeeded before matching the backtick-quoted cases; an
        // unknown name throws IllegalArgumentException.
        String col = StringUtils.quoteIfNeeded(columnName);
        switch (col) {
            case "`user_id`":
                return USER_ID;
            case "`dispatcher_id`":
                return DISPATCHER_ID;
            case "`is_favourite`":
                return IS_FAVOURITE;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling"
                        + " the correct table's column");
        }
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `FavouriteDispatcher` SET `user_id`=?,`dispatcher_id`=?,`is_favourite`=? WHERE `user_id`=? AND `dispatcher_id`=?";
    }
}
