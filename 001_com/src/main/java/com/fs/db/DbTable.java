/*
 * Base class for a record that maps to one table. Each subclass sets _name and supplies its CREATE
 * statement, and the class holds the row id. getTables is the registry that AppDatabaseHelper
 * creates on a new database and empties in clearAllTables. The instance methods persist the record
 * through a DataSource built for the subclass, and saveToBase tries an update before falling back
 * to an insert.
 */
package com.fs.db;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.fs.interfaces.IListFragmentToRefresh;
import com.fs.interfaces.IObjectPropertiesInfo;

@Deprecated
public abstract class DbTable implements Parcelable, IListFragmentToRefresh, IObjectPropertiesInfo {
    /**
     * Name of the primary-key column that getCreationPrefix writes.
     */
    public static final String _ID = "id";
    private static final long serialVersionUID = -3729845580417997865L;
    public String _filter;
    public int id;
    protected String _name;
    /**
     * When true, getCreationPrefix adds AUTOINCREMENT, and SQLite then tracks the highest id in
     * sqlite_sequence.
     */
    protected boolean _autoIncrement = false;

    /**
     * Returns a new list of new instances on each call, and onCreate creates the tables in this
     * order.
     */
    public static List<DbTable> getTables() {
        List<DbTable> tables = new ArrayList<DbTable>();
        tables.add(new TableUsers());
        tables.add(new TableAction_frame_counters());
        tables.add(new TableBuffer());
        tables.add(new TableOrders_transport_station_type());
        tables.add(new TableOrders_transport_status());

        tables.add(new TableVehicles());
        tables.add(new TableDoc_types());
        tables.add(new TableVehicle_status_dict());

        tables.add(new TableProhibited_goods());
        tables.add(new TableCurrencies());
        tables.add(new TableFuel_cards());
        tables.add(new TableAdditional_costs());
        tables.add(new TableFuel_types());

        //flota dictionaries
        tables.add(new TableDict_prohibited_goods());
        tables.add(new TableDict_rodzaj_paliwa());
        tables.add(new TableDict_station_type());
        tables.add(new TableDict_station_type_label());
        tables.add(new TableDict_transport_event_status());
        tables.add(new TableDict_trc_card_type());
        tables.add(new TableDict_trc_cost_type());
        tables.add(new TableDict_vehicle_mobile_status());
        tables.add(new TableDict_documents_type());

        tables.add(new TableFirms_config());

        return tables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The returned statement is left open so that subclasses can append their columns and the
     * closing parenthesis. For example, a table named x without autoincrement gives "CREATE TABLE
     * IF NOT EXISTS x(id integer primary key ".
     */
    protected String getCreationPrefix() {
        return "CREATE TABLE IF NOT EXISTS " + this.getName()
                + "("
                + _ID
                + " integer primary key "
                + (this._autoIncrement ? "autoincrement" : "");
    }

    public abstract String getCreationSQL();

    @Override
    public int getId() {
        return this.id;
    }

    public String getName() {
        return this._name;
    }

    @Override
    public List<Class> getRefreshFragmentList() {
        return new ArrayList<>();
    }

    /**
     * Any result above 0 from DataSource.insert is taken as the new row id. Otherwise the method
     * returns false and id keeps its old value.
     */
    public boolean insertToBase() {
        DataSource<DbTable> ds = new DataSource<>(this.getClass());
        int res = ds.insert(this);
        if (res > 0) {
            this.id = res;
            return true;
        }
        return false;
    }

    public boolean removeFromBase() {
        // Only an id of 1 or more is treated as a stored row. Any other id returns false without
        // touching the database.
        if (this.id >= 1) {
            DataSource<DbTable> ds = new DataSource<>(this.getClass());
            return ds.delete(this);
        } else {
            return false;
        }
    }

    /**
     * For example, id 0 goes straight to insert. An id of 5 whose update does not change exactly
     * one row also falls back to insert.
     */
    public boolean saveToBase() {
        boolean res = false;
        if (this.id > 0) {
            res = this.updateInBase();
        }
        if (!res) {
            res = this.insertToBase();
        }
        return res;
    }

    @Override
    public void setId(int id) {
        this.id = id;

    }

    public boolean updateInBase() {
        DataSource<DbTable> ds = new DataSource<>(this.getClass());
        // Succeeds only when exactly one row was updated.
        return ds.update(this) == 1;
    }
}
