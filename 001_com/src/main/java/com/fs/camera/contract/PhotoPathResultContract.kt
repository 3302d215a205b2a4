/*
 * Turns a PhotoRule into an Intent for the target activity, and turns that activity's reply into a
 * PathResult. On RESULT_OK the path extra is used. Any other result code gives the cancel reason
 * with an empty path. In either branch, a missing intent or missing extra gives NoDataPath.
 */
package com.fs.camera.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

abstract class PhotoPathResultContract(
  private val targetClass: Class<*>,
  private val addDateTime: Boolean = KoinJavaComponent.inject<Boolean>(Boolean::class.java, named("picture_date")).value,
  private val compressPhoto: Boolean = true
) : ActivityResultContract<PhotoRule, PathResult>() {
  override fun createIntent(context: Context, input: PhotoRule): Intent =
    Intent(context, targetClass)
      .putExtra(EXTRA_PHOTO_PATH, input.outputPath)
      .putExtra(EXTRA_WITH_DATE_TIME, addDateTime)
      .putExtra(EXTRA_COMPRESS_PHOTO, compressPhoto)

  override fun parseResult(resultCode: Int, intent: Intent?): PathResult {
    return if (resultCode == Activity.RESULT_OK) {
      val extraPath = intent?.takeIf { it.hasExtra(EXTRA_PHOTO_PATH) }?.let { it.getStringExtra(EXTRA_PHOTO_PATH)!! }
      if (extraPath != null) {
        PathResult(path = extraPath)
      } else {
        NoDataPath
      }
    } else {
      val extraCancelReason = intent
        ?.takeIf { it.hasExtra(EXTRA_CANCEL_REASON) }
        ?.let { it.getStringExtra(EXTRA_CANCEL_REASON)!! }
      if (extraCancelReason != null) {
        PathResult(path = "", reason = extraCancelReason)
      } else {
        NoDataPath
      }
    }
  }
}
