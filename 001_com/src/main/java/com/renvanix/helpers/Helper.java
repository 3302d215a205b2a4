/*
 * Static helpers for an Android app. Several of them reach shared state in Config: the visible
 * activity for screen size and toasts posted from other threads, appContext for package and file
 * access, and currentUser for the release-notes check. The rest are self-contained. They cover
 * string splitting and file-name parsing, whole-file copies between app-private and external
 * storage, and converting between strings and String/Integer/Float/Date values with the pattern
 * "yyyy-MM-dd HH:mm:ss". convertSQLiteTypeToClass picks the class that convertToType and
 * convertToString expect. isWhatNew fetches release notes for the installed version on its own
 * thread, shows them on the UI thread and records them so they are not shown again.
 * getDirectionsTo turns a "~~"-separated message into a title and a list of GPS points.
 */
package com.renvanix.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.Toast;

import com.fs.activities.R;
import com.fs.activities.SettingsFragmentActivity;
import com.renvanix.chat.DirectionsTo;
import com.renvanix.chat.GPSPoint;
import com.renvanix.clientTCP.ClientTCP;
import com.renvanix.clientTCP.FrameAnswer;
import com.renvanix.db.DataSource;
import com.renvanix.db.Update_Info;
import com.renvanix.db.Users;
import com.renvanix.widgets.MsgBox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Helper {

    /**
     * Needs a visible activity, because the value returned by Config.getVisibleActivity() is
     * dereferenced without a check. The size is that activity's default display size in pixels.
     */
    public static Point getDimensionScreen(){
        Display dp = Config.getVisibleActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        dp.getSize(size);
        return size;
    }

    /**
     * Core toast overload. Each other showToast overload fills in defaults and delegates here:
     * lengthShort false means LENGTH_LONG, gravity defaults to CENTER, and offsets default to 0.
     */
    public static void showToast(Context context,  String msg, boolean lengthShort, int gravity, int x, int y) {
        Toast toast;
        if (lengthShort) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }
        toast.setGravity(gravity,x,y);
        toast.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, and that
     * exception becomes the false result; any package that is found gives true.
     */
    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    public static void showToast(Context context,  String msg, boolean lengthShort) {
        int gravity = Gravity.CENTER;
        int x = 0;
        int y = 0;
        showToast(context, msg, lengthShort, gravity, x, y );
    }


    public static void showToast(Context context,  String msg, int gravity, int x, int y) {
        boolean lengthShort = false;
        showToast(context, msg, lengthShort, gravity, x, y );
    }

    public static void showToast(Context context,  String msg, boolean lengthShort, int gravity) {
        int x = 0;
        int y = 0;
        showToast(context, msg, lengthShort, gravity, x, y );
    }

    public static void showToast(Context context,  String msg, int gravity) {
        boolean lengthShort = false;
        int x = 0;
        int y = 0;
        showToast(context, msg, lengthShort, gravity, x, y );
    }

    public static void showToast(Context context,  String msg) {
        boolean lengthShort = false;
        int gravity = Gravity.CENTER;
        int x = 0;
        int y = 0;
        showToast(context, msg, lengthShort, gravity, x, y );
    }

    /**
     * Safe to call from worker threads because the toast is posted to the UI thread. When no
     * activity is visible nothing is shown. The activity is read again inside run(), so the toast
     * uses whichever activity is visible when the runnable executes.
     */
    public static void showToastAsync(final String msg, final boolean lengthShort, final int gravity, final int x, final int y) {
        if(Config.getVisibleActivity() != null){
            Config.getVisibleActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    showToast(Config.getVisibleActivity(), msg, lengthShort, gravity, x, y);
                }
            });
        }

    }

    public static void showToastAsync(String msg, boolean lengthShort) {
        int gravity = Gravity.CENTER;
        int x = 0;
        int y = 0;
        showToastAsync(msg,lengthShort, gravity, x, y );
    }

    public static void showToastAsync(String msg, int gravity, int x, int y) {
        boolean lengthShort = false;
        showToastAsync(msg,lengthShort, gravity, x, y );
    }

    public static void showToastAsync(String msg, boolean lengthShort, int gravity) {
        int x = 0;
        int y = 0;
        showToastAsync(msg,lengthShort, gravity, x, y );
    }

    public static void showToastAsync(String msg, int gravity) {
        boolean lengthShort = false;
        int x = 0;
        int y = 0;
        showToastAsync(msg,lengthShort, gravity, x, y );
    }

    /**
     * All defaults: long duration, centred, zero offsets.
     */
    public static void showToastAsync(String msg) {
        boolean lengthShort = false;
        int gravity = Gravity.CENTER;
        int x = 0;
        int y = 0;
        showToastAsync(msg, lengthShort, gravity, x, y );
    }

    /**
     * Empty pieces are dropped, and after each match only one character is skipped, so sep is
     * effectively treated as a single character and must not be empty. Example: "/a//b/" with "/"
     * goes "/a//b/" → "a//b/" (adds "a") → "/b/" → "b/" (adds "b") → "", giving ["a","b"].
     */
    public static String[] split(String text, String sep) {
        List<String> list = new ArrayList<String>();
        while (true) {
            int index = text.indexOf(sep);
            if (index == -1)
                break;
            if (index > 0)
                list.add(text.substring(0, index));
            text = text.substring(index + 1);
        }
        if (text.length() > 0)
            list.add(text);
        String[] retVal = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            retVal[i] = (String) list.get(i);
        }
        return retVal;
    }

    /**
     * For content URIs the "_data" column of the first row is returned. A query error, including a
     * null cursor, is logged and gives null, as does an empty cursor. File URIs give their path,
     * and any other scheme gives null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                Exceptions.ToLog(Helper.class, e);
            } finally {
                // The cursor is closed on every path, including the early return inside the try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Returns the last non-empty "/" segment, e.g. "/sdcard/docs/report.final.pdf" →
     * "report.final.pdf". An input made only of slashes, or an empty one, yields an empty array,
     * and indexing it throws outside any catch.
     */
    public static String getFileFullname(String fullFileName){
        String data[] = Helper.split(fullFileName, "/");
        return data[data.length-1];
    }

    /**
     * Takes the text before the first dot: "report.final.pdf" → "report", ".hidden" → "hidden"
     * because the empty piece is dropped. A name with no pieces throws inside the try, is logged
     * and returns "".
     */
    public static String getFileName(String fullFileName){
        String[] data;
        String name;
        String fileFullname = getFileFullname(fullFileName);
        try {
            data = Helper.split(fileFullname, ".");
            name = data[0];
        }catch(Exception e) {
            Exceptions.ToLog(Helper.class, e);
            name ="";
        }
        return name;
    }

    /**
     * Takes the second dot-separated piece: "report.pdf" → "pdf", but "report.final.pdf" →
     * "final". A name without a dot throws on data[1], which is logged and returns "".
     */
    public static String getFileExt(String fullFileName){
        String[] data;
        String ext;
        String fileFullname = getFileFullname(fullFileName);
        try {
            data = Helper.split(fileFullname, ".");
            ext = data[1];
        }catch(Exception e) {
            Exceptions.ToLog(Helper.class, e);
            ext ="";
        }
        return ext;
    }

    /**
     * Reads the whole source into memory, then writes it to an app-private file. MODE_PRIVATE
     * replaces any existing file of that name. Any failure is logged, a message box is shown to
     * the user and false is returned.
     */
    public static boolean copyFileToInternalStorage(File inputFile, String outputFileName){
        byte[] bytes;
        FileOutputStream fos = null;
        boolean result = false;
        try{
            bytes = IsolatedStorageFile.readBytesFromFile(inputFile);
            fos = Config.appContext.openFileOutput(outputFileName, Context.MODE_PRIVATE);
            fos.write(bytes);
            fos.flush();
            fos.close();
            result = true;
        }catch(Exception e){
            Exceptions.ToLog(Helper.class, e);
            Log.d("EXC", "copyFileToInternalStorage: " + e.getMessage());
            MsgBox msgBox = MsgBox.makeText("Nie można zapisać pliku", "Nie można zapisać pliku w pamięci aplikacji. Opróżnij część pamięci na urządzeniu i spróbuj ponownie.");
            msgBox.show();
        }finally{
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Exceptions.ToLog(Helper.class, e);
            }
        }
        return result;
    }

    /**
     * Loads the whole app-private file into memory, then hands the bytes to
     * IsolatedStorageFile.saveBytesToFile, whose result becomes the return value. Errors are
     * logged, shown in a message box and give false.
     */
    public static boolean copyFileToExternalStorage(String sourceFileName, File destFile){
        boolean result = false;
        FileInputStream is = null;
        ByteArrayOutputStream bos = null;
        byte[] bytes = null;
        byte[] buffer;
        try{

            is = Config.appContext.openFileInput(sourceFileName);
            // 4 KB read buffer; read() returns -1 at end of stream, and only the n bytes actually
            // read are copied each pass.
            buffer    = new byte[ 1024 * 4 ];
            bos = new ByteArrayOutputStream();
            while( true ) {
                int n = is.read( buffer );
                if ( n == -1 )
                    break;
                bos.write( buffer, 0, n );
            }
            bytes = bos.toByteArray();
            bos.close();
            is.close();

            result = IsolatedStorageFile.saveBytesToFile(destFile, bytes);

        }catch(Exception e){
            Exceptions.ToLog(Helper.class, e);
            Log.d("EXC", "copyFileToInternalStorage: " + e.getMessage());
            MsgBox msgBox = MsgBox.makeText("Nie można zapisać pliku", "Nie można zapisać pliku w pamięci aplikacji. Opróżnij część pamięci na urządzeniu i spróbuj ponownie.");
            msgBox.show();
        }finally{
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                Exceptions.ToLog(Helper.class, e);
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Exceptions.ToLog(Helper.class, e);
            }
        }

        return result;
    }


    /**
     * Exact, case-sensitive match on the column type name: "int" → Integer, "timestamp" or "date"
     * → Date, "float" → Float, and anything else, including "INT", → String.
     */
    public static Class<?> convertSQLiteTypeToClass(String sqlType) {
        return sqlType.equals("int") ? Integer.class
                : (sqlType.equals("timestamp") || sqlType.equals("date")) ? Date.class
                : sqlType.equals("float") ? Float.class
                : String.class;
    }

    /**
     * Stops at the first element whose equals() returns true. Elements must be non-null, because
     * equals is called on each one.
     */
    public static <T> boolean contains(T[] col, T obj) {
        boolean contains = false;
        for( T item : col ) {
            if (item.equals(obj)) { contains = true; break; }
        }
        return contains;
    };


    public static <T> boolean contains(List<T> col, T obj) {
        boolean contains = false;
        for( T item : col ) {
            if (item.equals(obj)) { contains = true; break; }
        }
        return contains;
    };

    /**
     * Returns null for null input, for an empty string with Date, for any parse error (logged) and
     * for any class other than the four handled. V is an unchecked cast decided by the caller, so
     * a mismatch surfaces as a ClassCastException at the call site. Example: "12" with Integer
     * gives 12, while "12.5" with Integer throws NumberFormatException, is logged and gives null.
     */
    public static <V> V convertToType(String dataString, Class<?> type) {
        SimpleDateFormat sdf;

        if(dataString == null){
            dataString = null;
            return null;
        }
        try {
            if (type.equals(String.class)) {
                return (V) dataString;
            } else if (type.equals(Integer.class)) {
                return (V) Integer.valueOf(Integer.parseInt(dataString));
            } else if (type.equals(Float.class)) {
                return (V) Float.valueOf(Float.parseFloat(dataString));
            } else if (type.equals(Date.class)) {
                if (dataString.length() == 0) {
                    dataString = null;
                    return null;
                } else {
                    // SimpleDateFormat uses the default locale and time zone and parses leniently.
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    java.util.Date d = sdf.parse(dataString);
                    return (V) d;
                }
            }
        }catch (Exception e){
            Exceptions.ToLog(Helper.class, e);
            Log.d("EXC", "Helper.convertToType: Error for value "+ dataString + " and class type: " + type.getSimpleName() + ". EXC: " + e.getMessage());
            dataString = null;
            return null;
        }
        dataString = null;
        return null;
    }

    /**
     * Mirror of convertToType with the same date pattern, so milliseconds are lost in a round
     * trip. A null object or one of the wrong class throws inside the try, is logged and gives
     * null, except with String, where the cast itself returns null. Unknown classes also give
     * null.
     */
    public static <V> String convertToString(V dataObj, Class<?> type) {
        SimpleDateFormat sdf;
        try {
            if (type.equals(String.class)) {
                return (String) dataObj;
            } else if (type.equals(Integer.class)) {
                return ((Integer) dataObj).toString();
            } else if (type.equals(Float.class)) {
                return ((Float) dataObj).toString();
            } else if (type.equals(Date.class)) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return sdf.format((Date) dataObj);
            }
        }catch (Exception e){
            Exceptions.ToLog(Helper.class, e);
            String errDescr;
            errDescr = "Helper.convertToString: Error for value " + (dataObj != null ? dataObj.toString() : "null") + " and class type: " + type.getSimpleName() + ". EXC: " + e.getMessage();
            Log.d("EXC", errDescr);
        }
        return null;
    }



    /**
     * The Calendar is created in the default time zone and locale.
     */
    public static Calendar DateToCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }

    public static Date CalendarToDate(Calendar cal) {
        return cal.getTime();
    }


    /**
     * Date only, without a null check, unlike the formatters below.
     */
    public static String getDateString(Date date) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(date);
    }

    /**
     * A null date gives an empty string rather than null, so results can be concatenated directly.
     */
    public static String getDateTimeString(Date date){
        String result;
        if (date != null) {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = s.format(date);
        } else {
            result = new String();
        }
        return  result;
    }

    /**
     * Day and month only, with no year.
     */
    public static String getDateTimeStringToRoutesView(Date date){
        String result;
        if (date != null) {
            SimpleDateFormat s = new SimpleDateFormat("dd.MM");
            result = s.format(date);
        } else {
            result = new String();
        }
        return  result;
    }

    public static String getTimeString(Date date) {
        String result;
        if (date != null) {
            SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss");
            result = s.format(date);
        } else {
            result = new String();
        }
        return  result;
    }

    /**
     * A string that does not match the pattern gives null. Only ParseException is caught, so the
     * argument must be non-null.
     */
    public static Date stringToDate(String datetime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resDate = null;
        try {
            resDate = sdf.parse(datetime);
        } catch (ParseException e) {
            ;
        }
        return resDate;
    }

    /**
     * Runs the task in parallel on the thread pool executor.
     */
    public static <V> void runTask(AsyncTask task, V... params) {
        // Tasks run concurrently on the shared pool instead of the default serial executor. An
        // AsyncTask instance can execute only once; passing one that has already started throws
        // IllegalStateException.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Interruption is swallowed, so the sleep can end early and the thread's interrupt status is
     * not restored.
     */
    public static void Sleep(int time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            ;
        }
    }


    /**
     * Runs on a separate named thread so the package lookup, database reads and network call stay
     * off the UI thread. SettingsFragmentActivity.inProgress is cleared before each exit that
     * follows the version check.
     */
    public static void isWhatNew(final boolean show){

        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run(){
                try {
                    String data = null;
                    PackageInfo pinfo = Config.appContext.getPackageManager().getPackageInfo(Config.appContext.getPackageName(), 0);
                    String lang = Locale.getDefault().getLanguage();
                    // Notes are loaded when show forces it, or when the user's stored readVersion
                    // is missing or differs from versionName. When show is true, currentUser is
                    // not touched here.
                    if (pinfo != null && ( show || Config.currentUser.readVersion == null || ( Config.currentUser.readVersion != null && !Config.currentUser.readVersion.equals(pinfo.versionName) ) ) ){

                        /* Pobierz dane z serwera */
                        String tmpdata = null;

                        /* Pobierz dane z bazy danych */
                        Update_Info updateInfoNote = Update_Info.getUpdateInfo(pinfo.versionName, lang);




                        // The server is asked only over an existing connection; when not
                        // connected, tmpdata stays null and the cached notes are used.
                        ClientTCP clientTCP = ClientTCP.getInstance();

                        if(clientTCP.isConnected()){
                            List<String> params = new ArrayList<String>();
                            params.add("ANDROID");
                            params.add(pinfo.versionName);
                            params.add(lang);

                            // The request sends "GET_UPDATE_INFO" with platform, version and
                            // language, and the first answer line is taken as the HTML notes.
                            FrameAnswer answer = clientTCP.send("GET_UPDATE_INFO", params, false);
                            tmpdata = answer.answer.get(0);
                        }

                        // The local Update_Info row is the fallback when the server has nothing.
                        // With neither source the thread returns without showing anything and
                        // without updating readVersion.
                        if(tmpdata == null || (tmpdata != null && tmpdata.equals("NO_UPDATE_INFO"))){
                            if(updateInfoNote == null){
                                SettingsFragmentActivity.inProgress = false;
                                return;
                            }
                            else{
                                tmpdata = updateInfoNote.html_desc;
                            }
                        }

                        data = tmpdata;

                        final PackageInfo pinfo2 = pinfo;
                        final String data2 = data;
                        SettingsFragmentActivity.inProgress = false;

                        // With no visible activity the notes are not shown, so the method returns
                        // before readVersion is written and the check runs again on the next call.
                        final Activity activity = Config.getVisibleActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // data2 can be null only when the cached html_desc was null, in
                                // which case the tachoServerFail string is shown instead.
                                if (data2 != null) {
                                    WebViewDialog mWView = new WebViewDialog(activity.getString(R.string.newVersion) + " " + pinfo2.versionName, data2);
                                } else {
                                    WebViewDialog mWView = new WebViewDialog(activity.getString(R.string.newVersion) + " " + pinfo2.versionName, activity.getString(R.string.tachoServerFail));
                                }
                            }
                        });

                        // readVersion is saved once the dialog has been posted, so later calls
                        // with show false skip the check until the installed version changes. The
                        // shown HTML is then cached for this version and language.
                        if(Config.currentUser != null) {
                            DataSource<Users> ds = new DataSource<Users>(Users.class);
                            Config.currentUser.readVersion = pinfo.versionName;
                            ds.update(Config.currentUser);

                            boolean insert = false;
                            // No cached row existed, so a new one is inserted; otherwise the
                            // fetched text overwrites the existing row.
                            if(updateInfoNote == null){
                                updateInfoNote = new Update_Info();
                                insert = true;
                            }

                            updateInfoNote.version = pinfo.versionName;
                            updateInfoNote.lang = lang;
                            updateInfoNote.html_desc = data;
                            DataSource<Update_Info> dsInfo = new DataSource<Update_Info>(Update_Info.class);

                            if(insert){
                                dsInfo.insert(updateInfoNote);
                            }
                            else{
                                dsInfo.update(updateInfoNote);
                            }
                        }



                    }
                }catch( PackageManager.NameNotFoundException e ){
                    ;
                }

            };
        }, "Check version Thread");    // new Thread
        thread.start();
    };


    public static DirectionsTo getDirectionsTo(String message){
        DirectionsTo directionTo = new DirectionsTo();
        // A malformed part ends parsing and is logged. The returned object keeps only what was set
        // before it, and gpsPoints is then left unassigned.
        try {
            // Piece 0 is ignored and a non-empty piece 1 becomes the title. Each later piece must
            // hold a double-quoted address and "_"-separated coordinates, latitude in field 1 and
            // longitude in field 2. Example: x_52.1_21.0_"Depot" gives latitude "52.1", longitude
            // "21.0" and address "Depot\r\n". Coordinates are kept as strings.
            String[] DATA_TO_SPLIT = message.split("~~");
            String insideAdress = "";
            ArrayList<GPSPoint> gpsPoints = new ArrayList<GPSPoint>();
            for (int i = 1; i < DATA_TO_SPLIT.length; i++) {
                if (i == 1) {
                    if (DATA_TO_SPLIT[i].length() > 0) {
                        String titleDirection = "";
                        insideAdress = DATA_TO_SPLIT[i];
                        titleDirection = insideAdress;
                        directionTo.titleDirection = titleDirection;
                    }
                } else {
                    String[] txtSplit = DATA_TO_SPLIT[i].split("\"");
                    String address = txtSplit[1] + "\r\n";
                    txtSplit = DATA_TO_SPLIT[i].split("_");
                    GPSPoint p = new GPSPoint();
                    String latitude = txtSplit[1];
                    String longtitude = txtSplit[2];
                    p.longitude = longtitude;
                    p.latitiude = latitude;
                    p.adress = address;
                    gpsPoints.add(p);
                }
            }
            // The collected points are copied into an array, which is assigned to gpsPoints only
            // after every piece has parsed.
            GPSPoint[] gpsPointsToRet = new GPSPoint[gpsPoints.size()];
            for(int i = 0; i < gpsPoints.size(); i++){
                gpsPointsToRet[i] = gpsPoints.get(i);
            }
            directionTo.gpsPoints = gpsPointsToRet;


        }catch(Exception e){
            Exceptions.ToLog(Helper.class, e);
        }
        return directionTo;
    }

}
