/*
 * Lets the user mark and review damage areas on a vehicle diagram inside a handover scenario. On
 * view creation it copies the templates, existing marks and ids from the scenario's protocol DTO.
 * refreshTemplateState then picks the template for the current filter mode and a side to show, and
 * loadTemplateImage loads that side's drawable and posts drawDamageMarkers to overlay clickable
 * rectangles and badges. Tapping an overlay stores the selected area and side, which the add and
 * check buttons need before they open a detail fragment in the child fragment manager. Results
 * from that fragment arrive as JSON, are appended to the shared damages list and redraw the
 * markers, and the return button writes the list back to the scenario.
 */
package com.fs.handover_protocol.ui.damages

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import detail.BackStackListener
import app.damage2.newDamageDetail
import app.damage2.newDamageDetailWithFlag
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem
import app.handover.viewmodel.HandoverScenarioViewModel
import com.fs.handover_protocol.rabbit.dto.DamageMarksDto
import com.fs.handover_protocol.rabbit.dto.DamageTemplateDto
import app.ui.binding.HandoverDamagesBinding
import com.fs.activities.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import com.google.gson.Gson

/**
 * Page in the handover list flow whose content is the damages layout, inflated in initViews and
 * driven from onViewCreated.
 */
class HandoverDamagePage : HandoverListBase<HandoverScenarioViewModel>() {

    // ── View binding ──────────────────────────────────────────────────────────
    private var _binding: HandoverDamagesBinding? = null
    /**
     * Throws if read before initViews or after onDestroyView, so every helper that touches views
     * must run inside that window.
     */
    private val binding get() = _binding!!

    // ── Template ──────────────────────────────────────────────────────────────
    private var primaryTemplate: DamageTemplateDto? = null
    /**
     * Used for every filterMode other than 1.
     */
    private var fallbackTemplate: DamageTemplateDto? = null

    // ── Annotation state ──────────────────────────────────────────────────────
    private var selectedView: View? = null
    private var selectedDamageId: Int? = null
    private var selectedSideCode: Int? = null
    private var vehicleTypeId: Int? = null
    /**
     * Holds 1 or 2. It selects the template in currentTemplate, is stored as typeId on new marks,
     * and limits which marks count for badges and the check button.
     */
    private var filterMode: Int? = null
    private var formId: Int? = null
    /**
     * Working list of marks for this page; new results are appended here and it is written back
     * only by the return button.
     */
    private var damages: MutableList<DamageMarksDto> = mutableListOf()
    private var selectedSide = Side.FRONT
    private var backStackListener: BackStackListener? = null

    /**
     * sideName is the suffix of the drawable name built in loadTemplateImage; sideCode is compared
     * with and stored as a mark's localizationTypeId.
     */
    private enum class Side(val sideName: String, val sideCode: Int) {
        FRONT("front", 1),
        REAR("rear", 2),
        LOADING("loading", 3)
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun initViews(mainContainer: View) {
        // Inflate the damages layout into the container provided by the base
        _binding = HandoverDamagesBinding.inflate(
            layoutInflater, mainContainer as ViewGroup, true
        )
    }

    override fun getValidationMessage(): String = ""

    override fun initListeners() {
    }

    override fun loadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read all config from the scenario
        val dto = getScenario().handoverProtocolDto
        primaryTemplate  = dto.vehicleDamageTemplate
        fallbackTemplate = dto.trailerDamageTemplate
        // If the marks are null or the cast fails, an empty list is used, so later appends always
        // have a list to go into.
        damages          = dto.vehicleDamageMarks as? MutableList<DamageMarksDto> ?: mutableListOf()
        vehicleTypeId    = dto.protocolData?.typeId?.id
        formId           = dto.protocolId
        // Type 1 or 2 keeps its own value; any other type, including 3 or null, becomes FRONT's
        // code 1, so the primary template is shown first.
        filterMode       = if (vehicleTypeId == 1 || vehicleTypeId == 2) vehicleTypeId else Side.FRONT.sideCode

        // Listeners must be in place before refreshTemplateState, which already loads the image
        // and draws markers.
        registerResultListener()
        registerBackStackListener()
        bindClickListeners()
        refreshTemplateState()

        // Visibility for filter buttons
        if (vehicleTypeId == 1) {
            binding.damagesVehicleButton.visibility = View.VISIBLE
            binding.damagesSemitrailerButton.visibility = View.GONE
        }
        if (vehicleTypeId == 2) {
            binding.damagesVehicleButton.visibility = View.GONE
            binding.damagesSemitrailerButton.visibility = View.VISIBLE
        }
        if (vehicleTypeId == 3) {
            binding.damagesVehicleButton.visibility = View.VISIBLE
            binding.damagesSemitrailerButton.visibility = View.VISIBLE
        }

        // Set page title
        pageTitle = getLocalizedString(R.string.damages)

        // Override button text
        viewBinding.btnGo.text = getLocalizedString(R.string.GoOn)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posting to the layout defers the redraw until it has been laid out at the new size, so
        // the markers are placed against the new image dimensions.
        binding.damagesImageLayout.post {
            // The fragment may be detached before the posted block runs; requireContext and
            // resources would fail then.
            if (!isAdded) return@post
            loadTemplateImage()
        }
    }

    override fun onDestroyView() {
        // The listener is detached while the binding still exists, before the binding is cleared
        // below.
        backStackListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        _binding = null
        super.onDestroyView()
    }

    // ── Fragment-result listener ──────────────────────────────────────────────

    private fun registerResultListener() {
        // Bound to viewLifecycleOwner, so results are delivered only while this view exists.
        childFragmentManager.setFragmentResultListener("damageResult", viewLifecycleOwner) { _, bundle ->
            val key = "ARG_DAMAGE"
            // Looks for the JSON first under "ARG_DAMAGE", then "damage", then under the first
            // String-valued key; if none is found, the result is ignored.
            val json = bundle.getString(key)
                ?: bundle.getString("damage")
                ?: bundle.keySet()
                    .firstOrNull { bundle[it] is String }
                    ?.let { bundle.getString(it) }
                ?: return@setFragmentResultListener
            val dto = Gson().fromJson(json, DamageMarksDto::class.java)
            // The new mark joins the list, and reloading redraws the badges so its area turns red;
            // this also clears the current selection.
            damages.add(dto!!)
            loadTemplateImage()
        }
    }

    // ── Back-stack listener ───────────────────────────────────────────────────

    private fun registerBackStackListener() {
        // Registered on the child manager, the one that hosts the detail fragments opened below.
        val listener = BackStackListener(this)
        backStackListener = listener
        childFragmentManager.addOnBackStackChangedListener(listener)
    }

    // ── Click listeners ───────────────────────────────────────────────────────

    private fun bindClickListeners() {
        binding.damagesVehicleButton.setOnClickListener {
            // FRONT's code is 1, so this selects the primary template; refreshTemplateState then
            // rechecks which sides exist for it.
            filterMode = Side.FRONT.sideCode
            updateFilterButtons()
            refreshTemplateState()
        }
        binding.damagesSemitrailerButton.setOnClickListener {
            // REAR's code is 2, so this selects the fallback template.
            filterMode = Side.REAR.sideCode
            updateFilterButtons()
            refreshTemplateState()
        }
        binding.damagesFrontButton.setOnClickListener {
            // Only the side changes here, so the template stays the same and only the image and
            // markers reload.
            selectedSide = Side.FRONT
            updateSideButtons()
            loadTemplateImage()
        }
        binding.damagesRearButton.setOnClickListener {
            selectedSide = Side.REAR
            updateSideButtons()
            loadTemplateImage()
        }
        binding.damagesLoadingButton.setOnClickListener {
            selectedSide = Side.LOADING
            updateSideButtons()
            loadTemplateImage()
        }
        binding.damagesAddButton.setOnClickListener {
            // Both the area and the side come from a marker click; without one, the user is asked
            // to select an area.
            val damageId = selectedDamageId ?: run {
                Toast.makeText(requireContext(), getString(R.string.pleaseSelectArea), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val sideCode = selectedSideCode ?: run {
                Toast.makeText(requireContext(), getString(R.string.pleaseSelectArea), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val activeTemplate = currentTemplate()
            // A new mark only carries the location and scope; damage type, comment, time and
            // photos are left null for the detail fragment to supply.
            val dto = DamageMarksDto(
                protocolId = formId,
                templateId = activeTemplate?.id,
                areaId = damageId,
                localizationTypeId = sideCode,
                damageTypeId = null,
                comment = null,
                createdAt = null,
                photos = null,
                typeId = filterMode
            )
            val fragment = newDamageDetail(dto)
            // The container is shown before the commit; the companion's visibility helper hides it
            // again once the back stack is empty.
            binding.fragmentContainer.visibility = View.VISIBLE
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
        binding.damagesCheckButton.setOnClickListener {
            val areaId = selectedDamageId
            val sideCode = selectedSideCode
            if (areaId == null || sideCode == null) {
                Toast.makeText(requireContext(), getString(R.string.pleaseSelectArea), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A mark matches only if its area, side and filter scope all equal the current
            // selection; sorting puts the newest createdAt first.
            val matches = damages
                .filter { it.areaId == areaId && it.localizationTypeId == sideCode && it.typeId == filterMode }
                .sortedWith(DamageIdComparator<DamageMarksDto>())
            if (matches.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.noDamagesForSelectedArea), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A single match opens directly; several matches go through a chooser whose row index
            // maps back to the same sorted list.
            if (matches.size == 1) {
                showDamageDetail(matches[0], true)
            } else {
                // damageTypeId values 1 to 4 map to localized names; any other value or null shows
                // the unknown-type label.
                val typeMap = mapOf(
                    1 to getString(R.string.none),
                    2 to getString(R.string.scratch),
                    3 to getString(R.string.dent),
                    4 to getString(R.string.hole)
                )
                val listItems = matches.map { damage ->
                    val typeName = typeMap[damage.damageTypeId] ?: getString(R.string.unknownType)
                    // Comments over 20 characters are cut to their first 20 plus an ellipsis, so a
                    // 25-character comment shows 20 characters and "…".
                    val comment = (damage.comment ?: "").let {
                        if (it.length > 20) it.take(20) + "\u2026" else it
                    }
                    "$typeName ${if (comment.isNotEmpty()) ": $comment" else ""}"
                }.toTypedArray()
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.selectDamage))
                    .setItems(listItems) { _, which ->
                        showDamageDetail(matches[which], true)
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
        }
        binding.damagesReturnButton.setOnClickListener {
            // The only place the edited list is written back to the scenario DTO.
            getScenario().handoverProtocolDto.vehicleDamageMarks = damages
        }
    }

    // ── Comparator for sorting by createdAt desc ──────────────────────────────

    class DamageIdComparator<T> : Comparator<DamageMarksDto> {
        /**
         * Orders by createdAt, newest first; a missing time counts as 0, so such marks sort after
         * all dated ones.
         */
        override fun compare(o1: DamageMarksDto, o2: DamageMarksDto): Int {
            return compareValues(o2.createdAt ?: 0L, o1.createdAt ?: 0L)
        }
    }

    // ── Show damage-detail fragment ───────────────────────────────────────────

    private fun showDamageDetail(damage: DamageMarksDto, existing: Boolean) {
        // Opens an existing mark in the same container and back stack as a new one, with the flag
        // passed through to the detail fragment.
        val fragment = newDamageDetailWithFlag(damage, existing)
        binding.fragmentContainer.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    // ── Image loading ─────────────────────────────────────────────────────────

    private fun loadTemplateImage() {
        // With no template for the current filter, nothing is loaded; refreshTemplateState handles
        // that case itself.
        val template = currentTemplate() ?: return
        val num = template.id
        // For example, template id 5 with the rear side gives "handover_5_rear".
        val resName = "handover_" + num + "_" + selectedSide.sideName
        // getIdentifier returns 0 when no drawable has that name, and the image is then cleared.
        val resId = resources.getIdentifier(resName, "drawable", requireContext().packageName)
        if (resId != 0) {
            binding.damagesMainImage.setImageResource(resId)
        } else {
            binding.damagesMainImage.setImageResource(0)
        }
        selectedView = null
        selectedDamageId = null
        selectedSideCode = null
        // Drawing is posted so it runs after the image view has been laid out with the new
        // picture, when its width and height are valid.
        binding.damagesMainImage.post { drawDamageMarkers(template, selectedSide) }
    }

    private fun drawDamageMarkers(template: DamageTemplateDto, side: Side) {
        val imageView = binding.damagesMainImage
        val layout    = binding.damagesImageLayout
        // Every child except the main image is removed, which drops the rectangles and badges from
        // the previous draw.
        clearOverlays(layout, R.id.damagesMainImage)
        val dims = when (side) {
            Side.FRONT   -> template.frontImagesDimensions ?: emptyList()
            Side.REAR    -> template.rearImagesDimensions ?: emptyList()
            Side.LOADING -> template.loadingAreaImagesDimensions ?: emptyList()
        }
        // Overlays are already cleared, so a side without areas shows just the image.
        if (dims.isEmpty()) return
        val vw        = imageView.width.toFloat()
        val vh        = imageView.height.toFloat()
        val badgeSize = dpToPx(32)
        // The smaller ratio fits a 1920x1080 frame inside the view; for a 960x1080 view, baseScale
        // is min(0.5, 1.0) = 0.5.
        val baseScale = Math.min(vw / 1920.0f, vh / 1080.0f)
        // The fitted frame is centered: in that example it is 960x540, so imgX is the view's x and
        // imgY is the view's y plus (1080 - 540) / 2 = 270.
        val imgX      = imageView.x + (vw - 1920.0f * baseScale) / 2.0f
        val imgY      = imageView.y + (vh - 1080.0f * baseScale) / 2.0f
        for (area in dims) {
            // Horizontal values are scaled by 1.7994376 and vertical values by 1.8 before fitting;
            // missing values count as 0.
            val aL = (area.left   ?: 0).toFloat() * 1.7994376f
            val aT = (area.top    ?: 0).toFloat() * 1.8f
            val aW = (area.width  ?: 0).toFloat() * 1.7994376f
            val aH = (area.height ?: 0).toFloat() * 1.8f
            // The badge center is the middle of the area; with baseScale 0.5, left 100 and width
            // 200 give aL ≈ 179.94, aW ≈ 359.89, so cX ≈ imgX + 179.94.
            val cX = imgX + baseScale * (aL + aW / 2.0f)
            val cY = imgY + baseScale * (aT + aH / 2.0f)
            val pW = aW * baseScale
            val pH = aH * baseScale
            val pL = imgX + baseScale * aL
            val pT = imgY + baseScale * aT
            val rect = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Color 0 leaves the fill transparent, so only the red outline shows over the
                // image.
                setColor(0)
                setStroke(dpToPx(4), Color.RED)
            }
            val rect_view = View(requireContext()).apply { background = rect }
            val rect_lp   = RelativeLayout.LayoutParams(pW.toInt(), pH.toInt()).apply {
                leftMargin = pL.toInt()
                topMargin  = pT.toInt()
            }
            layout.addView(rect_view, rect_lp)
            // Only marks in the current filter scope count; an area's badge turns red if any of
            // them has the same area id and side code.
            val damagesForArea = damages.filter { it.typeId == filterMode }
            val iconRes = if (damagesForArea.any { it.areaId == area.id && it.localizationTypeId == side.sideCode })
                R.drawable.exclamation_mark_red else R.drawable.exclamation_mark
            // The rectangle and its badge share this listener; the previous selection goes back to
            // red before the new one turns green.
            val clickListener = View.OnClickListener {
                selectedView?.let { setBorderColor(it, Color.RED) }
                setBorderColor(rect_view, ContextCompat.getColor(requireContext(), R.color.border_green))
                selectedView     = rect_view
                selectedDamageId = area.id
                selectedSideCode = side.sideCode
            }
            rect_view.setOnClickListener(clickListener)
            val badge = ImageView(requireContext()).apply {
                setImageResource(iconRes)
                setOnClickListener(clickListener)
            }
            val badge_lp = RelativeLayout.LayoutParams(badgeSize, badgeSize).apply {
                // The badge is centered on the area center; at 64 px, its margins are cX - 32 and
                // cY - 32.
                leftMargin = (cX - (badgeSize / 2)).toInt()
                topMargin  = (cY - (badgeSize / 2)).toInt()
            }
            layout.addView(badge, badge_lp)
        }
    }

    // ── UI helpers ────────────────────────────────────────────────────────────

    private fun refreshTemplateState() {
        val template = currentTemplate()
        // With no template, the side buttons are hidden, a toast explains why, and both the image
        // and the overlays are cleared.
        if (template == null) {
            binding.damagesLoadingButton.visibility = View.GONE
            binding.damagesFrontButton.visibility = View.GONE
            binding.damagesRearButton.visibility = View.GONE
            Toast.makeText(requireContext(), getString(R.string.noDamageTemplateData), Toast.LENGTH_SHORT).show()
            binding.damagesMainImage.setImageResource(0)
            clearOverlays(binding.damagesImageLayout, R.id.damagesMainImage)
            return
        }
        // A side counts as available only when its flag is true and it has at least one area.
        val hasFront   = template.isFrontImage == true && !template.frontImagesDimensions.isNullOrEmpty()
        val hasRear    = template.isRearImage == true && !template.rearImagesDimensions.isNullOrEmpty()
        val hasLoading = template.isLoadingAreaImage == true && !template.loadingAreaImagesDimensions.isNullOrEmpty()
        binding.damagesFrontButton.visibility = if (hasFront) View.VISIBLE else View.GONE
        binding.damagesRearButton.visibility = if (hasRear) View.VISIBLE else View.GONE
        binding.damagesLoadingButton.visibility = if (hasLoading) View.VISIBLE else View.GONE
        val available = mutableListOf<Side>()
        if (hasFront) available.add(Side.FRONT)
        if (hasRear) available.add(Side.REAR)
        if (hasLoading) available.add(Side.LOADING)
        // An unavailable side is replaced by the first available one in front, rear, loading
        // order; if none is available, the side stays and no markers are drawn.
        if (selectedSide !in available && available.isNotEmpty()) {
            selectedSide = available.first()
        }
        updateFilterButtons()
        updateSideButtons()
        loadTemplateImage()
    }

    private fun updateSideButtons() {
        // The selected side's button is dimmed to half alpha, the rest stay opaque.
        binding.damagesFrontButton.alpha   = if (selectedSide == Side.FRONT)   0.5f else 1.0f
        binding.damagesRearButton.alpha    = if (selectedSide == Side.REAR)    0.5f else 1.0f
        binding.damagesLoadingButton.alpha = if (selectedSide == Side.LOADING) 0.5f else 1.0f
    }

    private fun updateFilterButtons() {
        // Same dimming for the filter buttons: filterMode 1 dims the vehicle button, 2 the
        // semitrailer button.
        binding.damagesVehicleButton.alpha      = if (filterMode == 1) 0.5f else 1.0f
        binding.damagesSemitrailerButton.alpha  = if (filterMode == 2) 0.5f else 1.0f
    }

    private fun clearOverlays(root: View, exceptId: Int) {
        if (root is RelativeLayout) {
            // Walks from the last child down, so each removal leaves the indices still to be
            // visited unchanged; a root that is not a RelativeLayout is left as it is.
            for (i in root.childCount - 1 downTo 0) {
                val child = root.getChildAt(i)
                if (child.id != exceptId) root.removeViewAt(i)
            }
        }
    }

    private fun currentTemplate(): DamageTemplateDto? = when (filterMode) {
        1    -> primaryTemplate
        else -> fallbackTemplate
    }

    private fun setBorderColor(view: View, color: Int) {
        // Only views with a GradientDrawable background, such as the overlay rectangles, are
        // recolored; others are skipped.
        val bg = view.background as? GradientDrawable ?: return
        bg.setStroke(dpToPx(4), color)
    }

    /**
     * The pixel value is truncated to an int.
     */
    private fun dpToPx(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    // ── Helpers ───────────────────────────────────────────────────────────────

    override fun getItems(): Array<HandoverItem>? = emptyArray()

    companion object {
        // Reads the page's binding, so it must only be called while the page's view exists.
        fun refreshFragmentVisibility(page: HandoverDamagePage) {
            updateFragmentVisibility(page)
        }

        // Shows the detail container only while a detail fragment is on the back stack
        private fun updateFragmentVisibility(page: HandoverDamagePage) {
            val container = page.binding.fragmentContainer
            container.visibility = if (page.childFragmentManager.backStackEntryCount > 0) View.VISIBLE else View.GONE
        }
    }
}
