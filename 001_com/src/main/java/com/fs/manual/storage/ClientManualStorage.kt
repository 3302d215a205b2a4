/*
 * Locates a customer manual on device storage that is kept per fleet and per firm, and maps it to
 * a remote object in the "customer-manuals" bucket. Every path is rebuilt from the session's
 * current user on each call, so a change of user changes each returned location. The downloaded
 * zip sits next to its extracted content directory, which holds index.html. The availability, size
 * and hash checks create the root directory on demand and report false, 0 or "" instead of
 * throwing.
 */
package com.fs.manual.storage

import android.content.Context

import deviceinfo.Session

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil
import eu.zalvelin.fs.commons.utils.FileUtil

import java.io.File

private const val TAG = "ClientManualStorage"
private const val INDEX_FILENAME = "index.html"
private const val DEFAULT_LANG = "en"
private const val FILENAME_MANUAL_ZIP = "manual-%s.zip"
private const val REMOTE_FILE_PATH = "/fleet%s/firm%s/manual-%s.zip"
private const val FILES_DIR_MANUAL_SUBDIR = "customer_manual/fleet_%s/firm_%s/"
private const val DIR_MANUAL_GENERIC_ZIP_CONTENT = "manual-%s/"

class ClientManualStorage(
    private val context: Context,
    private val session: Session
) : ManualStorage {

    /**
     * Returns a file: URI for the extracted index.html. It returns an empty string when the manual
     * is not available or when any exception is thrown while resolving it.
     */
    override fun getHelpFileUri(lang: String): String {
        LogMgr.v(TAG, "getHelpFileUri")
        try {
            if (isManualAvailable(lang)) {
                val contentDir = getManualContentFile(lang)
                val file = File(contentDir, INDEX_FILENAME)
                return file.toURI().toString()
            }
        } catch (e: Exception) {
            LogMgr.w(TAG, "Error during getting help file Uri", e)
        }
        return ""
    }

    override fun getManualZipFile(lang: String): File {
        return File(getManualDirPath(), getManualZipFilename(lang))
    }

    override fun getManualContentFile(lang: String): File {
        return File(getManualDirPath(), getManualContentDirName(lang))
    }

    override fun getManualZipFilename(lang: String): String {
        return String.format(FILENAME_MANUAL_ZIP, lang)
    }

    override fun getManualDirPath(): String {
        // On API 29 the root is AndroidUtil's external storage, and the !! makes a null result
        // throw instead of falling back to filesDir; below API 29 the app-private files directory
        // is used.
        val start = if (AndroidUtil.isApi29()) {
            AndroidUtil.getExternalStorage(context)?.absolutePath!!
        } else {
            context.filesDir.absolutePath
        }
        // Example: with flota_id 3 and firma_id 7 this gives
        // <root>/customer_manual/fleet_3/firm_7/, ending in a slash.
        return start + "/" + String.format(
            FILES_DIR_MANUAL_SUBDIR,
            session.currentUser.flota_id,
            session.currentUser.firma_id
        )
    }

    private fun getManualContentDirName(lang: String): String {
        return String.format(DIR_MANUAL_GENERIC_ZIP_CONTENT, lang)
    }

    override fun isManualAvailable(lang: String): Boolean {
        LogMgr.v(TAG, "isDefaultManualAvailable")
        // getManualDirectory creates the root when it is missing, so this check can change the
        // disk; null means the directory could not be created.
        val location = getManualDirectory() ?: return false
        val contentDir = File(location, getManualContentDirName(lang))
        if (!contentDir.exists()) {
            return false
        }
        val file = File(contentDir, INDEX_FILENAME)
        if (!file.exists()) {
            return false
        }
        // A zero-length index.html counts as not available.
        return (file.length() > 0L)
    }

    override fun getManualZipFileSize(lang: String): Long {
        LogMgr.v(TAG, "getDefaultManualZipFileSize")
        // A return of 0 covers both a directory that cannot be created and a missing zip, so
        // callers cannot tell these apart.
        val location = getManualDirectory() ?: return 0L
        val file = File(location, getManualZipFilename(lang))
        if (!file.exists()) {
            return 0L
        }
        return file.length()
    }

    override fun getManualZipFileHash(lang: String): String {
        LogMgr.v(TAG, "getDefaultManualZipFileHash")
        // Returns "" when the directory or the zip is missing; otherwise it returns the string
        // from FileUtil.getMD5.
        val location = getManualDirectory() ?: return ""
        val file = File(location, getManualZipFilename(lang))
        if (!file.exists()) {
            return ""
        }
        val hash = FileUtil.getMD5(file)
        return hash
    }

    override fun clearManualDirectory() {
        LogMgr.v(TAG, "clearManualDirectory")
        try {
            // Deletes only the directory of the current fleet and firm, so manuals stored for
            // other fleet and firm ids stay in place; any Throwable is logged and never rethrown.
            val manualDir = File(getManualDirPath())
            if (manualDir.exists()) {
                FileUtil.deleteRecursive(manualDir)
            }
        } catch (th: Throwable) {
            LogMgr.w(TAG, "Error while clearing manual dir", th)
        }

    }

    override fun getBucketName(): String {
        return "customer-manuals"
    }

    override fun getRemoteName(lang: String): String {
        // Example: flota_id 3, firma_id 7 and lang "de" give /fleet3/firm7/manual-de.zip, which
        // has no underscores, unlike the local path.
        return String.format(
            REMOTE_FILE_PATH,
            session.currentUser.flota_id,
            session.currentUser.firma_id,
            lang
        )
    }

    override fun getDefaultLanguage(): String {
        return DEFAULT_LANG
    }

    override fun getType(): ManualType {
        return ManualType.CUSTOMER
    }

    /**
     * Resolves the fleet/firm root and creates it with mkdirs when absent. It returns null only
     * when the directory still does not exist after that attempt.
     */
    private fun getManualDirectory(): File? {
        LogMgr.v(TAG, "getDefaultManualCurrentLangDir")
        val manualRoot = File(getManualDirPath())
        if (!manualRoot.exists() && !manualRoot.mkdirs()) {
            LogMgr.i(TAG, "Couldn't create directory: ${manualRoot.absolutePath}")
            return null
        }
        return manualRoot
    }
}
