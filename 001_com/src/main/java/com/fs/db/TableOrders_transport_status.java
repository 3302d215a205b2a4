/*
 * Maps rows of the orders_transport_status table and carries them through Android Parcels. Only
 * id, nazwa, status_id and flota_id pass through the parcel, in that order, shared by
 * writeToParcel and the Parcel constructor.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

class TableOrders_transport_status extends DbTable {
	
	public String nazwa;
	/**
	 * Held as a Date in Java, while the save_date column is declared as text.
	 */
	public Date save_date;
	public int status_id;
	public int flota_id;
	
	@Override
	public String getCreationSQL() 
	{
		return this.getCreationPrefix() 
				+ ", "
				+ "nazwa text null, "
				+ "save_date text null, "
				+ "status_id int null, "
				+ "flota_id int null"
				+ ");";  
	}

	
	public TableOrders_transport_status() 
    {
		this._name = "orders_transport_status";
	}
	
	/**
	 * Writes four values; save_date is not among them. Exceptions are logged and swallowed rather
	 * than rethrown.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) 
    {
    	try
    	{
	    	dest.writeInt(id);
	        dest.writeString(nazwa);
	        dest.writeInt(status_id);
	        dest.writeInt(flota_id);
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());	
    	}
    }

    /**
     * Reads id, nazwa, status_id and flota_id back in write order. save_date stays null on the
     * rebuilt object, and a read exception leaves later fields at their defaults.
     */
    public TableOrders_transport_status(Parcel in) 
    {
    	this._name = "orders_transport_status";
    	try
    	{
	        this.id = in.readInt();
	        this.nazwa = in.readString();
	        this.status_id = in.readInt();
	        this.flota_id = in.readInt();
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
    	}
    }

    public static final Parcelable.Creator<TableOrders_transport_status> CREATOR = new Parcelable.Creator<TableOrders_transport_status>() {
        @Override
        public TableOrders_transport_status createFromParcel(Parcel in) {
            return new TableOrders_transport_status(in);
        }
        @Override
        public TableOrders_transport_status[] newArray(int size) {
            return new TableOrders_transport_status[size];
        }
    };
}
