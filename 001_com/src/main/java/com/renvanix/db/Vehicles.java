/*
 * Reads vehicle rows limited to the flota_id and firma_id held in Config, and can insert a fixed
 * set of rows with negative ids. getVehicles keeps only active rows whose is_trailer is 'f',
 * getVehiclesWithMinusId returns rows with negative ids whatever their active state, and
 * getVehicle returns one row by id or null. Each method opens its own DataSource on
 * Config.appContext, and the Config values are passed as bound arguments rather than joined into
 * the SQL.
 */
package com.renvanix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.List;

public class Vehicles extends TableVehicles {

	public Vehicles() {
		super();
	}
	public Vehicles(Parcel in) {
		super(in);
	}
	public static List<Vehicles> getVehicles()
	{
		DataSource<Vehicles> dataSource = new DataSource<Vehicles>(Config.appContext, Vehicles.class);
		// Flags are matched literally: active must equal 1 and is_trailer must be the text 'f';
		// rows holding these flags in any other form are not returned.
		List<Vehicles> output = dataSource.query("flota_id = ? and firma_id = ? and active = 1 and is_trailer = 'f'", new String[] {Config.GetValue("flota_id"), Config.GetValue("firma_id")});
		return output;
	}
	public static List<Vehicles> getVehiclesWithMinusId()
	{
		DataSource<Vehicles> dataSource = new DataSource<Vehicles>(Config.appContext, Vehicles.class);
		// Matches rows with id below zero, such as those fillVehicles inserts, but only when they
		// also carry the flota_id and firma_id from Config.
		List<Vehicles> output = dataSource.query("flota_id = ? and firma_id = ? and id < 0", new String[] {Config.GetValue("flota_id"), Config.GetValue("firma_id")});
		return output;
	}
	public static Vehicles getVehicle(int id)
	{
		DataSource<Vehicles> dataSource = new DataSource<Vehicles>(Config.appContext, Vehicles.class);
		// The flota_id and firma_id filters apply here too, so an existing id under another
		// flota_id or firma_id gives null.
		List<Vehicles> output = dataSource.query("flota_id = ? and firma_id = ? and id = ?", new String[] {Config.GetValue("flota_id"), Config.GetValue("firma_id"), String.valueOf(id)});
		
		if(output.size() > 0)
			return output.get(0);
		else
			return null;
	}
	/**
	 * Inserts fourteen rows with ids -1 to -14, all under flota_id 1 and firma_id 38, in list
	 * order. Returns false at the first execute that fails, without undoing earlier inserts here,
	 * and true only when every insert succeeds. Running it a second time tries the same ids again.
	 */
	public static boolean fillVehicles()
	{
		DataSource dataSource = new DataSource(Config.appContext);
		List<String> queryList = new ArrayList<String>();
		// These rows give no active or is_trailer value, so whether getVehicles returns them
		// depends on the table defaults.
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-1, 1, 38, \"DW4129H\", \"HONDA ACCORD\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-2, 1, 38, \"DW9079N\", \"FORD MONDEO\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-3, 1, 38, \"DW9082N\", \"FORD FUSION\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-4, 1, 38, \"DW9084N\", \"FORD MONDEO\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-5, 1, 38, \"DW9087N\", \"TOYOTA AVENSIS\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-6, 1, 38, \"DW9092N\", \"TOYOTA COROLLA\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-7, 1, 38, \"DW9096N\", \"FORD MONDEO\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-8, 1, 38, \"DW9181U\", \"VW PASSAT\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-9, 1, 38, \"DW982NK\", \"FORD MONDEO\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-10, 1, 38, \"KR080TW\", \"VW PASSAT B7 HIG 2\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-11, 1, 38, \"KR214SH\", \"VW PASSAT\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-12, 1, 38, \"KR606SH\", \"VW PASSAT\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-13, 1, 38, \"KR737SH\", \"VW PASSAT\",\"2013-10-17 12:30:00\")");
		queryList.add("INSERT INTO vehicles(id,flota_id,firma_id,registration_number,side_number,received_date) VALUES(-14, 1, 38, \"KR796TX\", \"FORD MONDEO\",\"2013-10-17 12:30:00\")");
		// Statements run one at a time; after a failure the later inserts are not attempted.
		for(String query : queryList)
		{
			if(!dataSource.execute(query))
				return false;
		}
		return true;
	}
	public static final Parcelable.Creator<Vehicles> CREATOR = new Parcelable.Creator<Vehicles>() {
        public Vehicles createFromParcel(Parcel in) {
            return new Vehicles(in);
        }

        public Vehicles[] newArray(int size) {
            return new Vehicles[size];
        }
    };
}
