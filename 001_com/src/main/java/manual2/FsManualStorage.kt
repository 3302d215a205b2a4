/*
 * Keeps one generic manual per language under a shared "manual/" root, with each language in its
 * own folder holding the zip and the unpacked "fsmanual-<lang>-generic/" subfolder. The hash, size
 * and availability checks go through ensureLangDir, which creates the root and the language folder
 * as a side effect. getZipFile and getLangDir only build the same paths as strings.
 * clearManualDirectory removes every language at once.
 */
package manual2

import android.content.Context
import app.util2.AndroidUtil
import app.util2.FileUtil
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File

class FsManualStorage(
    private val context: Context,
): ManualStorage {

    fun manualRootDir(): String {
        val storageDir = if(AndroidUtil.isAtLeastApi29()) AndroidUtil.getStorageDir(context)?.absolutePath!!
        else
            context.filesDir.absolutePath

        return "$storageDir/manual/"
    }

    /**
     * The remote path is only the file name, with no folder: "de" gives "fsmanual-de-generic.zip".
     */
    override fun getZipUrlPath(lang: String): String {
        return genericZipName(lang)
    }

    override fun getDefaultLang(): String {
        return "en"
    }

    fun genericZipName(lang: String): String{
        return "fsmanual-${lang}-generic.zip"
    }

    private fun genericSubdirName(lang: String): String {
        return "fsmanual-${lang}-generic/"
    }
    /**
     * Creates the root and then "<root>/<lang>/" when they are missing; returns null if either
     * mkdirs fails, so callers fall back to "", false or 0.
     */
    private fun ensureLangDir(lang: String) : File? {
        LogFacade.verbose(TAG, "getDefaultManualCurrentLangDir")
        val rootDir = File(manualRootDir())
        if (!rootDir.exists()) {
            if (!rootDir.mkdirs()) {
                LogFacade.info( "FsManualStorage", "Couldn't create directory: ${rootDir.absolutePath}")
                return null
            }
        }

        val langDir = File(rootDir, "${lang}/")
        if (!langDir.exists()) {
            if (!langDir.mkdirs()) {
                LogFacade.info(TAG, "Couldn't create directory: ${langDir.absolutePath}")
                return null
            }
        }
        return langDir
    }

    override fun getZipFileHash(lang: String): String {
        LogFacade.verbose(TAG, "getDefaultManualZipFileHash")
        val dir = ensureLangDir(lang) ?: return ""
        return FileUtil.md5(File(dir, genericZipName(lang)).let { if (it.exists()) it else return "" })
    }

    override fun isManualAvailable(lang: String): Boolean {
        LogFacade.verbose(TAG, "isDefaultManualAvailable")
        // Available only when "<root>/<lang>/fsmanual-<lang>-generic/index.html" exists and is
        // longer than zero bytes.
        val langDir = File(ensureLangDir(lang) ?: return false, genericSubdirName(lang)).let { if (it.exists()) it else return false}
        return File(langDir, "index.html").let { if (it.exists()) it else return false }.let { it.length() > 0L }
    }



    override fun getZipFile(lang: String): File {
        // Builds the same "<root>/<lang>/" folder as ensureLangDir, but without creating it.
        return File(manualRootDir() + "$lang/", genericZipName(lang))
    }

    override fun getHelpFileUri(lang: String): String {
        LogFacade.verbose(TAG, "getHelpFileUri")
        // Returns an empty string when the manual is not unpacked or when an exception is thrown.
        return try {
            if (isManualAvailable(lang)) {
                File(getLangDir(lang), "index.html").toURI().toString()
            } else ""
        }
        catch (e: Exception) {
            LogFacade.warning(TAG, "Error during getting help file Uri", e)
            ""
        }
    }

    override fun getStorageName(): String {
        return "fs-mobile-manual"
    }

    override fun getZipFileSize(lang: String): Long {
        LogFacade.verbose(TAG, "getDefaultManualZipFileSize")
        val dir = ensureLangDir(lang) ?: return 0
        val file = File(dir, genericZipName(lang))
        return if (file.exists()) file.length() else 0
    }

    override fun getLangDir(lang: String): File {
        return File(manualRootDir() + "$lang/", genericSubdirName(lang))
    }



    /**
     * Deletes the whole root, so every language's zip and pages go with it; any Throwable is
     * logged and swallowed.
     */
    fun clearManualDirectory() {
        LogFacade.verbose(TAG, "clearManualDirectory")
        try {
            File(manualRootDir()).also {
                if (it.exists())
                    FileUtil.deleteRecursively(it)
            }
        } catch ( t: Throwable) {
            LogFacade.warning(TAG, "Error while clearing manual dir", t)
        }
    }
}

private const val TAG = "FsManualStorage"
