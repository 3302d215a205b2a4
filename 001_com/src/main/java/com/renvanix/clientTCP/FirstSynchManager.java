/*
 * Turns a JSON "frameList" of server frames into one multi-row INSERT and runs it on the local
 * database. The first attempt uses the VALUES (..), (..) form; if that fails, the same rows are
 * rebuilt as SELECT .. UNION SELECT. If that still fails, the table name that query building left
 * in the table field is sent to the server in a STRUCT request. The reply's name/type pairs are
 * used to create the table or add columns, and the query runs once more.
 */
package com.renvanix.clientTCP;

import com.renvanix.baseclienttest.BaseClientServerAndroid;
import com.renvanix.db.DataSource;
import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstSynchManager {
	/**
	 * Set by cerateQueryFromJSON from the first frame's table name and read afterwards by
	 * manageData; manage uses a fresh instance on each call, so it never carries over between
	 * calls.
	 */
	public String table = null;

	public static boolean manage (String msg, String frameType) {
		FirstSynchManager obj = (new FirstSynchManager());
		return obj.manageData(msg, frameType);
	}

	public boolean manageData (String msg, String frameType) {
		char first = frameType.toUpperCase().charAt(0);
		// Drops the prefix through the first occurrence of the type letter and the character after
		// it, leaving the JSON text.
		msg = msg.substring(msg.indexOf(first) + 2);

		String query = cerateQueryFromJSON(msg, false);
		DataSource dataSource = new DataSource(Config.appContext);
		boolean ret = dataSource.execute(query);
		if (!ret) {
			query = cerateQueryFromJSON(msg, true);
			ret = dataSource.execute(query);
		}

		if (!ret && table != null && !table.isEmpty()) {
			ClientTCP clientTCP = ClientTCP.getInstance();
			String table = this.table;

			List<String> param = new ArrayList<String>();
			param.add(table);
			FrameAnswer answer = clientTCP.send("STRUCT", param, false);
			if (answer.success) {
				ArrayList<String> structure = answer.answer;
				HashMap<String, String> data = new HashMap<String, String>();
				// The STRUCT answer alternates column name and type: for example, [id, INTEGER,
				// name, TEXT] becomes {id=INTEGER, name=TEXT}.
				for (int i = 0; i < structure.size(); i += 2) {
					data.put(structure.get(i), structure.get(i + 1));
				}

				if (!dataSource.tableExist(table)) {
					dataSource.addTable(table, data, false);
				} else {
					dataSource.addColumn(table, data);
				}
				// Re-runs the second, UNION-form query still held in query.
				ret = dataSource.execute(query);
			}
		}
		
		return ret;
	}

	public FirstSynchManager() {

	}

	private static String quoteIdentifier(String name) {
		return "\"" + name.trim() + "\"";
	}

	private String cerateQueryFromJSON (String answer, boolean oldAndroidStorage) {
		String query = null;

		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(answer);

			jsonArray = jsonObject.getJSONArray("frameList");
			if (jsonArray == null)
				return null;
		} catch (JSONException e1) {
			return query;
		}

		List<String> frames = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jArrayObject = jsonArray.getJSONObject(i);
				String frame = jArrayObject.getString("f");

				String[] frameTab = frame.split(";");
				String type = frameTab[0];

				// Delete frames are not stored by this path.
				if (type.equalsIgnoreCase("D"))
					continue;

				frame = frame.substring(2);
				if (type.equalsIgnoreCase("U")) {
					// For U frames, ";id" is inserted after the table name so that the bare id
					// value becomes an id column pair: "orders;7;name;Bob" becomes
					// "orders;id;7;name;Bob".
					int indeks = frame.indexOf(";");
					String newFrame = frame.substring(0, indeks);
					newFrame += ";id";
					newFrame += frame.substring(indeks);
					// Identical frames are added only once.
					if (!frames.contains(newFrame)) {
						frames.add(newFrame);
					}
				} else {
					if (!frames.contains(frame)) {
						frames.add(frame);
					}
				}

			} catch (JSONException e) {
				return null;
			}
		}

		if (frames.size() == 0)
			return null;

		StringBuilder sb = null;
		int n = 0;
		String[] field = null;
		Boolean first = true;
		sb = new StringBuilder();
		for (String f : frames) {
			// Double quotes are doubled because values are wrapped in double quotes below; a
			// trailing ";" gets a space so that split keeps the empty last value.
			f = f.replace("\"", "\"\"");
			if (f.substring(f.length() - 1).equals(";"))
				f += " ";
			String[] tab = f.split(";");
			// tab[0] is the table and the rest alternate column and value, so n is the number of
			// pairs: "orders;id;5;name;Bob" gives n = 2.
			n = (tab.length - 1) / 2;
		
			// The column list comes from the first frame only; later frames are expected to carry
			// the same columns in the same order.
			if (table == null || field == null) {
				table = tab[0];
				field = new String[n];
				sb.append("INSERT INTO " + quoteIdentifier(table) + " (");
				for (int i = 0; i < n; i++) {
					field[i] = tab[2 * i + 1];
					if (i > 0) {
						sb.append(", ");
					}
					sb.append(quoteIdentifier(field[i]));
				}
				// The two forms differ only in row syntax: VALUES (a, b), (c, d) versus SELECT a,
				// b UNION SELECT c, d.
				if (!oldAndroidStorage) {
					sb.append(") VALUES ");
				} else {
					sb.append(")");
				}	
			}

			for (int i = 0; i < n; i++) {
				if (i > 0)
					sb.append(", ");
				else {
					if (!oldAndroidStorage) {
						if (first) {
							sb.append("(");
						} else {
							sb.append(", (");
						}
					} else {
						if (first) {
							sb.append(" SELECT ");
						} else {
							sb.append(" UNION SELECT ");
						}	
					}
				}
				String v = BaseClientServerAndroid.MyConvertResponse(tab[2 * i + 2]);
				// The literal null is left unquoted so it is stored as SQL NULL.
				if(!v.equalsIgnoreCase("null")) {
					v = "\"" + v + "\"";
				}
				sb.append(v);
			}
			if (!oldAndroidStorage) {
				sb.append(")");
			}
			first = false;
		}
		sb.append(";");
		query = sb.toString();

		return query;
	}
}
