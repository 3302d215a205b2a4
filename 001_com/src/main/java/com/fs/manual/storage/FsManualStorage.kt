/*
 * Locates the generic manual on device storage, with one subfolder per language under a shared
 * manual/ root, and names its zip for the "fs-mobile-manual" bucket. Each language folder holds
 * the downloaded zip and its extracted content directory with index.html. The availability, size
 * and hash checks go through a helper that creates the root and language folders on demand, and
 * they return false, 0 or "" when anything is missing. No session or user data goes into the
 * paths.
 */
package com.fs.manual.storage

import android.content.Context

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil
import eu.zalvelin.fs.commons.utils.FileUtil

import java.io.File

private const val TAG = "FsManualStorage"
private const val FILENAME_MANUAL_GENERIC_ZIP = "fsmanual-%s-generic.zip"
private const val INDEX_FILENAME = "index.html"
private const val FILES_DIR_MANUAL_SUBDIR = "manual/"
private const val DEFAULT_LANG = "en"
private const val DIR_MANUAL_GENERIC_ZIP_CONTENT = "fsmanual-%s-generic/"

class FsManualStorage(
    private val context: Context,
) : ManualStorage {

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

    /**
     * Creates <root>/manual/ and then <root>/manual/<lang>/ as needed. It returns null if either
     * directory is still absent after mkdirs.
     */
    private fun getDefaultManualCurrentLangDir(lang: String): File? {
        LogMgr.v(TAG, "getDefaultManualCurrentLangDir")
        val manealRoot = File(getManualDirPath())
        if (!manealRoot.exists() && !manealRoot.mkdirs()) {
            LogMgr.i(TAG, "Couldn't create directory: ${manealRoot.absolutePath}")
            return null
        }
        val langDir = File(manealRoot, "$lang/")
        if (!langDir.exists() && !langDir.mkdirs()) {
            LogMgr.i(TAG, "Couldn't create directory: ${langDir.absolutePath}")
            return null
        }
        return langDir
    }

    override fun getManualDirPath(): String {
        val start = if (AndroidUtil.isApi29()) {
            AndroidUtil.getExternalStorage(context)?.absolutePath!!
        } else {
            context.filesDir.absolutePath
        }
        // The trailing slash is required because getManualZipFile and getManualContentFile append
        // "$lang/" straight onto this string.
        return start + "/" + FILES_DIR_MANUAL_SUBDIR
    }

    override fun getManualZipFile(lang: String): File {
        // Example: lang "en" gives <root>/manual/en/fsmanual-en-generic.zip, the same file that
        // the size and hash checks read.
        return File(getManualDirPath() + "$lang/", getManualZipFilename(lang))
    }

    override fun getManualContentFile(lang: String): File {
        // Example: lang "en" gives <root>/manual/en/fsmanual-en-generic/, where isManualAvailable
        // looks for index.html.
        return File(getManualDirPath() + "$lang/", getManualContentDirName(lang))
    }

    override fun getManualZipFilename(lang: String): String {
        return String.format(FILENAME_MANUAL_GENERIC_ZIP, lang)
    }

    private fun getManualContentDirName(lang: String): String {
        return String.format(DIR_MANUAL_GENERIC_ZIP_CONTENT, lang)
    }

    override fun isManualAvailable(lang: String): Boolean {
        LogMgr.v(TAG, "isDefaultManualAvailable")
        // This call creates the language folder if it is absent, even when the result turns out
        // false.
        val location = getDefaultManualCurrentLangDir(lang) ?: return false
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
        val location = getDefaultManualCurrentLangDir(lang) ?: return 0L
        val file = File(location, getManualZipFilename(lang))
        if (!file.exists()) {
            return 0L
        }
        return file.length()
    }

    override fun getManualZipFileHash(lang: String): String {
        LogMgr.v(TAG, "getDefaultManualZipFileHash")
        val location = getDefaultManualCurrentLangDir(lang) ?: return ""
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
            // Deletes the whole manual/ tree, so every language goes at once; errors are only
            // logged.
            val manualDir = File(getManualDirPath())
            if (manualDir.exists()) {
                FileUtil.deleteRecursive(manualDir)
            }
        } catch (th: Throwable) {
            LogMgr.w(TAG, "Error while clearing manual dir", th)
        }
    }

    override fun getBucketName(): String {
        return "fs-mobile-manual"
    }

    override fun getRemoteName(lang: String): String {
        // The remote key is just the zip filename, for example fsmanual-de-generic.zip, with no
        // folder prefix, unlike the customer manual.
        return getManualZipFilename(lang)
    }

    override fun getDefaultLanguage(): String {
        return DEFAULT_LANG
    }

    override fun getType(): ManualType {
        return ManualType.INTERNAL
    }
}
