/*
 * Holds one row of a language-keyed dictionary table (lang, key, value) and looks up its text by
 * integer key. Subclasses only override getTableName(), which both constructors call to fill
 * _name. getInscription and both getInscriptionMap overloads query through getInscriptionList;
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.fs.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.util.AppHelper;
import locale.AppLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableDict_generic extends DbTable {

	public String lang;
	public int key;
	public String value;
	
	
	/**
	 * getTableName() dispatches to the subclass override, so a subclass only returns a constant.
	 * The override runs before the subclass's own fields are initialised, so it must not read
	 * them.
	 */
	public TableDict_generic() 
	{
		this._name = getTableName();
	}
	
	protected String getTableName()
	{
		return null;
	}

	@Override
	public String getCreationSQL() 
	{
		return this.getCreationPrefix() 
				+ ", "
				+ "lang text null, "
				+ "key int null, "
				+ "value text null"
				+ ");";  
	}
	
	/**
	 * Looks up one key under the current country code and returns the value of the lowest-id row.
	 * A missing row, or a null or empty value, gives "". Unlike getInscriptionMap, the value is
	 * not trimmed.
	 */
	public static String getInscription(int key, Class entityClass)
	{
		HashSet<Integer> setKeyId = new HashSet<Integer>();
		setKeyId.add(key);
		List<TableDict_generic> listInscription = TableDict_generic.getInscriptionList(AppLocale.INSTANCE.getCountryCode(), setKeyId, entityClass);			
		if(listInscription.size() > 0 && listInscription.get(0).value != null && !listInscription.get(0).value.isEmpty())
		{
			return listInscription.get(0).value;
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Example: keys {3, 7} give "3, 7" and the filter "lang = ? AND KEY in (3, 7)". lang is bound
	 * as a parameter, while the integers are inlined.
	 */
	private static List<TableDict_generic> getInscriptionList(String lang, Set<Integer> setKeyId, Class entityClass)
	{
		// Set.toString() gives "[a, b, c]"; strip the brackets to get an SQL IN list
		String toString = setKeyId.toString();
		int len = toString.length();
		// An empty set prints as "[]" (length 2), so an empty list comes back without a query. A
		// null set throws at toString().
		if (len > 2)
		{
			toString = toString.substring(1, len - 1);
		}
		else
		{
			return new ArrayList<TableDict_generic>();
		}
		
		DataSource<TableDict_generic> ds = new DataSource<TableDict_generic>(AppHelper.getContext(), entityClass);
		return ds.findWithOptions("lang = ? AND KEY in (" + toString + ")", new String[]{ lang }, null, null, "id asc", null);	
	}
	
	public static HashMap<Integer, String> getInscriptionMap(String lang, Set<Integer> setKeyId, Class entityClass)
	{
		List<TableDict_generic> inscriptions = getInscriptionList(lang, setKeyId, entityClass);
		HashMap<Integer, String> inscriptionsMap = new HashMap<Integer, String>();
		
		// Blank values are skipped and kept ones are trimmed. Rows arrive in id order, so for a
		// duplicate key the highest id wins: key 5 with "A" (id 1) and "B" (id 2) maps to "B".
		for (TableDict_generic elem : inscriptions)
		{
			if (elem.value != null && !elem.value.trim().isEmpty())
			{
				inscriptionsMap.put(elem.key, elem.value.trim());
			}
		}
		
		return inscriptionsMap;
	}
	
	public static HashMap<Integer, String> getInscriptionMap(Set<Integer> setKeyId, Class entityClass)
	{
		return getInscriptionMap(AppLocale.INSTANCE.getCountryCode(), setKeyId, entityClass);
	}
									  
    /**
     * The order id, lang, key, value must match the Parcel constructor. Exceptions are logged and
     * swallowed, so a failed write leaves a partial parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) 
    {
    	try
    	{
	        dest.writeInt(id);
	        dest.writeString(lang);
	        dest.writeInt(key);
	        dest.writeString(value);
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot write to Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());	
    	}
    }

    public TableDict_generic(Parcel in) 
    {
    	this._name = getTableName();
    	try
    	{
	        this.id = in.readInt();
	        this.lang = in.readString();
	        this.key = in.readInt();
	        this.value = in.readString();
    	}
    	catch (Exception e)
    	{
    		Log.d("Parcel", "Cannot read from Parcel class " + this.getClass().getSimpleName() + ". EXC: " + e.getMessage());
    	}
    }

    /**
     * Always constructs TableDict_generic itself, never a subclass.
     */
    public static final Parcelable.Creator<TableDict_generic> CREATOR = new Parcelable.Creator<TableDict_generic>() {
        @Override
        public TableDict_generic createFromParcel(Parcel in) {
            return new TableDict_generic(in);
        }
        @Override
        public TableDict_generic[] newArray(int size) {
            return new TableDict_generic[size];
        }
    };
	
}
