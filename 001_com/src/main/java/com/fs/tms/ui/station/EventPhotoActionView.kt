/*
 * Inflates a strip of photo action buttons into itself and forwards each click to an optional
 * PhotoActionListener, with no arguments passed. The scan-document button is only shown and wired
 * when the showScanDocument boolean resource is true. The owner can show or hide the delete button
 * through setPhotoActionVisible. On every layout pass the view replaces its own layout params with
 * full width, wrap-content height and 10dp margins on each side.
 */
package com.fs.tms.ui.station

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.fs.activities.R
import app.ui.binding.EventPhotoActionBinding
import kotlin.math.roundToInt

/**
 * View responsible for showing actions for the photos.
 */
class EventPhotoActionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: EventPhotoActionBinding

    init {
        binding = EventPhotoActionBinding.inflate(LayoutInflater.from(context), this)
        binding.pickPhotoButton.setOnClickListener(::notifyGallery)
        binding.takePhotoButton.setOnClickListener(::notifyCamera)
        // Otherwise the scan button keeps its layout-defined visibility and gets no click
        // listener.
        if(resources.getBoolean(R.bool.showScanDocument)){
            binding.scanDocumentButton.visibility = View.VISIBLE
            binding.scanDocumentButton.setOnClickListener(::notifyScanDocument)
        }
        binding.deleteButton.setOnClickListener(::notifyDelete)
        // The select-all button fires onSendClicked, not a selection callback.
        binding.selectAllButton.setOnClickListener(::notifySend)
    }

    /**
     * Clicks made while no listener is set are dropped by the safe calls below.
     */
    var listener: PhotoActionListener? = null

    private fun notifyCamera(v: View) = listener?.onCameraClicked()
    private fun notifyGallery(v: View) = listener?.onGalleryClicked()
    private fun notifyScanDocument(v: View) = listener?.onScanDocumentClicked()
    private fun notifyDelete(v: View) = listener?.onDeleteClicked()
    private fun notifySend(v: View) = listener?.onSendClicked()

    fun setPhotoActionVisible(visible: Boolean) {
        binding.deleteButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Converts 10dp to pixels for each side using the display density; at density 2.0, for
     * example, every margin is 20px after rounding. New params are built and assigned on every
     * pass, replacing whatever the parent set.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val leftPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                resources.displayMetrics)
        val topPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f, resources.displayMetrics)

        val rightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f, resources.displayMetrics)

        val bottomPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f, resources.displayMetrics)

        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(leftPx.roundToInt(),
                topPx.roundToInt(),
                rightPx.roundToInt(),
                bottomPx.roundToInt())
        layoutParams = params
    }

    /**
     * Each callback is fired by exactly one button, and onScanDocumentClicked only when that
     * button is enabled by the resource.
     */
    interface PhotoActionListener {
        fun onCameraClicked()
        fun onGalleryClicked()
        fun onScanDocumentClicked()
        fun onDeleteClicked()
        fun onSendClicked()
    }
}
