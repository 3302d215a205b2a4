/*
 * Shows a CMR verification page with three questions: whether the CMR carries a stamp and
 * signature, whether the goods were received, and whether the CMR is filled in. onInitialize
 * builds the widgets and their listeners, so it must run before getMessage or applyParams touch
 * the lateinit fields. The goods question is attached as the CMR widget's yesLayout. The filled-in
 * question stays hidden until the goods answer or the dispatcher dialogs reveal it. applyParams
 * turns only the goods answer into the CMR note.
 */
package com.fs.tms.ui.scenarios.transdan

import android.view.View
import android.widget.LinearLayout
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class TransDanCmrVerificationPage : BasePage() {
    private lateinit var cmrYesNo: YesNoRadioView
    private lateinit var goodsYesNo: YesNoRadioView
    private lateinit var cmrFilledYesNo: YesNoRadioView

    /**
     * The note depends on goodsYesNo alone; an unanswered goods widget has isYesSelected false and
     * so yields the no text.
     */
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        val note = getString(
            if (goodsYesNo.isYesSelected)
                R.string.gwizdek_cmr_yes
            else
                R.string.gwizdek_cmr_no
        )
        paramsBuilder.setCmrNote(note)
    }

    override fun getMessage(): String {
        // The first matching branch wins, so a No on the CMR question returns its message even
        // when later questions are blank; a No on goods is not rejected here, and an empty string
        // comes back only when all three are answered and neither CMR nor filled-in is No.
        return when {
            cmrYesNo.isEmpty() -> getString(R.string.fill_out_the_form)
            cmrYesNo.isNoSelected -> getString(R.string.unloader_cmr_message)
            goodsYesNo.isEmpty() -> getString(R.string.fill_out_the_form)
            cmrFilledYesNo.isEmpty() -> getString(R.string.fill_out_the_form)
            cmrFilledYesNo.isNoSelected -> getString(R.string.cmrFilledAlert)
            else -> ""
        }
    }

    override fun onInitialize() {
        //Cmr YES NO
        addContentView(createLabel(R.string.is_stamp_and_signature_on_cmr))
        cmrYesNo = createTextButtonEmpty()
        cmrYesNo.setOnSelectionChangedListener(::onCmrAnswered)
        cmrYesNo.yesRadioBtn.contentDescription="cmrYes"
        cmrYesNo.noRadioBtn.contentDescription="cmrNo"
        addContentView(cmrYesNo)

        //Goods received YES NO
        val goodLayout = createLinearLayout(true)
        goodLayout.addView(createLabel(R.string.goods_received_question))
        goodsYesNo = createTextButtonEmpty()
        goodsYesNo.yesRadioBtn.contentDescription="goodsYes"
        goodsYesNo.noRadioBtn.contentDescription="goodsNo"
        goodLayout.addView(goodsYesNo)
        addContentView(goodLayout)
        cmrYesNo.yesLayout = goodLayout

        //Is the cmr filled YES NO
        val cmrFilledLayout = createLinearLayout(true)
        cmrFilledLayout.visibility = View.GONE
        goodsYesNo.setOnSelectionChangedListener { selected ->
            onGoodsAnswered(cmrFilledLayout, selected)
        }
        cmrFilledLayout.addView(createLabel(R.string.cmrFilledQuestion))
        cmrFilledYesNo = createTextButtonEmpty()
        cmrFilledYesNo.yesRadioBtn.contentDescription="cmrFilledYes"
        cmrFilledYesNo.noRadioBtn.contentDescription="cmrFilledNo"
        cmrFilledYesNo.setOnSelectionChangedListener(
            ::onCmrFilledAnswered)
        cmrFilledLayout.addView(cmrFilledYesNo)
        addContentView(cmrFilledLayout)
    }

    private fun onCmrAnswered(selected: Boolean) {
        if (!selected) okDialog(R.string.unloader_cmr_message)
    }

    private fun onGoodsAnswered(cmrFilledLayout: LinearLayout, selected: Boolean) {
        if (selected)
            cmrFilledLayout.visibility = View.VISIBLE
        else {
            // A No on goods starts a chain: once the first dialog is dismissed, the permission
            // question decides whether the filled-in section is shown or hidden again.
            okDialog(getString(R.string.contact_dispatcher_and_explain_message)) { _, _ ->
                yesNoDialog(getString(R.string.obtain_dispatcher_permission),
                    { _, _ ->
                        cmrFilledLayout.visibility = View.VISIBLE
                    },
                    { _, _ ->
                        cmrFilledLayout.visibility = View.GONE
                        // Clearing the goods answer sends the user back to that question, so
                        // getMessage stops at goodsYesNo.isEmpty() until it is answered again.
                        goodsYesNo.resetSelection()
                    }
                )
            }
        }
    }

    private fun onCmrFilledAnswered(selected: Boolean) {
        if (!selected) okDialog(R.string.cmrFilledAlert)
    }
}
