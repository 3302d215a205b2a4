/*
 * Extracts zip archives into a directory, copies one app database between the app's databases
 * folder and a backup folder, deletes file trees, and computes MD5 hex digests. unzip reads every
 * entry from one shared ZipInputStream: checkZipEntry approves each name, then extractFile copies
 * the entry's bytes. backupDatabase, restoreDatabase and hasBackup use the same backup file,
 * "backup_" plus the name, in the "/backup/" folder of AndroidUtil's storage dir. The first two
 * copy in opposite directions with FileChannel.transferFrom. Most failures are logged and returned
 * as false or an empty string; unzip lets exceptions reach the caller.
 */
package app.util2

import android.content.Context
import android.os.Environment
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.zip.ZipInputStream

object FileUtil {

    private const val TAG = "FileUtil"

    /**
     * Entries are extracted in archive order, and each name is checked before anything is written
     * for it. A rejected entry throws SecurityException and leaves the earlier entries on disk.
     * Missing parent directories are created.
     */
    fun unzip(zipFilePath: String, destDirectory: String) {
        val destDir = File(destDirectory)
        if (!destDir.exists()) {
            destDir.mkdir()
        }
        val zipIn = ZipInputStream(FileInputStream(zipFilePath))
        try {
        var entry = zipIn.nextEntry
        // iterates over entries in the zip file
        while (entry != null) {
            checkZipEntry(entry.name, destDir) // Zip Path Traversal attack applies here.
            // The check above uses this same parent and entry name, so the path written here is
            // the one that was approved.
            val filePath = File(destDirectory, entry.name).path
            if (!entry.isDirectory) {
                // if the entry is a file, extracts it
                File(filePath).parentFile?.mkdirs()
                extractFile(zipIn, filePath)
            } else {
                // if the entry is a directory, make the directory
                val dir = File(filePath)
                dir.mkdirs()
            }
            // Closing the entry moves the stream past any unread bytes, so the next entry starts
            // from the right position.
            zipIn.closeEntry()
            entry = zipIn.nextEntry
        }
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream it wraps, on success and
            // on a rejected entry alike.
            zipIn.close()
        }
    }

    @Throws(IOException::class)
    private fun checkZipEntry(name: String, destDir: File) {
        // canonicalPath resolves "..", "." and symlinks, so the comparison below works on the real
        // target location.
        val destPath = File(destDir, name).canonicalPath
        val parentPath = destDir.canonicalPath
        // the entry must resolve to the destination itself or to a path below it
        val parentPrefix = if (parentPath.endsWith(File.separator)) parentPath else parentPath + File.separator
        // Example: for destDir /a/out, the entry "../x" resolves to /a/x and throws. "f" resolves
        // to /a/out/f and passes. The added separator stops /a/output/f from matching /a/out. An
        // entry of "." equals parentPath and is accepted.
        if (destPath != parentPath && !destPath.startsWith(parentPrefix))
            throw SecurityException("Zip Path Traversal Vulnerability detected during $name unzipping.")
        else
            LogFacade.debug(TAG, "Valid zip entry: $destPath")
    }

    @Throws(IOException::class)
    private fun extractFile(zipIn: ZipInputStream, filePath: String) {
        // FileOutputStream replaces any existing file at this path, so a repeated entry name
        // leaves only the last entry's content.
        val bos = BufferedOutputStream(FileOutputStream(filePath))
        try {
            val bytesIn = ByteArray(4096)
            // zipIn.read returns -1 at the end of the current entry, not at the end of the
            // archive, so this loop copies exactly one entry.
            var read = zipIn.read(bytesIn)
            while (read != -1) {
                bos.write(bytesIn, 0, read)
                read = zipIn.read(bytesIn)
            }
        } finally {
            bos.close()
        }
    }

    fun hasBackup(context: Context, name: String): Boolean {
        val dbPath: String
        val dir = AndroidUtil.getStorageDir(context)
        val folder = File(dir?.absolutePath + "/backup/")
        dbPath = "backup_" + name
        val db = File(folder, dbPath)
        return db.exists()
    }

    fun databaseExists(context: Context, name: String): Boolean {
        val dbPath: String
        val data = Environment.getDataDirectory()
        val appName: String = context.packageName
        dbPath = "//data//$appName//databases//"
        val db = File(dbPath)
        db.mkdirs()
        // Environment.getDataDirectory() is the parent here, so the result is whether the named
        // file exists under the data directory's app databases path.
        val dbFile = File(data, dbPath + name)
        return dbFile.exists()
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. listFiles
     * returns null for unreadable directories, and then no children are deleted. The results of
     * delete are ignored.
     */
    fun deleteRecursively(file: File?) {
        if (file == null || !file.exists()) return
        if (file.isDirectory) {
            val children = file.listFiles()
            children?.forEach { child: File? -> deleteRecursively(child) }
        }
        file.delete()
    }

    /**
     * Returns true only when the database was copied into a writable backup folder.
     */
    fun backupDatabase(context: Context, databaseName: String): Boolean {
        try {
            val path: String
            val dir = AndroidUtil.getStorageDir(context)
            val folder = File(dir?.absolutePath + "/backup/")
            val data = Environment.getDataDirectory()
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // Only a writable folder is used. If mkdirs above failed, this is false and nothing is
            // copied.
            if (folder.canWrite()) {
                val appName: String = context.packageName
                path = "//data//$appName//databases//$databaseName"
                val dbPath = "backup_$databaseName"
                val currentDB = File(data, path)
                val backupDB = File(folder, dbPath)
                if (currentDB.exists()) {
                    val src = FileInputStream(currentDB).channel
                    // Opening the output stream truncates any earlier backup before the copy
                    // starts.
                    val dst = FileOutputStream(backupDB).channel
                    try {
                        // transferFrom copies up to src.size() bytes into dst, starting at
                        // position 0.
                        dst.transferFrom(src, 0, src.size())
                        // exec returns once the process has started, so the result of this method
                        // does not depend on the chmod outcome.
                        Runtime.getRuntime().exec("chmod 777 ${backupDB.absolutePath}")
                    } catch (e: Exception) {
                        LogFacade.debug(TAG, e.message)
                        return false
                    } finally {
                        src.close()
                        dst.close()
                    }
                }
                // When the database file does not exist, nothing is copied and this returns false.
                return currentDB.exists()
            } else {
                return false
            }
        } catch (e: Exception) {
            LogFacade.debug(TAG, e.message)
            return false
        }
    }

    fun md5(file: File): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(1024)
                var read = inputStream.read(buffer)
                while (read != -1) {
                    digest.update(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
                val md5sum = digest.digest()
                val hex = StringBuilder()
                for (b in md5sum) {
                    // two hex digits per byte, keeping leading zeros
                    hex.append(((b.toInt() and 0xff) + 256).toString(16).substring(1))
                }
                return hex.toString().lowercase()
            }
        } catch(e: Exception) {
            LogFacade.warning(TAG, "Error while computing md5", e)
            // A missing or unreadable file yields an empty string instead of an exception.
            return ""
        }
    }

    /**
     * Returns false if the backup folder had to be created or is not writable. Otherwise it
     * returns true unless the copy failed, even when no backup file exists.
     */
    fun restoreDatabase(context: Context, databaseName: String): Boolean {
        try {
            val path: String
            val dir = AndroidUtil.getStorageDir(context)
            val folder = File(dir?.absolutePath + "/backup/")
            val data = Environment.getDataDirectory()
            if (!folder.exists()) {
                folder.mkdirs()
                return false
            }
            if (folder.canWrite()) {
                val appName: String = context.packageName
                path = "//data//$appName//databases//$databaseName"
                val dbPath = "backup_$databaseName"
                val currentDB = File(data, path)
                val backupDB = File(folder, dbPath)
                if (backupDB.exists()) {
                    val src = FileInputStream(backupDB).channel
                    // Opening this stream truncates the live database before the backup bytes are
                    // written into it.
                    val dst = FileOutputStream(currentDB).channel
                    try {
                        dst.transferFrom(src, 0, src.size())
                    } catch (e: Exception) {
                        LogFacade.debug(TAG, e.message)
                        return false
                    } finally {
                        src.close()
                        dst.close()
                    }
                }
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            LogFacade.debug(TAG, e.message)
            return false
        }
    }
}
