/*
 * Describes one kind of manual: where its zip and extracted content sit on the device, whether it
 * can be shown, the local zip's size and hash, and which bucket and remote key to fetch.
 */
package com.fs.manual.storage

import java.io.File

interface ManualStorage {

    fun getHelpFileUri(lang: String): String

    fun getManualZipFile(lang: String): File

    fun getManualContentFile(lang: String): File

    fun getManualZipFilename(lang: String): String

    fun getManualDirPath(): String

    fun isManualAvailable(lang: String): Boolean

    fun getManualZipFileSize(lang: String): Long

    fun getManualZipFileHash(lang: String): String

    fun clearManualDirectory()

    fun getBucketName(): String

    fun getRemoteName(lang: String): String

    fun getDefaultLanguage(): String

    fun getType(): ManualType
}
