/*
 * Contract for where each language's manual zip and unpacked pages live, together with their hash,
 * size, URI and remote path.
 */
package manual2

import java.io.File

interface ManualStorage {
    fun getZipFileHash(lang: String): String
    fun isManualAvailable(lang: String): Boolean
    fun getZipFile(lang: String): File
    fun getHelpFileUri(lang: String): String
    fun getStorageName(): String
    fun getZipFileSize(lang: String): Long
    fun getLangDir(lang: String): File
    fun getZipUrlPath(lang: String): String
    fun getDefaultLang(): String
}
