/*
 * Maps rows of the orders_transport_station_type table and carries them through Android Parcels.
 * getCreationSQL lists the columns after the common prefix. writeToParcel and the Parcel
 * constructor share one fixed order of nine values, id first, and CREATOR connects the Parcel
 * constructor to Android's unparcelling.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

class TableOrders_transport_station_type extends DbTable  {
	
	public int flota_id;
	public int firma_id;
	public int type_id;
	public String label;
	public int drawable_id;
	public int label_id;
	public int flota_config_id;
	public int starting_status_id;
	
	@Override
	public String getCreationSQL() 
	{
		// label_id, flota_config_id and starting_status_id are NOT NULL with default -1, so an
		// insert that leaves them out stores -1 rather than null. The other columns accept null.
		return this.getCreationPrefix() 
				+ ", "
				+ "flota_id int null, "
				+ "firma_id int null, "
				+ "type_id int null, "
				+ "label text null, "  
				+ "drawable_id int null, "
				+ "label_id int not null default -1, " 
				+ "flota_config_id int not null default -1, " 
				+ "starting_status_id int not null default -1"
				+ ");";  
	}

	
	public TableOrders_transport_station_type() 
    {
		this._name = "orders_transport_station_type";
	}
	
	/**
	 * Order: id, flota_id, firma_id, type_id, label, drawable_id, label_id, flota_config_id,
	 * starting_status_id. The Parcel constructor must read exactly this sequence. Exceptions are
	 * logged and swallowed, so a failed write yields a truncated parcel without signalling the
	 * caller.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) 
    {
    	try
    	{
	    	dest.writeInt(id);
	        dest.writeInt(flota_id);
	        dest.writeInt(firma_id);
	        dest.writeInt(type_id);
	        dest.writeString(label);
	        dest.writeInt(drawable_id);
	        dest.writeInt(label_id);
	        dest.writeInt(flota_config_id);
	        dest.writeInt(starting_status_id);
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());	
    	}
    }

    /**
     * _name is set before reading because the table name is not parcelled. On a read exception,
     * the remaining fields keep 0 or null.
     */
    public TableOrders_transport_station_type(Parcel in) 
    {
    	this._name = "orders_transport_station_type";
    	try
    	{
	        this.id = in.readInt();
	        this.flota_id = in.readInt();
	        this.firma_id = in.readInt();
	        this.type_id = in.readInt();
	        this.label = in.readString();
	        this.drawable_id = in.readInt();
	        this.label_id = in.readInt();
	        this.flota_config_id = in.readInt();
	        this.starting_status_id = in.readInt();
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
    	}
    }

    public static final Parcelable.Creator<TableOrders_transport_station_type> CREATOR = new Parcelable.Creator<TableOrders_transport_station_type>() {
        @Override
        public TableOrders_transport_station_type createFromParcel(Parcel in) {
            return new TableOrders_transport_station_type(in);
        }
        @Override
        public TableOrders_transport_station_type[] newArray(int size) {
            return new TableOrders_transport_station_type[size];
        }
    };
}
