/*
 * Page that asks whether goods are damaged and whether the recipient stamped and signed with a
 * date. The stamp question stays hidden until the damage question is answered. Both answers go to
 * the builder, and getMessage blocks until both are given.
 */
package com.fs.tms.ui.scenarios.enter

import android.view.View
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class EnterUnloadingDamageStampPage : BasePage() {

    companion object EnterUnloadingDamageKeys

    lateinit var damagedGoodsQ: YesNoRadioView
    lateinit var stampQ: YesNoRadioView
    lateinit var stampLayout: ViewGroup

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setGoodsDamaged(damagedGoodsQ.isYesSelected)
        paramsBuilder.setStampRecipientWithDate(stampQ.isYesSelected)
    }

    override fun getMessage(): String {
        // isEmpty marks an unanswered question; if either one is unanswered, the select-an-option
        // message is returned.
        if (damagedGoodsQ.isEmpty() || stampQ.isEmpty())
            return getString(R.string.selectOneOptions)

        return ""
    }

    override fun onInitialize() {
        addContentView(createLabel(getString(R.string.assigned_order_number, event.orderNumber)).apply {
            this.contentDescription = "damageStampPageTitle"
        })

        addContentView(createLabel(R.string.IsDamagedGoods))

        damagedGoodsQ = YesNoRadioView(requireContext())
        // The listeners read stampLayout only when clicked. It is assigned later in this method,
        // before any click can happen.
        damagedGoodsQ.yesRadioBtn.setOnClickListener {
            val msg = getString(R.string.send_damaged_photos_by_whatsup)
            // On yes, the stamp section is revealed from the dialog callback, after the photo
            // reminder, and not at once.
            okDialog(msg) { _, _ ->
                stampLayout.visibility = View.VISIBLE
            }
        }

        damagedGoodsQ.noRadioBtn.setOnClickListener {
            stampLayout.visibility = View.VISIBLE
        }

        damagedGoodsQ.yesRadioBtn.contentDescription = "damageYes"
        damagedGoodsQ.noRadioBtn.contentDescription = "damageNo"

        addContentView(damagedGoodsQ)

        stampLayout = createLinearLayout()
        stampLayout.visibility = View.GONE

        stampLayout.addView(createLabel(R.string.IsStampAndSignatureOfRecipient))
        stampQ = YesNoRadioView(requireContext())
        stampQ.noRadioBtn.setOnClickListener { okDialog(R.string.stamp_and_signature_or_call) }

        stampLayout.addView(stampQ)

        stampQ.yesRadioBtn.contentDescription = "stampYes"
        stampQ.noRadioBtn.contentDescription = "stampNo"

        addContentView(stampLayout)
    }
}
