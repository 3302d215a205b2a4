/*
 * Provides file helpers: MD5 hashing, recursive delete, zip extraction with a path check on each
 * entry, stream copying, free-space queries, and copying an app database to and from a backup
 * folder on external storage. File reads and writes go through Sentry's instrumented file streams,
 * which wrap the plain Java streams. unzip checks each entry with validateZipEntry before
 * extractFile writes it. The database helpers share one naming scheme, backup_<name> under
 * <external storage>/backup/, so backupDatabaseExists finds what exportDatabase writes.
 */
package eu.zalvelin.fs.commons.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipInputStream

object FileUtil {
    const val TAG = "FileUtil"
    private const val BUFFER_SIZE = 4096

    /**
     * Streams the file through MD5 in 1 KB chunks and returns the 32-character lowercase hex
     * digest; any exception, including a missing file, is logged and yields an empty string.
     */
    fun getMD5(file: File): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            SentryFileInputStream.Factory.create(FileInputStream(file), file)
                .use { `is` ->
                    val dataBytes = ByteArray(1024)
                    var nread: Int
                    while (`is`.read(dataBytes).also { nread = it } != -1) {
                        md.update(dataBytes, 0, nread)
                    }
                    val mdbytes = md.digest()

                    //convert the byte to hex format
                    val sb = StringBuilder()
                    for (b in mdbytes) {
                        // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded
                        // pair: byte -1 gives 0xff + 0x100 = 0x1ff, "1ff", then "ff"; byte 5 gives
                        // "105", then "05".
                        sb.append(((b.toInt() and 0xff) + 0x100).toString(16).substring(1))
                    }

                    return sb.toString().lowercase()
                }
        } catch (e: Exception) {
            LogMgr.w(TAG, "Error while computing md5", e)
            return ""
        }
    }

    /**
     * Children are deleted before their directory because File.delete cannot remove a non-empty
     * directory; null or nonexistent input does nothing, and the result of delete is not checked.
     */
    fun deleteRecursive(fileOrDirectory: File?) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return
        }
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles()!!)
                deleteRecursive(child)

        fileOrDirectory.delete()
    }

    /**
     * Extracts every entry of the archive under destDirectory, creating that folder with mkdir
     * (one level only) if missing; the zip stream is closed even when an entry fails validation or
     * a write throws.
     */
    @Throws(IOException::class)
    fun unzip(zipFilePath: String, destDirectory: String) {
        val destDir = File(destDirectory)
        if (!destDir.exists()) {
            destDir.mkdir()
        }
        val zipIn = ZipInputStream(SentryFileInputStream.Factory.create(FileInputStream(zipFilePath), zipFilePath))
        try {
        var entry = zipIn.nextEntry
        // iterates over entries in the zip file
        while (entry != null) {
            val filePath = File(destDirectory, entry.name).path
            // Validation runs before anything for the entry is created, so a rejected entry throws
            // SecurityException with no file or folder written for it.
            validateZipEntry(entry.name, destDir)
            if (!entry.isDirectory) {
                // Entries can arrive without earlier directory entries, so each file's parent
                // folders are created here.
                File(filePath).parentFile?.mkdirs()
                extractFile(zipIn, filePath)
            } else {
                val dir = File(filePath)
                dir.mkdirs()
            }
            zipIn.closeEntry()
            entry = zipIn.nextEntry
        }
        } finally {
            zipIn.close()
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Example: destination
     * /x/out and entry "../evil" resolve to /x/evil, which is neither /x/out nor starts with
     * "/x/out/", so it throws; the added separator also rejects a sibling such as /x/outside.
     */
    @Throws(SecurityException::class, IOException::class)
    private fun validateZipEntry(zipEntryRelativePath: String, destinationDir: File) {
        val zipEntryTarget = File(destinationDir, zipEntryRelativePath)
        val zipCanonicalPath = zipEntryTarget.canonicalPath
        val canonicalPath = destinationDir.canonicalPath
        // the entry must resolve to the destination itself or to a path below it
        if (zipCanonicalPath != canonicalPath && !zipCanonicalPath.startsWith(canonicalPath + File.separator)) {
            throw SecurityException("Zip Path Traversal Vulnerability detected during $zipEntryRelativePath unzipping.")
        }
        LogMgr.d(TAG, "Valid zip entry: $zipCanonicalPath")
    }

    /**
     * ZipInputStream.read returns -1 at the end of the current entry, so this copies exactly one
     * entry; only the output stream is closed, leaving zipIn open for the next entry.
     */
    @Throws(IOException::class)
    private fun extractFile(zipIn: ZipInputStream, filePath: String) {
        BufferedOutputStream(SentryFileOutputStream.Factory.create(FileOutputStream(filePath), filePath))
            .use { bos ->
                val bytesIn = ByteArray(BUFFER_SIZE)
                var read: Int
                while (zipIn.read(bytesIn).also { read = it } != -1) {
                    bos.write(bytesIn, 0, read)
                }
            }
    }

    /**
     * The input stream opened here is closed by the InputStream overload.
     */
    @Throws(IOException::class)
    fun copy(src: File, dst: File) {
        copy(SentryFileInputStream.Factory.create(FileInputStream(src), src), dst)
    }

    /**
     * Copies in 8 KB chunks and closes both src and the output; an existing dst is overwritten.
     */
    @Throws(IOException::class)
    fun copy(src: InputStream, dst: File) {
        src.use { `in` ->
            SentryFileOutputStream.Factory.create(FileOutputStream(dst), dst)
                .use { out ->
                    // Transfer bytes from in to out
                    var len: Int
                    val buf = ByteArray(1024 * 8)
                    while (`in`.read(buf).also { len = it } >= 0) {
                        out.write(buf, 0, len)
                    }
                }
        }
    }

    /**
     * Free bytes on the external storage volume, block size times available blocks, e.g. 4096-byte
     * blocks with 1,000 free give 4,096,000.
     */
    fun getAvailableStorage(context: Context): Long {
        val file = AndroidUtil.getExternalStorage(context)
        val stat = StatFs(file?.path)
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    /**
     * Copies the live database to <external>/backup/backup_<name> with a single channel transfer
     * of the whole file; returns false when the backup folder is not writable or any step throws,
     * otherwise whether the live database exists.
     */
    fun exportDatabase(context: Context, databaseName: String): Boolean {
        try {
            val file = AndroidUtil.getExternalStorage(context)
            val sd = File(file?.absolutePath + "/backup/")
            val data = Environment.getDataDirectory()

            if (!sd.exists()) {
                sd.mkdirs()
            }

            if (sd.canWrite()) {
                // java.io.File collapses the doubled separators, so with the data directory /data
                // this resolves to /data/data/<package>/databases/<name>.
                val currentDBPath = "//data//" + context.packageName + "//databases//" + databaseName
                val backupDBPath = "backup_$databaseName"
                val currentDB = File(data, currentDBPath)
                val backupDB = File(sd, backupDBPath)
                if (currentDB.exists()) {
                    val src = SentryFileInputStream.Factory.create(FileInputStream(currentDB), currentDB).channel
                    val dst = SentryFileOutputStream.Factory.create(FileOutputStream(backupDB), backupDB).channel
                    src.use {
                        dst.use {
                            try {
                                dst?.transferFrom(src, 0, src.size())
                                Runtime.getRuntime().exec("chmod 777 ${backupDB.absolutePath}");
                            } catch (e: Exception) {
                                LogMgr.d(TAG, e.message)
                                return false
                            }
                        }
                    }
                }
                return currentDB.exists()
            }

        } catch (e: Exception) {
            LogMgr.d(TAG, e.message)
        }
        return false


    }


    /**
     * Overwrites the live database with backup_<name> from the backup folder. If that folder does
     * not exist yet it is created and false is returned, since no backup can be in it.
     */
    fun importDatabase(context: Context, databaseName: String): Boolean {
        try {
            val file = AndroidUtil.getExternalStorage(context)
            val sd = File(file?.absolutePath + "/backup/")
            val data = Environment.getDataDirectory()

            if (!sd.exists()) {
                sd.mkdirs()
                return false
            }

            if (sd.canWrite()) {

                val currentDBPath = "//data//" + context.packageName + "//databases//" + databaseName
                val backupDBPath = "backup_$databaseName"
                val currentDB = File(data, currentDBPath)
                val backupDB = File(sd, backupDBPath)
                if (backupDB.exists()) {
                    val src = SentryFileInputStream.Factory.create(FileInputStream(backupDB), backupDB).channel
                    // FileOutputStream truncates the live database before the transfer writes the
                    // backup's bytes into it.
                    val dst = SentryFileOutputStream.Factory.create(FileOutputStream(currentDB), currentDB).channel
                    src.use {
                        dst.use {
                            try {
                                dst?.transferFrom(src, 0, src.size())
                            } catch (e: Exception) {
                                LogMgr.d(TAG, e.message)
                                return false
                            }
                        }
                    }
                }
                return true

            }

        } catch (e: Exception) {
            LogMgr.d(TAG, e.message)
        }
        return false
    }

    /**
     * Uses the same folder and backup_ prefix as exportDatabase, so it reports whether an export
     * has been written.
     */
    fun backupDatabaseExists(context: Context, name: String): Boolean {
        val externalStorageDirectory = AndroidUtil.getExternalStorage(context)
        val sd = File(externalStorageDirectory?.absolutePath + "/backup/")
        val backupDBPath = "backup_$name"
        val backupDB = File(sd, backupDBPath)
        return backupDB.exists()
    }

    /**
     * Resolves the database file under the data directory the same way exportDatabase does.
     */
    fun databaseExists(context: Context, name: String): Boolean {
        val data = Environment.getDataDirectory()
        val dbPath = "//data//" + context.packageName + "//databases//"
        File(dbPath).mkdirs()
        val db = File(data, dbPath + name)
        return db.exists()
    }
}
