/*
 * Maps rows of the doc_types table and carries them through Android Parcels. getCreationSQL gives
 * the column list after the common prefix. writeToParcel and the Parcel constructor must read and
 * write the same fields in the same order, and CREATOR joins them.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class TableDoc_types extends DbTable {

	public int flota_id;
	public int firma_id;
	public String type;
	public int flota_doc_type_id;
	public int flota_dict_documents_type_id;
	public int category;



	/**
	 * category and flota_dict_documents_type_id are the only NOT NULL columns, so an insert must
	 * supply category. A missing flota_dict_documents_type_id falls back to -1.
	 */
	@Override
	public String getCreationSQL() 
	{
		return this.getCreationPrefix()
				+ ", "
				+ "type text null, "
				+ "flota_id int null, "
				+ "firma_id int null, "
				+ "flota_doc_type_id int null, "
				+ "category int not null, "
				+ "flota_dict_documents_type_id int not null default -1"
				+ ");";
	}

	public TableDoc_types() 
	{
		this._name = "doc_types";
	}
	
	/**
	 * Writes category before flota_dict_documents_type_id, unlike the field declaration order.
	 * TableDoc_types(Parcel) reads them in the same order, so both must change together.
	 * Exceptions are logged and swallowed.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) 
    {
    	try
    	{
	        dest.writeInt(id);
	        dest.writeInt(flota_id);
	        dest.writeInt(firma_id);
	        dest.writeString(type);
	        dest.writeInt(flota_doc_type_id);
	        dest.writeInt(category);
	        dest.writeInt(flota_dict_documents_type_id);
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());	
    	}
    }

    /**
     * Sets _name itself because the table name is not in the parcel. If a read throws, the fields
     * after the failure keep their Java defaults (0 or null).
     */
    public TableDoc_types(Parcel in) 
    {
    	this._name = "doc_types";
    	try
    	{
	        this.id = in.readInt();
	        this.flota_id = in.readInt();
	        this.firma_id = in.readInt();
	        this.type = in.readString();
	        this.flota_doc_type_id = in.readInt();
	        this.category = in.readInt();
	        this.flota_dict_documents_type_id = in.readInt();
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
    	}
    }

    public static final Parcelable.Creator<TableDoc_types> CREATOR = new Parcelable.Creator<TableDoc_types>() {
        @Override
        public TableDoc_types createFromParcel(Parcel in) {
            return new TableDoc_types(in);
        }
        @Override
        public TableDoc_types[] newArray(int size) {
            return new TableDoc_types[size];
        }
    };
    
}
