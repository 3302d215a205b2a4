/*
 * Builds an editable tire tread page for either the vehicle or its trailer by inflating one view
 * per axle from the axle counts in the protocol's extended data. Each wheel is backed by a
 * TreadDto kept in the shared protocol's treads list. Axle layouts that have plus and minus
 * buttons are edited in place; the other layouts open TireEditDialog for the tapped wheel. Photo
 * capture stores the target tread and count view in pending fields before calling the launcher,
 * and onPhotoResult consumes and clears them. pendingAction remembers the open dialog so that it
 * can be rebuilt after a configuration change.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.fs.blobFiles.data.BlobFile
import com.fs.activities.R
import com.fs.common.protocol.ProtocolBasePage
import app.ui.binding.HandoverTreadsBinding
import app.handover.ui2.TireEditDialog
import com.fs.handover_protocol.rabbit.dto.PhotoDto
import com.fs.handover_protocol.rabbit.dto.TreadDto
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.PhotoResult
import photo.registerDefault
import app.util.TimeUtil
import app.handover.viewmodel.HandoverScenarioViewModel
import java.io.File

class HandoverTreads : ProtocolBasePage<HandoverScenarioViewModel, HandoverTreadsBinding>() {

    /**
     * Read lazily on first use, because the fragment's arguments are only available once it is
     * attached; requireArguments throws if none were set.
     */
    private val trailerFlag: Boolean by lazy(::readTrailerArg)
    /**
     * Set right before the camera flow starts and cleared once a photo is added, so each result
     * goes to the wheel that was tapped last.
     */
    private var pendingTread: TreadDto? = null
    private var pendingCountView: TextView? = null
    /**
     * Holds the action that opened the current dialog; onDismiss clears it, and
     * onConfigurationChanged replays it.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Registered in onCreate, so any tap handler that uses it runs after it is initialised.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoInput>

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HandoverTreadsBinding = HandoverTreadsBinding.inflate(inflater, container, false)

    override fun initViews(view: View) = Unit

    override fun getValidationMessage(): String = ""

    override fun loadData() = Unit

    override fun initListeners() = Unit

    /**
     * Only acts while a dialog is open: the dialog is dismissed and reopened for the same wheel,
     * and the new call to requireView().width picks up the new layout width.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val action = pendingAction ?: return
        TireEditDialog.dismiss()
        view?.post {
            // Set again before replaying, because the dismissal may already have run onDismiss,
            // which nulls the field.
            pendingAction = action
            action()
        }
    }

    /**
     * Holds the view ids for one wheel in an axle layout; a given layout may lack some of them, so
     * every lookup tolerates a null result.
     */
    private data class WheelConfig(
        val wheelId: Int,
        val damageImgId: Int,
        val photoBtnId: Int,
        val tvCountId: Int,
        val btnPlusId: Int,
        val btnMinusId: Int,
        val tvDepthId: Int,
        val cbId: Int
    )

    /**
     * Wheels of a single axle; their list position plus one becomes wheelNumberInAxle, so these
     * are wheels 1 and 2.
     */
    private val leftWheels = listOf(
        WheelConfig(
            R.id.wheel2,
            R.id.tvLeftTreadImageDamage,
            R.id.handoverTreadLeftPhoto,
            R.id.tvLeftTreadImageCount,
            R.id.btnPlusLeft,
            R.id.btnMinusLeft,
            R.id.tvLeftTreadDepth,
            R.id.leftTireDamageCheckBox
        ),
        WheelConfig(
            R.id.wheel3,
            R.id.tvRightTreadImageDamage,
            R.id.handoverTreadRightPhoto,
            R.id.tvRightTreadImageCount,
            R.id.btnPlusRight,
            R.id.btnMinusRight,
            R.id.tvRightTreadDepth,
            R.id.rightTireDamageCheckBox
        )
    )

    /**
     * The four wheels of a twin axle, numbered 1 to 4 by their order in this list.
     */
    private val twinWheels = listOf(
        WheelConfig(
            R.id.wheel1,
            R.id.tvLeftTreadTwinImageDamage,
            R.id.handoverTreadLeftTwinPhoto,
            R.id.tvLeftTreadTwinImageCount,
            R.id.btnPlusLeftTwin,
            R.id.btnMinusLeftTwin,
            R.id.tvLeftTreadDepth,
            R.id.leftTireDamageTwinCheckBox
        ),
        WheelConfig(
            R.id.wheel2,
            R.id.tvLeftTreadTwinImageDamage2,
            R.id.handoverTreadLeftTwin2Photo,
            R.id.tvLeftTreadTwinImageCount2,
            R.id.btnPlusLeftTwin2,
            R.id.btnMinusLeftTwin2,
            R.id.tvLeftTreadDepth2,
            R.id.leftTireDamageTwinCheckBox2
        ),
        WheelConfig(
            R.id.wheel3,
            R.id.tvRightTreadTwinImageDamage,
            R.id.handoverTreadRightTwinPhoto,
            R.id.tvRightTreadTwinImageCount,
            R.id.btnPlusRightTwin,
            R.id.btnMinusRightTwin,
            R.id.tvRightTreadDepth,
            R.id.rightTireDamageTwinCheckBox
        ),
        WheelConfig(
            R.id.wheel4,
            R.id.tvRightTreadTwinImageDamage2,
            R.id.handoverTreadRightTwin2Photo,
            R.id.tvRightTreadTwinImageCount2,
            R.id.btnPlusRightTwin2,
            R.id.btnMinusRightTwin2,
            R.id.tvRightTreadDepth2,
            R.id.rightTireDamageTwinCheckBox2
        )
    )

    /**
     * Single axles come first and twin axles last; for example, 3 axles with 1 twin gives axles 1
     * and 2 single and axle 3 twin. Null counts count as 0, so no axles produces an empty
     * container; extendedData must not be null.
     */
    private fun populateAxles() {
        val dto = getScenario().handoverProtocolDto
        val ext = dto.extendedData!!

        val totalAxles = if (isTrailer()) ext.numberOfAxlesInTrailer else ext.numberOfAxles
        val totalTwin = if (isTrailer()) ext.twinWheelAxlesInTrailer else ext.twinWheelAxles
        val singleAxles = (totalAxles ?: 0) - (totalTwin ?: 0)
        val axleCount = totalAxles ?: 0
        // The type id keeps vehicle treads (1) and trailer treads (2) apart within the same treads
        // list.
        val typeId = if (isTrailer()) 2 else 1

        // The container is cleared because this runs each time the view is created, and views
        // would otherwise pile up.
        viewBinding.containerAxles.removeAllViews()
        if (dto.treads == null) {
            dto.treads = ArrayList()
        }
        // The list is used as mutable because findOrCreateTread appends to it, which stores new
        // treads in the protocol itself.
        val treads = dto.treads as MutableList<TreadDto>

        for (axleIndex in 1..axleCount) {
            val isTwin = axleIndex > singleAxles
            val layout = if (isTwin) R.layout.view_axle_twin else R.layout.view_axle
            val axleView =
                layoutInflater.inflate(layout, viewBinding.containerAxles, false)

            // Layouts without a plus button show each wheel as a tappable container
            val isVehicleContainer =
                axleView.findViewById<View>(if (isTwin) R.id.btnPlusLeftTwin else R.id.btnPlusLeft) == null

            if (axleIndex > 1) {
                if (isVehicleContainer) {
                    // Every container axle after the first moves up 16dp so that it overlaps the
                    // one above it.
                    axleView.overlapAxle(16)
                }
            }

            val wheels = if (isTwin) twinWheels else leftWheels
            wheels.forEachIndexed { idx, cfg ->
                val wi = idx + 1
                val dtoObj = findOrCreateTread(
                    treads = treads,
                    axle = axleIndex,
                    wheel = wi,
                    typeId = typeId
                )

                if (isVehicleContainer) {
                    bindWheelContainer(axleView, cfg, dtoObj)
                } else {
                    bindWheel(axleView, cfg, dtoObj)
                }
            }

            if (!isVehicleContainer) {
                // Hide the axle line below the first axle and above the last one
                if (axleIndex == 1) {
                    axleView.findViewById<View>(R.id.bottomAxleView)?.setBackgroundColor(Color.TRANSPARENT)
                }
                if (axleIndex == axleCount) {
                    axleView.findViewById<View>(R.id.topAxleView)?.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            viewBinding.containerAxles.addView(axleView)

            // A connector goes between consecutive container axles only, never after the last one,
            // and it overlaps in the same way.
            if (axleIndex < axleCount && isVehicleContainer) {
                layoutInflater
                    .inflate(R.layout.view_axle_connector, viewBinding.containerAxles, false)
                    .also { it.overlapAxle(16) }
                    .also { viewBinding.containerAxles.addView(it) }
            }
        }
    }

    /**
     * Converts dp to pixels with a negative sign; for example, 16dp at density 2.0 gives a top
     * margin of -32px. The layout params must be MarginLayoutParams, or the cast throws.
     */
    private fun View.overlapAxle(dp: Int) = (layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
        lp.topMargin = -(dp * this@HandoverTreads.resources.displayMetrics.density).toInt()
        layoutParams = lp
    }

    /**
     * Matches on axle, wheel and type together and returns the first match. If none matches, it
     * appends a new tread with depth 0, not damaged and no photos, so later edits are saved to the
     * protocol.
     */
    private fun findOrCreateTread(
        treads: MutableList<TreadDto>,
        axle: Int,
        wheel: Int,
        typeId: Int
    ): TreadDto =
        treads.firstOrNull {
            it.axleNumber == axle &&
                    it.wheelNumberInAxle == wheel &&
                    it.typeId == typeId
        } ?: TreadDto(
            axleNumber = axle,
            wheelNumberInAxle = wheel,
            treadInMm = 0,
            damaged = false,
            photos = mutableListOf(),
            typeId = typeId
        ).also { treads.add(it) }

    /**
     * Shows the stored values and then writes each change straight into the dto. Depth is clamped
     * to 0..15, so pressing plus at 15 leaves 15. Any view missing from the layout is skipped.
     */
    private fun bindWheel(root: View, cfg: WheelConfig, dto: TreadDto) {
        val plusBtn = root.findViewById<Button>(cfg.btnPlusId)
        val minusBtn = root.findViewById<Button>(cfg.btnMinusId)
        val depthTv = root.findViewById<TextView>(cfg.tvDepthId)
        val damageCb = root.findViewById<CheckBox>(cfg.cbId)
        val photoBtn = root.findViewById<ImageButton>(cfg.photoBtnId)
        val countTv = root.findViewById<TextView>(cfg.tvCountId)

        depthTv?.text = dto.treadInMm.toString()
        damageCb?.isChecked = dto.damaged
        countTv?.text = (dto.photos?.size ?: 0).toString()

        plusBtn?.setOnClickListener {
            dto.treadInMm = (dto.treadInMm + 1).coerceAtMost(15)
            depthTv?.text = dto.treadInMm.toString()
        }
        minusBtn?.setOnClickListener {
            dto.treadInMm = (dto.treadInMm - 1).coerceAtLeast(0)
            depthTv?.text = dto.treadInMm.toString()
        }
        damageCb?.setOnCheckedChangeListener { _, on -> dto.damaged = on }

        // The target is recorded before the call to the launcher, because the result comes back
        // asynchronously through onPhotoResult.
        photoBtn?.setOnClickListener {
            pendingTread = dto
            pendingCountView = countTv
            photoResultContract.registerDefault()
        }
    }

    /**
     * Returns early if the layout has no such wheel. The count view is looked up in the wheel
     * first and then in the whole view hierarchy. The damage icon is only shown when the tread is
     * damaged.
     */
    private fun bindWheelContainer(root: View, cfg: WheelConfig, dto: TreadDto) {
        val wheelView = root.findViewById<View>(cfg.wheelId) ?: return
        val damageView = wheelView.findViewById<ImageView>(cfg.damageImgId)
        val countTv: TextView = wheelView.findViewById(cfg.tvCountId)
            ?: wheelView.rootView.findViewById(cfg.tvCountId)

        countTv.text = (dto.photos?.size ?: 0).toString()
        damageView?.visibility = if (dto.damaged) View.VISIBLE else View.INVISIBLE

        val action = {
            openTreadPhotoContainer(
                wheelView,
                dto,
                damageView,
                countTv
            )
        }

        wheelView.findViewById<ImageView>(cfg.photoBtnId)?.setOnClickListener { onPhotoTapped(action, it) }
        wheelView.setOnClickListener { onRowTapped(action, it) }
    }

    /**
     * Stores the action so that a rotation can reopen the same dialog, and then runs it;
     * onRowTapped does the same thing.
     */
    private fun onPhotoTapped(action: () -> Unit, v: View) {
        pendingAction = action
        action.invoke()
    }

    private fun onRowTapped(action: () -> Unit, v: View) {
        pendingAction = action
        action.invoke()
    }

    /**
     * Highlights the wheel while the dialog is open, and onDismiss removes the highlight again.
     * damageView must not be null here, or the call throws. The dialog's photo callback uses the
     * same pending-field handoff as bindWheel.
     */
    private fun openTreadPhotoContainer(
        rootView: View,
        tread: TreadDto,
        damageView: ImageView?,
        countTvView: TextView
    ) {
        rootView.foreground = ContextCompat.getDrawable(requireContext(), R.drawable.bg_wheel_selected)
        TireEditDialog.show(
            requireContext(),
            tread,
            rootView,
            damageView!!,
            requireView().width,
            onDismiss = {
                pendingAction = null
                rootView.foreground = null
            },
            onPhoto = {
                pendingTread = tread
                pendingCountView = countTvView
                photoResultContract.registerDefault()
            }
        )
    }

    /**
     * The axles are rebuilt from the protocol each time the view is created, so the values already
     * entered reappear.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageTitle = if (isTrailer()) getString(R.string.trailerTireTreads)
            else getString(R.string.vehicleTireTreads)

        populateAxles()
    }

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photoResultContract =
            registerForActivityResult(CameraPhotoContract()) { result -> onPhotoResult(result) }
    }

    override fun onDestroy() {
        // Any exception from unregister is swallowed, so the superclass teardown still runs.
        runCatching { photoResultContract.unregister() }
        super.onDestroy()
    }

    private fun onPhotoResult(result: PhotoResult) {
        // An empty path adds nothing and leaves the pending fields set until the next tap
        // overwrites them.
        if (result.path.isNotEmpty()) addPhotoToTread(result.path)
    }

    /**
     * Does nothing and returns null if no tread is pending. The bucket name comes from the current
     * time, and the file length is narrowed to Int. The photo list is copied, extended and
     * reassigned, and then both the inline count and the dialog count are updated.
     */
    private fun addPhotoToTread(path: String) = pendingTread?.run {
        val file = File(path)
        val photoDto = PhotoDto(
            BlobFile.Bucket.HANDOVER_PROTOCOL.getDynamicBucketName(TimeUtil.now()),
            file.name,
            file.length().toInt()
        )
        val currentPhotos = photos?.toMutableList() ?: mutableListOf()
        currentPhotos.add(photoDto)
        photos = currentPhotos
        pendingCountView?.text = currentPhotos.size.toString()
        TireEditDialog.updatePhotoCount(currentPhotos.size)
        pendingTread = null
        pendingCountView = null
    }

    private fun isTrailer(): Boolean = trailerFlag
    private fun readTrailerArg() = requireArguments().getBoolean("arg_is_trailer")
}
