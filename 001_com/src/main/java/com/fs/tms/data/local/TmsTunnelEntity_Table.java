/*
 * Maps TmsTunnelEntity objects to the TmsTunnel SQLite table for DBFlow. Each row is keyed by
 * station_id and holds the tunnel JSON as text. The library fills the placeholders of the insert,
 * update and delete SQL returned here by calling the matching bind methods, and reads rows back
 * with loadFromCursor. Null fields are written as empty strings, and null columns are read back as
 * empty strings, so a model saved with nulls reloads with empty strings instead.
 */
package com.fs.tms.data.local;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class TmsTunnelEntity_Table extends ModelAdapter<TmsTunnelEntity> {

    public static final Property<String> station_id = new Property<>(TmsTunnelEntity.class, "station_id");

    public static final Property<String> json_tunnel = new Property<>(TmsTunnelEntity.class, "json_tunnel");

    /**
     * The order here matches the column order in the creation and insert SQL: station_id first,
     * then json_tunnel.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{station_id, json_tunnel};

    public TmsTunnelEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCreationQuery() {
        // station_id is the primary key, so a second row for the same station conflicts instead of
        // adding a duplicate. IF NOT EXISTS lets this run against a database that already has the
        // table.
        return "CREATE TABLE IF NOT EXISTS `TmsTunnel`(`station_id` TEXT, `json_tunnel` TEXT, PRIMARY KEY(`station_id`))";
    }

    /*
     * Getting the name for this table
     */
    @Override
    public final String getTableName() {
        return "`TmsTunnel`";
    }

    @Override
    public final TmsTunnelEntity newInstance() {
        return new TmsTunnelEntity();
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TmsTunnelEntity model, int start) {
        if (model.getStationId() != null) {
            statement.bindString(start + 1, model.getStationId());
        } else {
            statement.bindString(start + 1, "");
        }
        if (model.getJsonTunnel() != null) {
            statement.bindString(start + 2, model.getJsonTunnel());
        } else {
            statement.bindString(start + 2, "");
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TmsTunnelEntity model) {
        if (model.getStationId() != null) {
            statement.bindString(1, model.getStationId());
        } else {
            statement.bindString(1, "");
        }
        if (model.getJsonTunnel() != null) {
            statement.bindString(2, model.getJsonTunnel());
        } else {
            statement.bindString(2, "");
        }
        if (model.getStationId() != null) {
            statement.bindString(3, model.getStationId());
        } else {
            statement.bindString(3, "");
        }
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TmsTunnelEntity model) {
        // Fills the single ? of getDeleteStatementQuery. A null key is bound as an empty string,
        // the same value a null key is stored as on insert.
        if (model.getStationId() != null) {
            statement.bindString(1, model.getStationId());
        } else {
            statement.bindString(1, "");
        }
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TmsTunnelEntity model) {
        // Keys are the backtick-quoted column names used in the table SQL.
        values.put("`station_id`", model.getStationId() != null ? model.getStationId() : "");
        values.put("`json_tunnel`", model.getJsonTunnel() != null ? model.getJsonTunnel() : "");
    }

    @Override
    public final boolean exists(TmsTunnelEntity model, DatabaseWrapper wrapper) {
        // The model counts as existing when any row matches the station_id condition built by
        // getPrimaryConditionClause.
        return SQLite.select().from(TmsTunnelEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TmsTunnelEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(station_id.eq(model.getStationId())); // primary
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TmsTunnelEntity model) {
        // A null or missing column becomes an empty string, which mirrors the empty-string binding
        // on write.
        model.setStationId(cursor.getStringOrDefault("station_id", ""));
        model.setJsonTunnel(cursor.getStringOrDefault("json_tunnel", ""));
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TmsTunnel`(`station_id`,`json_tunnel`) VALUES (?,?)";
    }

    @Override
    public final Class<TmsTunnelEntity> getModelClass() {
        return TmsTunnelEntity.class;
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TmsTunnel` WHERE `station_id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TmsTunnel` SET `station_id`=?,`json_tunnel`=? WHERE `station_id`=?";
    }

    @Override
    public final Property getProperty(String name) {
        // The name is quoted before matching, so both station_id and `station_id` resolve. Any
        // other name throws.
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`station_id`":
                return station_id;
            case "`json_tunnel`":
                return json_tunnel;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
