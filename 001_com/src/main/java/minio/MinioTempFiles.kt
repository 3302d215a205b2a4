/*
 * The path builders produce names of the form "doc" + current timestamp + "_" + six random digits
 * in the orders directory. The create functions add logging and an empty file on disk. isFresh
 * compares the stored time against the device clock within a fixed window.
 */
package minio

import eu.zalvelin.fs.commons.logger.LogFacade
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage
import app.util.AppHelper
import app.util.TimeUtil
import java.io.File
import kotlin.math.abs

/**
 * Creates temporary image and PDF files and checks whether the time taken
 * from local storage is close to the current time.
 */
internal object MinioTempFiles {

    /**
     * Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000.
     */
    private const val freshWindowMillis: Long = 15L * 60L * 1000L

    /**
     * Each of the six digits is drawn independently from '0'..'9', e.g. "048213"; leading zeros
     * stay because the result is a string.
     */
    private fun randomSuffix(): String {
        val digits: CharRange = '0'..'9'
        return IntRange(1, 6)
            .map { digits.random() }
            .joinToString("")
    }

    private fun imagePath(): String {
        val fileName = "doc" + TimeUtil.nowFileNameString() + "_" + randomSuffix() + ".jpg"
        return File(AppHelper.getOrdersDirectory(), fileName).absolutePath
    }

    private fun pdfPath(): String {
        val fileName = "doc" + TimeUtil.nowFileNameString() + "_" + randomSuffix() + ".pdf"
        return File(AppHelper.getOrdersDirectory(), fileName).absolutePath
    }

    /**
     * Uses abs, so the check works in both directions: a stored time ten minutes ahead or behind
     * (600000 ms) is fresh, twenty minutes (1200000 ms) is not, and exactly 900000 ms is not,
     * because the comparison is strict.
     */
    fun isFresh(localStorage: LocalStorage): Boolean {
        val serverTime = TimeUtil.nowFromPreferences(localStorage)
        return abs(serverTime.time - System.currentTimeMillis()) < freshWindowMillis
    }

    fun createTempImageFile(): File {
        val file = File(createTempImagePath())
        // createNewFile returns false if the file already exists; that result is only logged, and
        // the File is returned either way.
        val result = file.createNewFile()
        LogFacade.verbose("MinioUtil", "createTempImageFile, file: ${file.absolutePath}, result: $result")
        return file
    }

    fun createTempImagePath(): String {
        val imagePath = imagePath()
        LogFacade.verbose("MinioUtil", "createTempImagePath, path: $imagePath")
        return imagePath
    }

    fun createTempPdfFile(): File {
        val file = File(createTempPdfPath())
        val result = file.createNewFile()
        LogFacade.verbose("MinioUtil", "createTempPdfFile, file: ${file.absolutePath}, result: $result")
        return file
    }

    fun createTempPdfPath(): String {
        val pdfPath = pdfPath()
        LogFacade.verbose("MinioUtil", "createTempPdfPath, path: $pdfPath")
        return pdfPath
    }
}
