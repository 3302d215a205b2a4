/*
 * Points the shared dictionary row layout at the dict_vehicle_mobile_status table.
 */
package com.fs.db;

public class TableDict_vehicle_mobile_status extends TableDict_generic {

    @Override
    protected String getTableName() {
        return "dict_vehicle_mobile_status";
    }

}
