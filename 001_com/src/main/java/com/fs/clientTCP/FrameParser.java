/*
 * Turns semicolon-separated text frames from the server into SQL statements for the local
 * database, and reads single field values out of them. A prefixed frame has "S" at index 0, one
 * more field at index 1, the operation letter (I, U or D) at index 2 and the table name at index
 * 3, followed by column names and values. getFrameList unpacks an incoming message into such
 * frames and records the operation type in the caller's QueryTypeClass. ParseFrame looks up the
 * database to choose between INSERT and UPDATE, while parseQuery uses INSERT OR REPLACE with no
 * lookup. Both return "FAIL" for an unknown operation or for any exception, and both build their
 * column lists with the join helpers.
 */
package com.fs.clientTCP;

import android.text.TextUtils;
import android.util.Log;

import com.fs.activities.BaseActivity;
import com.fs.clientTCP.server_frames_managers.ServerFrameDefaultManager;
import com.fs.db.DataSource;
import com.fs.helpers.Helper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameParser
{
    /**
     * Returns the fourth field, which for a prefixed frame such as "S;0;I;users;..." is "users"; a
     * frame with fewer than four fields gives null.
     */
    public static String getTableName(String frame)
    {
        String[] frameSplit = frame.split(";");
        if(frameSplit.length > 3)
            return frameSplit[3];
        else
            return null;
    }



    /**
     * Reads a field from a frame with no "S" prefix, so the operation letter is at index 0 and the
     * table at index 1. For U and D frames asked for "id", the field right after the table is
     * returned, since those frames carry the bare id there.
     */
    public static String getVauleFromGroupFrame(String frame, String name)
    {
        String[] frameSplit = frame.split(";");
        if ((frameSplit[0].equalsIgnoreCase("U") || frameSplit[0].equalsIgnoreCase("D")) && name.equals("id"))
        {
            if(frameSplit.length > 2)
                return frameSplit[2];
            else
                return null;
        }

        // Returns the field after the first one whose lowercased text equals name, so name must be
        // lowercase to match; the literal text "null" is returned as Java null.
        for (int i = 0; i < frameSplit.length; i++)
        {
            if (frameSplit[i].toLowerCase(Locale.getDefault()).equals(name))
            {
                if(frameSplit[i + 1].equals("null"))
                    return null;
                else
                    return frameSplit[i + 1];
            }
        }
        return null;
    }


    public static String getValue(String frame, String name) {
        String frameClear;

        // A frame starting with "S" first loses its first two fields: indexOf(';', 2) finds the
        // separator after the second field, so "S;0;U;users;5;imie;Jan" becomes
        // "U;users;5;imie;Jan" and an id lookup returns "5".
        if (frame.startsWith("S")) {
            //clear the address and timestamp out of the sent frame
            frameClear = frame.substring(frame.indexOf(';', 2) + 1);
        } else {
            //frame without address and timestamp
            frameClear = frame;
        }

        String[] frameSplit = frameClear.split(";");
        if ((frameSplit[0].equalsIgnoreCase("U") || frameSplit[0].equalsIgnoreCase("D")) && name.equals("id")) {
            if(frameSplit.length > 2)
                return frameSplit[2];
            else
                return null;
        }

        // Every field is compared, names and values alike, after lowercasing with the default
        // locale, and the first match wins.
        for (int i = 0; i < frameSplit.length; i++) {
            if (frameSplit[i].toLowerCase(Locale.getDefault()).equals(name)) {
                if(frameSplit[i + 1].equals("null"))
                    return null;
                else
                    return frameSplit[i + 1];
            }
        }
        return null;
    }

    // Escapes single quotes for use inside a single-quoted SQL literal.
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }



    public static String ParseFrame(String _frame)
    {
        String _frameQuery = null;

        // Doubles every double quote because the join helpers wrap values in double quotes; a
        // value a"b ends up as "a""b" in the query.
        _frame = _frame.replace("\"", "\"\"");

        // String.split drops trailing empty strings, so a frame ending in ";" gets a space
        // appended to keep its last empty value: "S;0;I;t;a;" then splits into six fields, and the
        // last value trims to "".
        if(_frame.substring(_frame.length()-1).equals(";"))
            _frame += " ";

        String[] frameSplit = _frame.split(";");

        try {

            // The operation letter is at index 2; a frame too short to have it throws here, and
            // the catch returns "FAIL".
            char frameParsed = frameSplit[2].toUpperCase().charAt(0);
            DataSource dataSource = new DataSource<>(Helper.getAppContext());

            // temp stays null when the frame has no usable id; a non-null select result is taken
            // below to mean the row already exists.
            String id = null;
            String temp = null;
            //column id found and not null
            if ((id = getValue(_frame, "id")) != null)
                temp = dataSource.select(FrameParser.getTableName(_frame), id, "id");
            else if (getTableName(_frame).equals("messages"))
            {
                // Dla wiadomości bez id szukamy istniejącego rekordu po nadawcy, odbiorcy i dacie wysłania.
                String nadawcaID = getValue(_frame, "nadawca_id");
                String odbiorcaID = getValue(_frame, "odbiorca_id");
                String date = getValue(_frame, "data_wyslania");

                // escapeSql passes a null field through as null, and string concatenation turns it
                // into the text 'null', so the lookup then compares against that string.
                String msgId = dataSource.select("SELECT id FROM messages WHERE nadawca_id = '" + escapeSql(nadawcaID) +
                        "' AND odbiorca_id = '" + escapeSql(odbiorcaID) +
                        "' AND data_wyslania = '" + escapeSql(date) + "';");

                // A result that is empty or does not parse to a positive integer leaves
                // _frameQuery null, so the frame falls through to the normal switch below.
                if (msgId != null && msgId.length() > 0)
                {
                    int lightID = 0;
                    // spróbujmy sparsować id.
                    try {
                        lightID = Integer.parseInt(msgId);
                    }
                    catch (Exception e)
                    {
                        lightID = 0;
                    }


                    if (lightID > 0)
                    {
                        // joinUpdateWithoutId skips the first name/value pair after the table
                        // name, so that pair is not written into the found row.
                        _frameQuery = "UPDATE messages SET " +
                                joinUpdateWithoutId(frameSplit) +
                                " WHERE id = " + lightID;

                        Log.d("", _frameQuery);
                    }
                }
            }

            // A non-null _frameQuery here means the messages lookup already produced an UPDATE, so
            // the switch is skipped.
            if (_frameQuery == null)
            {
                switch(frameParsed)
                {
                    case 'I':
                        if(temp == null)
                        {
                            _frameQuery = "INSERT INTO " + frameSplit[3] + joinInsert(frameSplit);
                        }
                        else
                            _frameQuery =   "UPDATE " + frameSplit[3] +
                                    " SET " + joinUpdateWithoutId(frameSplit) +
                                    " WHERE id = " + id;
                        break;
                    case 'U':
                        // For U frames, index 4 holds the bare id, the same value getValue
                        // returned for the lookup; if no row is found, the update becomes an
                        // insert that carries that id.
                        _frameQuery = temp != null ?
                                "UPDATE " + frameSplit[3] +
                                        " SET " + joinUpdate(frameSplit) +
                                        " WHERE id = " + frameSplit[4]
                                : "INSERT INTO " + frameSplit[3] + joinInsertWithId(frameSplit);

                        break;
                    case 'D':
                        _frameQuery = "DELETE FROM " + frameSplit[3] + " WHERE id = " + id;
                        break;
                    default:
                        _frameQuery = "FAIL";
                }
            }
            else
            {
                Log.d("FullQuery", _frameQuery);
            }

        }
        catch (Exception e)
        {
            // Any exception, for example a null table name reaching equals or a join helper with
            // no pairs, is logged and reported as "FAIL" instead of being thrown.
            _frameQuery = "FAIL";
            SentryLogcatAdapter.e("EXC", e.toString()+" FrameParser.ParseFrame" );
        }

        return _frameQuery;
    }

    /**
     * Method is creating special query from string received from server.
     * @param orgFrame Frame string received from server
     * @return SQL query or "FAIL" on error
     */
    public static String parseQuery(String orgFrame)
    {
        String _frameQuery = null;

        String _frame = orgFrame.replace("\"", "\"\"");

        if(_frame.substring(_frame.length()-1).equals(";"))
            _frame += " ";

        String[] frameSplit = _frame.split(";");

        try
        {
            char frameParsed = frameSplit[2].toUpperCase().charAt(0);

            String id = null;

            switch(frameParsed)
            {
                case 'I':
                    // Unlike ParseFrame, no database lookup is made here; INSERT OR REPLACE lets
                    // SQLite overwrite a row with a conflicting key.
                    _frameQuery = "INSERT OR REPLACE INTO " + frameSplit[3] + joinInsert(frameSplit);
                    break;
                case 'U':
                    // The update builder receives orgFrame, the frame before quote doubling; a
                    // null or empty result falls back to an insert-or-replace carrying the id from
                    // index 4.
                    _frameQuery = ServerFrameDefaultManager.generateUpdateForSingularFrame(orgFrame);

                    if (TextUtils.isEmpty(_frameQuery))
                        _frameQuery = "INSERT OR REPLACE INTO " + frameSplit[3] + joinInsertWithId(frameSplit);
                    break;
                case 'D':
                    id = getValue(_frame, "id");
                    // The id comes from getValue, which strips the "S" prefix and takes the field
                    // right after the table.
                    _frameQuery = "DELETE FROM " + frameSplit[3] + " WHERE id = " + id;
                    break;
                default:
                    _frameQuery = "FAIL";
            }

            Log.d("FullQuery", _frameQuery);

        }
        catch (Exception e)
        {
            _frameQuery = "FAIL";
            SentryLogcatAdapter.e("EXC", e.toString()+" FrameParser.ParseFrame" );
        }

        return _frameQuery;
    }


    /**
     * Builds "(names)VALUES (values)" from an insert frame, where from index 4 on even indexes are
     * column names and odd indexes are values. For example "S;0;I;users;id;5;imie;Jan" gives
     * (id,imie)VALUES ("5","Jan"). A value spelled null stays unquoted so it becomes SQL NULL;
     * other values are trimmed and double-quoted.
     */
    private static String joinInsert(String[] arrayIn)
    {
        StringBuilder value = new StringBuilder("(");
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        int counter = 0;
        for (String a : arrayIn)
        {
            if(a.contains("Testowa"))
                System.err.println();

            if(counter > 3)
            {
                if(counter % 2 == 0)
                {
                    names.append(a).append(",");
                }
                else
                {
                    if(!a.equals("null"))
                    {
                        values.append("\"").append(a.trim()).append("\",");
                    }
                    else
                    {
                        values.append(a).append(",");
                    }
                }
            }
            counter++;

        }
        // Replaces the trailing comma with ")"; a frame with no pairs leaves the builder empty,
        // replace throws, and the callers turn that into "FAIL".
        names.replace(names.length()-1, names.length(), ")");

        values.replace(values.length()-1, values.length(), ")");

        value.append(names);

        value.append("VALUES (");
        value.append(values);

        return value.toString();
    }


    /**
     * Variant for update frames, where index 4 is the bare id: names start with "id, ", odd
     * indexes from 5 are names and even indexes from 4 are values. So "S;0;U;users;5;imie;Jan"
     * gives (id, imie)VALUES ("5","Jan").
     */
    private static String joinInsertWithId(String[] arrayIn)
    {
        StringBuilder value = new StringBuilder("(");
        StringBuilder names = new StringBuilder("id, ");
        StringBuilder values = new StringBuilder();
        int counter = 0;
        for (String a : arrayIn)
        {
            if(counter > 3)
            {
                if(counter % 2 != 0)
                {
                    names.append(a).append(",");
                }
                else
                {
                    if(!a.equals("null"))
                    {
                        values.append("\"").append(a.trim()).append("\"").append(",");
                    }
                    else
                    {
                        values.append(a).append(",");
                    }
                }
            }
            counter++;

        }
        names.replace(names.length()-1, names.length(), ")");

        values.replace(values.length()-1, values.length(), ")");

        value.append(names);

        value.append("VALUES (");
        value.append(values);

        return value.toString();
    }


    /**
     * Builds a SET list from an insert-style frame, skipping indexes 4 and 5, the first name/value
     * pair: "S;0;I;users;id;5;imie;Jan" gives imie="Jan". With only one pair the builder stays
     * empty and deleteCharAt(-1) throws.
     */
    private static String joinUpdateWithoutId(String[] arrayIn)
    {
        StringBuilder value = new StringBuilder();
        int counter = 0;
        for (String a : arrayIn)
        {
            if(counter > 5)
            {
                if(counter % 2 != 0)
                {
                    // Value of variable
                    if(!a.equals("null"))
                        value.append("\"").append(a.trim()).append("\",");
                    else
                        value.append(a).append(",");
                }
                else
                {
                    // Name of variable
                    value.append(a).append("=");
                }
            }
            counter++;
        }
        value.deleteCharAt(value.length()-1);
        return value.toString();
    }

    /**
     * Builds a SET list from an update frame, starting at index 5 so the bare id at index 4 is
     * left out: "S;0;U;users;5;imie;Jan;wiek;null" gives imie="Jan",wiek=null.
     */
    private static String joinUpdate(String[] arrayIn)
    {
        StringBuilder value = new StringBuilder();
        int counter = 0;
        for (String a : arrayIn) {
            if(counter > 4){
                if(counter % 2 == 0)
                {
                    if(!a.equals("null"))
                        value.append("\"").append(a.trim()).append("\",");
                    else
                        value.append(a).append(",");
                }
                else
                {
                    value.append(a).append("=");
                }
            }
            counter++;
        }
        value.deleteCharAt(value.length()-1);
        return value.toString();
    }

    /**
     * Expects a JSON object whose "frameList" array holds objects with an "f" string; a parse
     * error in the object or in any entry makes the whole result null, not a partial list.
     */
    private static List<String> parseFramesFromJSON(String response, QueryTypeClass queryType)
    {
        JSONObject jObj;

        try
        {
            jObj = new JSONObject(response);
        }
        catch (JSONException e)
        {
            return null;
        }

        JSONArray uArray;
        try
        {
            uArray = jObj.getJSONArray("frameList");
        }
        catch (JSONException e)
        {
            return null;
        }
        if (uArray != null)
        {
            List<String> framesFromUpdate = new ArrayList<>();

            for (int i = 0; i < uArray.length(); i++)
            {
                try
                {
                    String frameLine = uArray.getJSONObject(i).getString("f");

                    // dzielenie na pojedyncze frame'y
                    if(queryType.queryType == null)
                    {
                        // Get query type from frame
                        String queryTypeRead = frameLine.split(";")[0];
                        if(queryTypeRead.equalsIgnoreCase("I"))
                            queryType.queryType = BaseActivity.QueryType.Insert;
                        else if(queryTypeRead.equalsIgnoreCase("U"))
                            queryType.queryType = BaseActivity.QueryType.Update;
                        else // Delete
                            queryType.queryType = BaseActivity.QueryType.Delete;
                    }

                    //dodanie adresu i timestampa
                    String frame = "S;0;" + frameLine;
                    framesFromUpdate.add(frame);
                }
                catch (JSONException e)
                {
                    return null;
                }
            }
            return framesFromUpdate;
        }
        else
            return null;
    }

    public static List<String> getFrameList(String fullMessage, String type, QueryTypeClass queryType)
    {
        // An empty type throws StringIndexOutOfBoundsException here, and nothing in this method
        // catches it.
        char messageType = type.toUpperCase().charAt(0);

        String response;
        switch(messageType) {
            case 'G':

                //group frames
                response = fullMessage.substring(fullMessage.indexOf("G") + 2);
                return parseFramesFromJSON(response, queryType);
            case 'I':
                queryType.queryType = BaseActivity.QueryType.Insert;
                break;
            case 'U':
                queryType.queryType = BaseActivity.QueryType.Update;
                break;
            case 'D':
                queryType.queryType = BaseActivity.QueryType.Delete;
                break;
            case 'T':
                //update frames
                response = fullMessage.substring(fullMessage.indexOf("T") + 2);

                return parseFramesFromJSON(response, queryType);
            default:
                return null;
        }

        // A single I, U or D message is returned unchanged as a one-element list after its query
        // type is set; an unknown type gives null.
        List<String> frameList = new ArrayList<String>(){{add(fullMessage);}};
        return frameList;
    }
}
