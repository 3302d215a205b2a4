/*
 * Maps ChatTunnelMessage objects to rows of the ChatTunnel table by implementing the adapter
 * callbacks that DBFlow's ModelAdapter uses. The table has a message_id integer primary key and a
 * json_tunnel text column. Each query string below has positional placeholders, and its bind
 * method fills them in the same column order, so a query and its binder must change together. A
 * null json value is written as an empty string and an absent one reads back as an empty string,
 * so null and "" look the same after a round trip.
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

public final class ChatTunnelTable extends ModelAdapter<ChatTunnelMessage> {
    public static final Property<Long> MESSAGE_ID = new Property<>(
            ChatTunnelMessage.class, "message_id");

    public static final Property<String> JSON_TUNNEL = new Property<>(
            ChatTunnelMessage.class, "json_tunnel");

    /**
     * Column order here matches the insert column list: message_id, then json_tunnel.
     */
    public static final Column[] ALL_COLUMNS = new Column[]{
            MESSAGE_ID, JSON_TUNNEL,
    };

    public ChatTunnelTable(DatabaseDefinition holder) {
        super(holder);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                                            ChatTunnelMessage model) {
        // Fills the single placeholder in the delete query's WHERE clause.
        statement.bindLong(1, model.getMessageId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                            ChatTunnelMessage model, int start) {
        // The start offset lets a caller place these two values after parameters it has already
        // bound; with start 0 they fill placeholders 1 and 2 of the insert query.
        statement.bindLong(start + 1, model.getMessageId());
        if (model.getJsonTunnel() != null) {
            statement.bindString(start + 2, model.getJsonTunnel());
        } else {
            statement.bindString(start + 2, "");
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues values,
                                         ChatTunnelMessage model) {
        values.put("`message_id`", model.getMessageId());
        values.put("`json_tunnel`", model.getJsonTunnel() != null ? model.getJsonTunnel() : "");
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                                            ChatTunnelMessage model) {

        // Placeholders 1 and 2 are the SET values and 3 is the WHERE key. Because the same id goes
        // into both, an update can only rewrite json_tunnel and never moves a row to another id.
        statement.bindLong(1, model.getMessageId());
        if (model.getJsonTunnel() != null) {
            statement.bindString(2, model.getJsonTunnel());
        } else {
            statement.bindString(2, "");
        }
        statement.bindLong(3, model.getMessageId());
    }

    @Override
    public final boolean exists(ChatTunnelMessage model,
                                DatabaseConnection connection) {
        // True when the select on the primary-key clause returns any row for this message id.
        return Database.select().from(ChatTunnelMessage.class)
                .where(getPrimaryConditionClause(model))
                .hasData(connection);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(
            ChatTunnelMessage model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(MESSAGE_ID.eq(model.getMessageId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,
                                     ChatTunnelMessage model) {
        model.setMessageId(cursor.getLongOrDefault("message_id"));
        model.setJsonTunnel(cursor.getStringOrDefault("json_tunnel", ""));
    }

    @Override
    public final Column[] getAllColumnProperties() {
        return ALL_COLUMNS;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChatTunnel`(`message_id`,`json_tunnel`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // With message_id as the primary key and no conflict clause, SQLite rejects a plain insert
        // whose id already exists with a constraint error.
        return "CREATE TABLE IF NOT EXISTS `ChatTunnel`(`message_id` INTEGER, `json_tunnel` TEXT"
                + ", PRIMARY KEY(`message_id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ChatTunnel` WHERE `message_id`=?";
    }

    @Override
    public final Class<ChatTunnelMessage> getModelClass() {
        return ChatTunnelMessage.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name goes through quoteIfNeeded so it can be compared with the backtick-quoted
        // labels below; any other column name throws.
        switch (StringUtils.quoteIfNeeded(columnName)) {
            case "`message_id`":
                return MESSAGE_ID;
            case "`json_tunnel`":
                return JSON_TUNNEL;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are "
                        + "calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`ChatTunnel`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ChatTunnel` SET `message_id`=?,`json_tunnel`=? WHERE `message_id`=?";
    }

    @Override
    public final ChatTunnelMessage newInstance() {
        return new ChatTunnelMessage();
    }
}
