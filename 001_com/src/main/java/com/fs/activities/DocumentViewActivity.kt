/*
 * Shows one image full screen in a zoomable PhotoView, loaded through Coil's shared image loader.
 * The companion starters put either a file path or a drawable resource id with an optional size
 * into the intent. loadImage, called from onCreate, reads back whichever extra is present,
 * checking the path first. A missing or bad value closes the activity, and the placeholder
 * drawable shows while the image loads.
 */
package com.fs.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.config.IntPair
import app.config.UnsetIntPair
import coil3.SingletonImageLoader
import coil3.asImage
import coil3.request.ImageRequest
import coil3.request.target
import com.github.chrisbanes.photoview.PhotoView
import java.io.File

class DocumentViewActivity : BaseActivity() {
    companion object {
        /**
         * The size travels as a Parcelable extra and is read back with UnsetIntPair.UNSET as the
         * fallback when it is absent.
         */
        internal fun startWithResource(ctx: Context, id: Int, size: IntPair) {
            val intent = Intent(ctx, DocumentViewActivity::class.java)
            intent.putExtra("IMAGE_RESOURCE", id)
            intent.putExtra("IMAGE_SIZE", size)
            ctx.startActivity(intent)
        }

        /**
         * JvmStatic lets Java callers use DocumentViewActivity.startWithPath directly instead of
         * going through Companion.
         */
        @JvmStatic
        fun startWithPath(ctx: Context, path: String) {
            val intent = Intent(ctx, DocumentViewActivity::class.java)
            intent.putExtra("IMAGE_PATH", path)
            ctx.startActivity(intent)
        }
    }

    private fun loadImage() {
        val imageView = findViewById<View>(R.id.photo_view) as PhotoView
        // If neither extra is present, nothing is queued and the activity stays open with an empty
        // view.
        if(intent.hasExtra("IMAGE_PATH")) {
            val imagePath = intent.getStringExtra("IMAGE_PATH") ?: ""
            // A null extra becomes an empty string, so a null path and an empty path both finish
            // the activity before any load is queued.
            if(imagePath.isEmpty()) {
                finish()
                return
            }
            val file = File(imagePath)
            SingletonImageLoader.get(imageView.context)
                .enqueue(ImageRequest.Builder(imageView.context).data(file).target(imageView).apply {
                    placeholder(
                        AppCompatResources.getDrawable(
                            this@DocumentViewActivity,
                            R.drawable.jpg_1a
                        )!!.asImage()
                    )
                }.build())
        } else if(intent.hasExtra("IMAGE_RESOURCE")) {
            // The -1 default marks a missing value, and any negative id finishes the activity.
            val imageResourceId = intent.getIntExtra("IMAGE_RESOURCE", -1)
            if(imageResourceId < 0) {
                finish()
                return
            }
            val imageSize = intent.getParcelableExtra<IntPair?>("IMAGE_SIZE")
                ?: UnsetIntPair.UNSET
            SingletonImageLoader.get(imageView.context).enqueue(ImageRequest.Builder(imageView.context).data(imageResourceId).target(imageView).apply {
                // A size is set only when one was passed; with UNSET the request keeps Coil's
                // default sizing.
                if(imageSize != UnsetIntPair.UNSET) {
                    size(imageSize.first, imageSize.second)
                }
                placeholder(
                    AppCompatResources.getDrawable(
                        this@DocumentViewActivity,
                        R.drawable.jpg_1a
                    )!!.asImage()
                )
            }.build())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_view)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.documentView)

        loadImage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
