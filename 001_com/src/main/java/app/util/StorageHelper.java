/*
 * Resolves folders and files under external storage and creates them when missing. On API 29 and
 * above they go under the app-specific external directory for the given type; below that, under
 * the shared public directory. Failures are logged and reported as null only for directories.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import com.fs.FS;

import java.io.File;
import java.io.IOException;

import app.util2.AndroidUtil;

public class StorageHelper {

    private static File getStorageDir(String dirType) {
        if (AndroidUtil.INSTANCE.isAtLeastApi29()) {
            return FS.getAppContext().getExternalFilesDir(dirType);
        } else {
            return Environment.getExternalStoragePublicDirectory(dirType);
        }
    }

    /**
     * If a plain file already occupies the name, it is deleted and replaced by a directory.
     * Returns null when that delete fails or a directory cannot be created.
     */
    public static File getOrCreateDirectory(String environmentDir, String directoryName){
        File dir = getStorageDir(environmentDir);

        File fileToReturn = new File(dir, directoryName);

        if(fileToReturn.exists()){
            if(!fileToReturn.isDirectory()){

                boolean deleted = fileToReturn.delete();
                if(deleted){
                    boolean created = fileToReturn.mkdirs();
                    if(!created){
                        Log.d("FTP", "EXC: Directory "+directoryName+" not created");
                        return null;
                    }
                }else{
                    Log.d("FTP", "EXC: File "+directoryName+" not deleted");
                    return null;
                }
            }
        }else{
            boolean created = fileToReturn.mkdirs();
            if(!created){
                Log.d("FTP", "EXC: Directory "+directoryName+" not created");
                return null;
            }
        }

        return fileToReturn;
    }
    public static File getOrCreateFile(String environmentDir, String fileName){
        File dir = getStorageDir(environmentDir);

        File fileToReturn = new File(dir, fileName);

        if (!fileToReturn.exists()) {
            // mkdirs also returns false when the parent already exists, so this log can appear
            // harmlessly. A failed createNewFile is only printed, and the File is returned either
            // way.
            boolean created = fileToReturn.getParentFile().mkdirs();
            if(!created){
                Log.d("FTP", "EXC: Directory "+fileName+" not created");
            }
            try {
                fileToReturn.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileToReturn;
    }
}
