/*
 * Collects static helpers the app calls for UI feedback, hashing, string and path parsing, storage
 * folders, MediaStore cleanup, per-action frame counters, version strings and app restarts.
 * Several helpers reach the screen through the MainActivity singleton returned by getMainActivity
 * and skip their work when it is null. Toasts share one static slot, so a new toast cancels the
 * previous one. Frame counters live in the Action_frame_counters table and must be seeded by
 * initializeFrameCounters before getActionFrameCounter can return anything but -1.
 */
package com.fs.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.util.ComparableVersion;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.fs.FS;
import com.fs.activities.BuildConfig;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.blobFiles.apk.ApkDownloader;
import com.fs.chat.data.DirectionsTo;
import com.fs.chat.data.GPSPoint;
import com.fs.db.Action_frame_counters;
import com.fs.db.DataSource;
import com.fs.injection.Injector;
import com.google.android.material.snackbar.Snackbar;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.AndroidUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Helper {
    private static final String TAG = "Helper";

    /**
     * Last toast shown by showToast, kept so the next call can cancel it; at most one toast from
     * here is visible at a time.
     */
    private static Toast m_currentToast;

    @Deprecated
    private static AppCompatActivity visibleActivity = null;

    /**
     * Replaces the ":name_and_number" marker from the server with its localized string; any other
     * value, including null, comes back unchanged.
     */
    public static String manageString(String serverString) {
        if (serverString != null && serverString.equals(":name_and_number"))
            return getStr(R.string.nameAndNumber);
        else
            return serverString;
    }

    public static void showToast(Context context, String msg, boolean lengthShort, int gravity, int offsetX, int offsetY) {
        // Cancelling first stops toasts from queuing up when calls arrive quickly one after
        // another.
        if (m_currentToast != null) {
            m_currentToast.cancel();
        }
        int length;
        if (lengthShort) {
            length = Toast.LENGTH_SHORT;
            m_currentToast = Toast.makeText(context, msg, length);
        } else {
            length = Toast.LENGTH_LONG;
            m_currentToast = Toast.makeText(context, msg, length);
        }
        // Gravity and offsets go straight to Toast.setGravity, e.g. Gravity.CENTER with 0, 0 as
        // showToastAsync passes.
        m_currentToast.setGravity(gravity, offsetX, offsetY);
        m_currentToast.show();
    }

    @Deprecated
    private static void showSnackBar(final String msg, final String action, View.OnClickListener onClickListener, Integer color, boolean shortSnackBar) {
        LogFacade.v(TAG, "showSnackBar, msg: " + msg);

        // The snackbar is attached to MainActivity.mainLayout, so without a live MainActivity the
        // message is dropped.
        if (getMainActivity() == null) return;

        Snackbar snackbar = Snackbar.make(getMainActivity().mainLayout, msg, shortSnackBar ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG);

        if (action != null && onClickListener != null) {
            snackbar.setAction(action, onClickListener);
            snackbar.setActionTextColor(Color.WHITE);
        }

        View sbView = snackbar.getView();
        // Text is forced to white and limited to two lines; the background changes only when a
        // colour is given.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(2);
        if (color != null)
            sbView.setBackgroundColor(color);
        snackbar.show();
    }

    ///<param name="passwordToHash">Plain password string which you want to hash</param>
    ///<return>Hashed password string(Hex string) is returned</return>
    public static String get_SHA_512_SecurePassword(String passwordToHash) {
        // Stays null only if SHA-512 is unavailable, in which case the stack trace is printed and
        // null is returned.
        String generatedPassword = null;
        try {
            // Create MessageDigest instance for SHA-512
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            //Get the hash's bytes
            byte[] bytes = md.digest(passwordToHash.getBytes(Charset.forName("UTF-8")));
            //Convert it to hexadecimal format
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // Adding 0x100 makes every byte print as three hex digits from 100 to 1ff, and
                // dropping the first keeps a zero-padded pair: 0x0a gives 266, "10a", then "0a".
                // The result is 128 lower-case hex characters.
                sb.append(Integer.toString((aByte & 0xff) + 0x100, 16).substring(1));
            }
            //Get complete hashed password in hex format
            generatedPassword = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return generatedPassword;
    }

    @Deprecated
    public static void showSnackBar(final int msgId) {
        showSnackBar(getStr(msgId), null, null, null, false);
    }

    /**
     * uri is a package name; true when the package manager knows it, false on
     * NameNotFoundException.
     */
    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void showToastAsync(final String msg, final boolean lengthShort, final int gravity, final int offsetX, final int offsetY) {
        // Posts the toast to the UI thread through MainActivity; with no MainActivity it is
        // skipped.
        if (getMainActivity() != null)
            runOnUiThread(() -> showToast(getMainActivity(), msg, lengthShort, gravity, offsetX, offsetY));
    }

    public static void showToastAsync(final String msg) {
        // Long, centred toast with no offset.
        showToastAsync(msg, false, Gravity.CENTER, 0, 0);
    }

    /**
     * Cuts strString at each occurrence of strDelimiter and drops empty pieces. After a match it
     * advances by one character, so the steps assume a one-character delimiter. Example: "/a//b/"
     * with "/" gives ["a", "b"], since leading, doubled and trailing slashes add nothing. Input
     * without the delimiter gives a one-element array, empty input an empty array.
     */
    public static String[] split(String strString, String strDelimiter) {
        List<String> lsData = new ArrayList<>();
        int nPos;

        while ((nPos = strString.indexOf(strDelimiter)) != -1) {
            if (nPos > 0) lsData.add(strString.substring(0, nPos));
            strString = strString.substring(nPos + 1);
        }
        if (strString.length() > 0) lsData.add(strString);

        String[] retVal = new String[lsData.size()];
        for (int i = 0; i < lsData.size(); i++) retVal[i] = lsData.get(i);

        return retVal;
    }

    public static String getFileFullname(String serverFilePath) {
        try {
            // Takes the last non-empty "/" segment; for an empty path the array is empty, indexing
            // throws and "" is returned.
            String[] fileName = split(serverFilePath, "/");
            return fileName[fileName.length - 1];
        } catch (Exception e) {
            LogFacade.e(TAG, e);
            return "";
        }
    }

    public static String getFileExt(String serverFilePath) {
        String fileFullname = getFileFullname(serverFilePath);
        try {
            // Last "." segment of the file name, e.g. "dir/photo.jpg" gives "jpg"; a name without
            // a dot is returned whole, and an empty name gives "".
            String[] strParts = split(fileFullname, ".");
            return strParts[strParts.length - 1];
        } catch (Exception e) {
            LogFacade.e(TAG, e);
            return "";
        }
    }

    /**
     * Exact, case-sensitive match on the type name; other values such as "INT" or "text" fall back
     * to String.class, and null throws NullPointerException.
     */
    public static Class<?> convertSQLiteTypeToClass(String sqliteType) {
        if (sqliteType.equals("int")) {
            return Integer.class;
        } else if (sqliteType.equals("timestamp") || sqliteType.equals("date")) {
            return Date.class;
        } else if (sqliteType.equals("float")) {
            return Float.class;
        } else {
            return String.class;
        }
    }

    /**
     * Expects "~~"-separated parts: part 0 is ignored, part 1 is the title (kept only if
     * non-empty), and each later part yields one GPSPoint whose address is the text between its
     * first two double quotes plus CRLF, and whose latitude and longitude are its second and third
     * "_"-separated fields. A parse error is logged and the object is returned as filled so far,
     * with gpsPoints left unassigned.
     */
    public static DirectionsTo getDirectionsTo(String tmpDetails) {
        DirectionsTo directionTo = new DirectionsTo();
        try {
            String[] dataToSplit = tmpDetails.split("~~"); //specific char to split points
            GPSPoint point;
            String address, titleDirection;
            String latitude, longtitude;
            ArrayList<GPSPoint> gpsPoints = new ArrayList<GPSPoint>();
            for (int i = 1; i < dataToSplit.length; i++) {
                if (i == 1) {
                    if (dataToSplit[i].length() > 0) {
                        directionTo.titleDirection = dataToSplit[i];
                    }
                } else {
                    address = dataToSplit[i].split("\"")[1] + "\r\n";
                    String[] txtSplit = dataToSplit[i].split("_");
                    latitude = txtSplit[1];
                    longtitude = txtSplit[2];
                    point = new GPSPoint();
                    point.longitude = longtitude;
                    point.latitiude = latitude;
                    point.adress = address;
                    gpsPoints.add(point);
                }
            }
            GPSPoint[] gpsPoints2 = new GPSPoint[gpsPoints.size()];
            for (int i = 0; i < gpsPoints.size(); i++) {
                gpsPoints2[i] = gpsPoints.get(i);
            }
            directionTo.gpsPoints = gpsPoints2;
        } catch (Exception exc) {
            LogFacade.e(TAG, "getDirectionsTo()", exc);
        }
        return directionTo;
    }

    @Deprecated
    public static void runOnUiThread(Runnable runnable)
    {
        // Queues the runnable on MainActivity's UI thread; with no MainActivity nothing runs.
        MainActivity mainActivity = getMainActivity();
        if(mainActivity != null)
            mainActivity.runOnUiThread(runnable);
    }

    /**
     * Keeps the aspect ratio and truncates the height: an 800x600 bitmap at width 400 gives ratio
     * 2.0 and height 300.
     */
    public static Bitmap scaledBitmap(Bitmap bmp, int width) {
        double dbVal = (double) bmp.getWidth() / (double) width;
        double heightRatio = bmp.getHeight() / dbVal;
        int height = (int) heightRatio;

        return Bitmap.createScaledBitmap(bmp, width, height, true);
    }

    /**
     * On API 29+ uses a "Zlecenia" folder in the app's own external Pictures directory, otherwise
     * the same folder under the shared public Pictures directory. The File is returned whether or
     * not creation worked.
     */
    public static File getAlbumDir() {

        File storageDir;

        if (AndroidUtil.INSTANCE.isApi29()) {
            File externalDir = FS.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            storageDir = new File(externalDir, "Zlecenia");
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }
            return storageDir;
        }

        storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Zlecenia");

        boolean success = storageDir.mkdir();
        // mkdir also returns false when the folder already exists; then the Pictures mkdir returns
        // false too and no retry happens.
        if (!success) {
            // the pictures directory may be missing; create it and retry
            File picturesDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            if (picturesDir.mkdir()) {
                storageDir.mkdir();
            }
        }
        return storageDir;
    }

    public static String getStr(int id) {
        // Resolves through the application context, so it works without a visible activity.
        return getAppContext().getString(id);
    }

    public static void deleteFileFromMediaStore(String filePt)
    {
        deleteFileFromMediaStore(new File(filePt));
    }

    /**
     * Removes the file's MediaStore row and, when no row is found for it, deletes the file itself
     * from disk.
     */
    public static void deleteFileFromMediaStore(final File file)
    {
        LogFacade.d(TAG,"deleteFileFromMediaStore, file: "+file.getPath());
        final ContentResolver contentResolver = FS.getContext().getContentResolver();

        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        Uri uri = MediaStore.Files.getContentUri("external");

        // The DATA column is matched exactly, first against the canonical path.
        int numOfDel = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        int numOfDelAbsolute = 0;
        // Falls back when no row matched, or in test mode while the file still exists. The
        // absolute path is tried only when it differs from the canonical one; if that also removes
        // no row, the file is deleted directly.
        if (numOfDel == 0 || (Injector.INSTANCE.get().isTestMode() && file.exists())) {

            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath))
                numOfDelAbsolute = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
                        new String[]{absolutePath});
            if (numOfDelAbsolute == 0 && file.exists()) {
                file.delete();
            }
        }
    }

    @Deprecated
    public static Context getAppContext() {
        return FS.getContext();
    }

    /**
     * Overwrites any earlier value returned by getVisibleActivity.
     */
    public static void setVisibleActivity(AppCompatActivity activity) {
        visibleActivity = activity;
    }

    @Deprecated
    public static AppCompatActivity getVisibleActivity() {
        return visibleActivity;
    }

    @Deprecated
    public static MainActivity getMainActivity() {
        return MainActivity.instance;
    }

    /**
     * Scans the APK download directory for names of the form "apk<version>.jpg", e.g.
     * "apk1.2.10.jpg" gives "1.2.10", and keeps the greatest by ComparableVersion.compareTo.
     * Returns null when the directory is unknown, cannot be listed or holds no match.
     */
    public static String getLatestDownloadedApk() {
        String strDir = ApkDownloader.Companion.getDefaultApkDir();
        if (strDir == null)
            return null;
        File apkDir = new File(strDir);
        File[] files = apkDir.listFiles();
        String strVersion = null;
        String strApkVer;
        if (files != null)
            for (File file : files) {
                strApkVer = file.getName();
                if (getFileExt(strApkVer).equals("jpg") && strApkVer.startsWith("apk")) {
                    // Drops the three-character "apk" prefix and everything from the last dot.
                    strApkVer = strApkVer.substring(3, strApkVer.lastIndexOf("."));
                    if (strVersion == null || new ComparableVersion(strApkVer).compareTo(new ComparableVersion(strVersion)) > 0)
                        strVersion = strApkVer;
                }
            }
        return strVersion;
    }

    public static boolean isApplicationBroughtToBackground() {
        // Counts as background when MainActivity does not exist or reports itself stopped.
        return getMainActivity() == null || getMainActivity().isStopped();
    }

    /**
     * Uses the "salt" value from Config when present, otherwise the built-in default.
     */
    public static String getPassword(String pass) {
        String salt = "DEFAULT_SALT_PLACEHOLDER";
        String tmpSalt = Config.getValue("salt");
        if (tmpSalt != null)
            salt = tmpSalt;

        return getPassword(pass, salt);

    }

    /**
     * MD5 of pass followed by salt, encoded with the platform default charset, written as 32
     * lower-case hex characters; returns "" only if MD5 is unavailable.
     */
    public static String getPassword(String pass, String salt) {
        String password = pass + salt;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(password.getBytes());
            byte[] messageDig = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDig) {
                String hex = Integer.toHexString(0xFF & b);
                // Pads single-digit values, e.g. 0x0a gives "a" and then "0a".
                while (hex.length() < 2)
                    hex = "0" + hex;
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }

        return "";
    }

    /**
     * Seeds a row with counter 1 for each allowed action that has none; existing rows keep their
     * value, so repeated calls change nothing.
     */
    public static void initializeFrameCounters() {
        DataSource<Action_frame_counters> ds = new DataSource<>(Action_frame_counters.class);
        String[] actions = Config.getAllowedActionsForFrames();
        for (String actionId : actions) {
            List<Action_frame_counters> actionFromDB = ds.findWithSelection("action = ?", new String[]{actionId});
            if (actionFromDB.size() == 0) {
                Action_frame_counters action = new Action_frame_counters();
                action.action = actionId;
                action.counter = 1;
                ds.insert(action);
            }
        }
    }

    /**
     * Linear search through the allowed actions; false when none is equal.
     */
    public static boolean actionIsCounteredInFrame(String actionId) {
        boolean isCountedInFrame = false;
        String[] actions = Config.getAllowedActionsForFrames();
        for (String action : actions) {
            if (actionId.equals(action)) {
                return true;
            }
        }
        return isCountedInFrame;
    }

    /**
     * Returns the stored counter and then saves it incremented, so after seeding successive calls
     * give 1, 2, 3. Returns -1 without writing for actions not in the allowed list or with no
     * seeded row.
     */
    public static int getActionFrameCounter(String actionId) {
        int counterNr = -1;
        if (actionIsCounteredInFrame(actionId)) {
            DataSource<Action_frame_counters> ds = new DataSource<>(Action_frame_counters.class);
            List<Action_frame_counters> actions = ds.findWithSelection("action = ?", new String[]{actionId});
            if (actions.size() > 0) {
                Action_frame_counters tmpCounter = actions.get(0);
                counterNr = tmpCounter.counter;
                tmpCounter.counter++;
                ds.update(tmpCounter);
            }
        }
        return counterNr;
    }

    public static boolean isInteger(String s) {
        return isInteger(s, 10);
    }

    /**
     * Checks characters only: an optional leading "-" followed by at least one digit valid in
     * radix. Range is not checked, so "99999999999" passes. ("ff", 16) is true; ("-", 10), ("1-2",
     * 10) and "" are false.
     */
    public static boolean isInteger(String s, int radix) {
        if (s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            if (i == 0 && s.charAt(i) == '-') {
                if (s.length() == 1) return false;
                else continue;
            }
            if (Character.digit(s.charAt(i), radix) < 0) return false;
        }
        return true;
    }

    /**
     * Turns the screen on with a bright wake lock that expires by itself after 1500 ms, so no
     * release call is needed; failures are only logged.
     */
    public static void wakeUpLock() {
        try {
            PowerManager pm = (PowerManager) getAppContext()
                    .getSystemService(Context.POWER_SERVICE);

            if (pm == null) return;

            //noinspection deprecation
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "tag");
            if (wl != null)
                wl.acquire(1500);
        } catch (Exception ex) {
            LogFacade.e(TAG, "wakeUpLock()", ex);
        }
    }

    // Play the notification sound and vibrate, unless the device is in a call
    synchronized public static void soundAndVibration(boolean doWakeLok) {
        // Being synchronized on Helper.class, concurrent calls run one after another; the steps
        // run as wake lock if requested, sound, then a 300 ms vibration.
        if (ConnectionHelper.isDeviceCalling())
            return;

        if (doWakeLok)
            wakeUpLock();
        Context context = getAppContext();
        PlaySound.play(context);
        AndroidUtil.INSTANCE.vibrate(getAppContext(), 300);
    }

    public static void soundAndVibration() {
        soundAndVibration(false);
    }

    /**
     * Starts from the live MainActivity; without one the resulting exception is only logged.
     */
    public static void restartMainActivity() {
        try {

            Intent i = new Intent(FS.getContext(), MainActivity.class);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            getMainActivity().startActivity(i);
            Log.d("resetActivity", "app was finishing, restarting");

        } catch (Exception ex) {
            LogFacade.e(TAG, "restartMainActivity()", ex);
        }
    }

    /**
     * Finishes the whole task when given an activity, requests MainActivity in a new task, then
     * ends the process with code 0; the start must be requested before the exit, which does not
     * return.
     */
    public static void restartFs(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Intent refresh = new Intent(context, MainActivity.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(refresh);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Reads the "is_in_emergency_mode" flag from FS.getLS(), false when unset.
     */
    public static boolean isDiagnosticMode() {
        return FS.getLS().getBool("is_in_emergency_mode", false);
    }

    /**
     * Reads the is_night_mode boolean resource, so the answer follows the resource configuration
     * of context.
     */
    public static boolean isDayTheme(Context context) {
        return !context.getResources().getBoolean(R.bool.is_night_mode);
    }

    // color matrix producing a brightened negative image
    public static final float BRIGHTER_NEGATIVE[] = {-1.0f, 0, 0, 0, 300, 0, -1.0f, 0, 0, 300, 0, 0, -1.0f, 0, 300, 0, 0, 0, 1.0f, 0};


    /**
     * mutate() gives this view's drawable its own state, so the filter does not tint other views
     * sharing the same resource.
     */
    public static Drawable createInvertedDrawable(ImageView iconInMessage, float[] color_table) {
        // create a matrix that is used to change color (inverse)
        Drawable drawableInverse = iconInMessage.getDrawable().mutate();
        return createInvertedDrawable(drawableInverse, color_table);
    }

    /**
     * Sets the filter on src itself and returns the same instance; color_table is a 4x5 row-major
     * colour matrix and needs at least 20 values. With BRIGHTER_NEGATIVE each colour channel
     * becomes 300 minus its value, clamped to 0..255, and alpha is kept: red 200 gives 100, red 0
     * gives 255.
     */
    public static Drawable createInvertedDrawable(Drawable src, float[] color_table) {
        // create a matrix that is used to change color (inverse)
        ColorMatrix colorMatrix_Inverted =
                new ColorMatrix(color_table);

        // create a ColorMatrixColorFilter based on the matrix
        ColorFilter filter_Inverted =
                new ColorMatrixColorFilter(colorMatrix_Inverted);

        // use the filter
        src.setColorFilter(filter_Inverted);
        return src;
    }

    /**
     * Version name from the package manager, or "0.0" if the lookup fails.
     */
    public static String getAppVersion()
    {
        try {
            PackageInfo pinfo = getAppContext().getPackageManager().getPackageInfo(FS.getContext().getPackageName(), 0);
            return pinfo.versionName;
        } catch (Exception e) {
            LogFacade.w(TAG,e);
            return "0.0";
        }

    }

    /**
     * Release builds return the plain version name; debug builds append "." and the version code,
     * plus "/T" when the test_server flag is set, e.g. "2.5" with code 123 gives "2.5.123/T".
     * Returns null on failure.
     */
    public static String getAppVersionExt() {
        String version = null;

        try {
            PackageInfo pinfo = getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0);

            version = pinfo.versionName;

            if (BuildConfig.DEBUG) {
                int verCode = pinfo.versionCode;
                version += ".";
                version += String.valueOf(verCode);

                if (FS.getLS().getBool("test_server"))
                    version += "/T";
            }
            return version;
        } catch (Exception e) {
            LogFacade.e(TAG,e);
            return null;
        }
    }

    /**
     * Closes each argument in order; a failure, including a null element, is logged and the rest
     * are still closed.
     */
    public static void closeSafely(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
                LogFacade.i(TAG, "Error while closing closable", e);
            }
        }
    }

    /**
     * One frame per line, joined by "\n" with no trailing newline.
     */
    public static String stackTraceElementsToString(StackTraceElement[] stackTraceElements) {
        return Stream.of(stackTraceElements)
                .map(StackTraceElement::toString)
                .collect(Collectors.joining("\n"));

    }

    /**
     * On API 29+ posts a notification instead of opening the screen; tapping it starts
     * MainActivity in a fresh task and dismisses it, and id 1 replaces any earlier one. Below API
     * 29 MainActivity is started directly from FS.get() with FLAG_ACTIVITY_NEW_TASK.
     */
    @SuppressWarnings("deprecation")
    public static void bringFsToForeground() {
        if (AndroidUtil.INSTANCE.isApi29()) {
            Context context = FS.getContext();
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "fs_notif_channel")
                    .setSmallIcon(R.drawable.application_icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.notification_new_event))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(1, builder.build());
        } else {
            Intent intent = new Intent(FS.get(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FS.get().startActivity(intent);
        }
    }
}
