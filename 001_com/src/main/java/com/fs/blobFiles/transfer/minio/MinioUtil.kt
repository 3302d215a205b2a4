/*
 * Helpers for MinIO use. A clock check compares server time with the device clock, and a feature
 * gate depends on visibility flags. Uniquely named temporary JPEG and PDF files are created in the
 * album directory. The private path builders feed the public path functions, which in turn feed
 * the file creators that put the empty file on disk.
 */
package com.fs.blobFiles.transfer.minio

import com.fs.helpers.Config
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtil
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object MinioUtil {

    private const val TAG = "MinioUtil"
    /**
     * 15 minutes, i.e. 900,000 ms.
     */
    private val MAX_TIME_DIFF = TimeUnit.MINUTES.toMillis(15)

    fun checkTimeSyncForMinio(localStorage: ILocalStorage): Boolean {
        val serverTime = TimeUtil.getCurrentTime(localStorage).time
        val localTime = System.currentTimeMillis()
        // The comparison is strict: a 14-minute gap in either direction passes, while a gap of
        // exactly 15 minutes fails.
        return abs(serverTime - localTime) < MAX_TIME_DIFF
    }

    @Throws(IOException::class)
    fun createTempImageFile(): File {
        val file = File(createTempImagePath())
        // createNewFile returns false when the file already exists; the result is only logged, and
        // the File is returned either way.
        val result = file.createNewFile()
        LogMgr.v(TAG, "createTempImageFile, file: ${file.absolutePath}, result: $result")
        return file
    }

    @Throws(IOException::class)
    fun createTempPdfFile(): File {
        val file = File(createTempPdfPath())
        val result = file.createNewFile()
        LogMgr.v(TAG, "createTempPdfFile, file: ${file.absolutePath}, result: $result")
        return file
    }

    @Throws(IOException::class)
    fun createTempImagePath(): String {
        val path = tempFilePath()
        LogMgr.v(TAG, "createTempImagePath, path: $path")
        return path
    }

    @Throws(IOException::class)
    fun createTempPdfPath(): String {
        val path = tempPdfFilePath()
        LogMgr.v(TAG, "createTempPdfPath, path: $path")
        return path
    }

    fun canMinioBeActivated(): Boolean {
        // True when any one of the three visibility flags is set.
        return Config.isRoutesVisible() || Config.isBrigadeVisible() || Config.isDocumentsVisible()
    }

    private fun tempFilePath(): String {
        // The name is "doc", a UTC timestamp string, an underscore and six random digits, so two
        // files made within the same timestamp share a name only when the digits match, a
        // 1-in-1,000,000 chance.
        return File(Helper.getAlbumDir(), "doc${TimeUtil.getCurrentDateTimeStringForFileUTC()}_${getRandomString()}.jpg").absolutePath
    }

    private fun tempPdfFilePath(): String {
        return File(Helper.getAlbumDir(), "doc${TimeUtil.getCurrentDateTimeStringForFileUTC()}_${getRandomString()}.pdf").absolutePath
    }

    // Six random decimal digits
    private fun getRandomString(): String {
        // Each digit is drawn independently with Kotlin's default Random, giving 1,000,000
        // possible strings.
        val allowedChars = ('0'..'9')
        return (1..6).map { allowedChars.random() }.joinToString("")
    }
}
