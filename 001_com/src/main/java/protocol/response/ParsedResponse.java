/*
 * Holds the fields shared by every server reply and builds them from a split message line: element
 * 1 is the numeric id, element 2 the status, elements 3 onward the tokens.
 */
package protocol.response;

import android.util.Log;

import app.frame.ServerData;

import java.util.ArrayList;

public class ParsedResponse extends ServerData {
	public final int id;
	public boolean ok;
	public ArrayList<String> tokens;
	
	/**
	 * Leaves id at -1, ok false and tokens null.
	 */
	public ParsedResponse() {
		super(false);
		id = -1;
	}
	
	public static ParsedResponse parse(String []splitted) {
		int id;
		try {
			id = Integer.valueOf(splitted[1]);
		}
		catch(Exception e) {
			id = -1;
			Log.d("EXC", "Zły format klucza: " + splitted[1]);
		}
		ArrayList<String> tokens = new ArrayList<String>();
		for(int i = 3; i < splitted.length; i++) {
			tokens.add(splitted[i]);
		}
		// Only "o", compared without case, counts as success; arrays shorter than three elements
		// throw here.
		return new ParsedResponse(id, splitted[2].equalsIgnoreCase("o"), tokens);
	}

	public ParsedResponse(int id, boolean ok, ArrayList<String> tokens) {
		super(false);
		this.id = id;
		this.ok = ok;
		this.tokens = tokens;
	}
}
