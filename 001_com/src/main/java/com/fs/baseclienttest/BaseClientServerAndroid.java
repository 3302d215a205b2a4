/*
 * Sends semicolon-delimited commands to a server through the client from FS.get().getSKClient(),
 * and keeps the login token and cached metadata that those commands need. Send wraps SendToSerwer
 * and logs in again whenever a reply reports an unknown token. Authorization stores the token in a
 * static field, so every instance shares it. GetActionId (action "7") and GetActionStruct (action
 * "8") ask the server for an action id or an action's column structure and keep the answers in
 * static maps, so a later call with the same key skips the network. MyConvert puts substitutes in
 * place of delimiter characters in outgoing text, and MyConvertResponse maps the substitutes back
 * in replies.
 */
package com.fs.baseclienttest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fs.FS;
import com.fs.clientTCP.frame_answers.FrameAnswer;
import com.fs.db.DBRow;
import com.fs.helpers.Config;
import com.fs.helpers.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BaseClientServerAndroid {
    /**
     * Read only by GetActionStruct: while true, a reply of exactly "FIRST_LAUNCH_ERROR" returns
     * null before the usual error handling and logging.
     */
    public static boolean FirstLaunch = false;
    /**
     * In EXECUTING_OLD_ACTIONS, SendToSerwer tags every request with FrameNr whenever it is set,
     * and Authorization retries a rejected login with fixed credentials; in NORMAL, neither of
     * these happens.
     */
    public enum WorkingMode {
        NORMAL,
        EXECUTING_OLD_ACTIONS
    }

    public enum ModeEnum {
        Normal,
        Async,
    }

    public enum ConnectionStatusType {
        Connected,
        Disconnected
    }

    /**
     * NORMAL and SYNCH each have their own cache in GetActionStruct, and SYNCH also appends ";SF"
     * to the request; FILTERS reads and writes neither cache.
     */
    public enum ActionStructMode {
        NORMAL,
        SYNCH,
        FILTERS
    }
    protected int userId = -1;
    /**
     * A pending frame number, where -1 means none. In NORMAL mode it is used once and then
     * cleared, and only for actions that Helper counts in frames; in EXECUTING_OLD_ACTIONS it is
     * reused on every request and never cleared here.
     */
    public int FrameNr = -1;

    public String login = "synchronization";
    public String password = "SYNCH_PASSWORD_PLACEHOLDER";

    protected String hashPassword = "";

    /**
     * When zero, Authorization sends only login, password and terminal id, leaving out user, flota
     * and firma.
     */
    public int flota = 0;
    public int firma = 0;
    /**
     * Static, so a token obtained by one instance is sent by all instances until the next
     * successful Authorization replaces it.
     */
    protected static String token = "tokenAndroid";
    public static boolean first = true;

    protected WorkingMode ServerWorkingMode = WorkingMode.NORMAL;

    protected Sender sender = null;
    /**
     * Passed unchanged as the first argument of every client send.
     */
    protected String flDataSenderActionPrefix = "";

    protected String port;
    protected String server;
    public ConnectionStatusType ConnectionStatus;
    public ModeEnum Mode;

    /**
     * Called only from Initialize, so ConnectionStatus shows the network state at construction
     * time unless a subclass calls this again.
     */
    protected void refreshNetworkConnection(){
        ConnectivityManager cm = (ConnectivityManager)
                Helper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            ConnectionStatus = ConnectionStatusType.Connected;
        } else {
            ConnectionStatus = ConnectionStatusType.Disconnected;
        }
    }

    /**
     * Caches shared by all instances for the life of the process: action structures are keyed by
     * action id, and actionIdDict is keyed by table name and then by query type.
     */
    protected static HashMap<String, DBRow> actionStructDict;
    protected static HashMap<String, DBRow> actionSynchStructDict;
    protected static HashMap<String, HashMap<String, String>> actionIdDict;

    static{
        actionStructDict = new HashMap<String, DBRow>();
        actionSynchStructDict = new HashMap<String, DBRow>();
        actionIdDict = new HashMap<String, HashMap<String, String>>();
    }

    public BaseClientServerAndroid(String server, String port) {
        Initialize(server, port, ModeEnum.Normal);
    }
    public BaseClientServerAndroid(String server, String port, ModeEnum mode) {
        Initialize(server, port, mode);
    }

    private void Initialize(String server, String port, ModeEnum mode) {
        this.server = server;
        this.port = port;
        this.Mode = mode;
        refreshNetworkConnection();
    }

    /**
     * Sends action "1" with "login;password;terminal;user;flota;firma;". For example, login "a",
     * terminal "T1", user "42", flota 3 and firma 7 give "a;<pw>;T1;42;3;7;". Any accepted reply
     * becomes the token after CR/LF and "OK:" are stripped, so "OK:abc\r\n" becomes "abc".
     */
    public boolean Authorization(String terminalID, String userID){
        AddToLog("UNKNOWN TOKEN! AUTHORIZATION...");
        String cmd = "";
        String response = "";

        // The stored password goes through Helper.getPassword on every attempt, so SetUserData can
        // hold the plain value.
        String Password = Helper.getPassword(this.password);

        cmd = this.login + ";" + Password + ";" + terminalID + ";" + userID + ";" + flota + ";" + firma + ";";
        if(flota == 0) {
            cmd = this.login + ";" + Password + ";" + terminalID;
        }

        // Calls SendToSerwer rather than Send, so an "Unknown Token" reply here cannot start
        // another round of re-authorization.
        response = SendToSerwer("1", cmd);

        if (response.contains("User not found")) {
            AddToLog("YOUR PASSWORD HAS BEEN CHANGED!");

            // Outside EXECUTING_OLD_ACTIONS a rejected login fails at once; only in that mode does
            // it retry with the fixed synchronization credentials.
            if(ServerWorkingMode != WorkingMode.EXECUTING_OLD_ACTIONS) {
                return false;
            }

            cmd = "synchronization;SYNCH_PASSWORD_HASH_PLACEHOLDER;0;0";
            response = SendToSerwer("1", cmd);
            if (response.contains("User not found")) {
                return false;
            } else {
                token = response.replace("\n", "");
                token = token.replace("\r", "").replace("OK:","");
                return true;
            }
        } else if (response.startsWith("ER:Empty")) {
            return false;
        } else {
            token = response.replace("\n", "");
            token = token.replace("\r", "").replace("OK:","");
            return true;
        }
    }

    /**
     * Sends the current user's id, but sends 0 when there is no current user or the user's id is
     * 5.
     */
    public boolean Authorization(){
        if (Config.getCurrentUser() != null && Config.getCurrentUser().id != 5) {
            return Authorization(Config.getValue("terminal_id"), String.valueOf(Config.getCurrentUser().id));
        }
        return Authorization(Config.getValue("terminal_id"), String.valueOf(0));
    }

    public String Send(String actionId, String command) {
        String response;

        response = SendToSerwer(actionId, command);

        // Re-sends until the reply no longer contains "Unknown Token". A failed authorization ends
        // the loop with "FAIL".
        while (response.contains("Unknown Token") == true) {
            if(Authorization() == false) {
                response = "FAIL";
                break;
            }
            response = SendToSerwer(actionId, command);
        }

        return response;
    }

    /**
     * Builds "token;action;command", where the token may carry a "_terminal_frame" suffix. For
     * example, token "abc", terminal "T1", frame 5, action "8" and command "X" give
     * "abc_T1_5;8;X".
     */
    protected String SendToSerwer(String action, String command) {
        String cmd;
        String response;

        String token_ = token;

        // dodanie frame'u


        if(ServerWorkingMode == WorkingMode.EXECUTING_OLD_ACTIONS && FrameNr != -1) {
            token_ += "_"+Config.getValue("terminal_id")+"_"+FrameNr;
        }
        else if(ServerWorkingMode == WorkingMode.NORMAL) {
            // The pending FrameNr wins only for actions Helper counts in frames; otherwise
            // Helper.getActionFrameCounter chooses the frame, and -1 from either source means no
            // suffix is added.
            int frame = -1;
            if(FrameNr != -1 && Helper.actionIsCounteredInFrame(action)){
                frame = FrameNr;
                FrameNr = -1;
            }
            else{
                frame = Helper.getActionFrameCounter(action);
            }

            if(frame != -1) {
                token_ += "_"+Config.getValue("terminal_id")+"_"+frame;
            }
        }

        cmd = token_ + ";" + action + ";" + command;

        // On failure, the answer lines follow the "ER:Empty" prefix, so ["X"] gives "ER:Empty;X".
        // On success the prefix is dropped, so ["a","b"] gives "a;b".
        response = "ER:Empty";

        FrameAnswer answer = FS.get().getSKClient().send(flDataSenderActionPrefix, cmd, false);
        ArrayList<String> list = answer.answer;

        if (answer.success) {
            response = "";
        }

        for (String str : list) {
            if (response.length() > 0) {
                response += ";";
            }
            response += str;
        }
        System.out.println(response);
        return response;
    }

    public DBRow GetActionStruct(String actionId) {
        return GetActionStruct(actionId, ActionStructMode.NORMAL);
    }

    /**
     * Returns the cached row for NORMAL or SYNCH when there is one. Otherwise it requests action
     * "8" and keeps only the first parsed row, whose columns arrive as "type,value" pairs.
     */
    public DBRow GetActionStruct(String actionId, ActionStructMode actionStructMode) {
        if (actionId == null || actionId.isEmpty()) {
            return null;
        }
        // check in map
        if (actionStructMode == ActionStructMode.NORMAL && actionStructDict.containsKey(actionId)) {
            return actionStructDict.get(actionId);
        }
        if (actionStructMode == ActionStructMode.SYNCH && actionSynchStructDict.containsKey(actionId)) {
            return actionSynchStructDict.get(actionId);
        }
        String action = "8";
        String command = actionId;

        if (actionStructMode == ActionStructMode.SYNCH) {
            command += ";SF";
        }

        String response = Send(action, command);
        if (FirstLaunch && response.equals("FIRST_LAUNCH_ERROR")) return null;
        // A reply of exactly "0", or one containing "FAIL", is treated as not found.
        if (response.equals("0") || response.contains("FAIL")) {
            AddToLog("ERROR: Cannot find action struct for actionId: " + actionId);
            return null;
        }

        // The true flag makes DataParser read each column's type from the reply itself instead of
        // from a type array.
        DataParser dataParser = new DataParser(response, true);
        if (dataParser.HasNext()) {
            DBRow _actionStruct = dataParser.Next();
            // save to map
            try {
                // The key is checked again so an entry that already exists is never replaced; any
                // exception from put is ignored and the row is still returned.
                if(actionStructMode == ActionStructMode.NORMAL && !actionStructDict.containsKey(actionId)) {
                    actionStructDict.put(actionId, _actionStruct);
                }
                else if(actionStructMode == ActionStructMode.SYNCH && !actionSynchStructDict.containsKey(actionId)) {
                    actionSynchStructDict.put(actionId, _actionStruct);
                }
            } catch (Exception e) {
            }

            return _actionStruct;
        }

        AddToLog("ERROR: Cannot find action struct for actionId: " + actionId);
        return null;
    }

    /**
     * Looks up a two-level cache (table, then query type). On a miss it sends "table;queryType" as
     * action "7" and caches the first column of the first row with CR/LF removed. Only a reply
     * containing "FAIL" counts as an error before parsing.
     */
    public String GetActionId(String tableName, String queryType) {
        if (actionIdDict.containsKey(tableName)) {
            HashMap<String, String> _aid = actionIdDict.get(tableName);
            if (_aid.containsKey(queryType)) {
                return _aid.get(queryType);
            }
        }

        String action = "7";
        String command = tableName + ";" + queryType;
        String response = Send(action, command);
        if (response.contains("FAIL")) {
            AddToLog("ERROR: Cannot find actionId for " + tableName + " and qType: " + queryType);
            return null;
        }

        // No types are given, so each column is stored as a bare value, and get(0) is the raw
        // first field.
        DataParser dataParser = new DataParser(response);
        if (dataParser.HasNext()) {
            DBRow dbRow = dataParser.Next();
            if (dbRow.length() > 0) {
                String actionId = dbRow.get(0).replace("\n", "").replace("\r", "");
                if(actionIdDict.containsKey(tableName)){
                    try {
                        actionIdDict.get(tableName).put(queryType, actionId);
                    } catch (Exception e) {

                    }
                } else{
                    try {
                        HashMap<String, String> temp = new HashMap<String, String>();
                        temp.put(queryType, actionId);
                        actionIdDict.put(tableName, temp);
                    } catch (Exception e) {

                    }
                }
                return actionId;
            }
        }

        AddToLog("ERROR: Cannot find actionId for " + tableName + " and qType: " + queryType);
        return null;
    }

    public void AddToLog(String s) {
        android.util.Log.d("Log", s);
    }

    /**
     * Replaces comma, semicolon, backslash and pipe with substitutes so that user text cannot be
     * read as a column or row separator. It also turns newlines into spaces and drops CR. For
     * example, "x|y" becomes "x%7Cy", and "a\r\nb" becomes "a b".
     */
    public static String MyConvert(String _text) {
        return _text.replace(",", "\u01a9")
                .replace(";", "¥")
                .replace("\\","%5C")
                .replace("|","%7C")
                .replace("\n", " ").replace("\r", "").replace(" ;", ";").replace("; ", ";");
    }

    /**
     * The two lists are paired by index: the substitute at position i turns back into the
     * character at position i.
     */
    private final static List<String> specialStrings = Arrays.asList(",", ";", "'","&","\\","|");
    private final static List<String> specialStringsReplacement = Arrays.asList("\u01a9", "¥", "&quot", " &amp", "%5C", "%7C");

    /**
     * Texts longer than 40 characters are logged at info level under "OUTPUT" before the
     * substitutes are reversed in list order. For example, "x%7Cy" comes back as "x|y".
     */
    public static String MyConvertResponse(String _text) {
        if(_text.length() > 40)
            android.util.Log.i("OUTPUT", _text);
        for(int i = 0; i < specialStrings.size(); i++)
            _text = _text.replace(specialStringsReplacement.get(i), specialStrings.get(i));
        return _text;
    }

    /**
     * Sets the credentials and ids that later Authorization calls send; the password goes through
     * Helper.getPassword only when it is sent.
     */
    public void SetUserData(String login, String password, int flota, int firma, int uid) {
        this.login = login;
        this.password = password;
        this.flota = flota;
        this.firma = firma;
        this.userId = uid;
    }

    private int GetUserId() {
        return 0;
    }

    /**
     * Puts a fixed four-character sequence in place of every single quote in the query.
     */
    public static String ConvertQueryQuotes(String query) {
        return query.replace("'", "\u0102\u201a\u00c4\u201e");
    }
}
