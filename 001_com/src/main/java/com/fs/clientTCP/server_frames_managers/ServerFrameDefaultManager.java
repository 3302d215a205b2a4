/*
 * Turns a server frame into SQL and runs it against the local database. create parses the frame
 * into items and picks a handler class from the first item's table name, falling back to this
 * class. It then records the raw frame and its change type on the handler. manageData either
 * unpacks a JSON frame list (type G) into batched INSERT OR REPLACE, UPDATE and DELETE statements,
 * or builds one statement per parsed item, and passes each statement to saveFrameToDataBase;
 * queries naming tables listed in AppDatabaseHelper are skipped (in the per-item path only while
 * the client lifecycle is active). executeActionAfterSave runs afterward and calls the
 * executeAction hook that subclasses override, unless the lifecycle is active. The success flag
 * and table field are shared state written during manageData.
 */
package com.fs.clientTCP.server_frames_managers;

import android.util.Log;

import com.fs.FS;
import com.fs.activities.BaseActivity;
import com.fs.db.AppDatabaseHelper;
import com.fs.db.DataSource;
import com.fs.db.DbTable;
import com.fs.db.RefreshSignal;

import app.sync.parser.BaseClient;
import app.sync.parser.FrameContext;
import app.sync.parser.FrameParser;

import app.util.AppHelper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerFrameDefaultManager extends ServerFrameManager {
    private static final String TAG = ServerFrameDefaultManager.class.getSimpleName();
    /**
     * -1 until manageData handles a T frame, then the numeric id field of its first item.
     */
    protected int rootFrameId;
    /**
     * Items split from the frame by FrameParser.parseFrameList; the non-G path of manageData turns
     * each one into one SQL statement.
     */
    protected List<String> frameList;
    /**
     * Change type taken from the parse context in create; null when the manager is built directly.
     * Subclasses pass it on along with the items.
     */
    protected BaseActivity.ChangeType queryType = null;

    public ServerFrameDefaultManager(String frame, List<String> frameList, String frameType) {
        // The raw frame is not known here; create assigns it after construction, and manageData
        // needs it for G frames. table starts as the first item's table name.
        super(null, frameType);
        rootFrameId = -1;
        table = frame;
        this.frameList = frameList;
    }

    /**
     * Returns null when the frame yields no items or the first item has no table name, so callers
     * must check the result.
     */
    public static ServerFrameDefaultManager create(String frame, String frameType) {
        FrameContext frameContext = new FrameContext();
        List<String> frameItems = FrameParser.parseFrameList(frame, frameType, frameContext);
        if (frameItems == null || frameItems.size() == 0) {
            return null;
        }
        String tableName = FrameParser.getTableName(frameItems.get(0));
        if (tableName == null) {
            return null;
        }
        ServerFrameDefaultManager result = createFromTableName(tableName, frameItems, frameType);
        result.frame = frame;
        result.setQueryType(frameContext.action);
        return result;
    }

    // Looks up a manager class named after the table (e.g. "vehicles" -> VehiclesManager),
    // falling back to this default manager.
    private static ServerFrameDefaultManager createFromTableName(
            String frameName, List<String> frameList, String frameType
    ) {
        // Each underscore-separated word is capitalised, e.g. "orders_transport" gives
        // com.fs.clientTCP.server_frames_managers.OrdersTransportManager; empty words from doubled
        // underscores add nothing.
        String[] tokens = frameName.split("_");
        StringBuilder className = new StringBuilder("com.fs.clientTCP.server_frames_managers.");
        for (String word : tokens) {
            try {
                if (word.length() != 0) {
                    className.append(word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase());
                }
            } catch (Exception Ex) { }
        }
        className.append("Manager");

        Class c = null;
        try {
            c = Class.forName(className.toString());
        } catch (Exception ex) {
            Log.v("ServerFrameManager", "Cannot find Class: " + className + ", use default: " + ServerFrameDefaultManager.class.getName());
        }

        if (c != null) {
            try {
                // The handler needs a public (String, List, String) constructor and must extend
                // this class; a missing constructor or failed cast is caught and falls through to
                // the default instance.
                Constructor<?> cons = c.getConstructor(String.class, List.class, String.class);
                return (ServerFrameDefaultManager) cons.newInstance(frameName, frameList, frameType);
            } catch (Exception ex) {
                Log.d("ServerFrameManager", "ERROR: Cannot create action newInstance: " + ex.getMessage());
            }
        }

        return new ServerFrameDefaultManager(frameName, frameList, frameType);
    }

    public void setQueryType(BaseActivity.ChangeType queryType) {
        this.queryType = queryType;
    }

    /**
     * Hook run after a save when the lifecycle is not active; the default does nothing and reports
     * success.
     */
    protected boolean executeAction() {
        return true;
    }

    @Override
    public boolean executeActionAfterSave() {
        // Without a target table the post-save step reports failure.
        if (table == null) return false;

        FS app = FS.getInstance();
        BaseClient lifecycle = app.getLifecycle();
        // While the lifecycle reports active, the error handler is posted to the UI thread in
        // place of the executeAction hook, and the step still returns true.
        boolean shouldClose = lifecycle.isActive();
        if (shouldClose) {
            BaseClient.ErrorHandler errorHandler = lifecycle.getErrorHandler();
            if (errorHandler != null) {
                AppHelper.runOnUiThread(() -> errorHandler.handle());
            }

            return true;
        } else {
            return executeAction();
        }
    }

    @Override
    public boolean manageData() {
        success = true;
        // Only the first letter of the frame type matters, case-insensitively; an empty frameType
        // makes charAt throw.
        char a = frameType.toUpperCase().charAt(0);
        if (a == 'G') {
            // Takes the text from two characters past the first 'G', e.g. "G;{...}" leaves the
            // JSON text "{...}".
            String pureFrame = frame.substring(frame.indexOf(a) + 2);

            List<String> fixedQueries = createQueriesFromJSON(pureFrame);
            // createQueriesFromJSON may return null, and its list may hold a null entry when there
            // were no insert frames; both cases are skipped here.
            if (fixedQueries != null) {
                for (String query : fixedQueries) {
                    if (query != null) {
                        boolean ignoreQuery = false;
                        // A plain substring match: a query naming one of these tables anywhere is
                        // not executed, and skipping it does not clear success.
                        for (String tableName : AppDatabaseHelper.tableNames) {
                            if (query.contains(tableName)) {
                                Log.i(TAG, "Ignoring: " + query);
                                ignoreQuery = true;
                                break;
                            }
                        }
                        if (ignoreQuery) {
                            continue;
                        }
                        if (!saveFrameToDataBase(query, frame)) {
                            success = false;
                        }
                    }
                }
            }
        } else {
            // The loop condition checks success, so processing stops after the first failed save.
            for (int i = 0; success && i < frameList.size(); i++) {
                String frame = frameList.get(i);
                // For T frames the first item's id field becomes rootFrameId; Integer.valueOf
                // throws NumberFormatException if that field is not numeric.
                if (i == 0 && frameType.equals("T")) {
                    String strId = FrameParser.extractFieldValue(frame, "id");
                    rootFrameId = Integer.valueOf(strId);
                }

                String query = FrameParser.buildSqlQuery(frame);
                // Restores escaped special characters in the built SQL before the table check and
                // the save.
                query = convertResponse(query);
                boolean shouldTerminate = FS.getInstance().getLifecycle().isActive();
                // Only while the lifecycle is active, a query touching a listed table ends the
                // whole frame: success is cleared, the remaining items are not saved, and the
                // method still returns true.
                if (shouldTerminate) {
                    boolean ignoreQuery = false;
                    for (String tableName : AppDatabaseHelper.tableNames) {
                        if (query.contains(tableName)) {
                            Log.i(TAG, "Ignoring: " + query);
                            ignoreQuery = true;
                            break;
                        }
                    }
                    if (ignoreQuery) {
                        success = false;
                        return true;
                    }
                }

                boolean result = saveFrameToDataBase(query, frame);
                if (!result) {
                    success = false;
                }
            }
        }

        return success;
    }

    /**
     * Null makes createQueriesFromJSON treat U frames as whole-row INSERT OR REPLACE; a subclass
     * returning a list, even an empty one, gets per-column UPDATE statements with those columns
     * left out.
     */
    protected List<String> getColumnsToIgnoreInUpdate() {
        return null;
    }

    private boolean isUsersMutation(String sql) {
        // This function detects SQL DML commands that change Users table data.
        // If such command is detected it returns true. Then caller can force refreshing
        // the Users list to keep it in sync with the database.
        if (sql == null) {
            return false;
        }

        // Example: "  UPDATE Users SET name='x'" becomes "update users set name='x'" and matches;
        // "INSERT OR REPLACE INTO users" matches through the contains check.
        String normalizedQuery = sql.trim().toLowerCase(Locale.ROOT);
        if (normalizedQuery.startsWith("update users ")) {
            return true;
        }

        if (normalizedQuery.startsWith("delete from users")) {
            return true;
        }

        if (normalizedQuery.startsWith("insert") && normalizedQuery.contains(" into users")) {
            return true;
        }

        return false;
    }

    /**
     * Runs the statement through DataSource and asks for a users-list refresh when it changes
     * users; this version returns true on every call, so success stays set unless an override
     * returns false.
     */
    protected boolean saveFrameToDataBase(String query, String frame) {

        new DataSource<>(AppHelper.getContext()).executeSqlIgnoringConstraints(query);

        if (isUsersMutation(query)) {
            RefreshSignal.INSTANCE.requestRefresh();
        }

        return true;
    }

    public static String convertResponse(String pSourceStr) {
        // Statements longer than 40 characters are logged in full.
        if (pSourceStr.length() > 40) {
            Log.i("OUTPUT", pSourceStr);
        }

        String returnStr = pSourceStr;
        // Replaces each token at index i of specialStringsReplacement with the character at the
        // same index of specialStrings, in list order, e.g. "%7C" becomes "|".
        for (int i = 0; i < specialStrings.size(); i++) {
            returnStr = returnStr.replace(specialStringsReplacement.get(i), specialStrings.get(i));
        }

        return returnStr;
    }

    /**
     * Paired by index with specialStringsReplacement; both lists must keep the same length and
     * order.
     */
    private static final List<String> specialStrings = Arrays.asList(
            ",", ";", "'", "&", "\\", "|"
    );
    private static final List<String> specialStringsReplacement = Arrays.asList(
            "\u01a9", "\u00a5", "&quot", " &amp", "%5C", "%7C"
    );

    private static String quoteLiteral(String value) {
        // Doubles embedded single quotes, e.g. O'Neil becomes 'O''Neil'.
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Frames split as table;key;value;key;value, so keys sit at odd indexes and only those are
     * compared; returns -1 when the key is absent.
     */
    private static int smartIndexOf(List<String> list, String searchString) {
        for (int i = 0; i < list.size(); i++) {
            if (i % 2 != 0) {
                if (list.get(i).equals(searchString)) {
                    return i;
                }
            }
        }

        return -1;
    }

    private static void deleteIgnoredColumns(List<String> frames, List<String> columnsToIgnore) {
        if (columnsToIgnore != null) {
            for (String column : columnsToIgnore) {
                int result = ServerFrameDefaultManager.smartIndexOf(frames, column);
                // The key must have a value after it; the value is removed first so the key's
                // index stays valid, and the list is changed in place.
                if (result > 0 && result + 2 <= frames.size()) { // It cannot be first nor last
                    frames.remove(result + 1); // it removes value
                    frames.remove(result); // it removes key
                }
            }
        }
    }

    private static List<String> generateUpdate(List<String> framesToUpdate, List<String> columnsToIgnore) {
        if (framesToUpdate == null || framesToUpdate.isEmpty()) {
            return null;
        }

        List<String> forReturnUpdate = new ArrayList<>();
        List<String> framesToInsert = new ArrayList<>();
        for (String f : framesToUpdate) {
            // Double quotes are doubled because values are wrapped in double quotes further down.
            f = f.replace("\"", "\"\""); // conversion to SQL

            char lastChar = f.substring(f.length() - 1).charAt(0);
            if (lastChar == ';') {
                // split drops trailing empty strings, e.g. "t;id;5;note;" would lose the note
                // value; the added space keeps it as " ".
                f = f + " "; // lastChar is ';' it will be lost => lastChar + ' '
            }

            List<String> values = new ArrayList<>(Arrays.asList(f.split(";")));
            ServerFrameDefaultManager.deleteIgnoredColumns(values, columnsToIgnore);
            // Five fields are table, id key, id value and one column pair; shorter frames,
            // including ones left short after ignored columns are removed, go to the INSERT batch.
            if (values.size() < 5) {
                SentryLogcatAdapter.e("generateUpdate", "nieprawidłowa ramka dla UPDATE, próbujemy INSERT");
                framesToInsert.add(f);
                continue;
            }
            // After the id pair is removed, values is [table, col, val, col, val, ...].
            String id = values.get(2);
            values.remove(2); // removing id value
            values.remove(1); // removing id key
            String tableName = values.get(0);

            String query = "select count(*) from " + tableName + " where id =" + quoteLiteral(id) + ";";
            int size = 0;
            // A failed count query leaves size at 0, so the frame is inserted instead.
            try {
                DataSource<DbTable> ds = new DataSource<>(AppHelper.getContext());
                size = ds.select(query, new Class[]{Integer.class}).getTypedValue(0, Integer.class);
            } catch (Exception ex) {
            }
            if (size < 1) {
                SentryLogcatAdapter.e("generateUpdate", "id: " + id + " nie istnieje w bazie, zamiast UPDATE, będzie INSERT");
                framesToInsert.add(f);
                continue;
            }

            StringBuilder valuesQuery = new StringBuilder();
            valuesQuery.append("UPDATE ").append(tableName).append(" SET ");

            // Odd indexes are column names and even ones are values, e.g. [t, name, x, note, null]
            // with id 5 gives UPDATE t SET name = "x", note = null WHERE id = '5'; . A value
            // spelled null in any case stays unquoted, so it becomes SQL NULL.
            for (int i = 1; i < values.size(); i++) {
                if (i % 2 == 0) {
                    String value = values.get(i);
                    value = convertResponse(value);
                    if (!value.equalsIgnoreCase("null")) {
                        value = '"' + value + '"';
                    }
                    valuesQuery.append(" = ").append(value);
                    if (i != values.size() - 1) {
                        valuesQuery.append(", ");
                    }
                } else {
                    valuesQuery.append(values.get(i));
                }
            }

            valuesQuery.append(" WHERE id = ").append(quoteLiteral(id)).append("; ");
            forReturnUpdate.add(valuesQuery.toString());
        }
        // All fallback frames become one INSERT statement added after the updates.
        String insert = generateInsert(framesToInsert);
        if (insert != null) {
            forReturnUpdate.add(insert);
        }

        return forReturnUpdate;
    }

    /**
     * Builds one multi-row INSERT OR REPLACE; table and column names come only from the first
     * frame, so every frame must list the same columns in the same order.
     */
    private static String generateInsert(List<String> framesToInsert) {
        if (framesToInsert == null || framesToInsert.isEmpty()) {
            return null;
        }

        StringBuilder valuesQuery = new StringBuilder();
        boolean columnsCreated = false;
        for (String f : framesToInsert) {
            f = f.replace("\"", "\"\""); // conversion to SQL
            char lastChar = f.substring(f.length() - 1).charAt(0);
            if (lastChar == ';') {
                f = f + " "; // lastChar is ';' it will be lost => lastChar + ' '
            }
            String[] splitFrame = f.split(";");

            // Pairs after the table name, e.g. [t, id, 5, name, x] gives 2 columns, id and name.
            int currFramesNumber = (splitFrame.length - 1) / 2;

            if (valuesQuery.length() == 0) {
                String tableName = splitFrame[0];

                String[] columns = new String[currFramesNumber];
                valuesQuery.append("INSERT OR REPLACE INTO ").append(tableName).append(" (");
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = splitFrame[1 + i * 2];
                    if (i > 0) {
                        valuesQuery.append(", ");
                    }
                    valuesQuery.append(columns[i]);
                }
                valuesQuery.append(") VALUES ");
            }
            for (int i = 0; i < currFramesNumber; i++) {
                if (i > 0) {
                    valuesQuery.append(", ");
                } else {
                    // columnsCreated marks that a row was already written, so later rows start
                    // with ", (". Example result: INSERT OR REPLACE INTO t (id, name) VALUES ("5",
                    // "x"), ("6", "y");
                    if (!columnsCreated) {
                        valuesQuery.append("(");
                    } else {
                        valuesQuery.append(", (");
                    }
                }
                String value = splitFrame[i * 2 + 2];
                value = convertResponse(value);
                if (!value.equalsIgnoreCase("null")) {
                    value = '"' + value + '"';
                }
                valuesQuery.append(value);
            }
            valuesQuery.append(")");
            columnsCreated = true;
        }
        valuesQuery.append(";");

        return valuesQuery.toString();
    }

    /**
     * Returns one UPDATE, or an INSERT OR REPLACE when the row is missing, for an S frame of
     * either order table, and null for any other frame.
     */
    public static String generateUpdateForSingularFrame(String frame) {
        // we are looking for frames like:
        // S;...;orders_brigade_task;...;
        // S;...;orders_transport;...;

        if (!frame.startsWith("S;")) {
            return null;
        }

        Log.d("generateUpdateForSingu", "old: " + frame);

        String jFrame = null;
        String orderBrigadeTask = "orders_brigade_task;";
        String orderTransport = "orders_transport;";
        int taskIndex = frame.indexOf(orderBrigadeTask);
        int transIndex = frame.indexOf(orderTransport);
        if (taskIndex != -1) {
            // Keeps the frame from the table name on and adds an id key after it, e.g.
            // "orders_transport;42;..." becomes "orders_transport;id;42;...", the layout
            // generateUpdate reads.
            jFrame = frame.substring(taskIndex);
            jFrame = jFrame.replace(orderBrigadeTask, orderBrigadeTask + "id;");
        } else if (transIndex != -1) {
            jFrame = frame.substring(transIndex);
            jFrame = jFrame.replace(orderTransport, orderTransport + "id;");
        } else {
            return null;
        }

        Log.d("generateUpdateForSingu", "new: " + jFrame);
        List<String> toUpdate = new ArrayList<>();
        toUpdate.add(jFrame);

        // start_date and end_date are left out of the UPDATE statement.
        List<String> ignoreColumns = new ArrayList<>();
        ignoreColumns.add("start_date");
        ignoreColumns.add("end_date");
        List<String> fixedQueries = ServerFrameDefaultManager.generateUpdate(toUpdate, ignoreColumns);
        // With one frame passed in, generateUpdate returns either that frame's UPDATE or the
        // INSERT fallback, so the list holds one statement.
        if (fixedQueries.isEmpty()) {
            return null;
        }

        return fixedQueries.get(0);
    }

    /**
     * Expects {"frameList":[{"f":"U;table;5;col;val"}, ...]}. A parse failure clears success and
     * returns an empty list.
     */
    protected List<String> createQueriesFromJSON(String jsonContent) {
        List<String> result = new ArrayList<>();
        JSONObject obj;
        JSONArray arr;

        try {
            obj = new JSONObject(jsonContent);
            arr = obj.getJSONArray("frameList");
            if (arr == null) {
                return null;
            }
        } catch (JSONException e) {
            Log.e(TAG, "Cannot parse frame list", e);
            success = false;
            return result;
        }

        List<String> framesToInsert = new ArrayList<>();
        List<String> framesToDelete = new ArrayList<>();
        List<String> framesToUpdate = new ArrayList<>();

        List<String> columnsToIgnoreInUpdate = this.getColumnsToIgnoreInUpdate();

        for (int i = 0, size = arr.length(); i < size; i++) {
            try {
                JSONObject objectInArray = arr.getJSONObject(i);
                String tFrame = objectInArray.getString("f");

                String[] s = tFrame.split(";");
                String frameAction = s[0];
                if (frameAction.equalsIgnoreCase("D")) {
                    // Drops the one-letter action and its separator, then adds an id key after the
                    // table name, e.g. "D;t;5" becomes "t;id;5".
                    tFrame = tFrame.substring(2);
                    int index = tFrame.indexOf(";");
                    tFrame = tFrame.substring(0, index) + ";id" + tFrame.substring(index); // add id field
                    framesToDelete.add(tFrame);
                } else {
                    tFrame = tFrame.substring(2);

                    if (frameAction.equalsIgnoreCase("U")) {
                        int index = tFrame.indexOf(";");
                        tFrame = tFrame.substring(0, index) + ";id" + tFrame.substring(index); // add id field
                        // Identical frames are kept only once.
                        if (columnsToIgnoreInUpdate != null) { // it means the update can be not full
                            if (!framesToUpdate.contains(tFrame)) {
                                framesToUpdate.add(tFrame);
                            }
                        } else {
                            if (!framesToInsert.contains(tFrame)) {
                                framesToInsert.add(tFrame);
                            }
                        }
                    } else {
                        if (!framesToInsert.contains(tFrame)) {
                            framesToInsert.add(tFrame);
                        }
                    }
                }
            } catch (JSONException jsone) {
                // A malformed item ends the loop; frames gathered before it are still turned into
                // queries.
                break;
            }
        }

        if (framesToInsert.size() == 0 && framesToDelete.size() == 0 && framesToUpdate.size() == 0) {
            return result; // returning empty list
        }

        StringBuilder valuesQuery = new StringBuilder();
        // table is set from the first update frame, else the first insert frame; delete frames
        // overwrite it below.
        if (!framesToUpdate.isEmpty()) {
            table = this.getTableName(framesToUpdate.get(0));
        } else if (!framesToInsert.isEmpty()) {
            table = this.getTableName(framesToInsert.get(0));
        }
        // Adds null when there are no insert frames; manageData skips null entries.
        result.add(generateInsert(framesToInsert));
        List<String> updateQueries = ServerFrameDefaultManager.generateUpdate(framesToUpdate, columnsToIgnoreInUpdate);
        if (updateQueries != null) {
            result.addAll(updateQueries);
        }

        // All delete frames form one statement on the first delete frame's table, e.g. DELETE FROM
        // t WHERE id = '5' OR id = '6';
        if (framesToDelete.size() > 0) {
            for (String f : framesToDelete) {
                f = f.replace("\"", "\"\""); // conversion to SQL
                char lastChar = f.substring(f.length() - 1).charAt(0);
                if (lastChar == ';') {
                    f = f + " "; // lastChar is ';' it will be lost => lastChar + ' '
                }
                String[] values = f.split(";");

                int currFramesNumber = values.length;
                if (valuesQuery.length() == 0) {
                    table = values[0];
                    valuesQuery.append("DELETE FROM ").append(table).append(" WHERE ");
                } else {
                    valuesQuery.append(" OR ");
                }

                // Frames of the messages table add no id condition.
                if (table.equals("messages")) {
                    continue;
                }

                String value = values[2]; // id value will be in [2] field
                valuesQuery.append("id").append(" = ").append(quoteLiteral(value));
            }
            valuesQuery.append(";");
            result.add(valuesQuery.toString());
        }

        return result;
    }

    /**
     * Returns the first ';'-separated field of a frame, or null when the frame cannot be
     * processed, such as an empty string.
     */
    private String getTableName(String tFrame) {
        String tableName;
        try {
            tFrame = tFrame.replace("\"", "\"\""); // conversion to SQL
            char lastChar = tFrame.substring(tFrame.length() - 1).charAt(0);
            if (lastChar == ';') {
                tFrame = tFrame + " "; // lastChar is ';' it will be lost => lastChar + ' '
            }
            String s = tFrame.split(";")[0];
            tableName = s;
        } catch (Exception ex) {
            tableName = null;
        }

        return tableName;
    }
}
