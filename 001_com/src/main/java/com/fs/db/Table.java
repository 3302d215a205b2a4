/*
 * Deprecated abstract base for row classes that are also table definitions. Subclasses get their
 * table name, the start of a CREATE TABLE statement with an integer id key, and calls that hand
 * the object to a DataSource built for its runtime class to insert, update or delete it. The id
 * field links these calls: insert fills it, while update and delete depend on it being positive.
 */
package com.fs.db;

import android.os.Parcelable;

import com.fs.interfaces.IListFragmentToRefresh;
import com.fs.interfaces.IObjectPropertiesInfo;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class Table extends DbTable implements Parcelable, IListFragmentToRefresh, IObjectPropertiesInfo {

    public static final String _ID = "id";
    private static final long serialVersionUID = -3729845580417997865L;

    public String getName() {
        return _name;
    }
    
    /**
     * Leaves the column list open for getCreationSQL to finish. For example, a table named cars
     * with _autoIncrement true gives "CREATE TABLE IF NOT EXISTS cars(id integer primary key
     * autoincrement".
     */
    protected String getCreationPrefix() {
        return "CREATE TABLE IF NOT EXISTS " + getName() + "(" + _ID + " integer primary key " + (_autoIncrement ? "autoincrement" : "");
    }
    
    abstract public String getCreationSQL();

    /**
     * A new list is built on each call, so changes made by one caller do not reach the next. The
     * order of the list is fixed.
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
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public List<Class> getRefreshFragmentList() {
        return new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean updateInBase() {
        @SuppressWarnings("unchecked")
        DataSource<DbTable> table = new DataSource<>(this.getClass());
        int effect = table.update(this);
        return (effect == 1);
    }

    public boolean insertToBase() {
        @SuppressWarnings("unchecked")
        DataSource<DbTable> table = new DataSource<>(this.getClass());
        // id changes only when insert returns a positive value; otherwise it keeps its old value
        // and false is returned.
        int newId = table.insert(this);
        if (newId > 0) {
            id = newId;
            return true;
        }
        return false;
    }

    public boolean saveToBase() {
        // An object with id 5 tries an update first; if that does not affect exactly one row, it
        // is inserted and takes the new id. With an id of 0 or less, it goes straight to insert.
        return ((id > 0) && updateInBase()) || insertToBase();
    }

    public boolean removeFromBase() {
        // An id below 1 returns false without touching the database.
        return (id >= 1) && new DataSource<>(this.getClass()).delete(this);
    }
}
