/*
 * An activity result contract that starts PictureActivity and turns its reply into a PathResult.
 * The intent carries the picture mode, the PhotoRule output path, a date-stamp flag and a compress
 * flag as extras. Subclasses fix only the mode. The keys come from the shared extra constants, so
 * the activity must read and write the same names.
 */
package com.fs.media.contract.internal

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.fs.media.ui.PictureActivity

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

abstract class PhotoPathResultContract constructor(
    private val mode: PictureMode,
    private val addDateTime: Boolean = KoinJavaComponent.inject<Boolean>(Boolean::class.java, named("picture_date")).value,
    private val compressPhoto: Boolean = true
) : ActivityResultContract<PhotoRule, PathResult>() {

    override fun createIntent(context: Context, input: PhotoRule): Intent {
        LogMgr.d(
            "PhotoPathResultContract",
            "createIntent, mode: $mode, addDateTime: $addDateTime, compressPhoto: $compressPhoto, outputPath: ${input.outputPath}"
        )
        return Intent(context, PictureActivity::class.java)
            .putExtra(EXTRA_MODE_KEY, mode.name)
            .putExtra(EXTRA_PHOTO_PATH, input.outputPath)
            .putExtra(EXTRA_WITH_DATE_TIME, addDateTime)
            .putExtra(EXTRA_COMPRESS_PHOTO, compressPhoto)
    }

    /**
     * RESULT_OK with a photo path gives that path. Any other code with a cancel reason gives an
     * empty path plus the reason. Every other case gives NoDataPath. The !! throws if the extra is
     * present but holds no string.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PathResult {
        return if (resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.hasExtra(EXTRA_PHOTO_PATH)) {
                val path = intent.getStringExtra(EXTRA_PHOTO_PATH)
                PathResult(path = path!!)
            } else {
                NoDataPath
            }
        } else {
            if (intent != null && intent.hasExtra(EXTRA_CANCEL_REASON)) {
                val cancellationReason = intent.getStringExtra(EXTRA_CANCEL_REASON)
                PathResult(path = "", reason = cancellationReason!!)
            } else {
                NoDataPath
            }
        }
    }
}
