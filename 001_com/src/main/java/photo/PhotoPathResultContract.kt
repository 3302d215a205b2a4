/*
 * Turns a PhotoInput into an Intent for PictureActivity and turns that activity's reply into a
 * PhotoResult; subclasses only choose the PhotoMode. The mode name, output path, date-time flag
 * and compression flag go out as extras. On success the photo_path extra is read back, and on any
 * other result code the photo_cancel_reason extra is read back.
 */
package photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.fs.media.ui.PictureActivity
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

abstract class PhotoPathResultContract(
    private val mode: PhotoMode,
    private val addDateTime: Boolean = KoinJavaComponent.inject<Boolean>(Boolean::class.java, named("picture_date")).value,
    private val compressPhoto: Boolean = true
) : ActivityResultContract<PhotoInput, PhotoResult>() {

    override fun createIntent(context: Context, input: PhotoInput): Intent {
        LogFacade.debug(
            TAG, "createIntent, " +
                    "mode: $mode" +
                    ", addDateTime: $addDateTime" +
                    ", compressPhoto: $compressPhoto" +
                    ", outputPath: ${input.outputPath}"
        )
        return Intent(context, PictureActivity::class.java)
            .putExtra("mode_key", mode.name)
            .putExtra("photo_path", input.outputPath)
            .putExtra("with_date_time", addDateTime)
            .putExtra("compress_photo", compressPhoto)
    }

    /**
     * For example, RESULT_OK with photo_path gives that path, a non-OK code with
     * photo_cancel_reason gives an empty path plus the reason, and a result without the matching
     * extra gives EmptyPhotoResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PhotoResult {
        return if (resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.hasExtra("photo_path")) {
                val imagePath = intent.getStringExtra("photo_path")
                PhotoResult(imagePath!!)
            } else {
                EmptyPhotoResult
            }
        } else {
            if (intent != null && intent.hasExtra("photo_cancel_reason")) {
                val cancelReason = intent.getStringExtra("photo_cancel_reason")
                PhotoResult("", cancelReason!!)
            } else {
                EmptyPhotoResult
            }
        }
    }

    companion object {
        private const val TAG = "PhotoPathResultContract"
    }
}
