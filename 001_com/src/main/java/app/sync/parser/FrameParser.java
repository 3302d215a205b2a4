/*
 * Turns semicolon-separated sync frames from the server into SQL text. parseFrameList reads the
 * first letter of the mode and records the insert, update or delete action in the caller's
 * FrameContext. For T and G modes it instead unpacks a JSON frameList into frames prefixed with
 * "S;0;". buildSqlQuery takes one such frame, escapes quotes, and builds a statement from the mode
 * in slot 2 and the table in slot 3. It returns "FAIL" for an unknown mode or on any exception.
 * The field helpers read name/value pairs from the same layout.
 */
package app.sync.parser;

import android.text.TextUtils;
import android.util.Log;

import com.fs.activities.BaseActivity;
import com.fs.clientTCP.server_frames_managers.ServerFrameDefaultManager;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameParser {

    public static List<String> parseFrameList(String clientData, String mode, FrameContext context) {
        // Only the first character decides the case, so "insert" and "I" behave alike.
        char mode1 = mode.toUpperCase().charAt(0);
        List<String> out = new ArrayList<>();
        switch (mode1) {
            case 'I':
                context.action = BaseActivity.ChangeType.Insert;
                break;
            case 'D':
                context.action = BaseActivity.ChangeType.Delete;
                break;
            case 'T':
                // Skips the first "T" and the separator after it, so for "T;{...}" the JSON starts
                // right after ";"; the action is left for parseJsonFrames to set.
                return parseJsonFrames(clientData.substring(clientData.indexOf("T") + 2), context);
            case 'G':
                return parseJsonFrames(clientData.substring(clientData.indexOf("G") + 2), context);
            case 'U':
                context.action = BaseActivity.ChangeType.Update;
                break;
            default:
                // An unknown mode returns null rather than an empty list, so callers must check
                // for it.
                return null;
        }

        // For I, D and U the raw data is returned unchanged as the only frame.
        out.add(clientData);
        return out;
    }

    /**
     * In the "S;0;mode;table;..." layout the table sits in slot 3; fewer than four slots gives
     * null.
     */
    public static String getTableName(String frame) {
        String[] frameList = frame.split(";");
        if (frameList.length > 3)
            return frameList[3];
        return null;
    }

    public static String extractFieldValue(String clientData, String fieldName) {
        // A leading "S;n;" prefix is removed by finding the first ';' from index 2 onward, e.g.
        // "S;0;U;users;42;name;x" becomes "U;users;42;name;x".
        String[] slots = clientData.startsWith("S")
                ? clientData.substring(clientData.indexOf(';', 2) + 1).split(";")
                : clientData.split(";");
        // For update and delete frames the id is positional (slot 2, "42" in the example), not a
        // name/value pair.
        if ((slots[0].equalsIgnoreCase("U") || slots[0].equalsIgnoreCase("D")) && fieldName.equals("id")) {
            if (slots.length > 2)
                return slots[2];
            return null;
        }
        for (int i = 0; i < slots.length; i++) {
            // Slot names are lowercased before comparing, so fieldName must be given in lowercase;
            // the slot after the name is the value, and the literal text "null" becomes Java null.
            if (slots[i].toLowerCase(Locale.getDefault()).equals(fieldName)) {
                String value = slots[++i];
                return value.equals("null") ? null : value;
            }
        }
        return null;
    }

    /**
     * Same lookup as extractFieldValue, but without prefix stripping, so slot 0 must already be
     * the mode.
     */
    public static String getFieldValue(String clientData, String fieldName) {
        String[] slots = clientData.split(";");
        if ((slots[0].equalsIgnoreCase("U") || slots[0].equalsIgnoreCase("D")) && fieldName.equals("id")) {
            if (slots.length > 2)
                return slots[2];
            return null;
        }
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].toLowerCase(Locale.getDefault()).equals(fieldName)) {
                String value = slots[++i];
                return value.equals("null") ? null : value;
            }
        }
        return null;
    }

    /**
     * From slot 4 on, even slots are column names and odd slots are values; e.g.
     * [S,0,I,t,a,1,b,null] yields (a,b)VALUES ("1",null).
     */
    private static String buildInsertValues(String[] frameList) {
        StringBuilder values = new StringBuilder( "(");
        StringBuilder columns = new StringBuilder();
        StringBuilder valueSet = new StringBuilder();
        int i = 0;

        for (String frameItem : frameList) {
            if(frameItem.contains("Testowski"))
               System.err.println();
            if (i > 3) {
                if (i % 2 == 0) {
                    // Nazwa pola
                    columns.append(frameItem);
                    columns.append(",");
                } else {
                    // Wartość pola
                    if (!frameItem.equals("null")) {
                        valueSet.append("\"");
                        valueSet.append(
                                frameItem.trim()
                        );
                        valueSet.append("\",");
                    } else {
                        valueSet.append(frameItem);
                        valueSet.append(",");
                    }
                }
            }
            i++;
        }

        // Each builder ends with a trailing comma, which is overwritten with the closing
        // parenthesis.
        columns.replace(columns.length() - 1, columns.length(), ")");
        valueSet.replace(valueSet.length() - 1, valueSet.length(), ")");
        values.append(columns).append("VALUES (").append(valueSet);

        return values.toString();
    }

    /**
     * The parity is flipped compared with inserts: slot 4 holds the id value that pairs with the
     * preset "id, " column, then odd slots are names; e.g. [S,0,U,t,42,name,x] yields (id,
     * name)VALUES ("42","x").
     */
    private static String buildReplaceValues(String[] frameList) {
        StringBuilder values = new StringBuilder("(");
        StringBuilder columns = new StringBuilder("id, ");
        StringBuilder valueSet = new StringBuilder();
        int i = 0;
        for (String frameItem : frameList) {
            if (i > 3) {
                //Nazwy kolumn
                if (i % 2 != 0) {
                    columns.append(frameItem);
                    columns.append(",");
                } else {
                    if (!frameItem.equals("null")) {
                        valueSet.append("\"");
                        valueSet.append(
                                frameItem.trim()
                        );
                        valueSet.append("\"");
                        valueSet.append(",");
                    } else {
                        valueSet.append(frameItem);
                        valueSet.append(",");
                    }
                }
            }
            i++;
        }
        columns.replace(columns.length() - 1, columns.length(), ")");
        valueSet.replace(valueSet.length() - 1, valueSet.length(), ")");
        values.append(columns).append("VALUES (").append(valueSet);
        return values.toString();
    }

    /**
     * Expects an object with a "frameList" array whose elements carry the frame text under "f";
     * any JSON error returns null for the whole batch and drops frames already collected.
     */
    private static List<String> parseJsonFrames(String clientData, FrameContext context) {
        JSONArray frameList;
        try {
            JSONObject obj = new JSONObject(clientData);
            frameList = obj.getJSONArray("frameList");
        } catch (JSONException ex) {
            return null;
        }
        if (frameList == null) return null;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < frameList.length(); i++) {
            try {
                String frame = frameList.getJSONObject(i).getString("f");
                if (context.action == null) {
                    String mode = frame.split(";")[0];
                    if (mode.equalsIgnoreCase("I"))
                        context.action = BaseActivity.ChangeType.Insert;
                    else if (mode.equalsIgnoreCase("U"))
                        context.action = BaseActivity.ChangeType.Update;
                    else
                        context.action = BaseActivity.ChangeType.Delete;
                }
                // The "S;0;" prefix puts the mode at slot 2 and the table at slot 3, as
                // buildSqlQuery expects.
                out.add("S;0;" + frame );
            } catch (JSONException ex) {
                return null;
            }
        }
        return out;
    }

    public static String buildSqlQuery(String frame) {
        // the update generator works on the frame before quote escaping
        final String rawFrame = frame;
        // Doubling double quotes keeps them inside the quoted SQL literals that the value builders
        // produce.
        frame = frame.replace("\"", "\"\"");
        // String.split drops trailing empty strings, so the added space keeps an empty last value
        // as a slot: "S;0;I;t;a;" gives a value that trims to "".
        if(frame.substring(frame.length() -1).equals(";")) {
            frame += " ";
        }
        String[] frameList = frame.split(";");

        String fullQuery = "";
        try {
            char mode = frameList[2].toUpperCase().charAt(0);
            switch (mode) {
                case 'D': {
                    // For "S;0;D;t;7" the prefix is stripped and slot 2 gives "7", producing
                    // DELETE FROM t WHERE id = 7.
                    String elementId = extractFieldValue(frame, "id");
                    fullQuery = ""
                            + "DELETE FROM " + frameList[3]
                            + " WHERE id = " + elementId;
                }
                break;
                case 'I': {
                    fullQuery = ""
                            + "INSERT OR REPLACE INTO " + frameList[3]
                            + buildInsertValues(frameList);
                }
                break;
                case 'U': {
                    // The unescaped frame is passed to the update generator; a null or empty
                    // result falls back to INSERT OR REPLACE built from buildReplaceValues.
                    fullQuery = ServerFrameDefaultManager.generateUpdateForSingularFrame(rawFrame);
                    if (TextUtils.isEmpty(fullQuery))
                        fullQuery = "INSERT OR REPLACE INTO " + frameList[3] + buildReplaceValues(frameList);
                }
                break;
                default:
                    fullQuery = "FAIL";
            }

            Log.d("FullQuery", fullQuery);
        } catch (Exception ex) {
            SentryLogcatAdapter.e("EXC", ex.toString() + " FrameParser.ParseFrame");
            fullQuery = "FAIL";
        }
        return fullQuery;
    }

}
