/*
 * Resolves files and folders under a named external storage directory: the app's own external
 * files area on API 29+, the shared public directory before that. getStoragePath guarantees a
 * file, creating an empty one if needed, while getStorageDirPath guarantees a directory and
 * returns null when it cannot.
 */
package com.fs.helpers;

import android.os.Environment;
import android.util.Log;

import com.fs.FS;

import eu.zalvelin.fs.commons.utils.AndroidUtil;

import java.io.File;
import java.io.IOException;

public class IsolatedStorageFile {

    public static File getStoragePath(String directoryName, String fileName) {
        File directory = getExternalStorageDir(directoryName);
        File file = new File(directory, fileName);
        if (!file.exists()) {
            // mkdirs also returns false when the parent already exists, so this log does not
            // always mean failure; the File is returned even if creation failed.
            if (!file.getParentFile().mkdirs()) {
                Log.d("FTP", "EXC: Directory " + fileName + " not created");
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static File getStorageDirPath(String directoryName, String fileName) {
        File directory = getExternalStorageDir(directoryName);
        File file = new File(directory, fileName);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.d("FTP", "EXC: Directory " + fileName + " not created");
                return null;
            }
            return file;
        } else {
            // An existing plain file with that name is deleted and replaced by an empty directory.
            if (file.isDirectory()) {
                return file;
            }
            if (!file.delete()) {
                Log.d("FTP", "EXC: File " + fileName + " not deleted");
                return null;
            }
            if (!file.mkdirs()) {
                Log.d("FTP", "EXC: Directory " + fileName + " not created");
                return null;
            }
            return file;
        }
    }

    private static File getExternalStorageDir(String directoryName) {
        File directory;
        if (AndroidUtil.INSTANCE.isApi29()) {
            directory = FS.getContext().getExternalFilesDir(directoryName);
        } else {
            directory = Environment.getExternalStoragePublicDirectory(directoryName);
        }
        return directory;
    }

    /**
     * A null file counts as missing.
     */
    public static boolean fileExists(File file) {
        if (file == null) return false;
        return file.exists();
    }
}
