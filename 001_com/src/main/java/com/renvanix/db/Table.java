/*
 * Base of the row-mapping classes. Each subclass sets _name and _autoIncrement in its
 * constructors, declares public fields for its columns and supplies getCreationSQL.
 * getCreationPrefix opens the CREATE TABLE statement with the id primary key, and the subclass
 * appends its remaining columns and the closing parenthesis. getTables returns one instance of
 * each mapped type so that their names and creation SQL can be collected.
 */
package com.renvanix.db;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class Table implements Parcelable {

    /**
     * Name of the primary-key column. It is used both in the creation prefix and in lookups by id
     * such as Synchronization_profiles.setProfiles.
     */
    public static final String _ID = "id";

    private static final long serialVersionUID = -3729845580417997865L;
    //Parent class of all db-mapping classes...


    protected String _name;
    /**
     * Returns null until a subclass constructor has assigned _name.
     */
    public String getName() {
        return _name;
    }
    public int id;
    abstract public String getCreationSQL();
    protected boolean _autoIncrement=false;
    /**
     * Leaves the column list open for the subclass to continue. For TableBuffer the finished
     * statement reads "CREATE TABLE IF NOT EXISTS buffer(id integer primary key autoincrement,
     * user_id int null, ...);". When the flag is false, the keyword is simply left out.
     */
    protected String getCreationPrefix(){
        return "CREATE TABLE IF NOT EXISTS "+getName()+"(" + _ID + " integer primary key "+ (_autoIncrement?"autoincrement":"")+"";
    }

    /**
     * Builds a new list on every call. Each entry is a freshly constructed object that serves for
     * its table name and creation SQL rather than as a data row.
     */
    public static List<Table> getTables(){
        List<Table> tables=new ArrayList<Table>();
        tables.add(new TableMessages());
        tables.add(new TableUsers());
        tables.add(new TableSettings());
        tables.add(new TableAction_frame_counters());
        tables.add(new TableSending_action());
        tables.add(new TableSending_action_params());
        tables.add(new TableSending_action_params_before());
        tables.add(new TableLanguages());
        tables.add(new TableWords());
        tables.add(new TableTranslates());
        tables.add(new TableUsers_activities());
        tables.add(new TableMethods_to_execute());
        tables.add(new TableBuffer());
        tables.add(new TableOrders_transport());
        tables.add(new TableOrders_transport_station());
        tables.add(new TableOrders_transport_status());
        tables.add(new TableOrders_transport_address());
        tables.add(new TableOrders_transport_route());
        tables.add(new TableOrders_transport());
        tables.add(new TableOrders_transport());
        tables.add(new TableOrders_transport_product());
        tables.add(new TableSynchronization_profiles());
        tables.add(new TableVehicles());
        tables.add(new TableOrders_transport_status_configuration());
        tables.add(new TableOrders_transport_station_type());
        tables.add(new TableDoc_types());
        tables.add(new TableDocuments());
        tables.add(new TableDefault_periods());
        tables.add(new TableFavourite_users());
        tables.add(new TableCost_account());
        tables.add(new TableUpdate_info());

        return tables;
    }

    /**
     * Returns 0 because the subclasses here write only ints, strings and values into the parcel,
     * with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
