/*
 * Static helpers shared across the app: restarting the app or main activity, showing toasts,
 * snackbars and notifications, waking the screen and playing alert feedback, string and file-name
 * parsing, hashing, deleting media files, locating APK downloads and seeding counter rows. Most UI
 * helpers go through the static MainActivity.instance, so they do nothing or fail quietly when no
 * main activity exists. One static toast reference is shared so a new toast replaces the previous
 * one. Context comes from FS.getAppContext() through getContext().
 */
package app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.Action_frame_counters;
import com.google.android.material.snackbar.Snackbar;

import com.annimon.stream.Collectors;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import androidx.core.app.NotificationManagerCompat;

import com.fs.chat.data.DirectionsTo;
import com.fs.chat.data.GPSPoint;
import app.di4.ComponentHolder;
import app.util2.AndroidUtil;
import apk.ApkDownloader;
import eu.zalvelin.fs.commons.logger.LogFacade;

/**
 * Pomocnicze metody używane w aplikacji
 * 
 */
public class AppHelper {
	/**
	 * Last toast shown by showToast, kept so the next call can cancel it and only one toast is
	 * visible at a time.
	 */
	private static Toast currentToast;

    /**
     * A 4x5 ColorMatrix that negates R, G and B and adds 300 to each, with results clamped to
     * 0..255. A channel at 0 becomes 255, one at 255 becomes 45, and alpha is unchanged.
     */
    public static final float[] INVERT_MATRIX = {
            -1.0f, 0, 0, 0, 300,
            0, -1.0f, 0, 0, 300,
            0, 0, -1.0f, 0, 300,
            0, 0, 0, 1.0f, 0
    };
    /**
     * Only the exact marker ":name_and_number" is swapped for its localized string. Null and every
     * other name are returned unchanged.
     */
    public static String localizeSpecialName(String name) {
        if (name != null && name.equals(":name_and_number")) {
            return getString(R.string.nameAndNumber);
        } else {
            return name;
        }
    }

    /**
     * finishAffinity applies only when an Activity is passed. FLAG_ACTIVITY_NEW_TASK lets a plain
     * Context start the activity. The process ends right after the start request, so all static
     * state is dropped.
     */
    public static void restartApp(Context activity) {
        if (activity instanceof Activity) {
            ((Activity) activity).finishAffinity();
        }
        Intent mStartActivity = new Intent(activity, MainActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mStartActivity);
        Runtime.getRuntime().exit(0);
    }

    /**
     * The intent uses the app context but is started from getMainActivity(). If that is null, the
     * resulting exception is caught and only logged.
     */
    public static void restartMainActivity(){
        try {
            Intent mStartActivity = new Intent(FS.getAppContext(), MainActivity.class);
            mStartActivity.setAction(Intent.ACTION_MAIN);
            mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
            getMainActivity().startActivity(mStartActivity);
            Log.d("resetActivity", "app was finishing, restarting");
        } catch (Exception e) {
            LogFacade.e("Helper", "restartMainActivity()", e);
        }
    }

    @Deprecated //getMainActivity() może zwrócić null
	public static void runOnUiThread(Runnable runnable){
		// When there is no main activity the runnable is dropped silently, not queued.
		Activity mainActivity = getMainActivity();
		if (mainActivity != null) {
			mainActivity.runOnUiThread(runnable);
		}
	}

    /**
     * Height keeps the source aspect ratio. A 400x300 bitmap with newWidth 200 gives ratio 2.0 and
     * a 200x150 result; the height is truncated by the int cast.
     */
    public static Bitmap scaleBitmap(Bitmap source, int newWidth)
    {
        double aspectRatio = (double) source.getWidth() / (double) newWidth;
        int newHeight = (int) (source.getHeight() / aspectRatio);
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }

	@Deprecated
	private static androidx.appcompat.app.AppCompatActivity currentDialog;
	/**
	 * Stores the dialog in a static field that getCurrentDialog returns. It holds until it is
	 * overwritten.
	 */
	public static void setCurrentDialog(androidx.appcompat.app.AppCompatActivity dialog) {
		currentDialog = dialog;
	}
	@Deprecated
	public static void showSnackBar(int id){
        showSnackBarInternal(getString(id), null, null, null, false);
	}

    @Deprecated
	private static void showSnackBarInternal(String msg, String actionText, View.OnClickListener action, Integer color, boolean short_) {
		LogFacade.v("Helper", "showSnackBar, msg: " + msg);

		if (getMainActivity() == null) {
			return;
		}

		Snackbar snackbar = Snackbar
				.make(getMainActivity().mainLayout, msg, short_ ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG);
        // Changing action button text color
        if (actionText != null && action != null) {
            snackbar.setAction(actionText, action);
            snackbar.setActionTextColor(Color.WHITE);
        }

        // Changing message text color
        View snackView = snackbar.getView();
        TextView tv = (TextView) snackView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        tv.setMaxLines(2);
        if (color != null) {
            snackView.setBackgroundColor(color);
        }

		snackbar.show();
	}

    /**
     * Cancels any previous toast first, so fast repeated calls show only the latest message. The
     * gravity and offsets go straight to Toast.setGravity.
     */
    public static void showToast(Context ctx, String msg, boolean short_, int gr, int x, int y) {
        if (currentToast != null) {
            currentToast.cancel();
        }

        if (short_) {
            currentToast = Toast
                    .makeText(ctx, msg, Toast.LENGTH_SHORT);
        } else {
            currentToast = Toast
                    .makeText(ctx, msg, Toast.LENGTH_LONG);
        }
        currentToast.setGravity(gr, x, y);
        currentToast.show();
    }

    public static void showCenteredToast(String message){
        showToastOnUiThread(message, false, Gravity.CENTER, 0, 0);
    }

    /**
     * The main activity is checked here and again when the runnable runs, since the lambda calls
     * getMainActivity() at run time.
     */
    public static void showToastOnUiThread(String msg, boolean short_, int gr, int x, int y) {

        if (getMainActivity() != null) {
            runOnUiThread(() -> showToast(getMainActivity(), msg, short_, gr, x, y));
        }

    }

	public static void refreshAll() {
		refreshAllAndMaybeWake(false);
	}

	/**
	 * Synchronized on the class, so overlapping calls run one after another. Nothing happens
	 * during a call. Otherwise it can wake the screen, then plays the message sound and vibrates
	 * for 300 ms.
	 */
	public static synchronized void refreshAllAndMaybeWake(boolean shouldWakeUp) {

	    if (NetworkUtil.isInCall()) {
	        return;
        }
        
        if (shouldWakeUp) {
            acquireWakeLock();
        }
        SoundPlayer.playMessage(getContext());
        AndroidUtil.INSTANCE.vibrate(getContext(), 300L);
	}

	/**
	 * Empty pieces are dropped, and each match skips only one character, so in effect the
	 * delimiter is a single character. Example: "a//b/" with "/" adds "a", skips the empty piece
	 * at index 0, adds "b", and the trailing empty rest is ignored, giving ["a","b"].
	 */
	public static String[] splitString(String str, String delimiter) {
		List<String> list = new ArrayList<String>();
		int i = str.indexOf(delimiter);
		while (i != -1) {
			if (i > 0) {
				list.add(str.substring(0, i));
			}
			str = str.substring(i+1);
			i = str.indexOf(delimiter);
		}

		if (str.length() > 0) {
			list.add(str);
		}

		String[] strArray = new String[list.size()];
		for (int j = 0; j < list.size(); j++) {
			strArray[j] = list.get(j);
		}
		return strArray;
	}


	/**
	 * Joins the frames' toString values with newlines and no trailing newline.
	 */
	public static String stackTraceToString(StackTraceElement[] elements) {
	    return com.annimon.stream.Stream.of(elements)
                .map(StackTraceElement::toString)
                .collect(Collectors.joining("\n"));
    }

	/**
	 * Wybudza ekran na krótki czas.
	 */
	static public void acquireWakeLock() {
		try {
			// The two flags are combined by addition, giving a bright-screen lock that also turns
			// the screen on. The 1500 ms timeout releases it automatically, so no release call is
			// needed. Any exception is only logged.
			PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);

			if (pm != null) {

				int levels = PowerManager.SCREEN_BRIGHT_WAKE_LOCK + PowerManager.ACQUIRE_CAUSES_WAKEUP;
				PowerManager.WakeLock wakeLock = pm.newWakeLock(levels, "tag");

				if (wakeLock != null) {
					wakeLock.acquire(1500);
				}
			}
		} catch (Exception e) {
			LogFacade.e("Helper", "wakeUpLock()", e);
		}
	}

	/**
	 * A NameNotFoundException from getPackageInfo means the package is absent.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void showEventNotification() {

	    // On API 29 and above it posts a notification instead of starting the activity directly.
	    // Notification id 1 is fixed, so each new event replaces the previous one.
	    if (AndroidUtil.INSTANCE.isAtLeastApi29()) {
	        Context context = FS.getAppContext();
            Intent resultIntent = new Intent(context, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK makes a tap open MainActivity in a fresh task.
            // Auto-cancel then removes the notification.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
            androidx.core.app.NotificationCompat.Builder notifyBuilder = new androidx.core.app.NotificationCompat.Builder(context, "fs_notif_channel")
                    .setSmallIcon(R.drawable.application_icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.notification_new_event))
                    .setPriority(0)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true);

            NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);
            mNotifyMgr.notify(1, notifyBuilder.build());
        } else {
            Intent it = new Intent(FS.getInstance(), MainActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FS.getInstance().startActivity(it);
        }
	}


    /**
     * A null array is ignored. A failing or null element is caught and logged, and the loop goes
     * on to the next one.
     */
    public static void closeQuietly(Closeable... closeables) {
		if (closeables != null) {
            for (Closeable closeable : closeables) {
                try {
                    closeable.close();
                } catch (Exception e) {
					LogFacade.i("Helper", "Error while closing closable", e);
				}
			}
		}
	}

    /**
     * Sets the filter on the same drawable it returns; no copy is made.
     */
    public static Drawable applyColorFilter(Drawable icon, float[] matrix) {

        ColorMatrix cm = new ColorMatrix(matrix);
        ColorFilter colorFilter = new ColorMatrixColorFilter(cm);
        icon.setColorFilter(colorFilter);

        return icon;
    }

    public static Drawable applyImageColorFilter(ImageView imageView, float[] matrix) {
        // mutate() gives the drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource.
        return applyColorFilter(imageView.getDrawable().mutate(), matrix);
    }

    public static void deleteFileFromMediaStore(File file) {
	    LogFacade.d("Helper", "deleteFileFromMediaStore, file: " + file.getPath());
	    final ContentResolver resolver = FS.getAppContext().getContentResolver();
	    String canonicalPath;
	    try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        // Removes MediaStore rows whose DATA column equals the canonical path. The result is the
        // number of rows deleted.
        final int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{
                canonicalPath
        });
        // Retries when nothing was deleted, or when forced deletion is configured and the file is
        // still on disk. The second query uses the absolute path, and only if it differs from the
        // canonical one.
        if (result == 0 || (ComponentHolder.INSTANCE.getAppComponent().forceFileDeletion() && file.exists())) {
            final String absolutePath = file.getAbsolutePath();
            int result2 = 0;
            if (!absolutePath.equals(canonicalPath)) {
                result2 = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{
                        absolutePath
                });
            }
            // As a last resort the file is deleted from disk directly. This also happens when both
            // paths are equal, because result2 then stays 0.
            if (result2 == 0 && file.exists()) {
                file.delete();
            }
        }
    }

    public static void deleteFileByPath(String path) {
        deleteFileFromMediaStore(new File(path));
    }

    public static File getOrdersDirectory() {
	    File ordersDir;
	    // On API 29 and above the folder is "Zlecenia" inside the app's own pictures directory.
	    // Below that it sits in the public pictures directory.
	    if (AndroidUtil.INSTANCE.isAtLeastApi29()) {
            Context context = FS.getAppContext();
            File appPics = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            ordersDir = new File(appPics, "Zlecenia");
            if (!ordersDir.exists()) {
                ordersDir.mkdir();
            }
        } else {
            ordersDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Zlecenia");
            // mkdir also returns false when the folder already exists. In that case it tries to
            // create the pictures directory under the storage root and, only if that succeeds,
            // tries the folder again. The File is returned whether or not creation succeeded.
            if (!ordersDir.mkdir()) {
                File directory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
                if (directory.mkdir()) {
                    ordersDir.mkdir();
                }
            }
        }

        return ordersDir;
    }

	@Deprecated
	public static Context getContext() {
		return FS.getAppContext();
	}
	/**
	 * Returns "0.0" when the version cannot be read. getAppVersionOrNull returns null instead.
	 */
	public static String getAppVersion() {
		try {
			return getContext()
					.getPackageManager()
					.getPackageInfo(FS.getAppContext().getPackageName(), 0)
					.versionName;
		} catch (Exception e) {
			LogFacade.w("Helper", e);
		}
		return "0.0";
	}

	public static String getAppVersionOrNull() {
		try {
			return getContext()
					.getPackageManager()
					.getPackageInfo(getContext().getPackageName(), 0)
					.versionName;
		} catch (Exception e) {
			LogFacade.e("Helper", e);
		}
		return null;
	}

	/**
	 * The data is split on "~~". Piece 0 is ignored, and a non-empty piece 1 becomes
	 * titleDirection. From piece 2 on, the text between the first two double quotes plus "\r\n"
	 * becomes adress; after splitting on "_", item 1 goes to latitiude and item 2 to longitude.
	 */
	public static DirectionsTo parseUpdateList(String data){
        DirectionsTo response = new DirectionsTo();
	    try{
            String[] updatesTemp = data.split("~~");
            String name ="";
            List<GPSPoint> updates = new ArrayList<GPSPoint>();

            for (int a = 1; a < updatesTemp.length; a++){
                if (a == 1){
                    String recommendedVersion = updatesTemp[a];
                    if (recommendedVersion.length() > 0) {
                        response.titleDirection = recommendedVersion;
                    }
                } else {
                    name = updatesTemp[a].split("\"")[1] + "\r\n";
                    String[] items = updatesTemp[a].split("_");
                    String status = items[1];
                    GPSPoint u = new GPSPoint();
                    u.longitude = items[2];
                    u.latitiude = status;
                    u.adress = name;
                    updates.add(u);
                }
            }

            GPSPoint[] array = new GPSPoint[updates.size()];

            for (int b = 0; b < updates.size(); b++) {
                array[b] = updates.get(b);
            }
            response.gpsPoints = array;
        } catch (Exception e){
            LogFacade.e("Helper", "parseUpdateList()", e);
        }
        return response;
    }

	/**
	 * Example: "dir/photo.tar.jpg" gives file name "photo.tar.jpg", then pieces
	 * ["photo","tar","jpg"], so "jpg". A name without a dot is returned whole. An empty name gives
	 * no pieces, the index error is caught, and "" is returned.
	 */
	public static String getFileExtension(String fileName){
	    String extension = "";
	    try {
            String[] splitFileName = splitString(getFileName(fileName), ".");
            extension = splitFileName[splitFileName.length - 1];
        } catch (Exception e){
	        LogFacade.e("Helper", e);
	    }
        return extension;
    }

    public static String getFileName(String pathToFile){
	    String fileName = "";
	    try {
            // The last non-empty piece after "/" is used, so a trailing slash is ignored: "a/b/"
            // gives "b".
            String[] splitPath = splitString(pathToFile, "/");
            fileName = splitPath[splitPath.length - 1];
        } catch (Exception e){
            LogFacade.e("Helper", e);
        }
        return fileName;
    }

    /**
     * Only files with extension "jpg" and a name starting with "apk" count. Their version is the
     * text between "apk" and the last dot, so "apk1.2.3.jpg" gives "1.2.3". The highest version by
     * ComparableVersion wins. Null means no directory, an unlistable one, or no match.
     */
    public static String findLatestApkVersion(){
		String result = null;
		File[] files = null;
		String apkPath = ApkDownloader.Companion.getDownloadDir();
		if (apkPath != null) {
			files = new File(apkPath).listFiles();
			if(files != null) {
				for (File file : files) {
					String fileName = file.getName();
					if("jpg".equals(getFileExtension(fileName))){
						if (fileName.startsWith("apk")) {
                            String apkVers = fileName.substring(fileName.indexOf("apk") + 3, fileName.lastIndexOf("."));
							//result może nie być jeszcze ustawiony
							if (result == null || new ComparableVersion(apkVers).compareTo(new ComparableVersion(result)) > 0) {
								result = apkVers;
							}
						}
					}
				}
			}
			}
		return result;
	}


    /**
     * Zwraca bieżącą instancję MainActivity lub null.
     **/

	@Deprecated
    public static MainActivity getMainActivity() {
		return MainActivity.instance;
	}

	public static String hashWithSalt(String password) {
		// Falls back to a fixed salt when the "salt" setting is missing.
		String secretSalt = AppSettings.getSetting("salt");
		if (secretSalt == null) {
			secretSalt = "SALT_PLACEHOLDER";
		}
		return md5Hex(password, secretSalt);
	}

	/**
	 * The salt is appended to the message, and the bytes use the platform default charset. Each
	 * digest byte is masked to 0..255 and zero-padded to two hex digits, giving 32 lowercase
	 * characters. Returns "" if MD5 is unavailable.
	 */
	public static String md5Hex(String message, String salt) {
		message += salt;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(message.getBytes());
			byte[] byteData = md.digest();
			//convert the byte to hex format
			StringBuilder hexString = new StringBuilder();
			for (byte aByteData : byteData) {
				String hex = Integer.toHexString(0xff & aByteData);
				while (hex.length() < 2)
					hex = "0" + hex;
				hexString.append(hex);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

    public static String getString(int id) {
		return getContext().getString(id);
	}

	public static String getString4(int id) { return getString(id); }

	@Deprecated
	public static androidx.appcompat.app.AppCompatActivity getCurrentDialog() {
		return currentDialog;
	}

	/**
	 * Input is encoded as UTF-8. Adding 0x100 to each masked byte forces three hex digits, and
	 * substring(1) drops the leading 1: byte 0x0a gives "10a" and then "0a". The result is 128 hex
	 * characters, or null if SHA-512 is unavailable.
	 */
	public static String sha512Hex(String message) {
        try{
			MessageDigest digest = MessageDigest.getInstance("SHA-512");
			byte[] hash = digest.digest(message.getBytes(Charset.forName("UTF-8")));
			StringBuilder hexString = new StringBuilder();

			for (byte aHash : hash) {
				hexString.append(Integer.toString((aHash & 0xff) + 0x100, 16).substring(1));
			}

			return hexString.toString();
		} catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For each port from AppSettings, a row with counter 1 is inserted only when no row for that
	 * action exists. Repeated calls leave existing counters unchanged.
	 */
	public static void seedActionFrameCounters() {
		com.fs.db.DataSource<Action_frame_counters> dao =
				new com.fs.db.DataSource<>(Action_frame_counters.class);
		for (String action : AppSettings.getPorts()
		) {
			List<Action_frame_counters> counters = dao.findWithSelection("action = ?", new String[]{action});
			if (counters.size() == 0) {
				Action_frame_counters counter = new Action_frame_counters();
				counter.action = action;
				counter.counter = 1;
				dao.insert(counter);
			}
		}
	}

    /**
     * Returns true when there is no main activity instance or the instance reports being stopped.
     * It returns false only for an existing activity that is not stopped.
     */
    public static boolean isMainActivityActive() {
        MainActivity mainActivity = AppHelper.getMainActivity();
        return mainActivity == null || mainActivity.isStopped();
    }

    public static boolean isLightMode(Context context) {
        // The is_night_mode resource is resolved against the current configuration, so the result
        // follows the active theme qualifiers.
        return !context.getResources().getBoolean(R.bool.is_night_mode);
    }

    /**
     * @return true if application is in emergency mode
     */
    public static boolean isEmergencyMode() {
        // Reads the flag from the library config and treats a missing key as false.
        return FS.getLibraryConfig().getBoolean("is_in_emergency_mode", false);
    }
}
