package com.renvanix.clientTCP;

import android.util.Log;

import com.fs.activities.BaseActivity;
import com.renvanix.db.DataSource;
import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameParser {

	//wyodrebnienie nazwy tabeli z frame'a

	public static String getTableName(String fullFrame) {
		// Returns null when the frame has no fourth field.
		String retVal = null;

		String[] cell = fullFrame.split(";");
		if (cell.length > 3)
			retVal = cell[3];

		return retVal;
	}

	public static String getValue(String fullFrame, String column) {
		String retVal = null;

		String[] cell = fullFrame.split(";");

		// In U and D frames, the id value sits right after the table name with no "id" label.
		// Otherwise the lower-cased field is compared with column, so column must be lower case;
		// the value is the next field, and "null" maps to Java null.
		if ((cell[2].equalsIgnoreCase("U") || cell[2].equalsIgnoreCase("D")) && column.equals("id")) {
			if (cell.length > 4)
				retVal = cell[4];
		} else {
			for (int i = 0; i < cell.length; i++) {
				if (cell[i].toLowerCase().equals(column)) {
					if (!cell[i + 1].equals("null"))
						retVal = cell[i + 1];
					break;
				}
			}
		}

		return retVal;
	}

	public static String ParseFrame(String msg) {
		String result;

		msg = msg.replace("\"", "\"\"");		
		// A trailing ";" gets a space so that split keeps the empty last value; double quotes were
		// doubled because the join helpers wrap values in them.
		if (msg.substring(msg.length() - 1).equals(";"))
			msg += " ";
		String[] tab = msg.split(";");
		try {
			char first = tab[2].toUpperCase().charAt(0);
			DataSource dataSource = new DataSource(Config.appContext);

			String id = FrameParser.getValue(msg,"id");
			String rowId = null;

			if (id != null)
				rowId = dataSource.select(FrameParser.getTableName(msg), id, "id");

			switch (first) {
				case 'I':
					// For example, "S;0;I;orders;id;5;name;Bob" with no existing row gives INSERT
					// INTO "orders"("id","name")VALUES ("5","Bob").
					if (rowId == null)
						result = "INSERT INTO " + quoteIdentifier(tab[3]) + joinInsert(tab);
					else
						result = "UPDATE " + quoteIdentifier(tab[3]) + " SET " + joinUpdateWithoutId(tab) + " WHERE id = " + quoteValue(id);
					break;
				case 'U':
					if (rowId != null)
						result = "UPDATE " + quoteIdentifier(tab[3]) + " SET " + joinUpdate(tab) + " WHERE id = " + quoteValue(tab[4]);
					else
						result = "INSERT INTO " + quoteIdentifier(tab[3]) + joinInsertWithId(tab);
					break;
				case 'D':
					result = "DELETE FROM " + quoteIdentifier(tab[3]) + " WHERE id = " + quoteValue(id);
					break;
				// An unknown type, or any exception while building, yields the string "FAIL"
				// instead of SQL.
				default: result = "FAIL";
			}
		}
		catch (Exception e) {
			result = "FAIL";
			Log.e("EXC", e.toString()+" "+"FrameParser.ParseFrame");
		}

		return result;
	}

	private static String quoteIdentifier(String name) {
		return "\"" + name.trim() + "\"";
	}

	/**
	 * WHERE values use single quotes with embedded single quotes doubled; null or the text "null"
	 * becomes unquoted null.
	 */
	private static String quoteValue(String value) {
		if (value == null || value.trim().equals("null"))
			return "null";
		return "'" + value.trim().replace("'", "''") + "'";
	}

	private static String joinInsert(String[] array) {

		StringBuilder output = new StringBuilder("(");
		StringBuilder colNames = new StringBuilder();
		StringBuilder insertValues = new StringBuilder();

		int counter = 0;
		for (String item : array) {
			if (item.contains("Chomicza")) {
				System.err.println();
			}
			if (counter > 3) {
				if (counter % 2 == 0)
					colNames.append(quoteIdentifier(item) + ",");
				else {
					if(!item.equals("null"))
						insertValues.append("\"" + item.trim() + "\"" + ",");
					else
						insertValues.append(item+",");
				}

			}
			counter++;
		}
		colNames.replace(colNames.length()-1,colNames.length(),")");
		insertValues.replace(insertValues.length()-1,insertValues.length(),")");
		output.append(colNames);
		output.append("VALUES (");

		output.append(insertValues);
		return output.toString();
	}

	/**
	 * In U frames index 4 holds the bare id value, so "id" is pre-seeded as the first column and
	 * the parity flips: even indices are values, odd ones names.
	 */
	private static String joinInsertWithId(String[] array) {

		StringBuilder output = new StringBuilder("(");
		StringBuilder colNames = new StringBuilder("id, ");
		StringBuilder insertValues = new StringBuilder();

		int counter = 0;
		for (String item : array) {
			if (counter > 3) {
				if (counter % 2 == 0) {
					if(!item.equals("null"))
						insertValues.append("\"" + item.trim() + "\"" + ",");
					else
						insertValues.append(item+",");
				}
				else colNames.append(quoteIdentifier(item) + ",");
			}
			counter++;
		}
		colNames.replace(colNames.length()-1,colNames.length(),")");
		insertValues.replace(insertValues.length()-1,insertValues.length(),")");
		output.append(colNames);
		output.append("VALUES (");

		output.append(insertValues);
		return output.toString();
	}

	private static String joinUpdateWithoutId(String[] array) {

		StringBuilder updateNamesAndVals = new StringBuilder();
		int counter = 0;
		for (String item : array) {
			if (counter > 5) {

				if (counter % 2 != 0) {
					if(!item.equals("null"))
						updateNamesAndVals.append("\"" + item.trim() + "\"" + ",");
					else
						updateNamesAndVals.append(item + ",");
				}
				else updateNamesAndVals.append(quoteIdentifier(item) + "=");
			}
			counter++;
		}

		return updateNamesAndVals.deleteCharAt(updateNamesAndVals.length() - 1).toString();
	}


	/**
	 * Skips the bare id at index 4; from index 5, odd indices are names and even ones values, so
	 * "S;0;U;orders;7;name;Bob" gives "name"="Bob".
	 */
	private static String joinUpdate(String[] array) {

		StringBuilder updateNamesAndVals = new StringBuilder();
		int counter = 0;
		for (String item : array) {
			if (counter > 4) {

				if (counter % 2 == 0) {
					if(!item.equals("null"))
						updateNamesAndVals.append("\"" + item.trim() + "\"" + ",");
					else
						updateNamesAndVals.append(item+ ",");
				}
				else updateNamesAndVals.append(quoteIdentifier(item) + "=");
			}
			counter++;
		}

		return updateNamesAndVals.deleteCharAt(updateNamesAndVals.length() - 1).toString();
	}

	private static List<String> parseFramesFromJSON(String data, QueryTypeClass queryTypeClass){
		List<String> frames = null;



		try {
			JSONObject json = new JSONObject(data);

			JSONArray jsonArray = json.getJSONArray("frameList");
			if (jsonArray == null)
				return null;

			frames = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jArrayObject = jsonArray.getJSONObject(i);
					String frame = jArrayObject.getString("f");

					if(queryTypeClass.queryType == null){
						String type = frame.split(";")[0];
						if(type.equalsIgnoreCase("I"))
							queryTypeClass.queryType = BaseActivity.QueryType.Insert;
						else if(type.equalsIgnoreCase("U"))
							queryTypeClass.queryType = BaseActivity.QueryType.Update;
						else
							queryTypeClass.queryType = BaseActivity.QueryType.Delete;
					}
					// The prefix shifts the fields so that the type and table land at indices 2
					// and 3.
					frame = "S;0;"+frame;
					frames.add(frame);
				} catch (JSONException e) {
					// A single unreadable element discards the whole list.
					frames = null;
					break;
				}
			}

		} catch (JSONException e1) {
			return frames;
		}


		return frames;
	}



	public static List<String> getFrameList(String msg, String frameType, QueryTypeClass queryTypeClass){

		// I, U and D messages return a one-element list holding the message itself. G and T carry
		// JSON after the letter and one more character. Any other type returns null.
		char first = frameType.toUpperCase().charAt(0);

		List<String> frameList = new ArrayList<String>();

		switch (first) {
			case 'I':
				queryTypeClass.queryType = BaseActivity.QueryType.Insert;
				break;
			case 'U':
				queryTypeClass.queryType = BaseActivity.QueryType.Update;
				break;
			case 'D':
				queryTypeClass.queryType = BaseActivity.QueryType.Delete;
				break;
			case 'G':
				// For G and T, the query type comes from the frames themselves in
				// parseFramesFromJSON.
				frameList = parseFramesFromJSON(msg.substring(msg.indexOf("G")+2), queryTypeClass);
				return frameList;

			case 'T':
				frameList = parseFramesFromJSON(msg.substring(msg.indexOf("T")+2), queryTypeClass);
				return frameList;
			default: return null;
		}
		frameList.add(msg);

		return frameList;
	}
}
