/*
 * Shows a photo page that asks whether goods are damaged and, if so, whether a damage protocol
 * exists. The protocol question sits in a layout tied to the "yes" answer for damage, and the
 * photo area is visible only while the protocol answer is "yes". Listeners reset the protocol
 * answer and the photos when damage is set to "no". getMessage checks the questions in order
 * before deferring to PhotoPage, and applyParams writes both answers before the base params.
 */
package com.fs.tms.ui.scenarios.overis

import android.view.View
import android.widget.LinearLayout
import app.util.EventType
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class OverisUnloadingCargoDamage : PhotoPage() {
    private lateinit var isCargoDamage: YesNoRadioView
    private lateinit var isProtocolDamage: YesNoRadioView

    private lateinit var isDalviRixLayout: LinearLayout

    override fun onInitialize() {
        with(createLinearLayout(true)) {
            addView(createLabel(R.string.IsDamagedGoods))
            isCargoDamage = createTextButtonEmpty()
            isCargoDamage.yesRadioBtn.contentDescription = "unloadingCargoDamageYes"
            isCargoDamage.noRadioBtn.contentDescription = "unloadingCargoDamageNo"
            addView(isCargoDamage)
            addContentView(this)
        }

        isDalviRixLayout = createLinearLayout(true)
        isDalviRixLayout.addView(createLabel(getString(R.string.isDamageReport)))
        isProtocolDamage = createTextButtonEmpty()
        isProtocolDamage.yesRadioBtn.contentDescription = "protocolDamageYes"
        isProtocolDamage.noRadioBtn.contentDescription = "protocolDamageNo"
        isDalviRixLayout.addView(isProtocolDamage)

        addContentView(isDalviRixLayout)

        isCargoDamage.yesLayout = isDalviRixLayout

        // These PhotoPage settings are assigned before super.onInitialize(). photoRequired, the
        // title and the hidden photo area are applied after it.
        photoType = EventType.DAMAGE_GOODS
        commentRequired = false
        typeRequired = false

        super.onInitialize()

        photoRequired = true
        setupPhotoTitle()
        // The photo area starts hidden and only onProtocolDamageChanged shows it.
        setPhotoVisibility(View.GONE)

        bindSelectionListeners()
    }

    /**
     * Example traces: no damage answer gives CheckThatGoodsAreDamaged. Yes with no protocol answer
     * gives CheckThatIsProtocol. Yes with protocol "no" gives FillDalviRix. A "no" for damage
     * gives an empty string. Yes with protocol "yes" falls through to PhotoPage's own check.
     */
    override fun getMessage(): String {
        val message =
            if (isCargoDamage.isEmpty()) getString(R.string.CheckThatGoodsAreDamaged)
            else if (isCargoDamage.isYesSelected && isProtocolDamage.isEmpty()) getString(R.string.CheckThatIsProtocol)
            else if (isCargoDamage.isYesSelected && isProtocolDamage.isNoSelected) getString(R.string.FillDalviRix)
            else if (isCargoDamage.isNoSelected) ""
            else super.getMessage()

        return message
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        with(paramsBuilder) {
            // Both answers are always written; when damage is "no", the protocol answer is
            // whatever getAnswer reports for the selection cleared by onCargoDamageChanged.
            setGoodsDamaged(isCargoDamage.getAnswer())
            setProtocol(isProtocolDamage.getAnswer())
        }
        super.applyParams(paramsBuilder)
    }

    private fun bindSelectionListeners() {
        isCargoDamage.setOnSelectionChangedListener { isYesSelected ->
            onCargoDamageChanged(isYesSelected)
        }

        isProtocolDamage.setOnSelectionChangedListener { isYesSelected ->
            onProtocolDamageChanged(isYesSelected)
        }
    }

    /**
     * Resetting on "no" means a later "yes" starts with no protocol answer, no photos and a hidden
     * photo area.
     */
    private fun onCargoDamageChanged(isYesSelected: Boolean) {
        if (!isYesSelected) {
            isProtocolDamage.clearSelection()
            setPhotoVisibility(View.GONE)
            photo.clearPhotos()
        }
    }

    /**
     * Photo visibility follows the protocol answer on every change, so switching from "yes" to
     * "no" hides the area.
     */
    private fun onProtocolDamageChanged(isYesSelected: Boolean) {
        setPhotoVisibility(if (isYesSelected) View.VISIBLE else View.GONE)
    }

    private fun setupPhotoTitle() {
        photo.setTitleText(getString(R.string.takedamagephotos))
    }
}
