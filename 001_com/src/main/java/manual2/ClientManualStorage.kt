/*
 * Stores a customer manual per fleet and firm: each language has a downloaded zip and an unpacked
 * folder under one fleet-and-firm root, and the methods derive paths, hashes and sizes from that
 * layout. The hash, size and availability checks create the root on demand through
 * defaultManualDir. getZipFile and getLangDir only build paths.
 */
package manual2

import android.content.Context
import app.util2.AndroidUtil
import app.util2.FileUtil
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File

class ClientManualStorage(
    private val context: Context,
    private val session: Session
): ManualStorage {

    /**
     * On API 29 and above the root sits under AndroidUtil.getStorageDir, otherwise under filesDir;
     * for flota_id 3 and firma_id 7 the result ends in "customer_manual/fleet_3/firm_7/".
     */
    fun fleetRootDir(): String {
        val storageDir = if(AndroidUtil.isAtLeastApi29()) AndroidUtil.getStorageDir(context)?.absolutePath!!
        else context.filesDir.absolutePath

        return "$storageDir/customer_manual/fleet_${session.resolveUser().flota_id}/firm_${session.resolveUser().firma_id}/"
    }

    /**
     * The remote path has no underscores, unlike the local folders: flota_id 3, firma_id 7 and
     * "de" give "/fleet3/firm7/manual-de.zip".
     */
    override fun getZipUrlPath(lang: String): String {
        return "/fleet${session.resolveUser().flota_id}/firm${session.resolveUser().firma_id}/manual-${lang}.zip"
    }

    override fun getDefaultLang(): String {
        return "en"
    }

    fun zipFileName(lang: String): String{
        return "manual-${lang}.zip"
    }

    private fun langDirName(lang: String): String {
        return "manual-${lang}/"
    }

    override fun getZipFileHash(lang: String): String {
        LogFacade.verbose(TAG, "getDefaultManualZipFileHash")
        val dir = defaultManualDir()  ?: return ""
        // An empty string means either that the root could not be created or that no zip exists
        // yet for the language.
        return FileUtil.md5(File(dir, zipFileName(lang)).let { if (it.exists()) it else return "" })
    }

    override fun isManualAvailable(lang: String): Boolean {
        LogFacade.verbose(TAG, "isDefaultManualAvailable")
        // True only when the manual-<lang> folder exists and holds a non-empty index.html; a
        // zero-byte index counts as absent.
        val langDir = File(defaultManualDir() ?: return false, langDirName(lang)).let { if (it.exists()) it else return false}
        return File(langDir, "index.html").let { if (it.exists()) it else return false }.let { it.length() > 0L }
    }

    /**
     * Returns the fleet root, creating it with mkdirs if needed; returns null, with an info log,
     * only when creation fails.
     */
    private fun defaultManualDir(): File? {
        LogFacade.verbose(TAG, "getDefaultManualCurrentLangDir")
        return File(fleetRootDir()).let {
            if (it.exists().not()) {
                if (!it.mkdirs()) {
                    LogFacade.info(TAG, "Couldn't create directory: ${it.absolutePath}"); null
                }
                else it
            }
            else {
                it
            }
        }
    }

    override fun getZipFile(lang: String): File {
        return File(fleetRootDir(), zipFileName(lang))
    }

    override fun getHelpFileUri(lang: String): String {
        LogFacade.verbose(TAG, "getHelpFileUri")
        // Gives the file URI of the unpacked index.html, or an empty string when the manual is
        // unavailable or any exception is thrown.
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
        return "customer-manuals"
    }

    override fun getZipFileSize(lang: String): Long {
        LogFacade.verbose(TAG, "getDefaultManualZipFileSize")
        val dir = defaultManualDir() ?: return 0
        val file = File(dir, zipFileName(lang))
        return if (file.exists()) file.length() else 0
    }

    override fun getLangDir(lang: String): File {
        return File(fleetRootDir(), langDirName(lang))
    }

}

private const val TAG = "ClientManualStorage"
