/*
 * Builds a form page for europallets: an amount, yes/no answers for exchange, damage and receipt,
 * and a count of damaged pieces tied to the damage answer. onInitialize must run first, because it
 * creates the lateinit widgets that getMessage and applyParams read. getMessage returns the first
 * unmet requirement, and applyParams copies the answers into a route event status builder.
 */
package com.fs.tms.ui.scenarios.pages

import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class EuropalletDetailsPage : BasePage() {
    private lateinit var countField: ScenarioEditText
    private lateinit var changedField: YesNoRadioView
    private lateinit var damagedField: YesNoRadioView
    private lateinit var damagedCountField: FieldRow
    private lateinit var receiptField: YesNoRadioView

    override fun onInitialize() {
        addContentView(createLabel(R.string.europallets))
        countField = createField(getString(R.string.amount), ScenarioEditText.FieldMode.SMALLINT_POSITIVE)
        addContentView(countField)
        changedField = createTextButton(R.string.DidYouExchangedWithColon)
        addContentView(changedField)
        damagedField = createTextButton(R.string.DamagedWithColon)
        addContentView(damagedField)
        // The damaged-count row starts INVISIBLE, so it keeps its space in the layout, and it is
        // handed to damagedField as its yesLayout.
        damagedCountField = FieldRow(requireActivity(),
            content = getString(R.string.pieces),
            mode = ScenarioEditText.FieldMode.INT,
            hint = getString(R.string.countOfDamaged),
            widthInDpIfFirst = 350f)
        addContentView(damagedCountField)
        damagedCountField.visibility = View.INVISIBLE
        damagedField.yesLayout = damagedCountField
        receiptField = createTextButton(R.string.ReceiptWithColon)
        addContentView(receiptField)
    }

    /**
     * Checks run in order and the first failure wins; an empty string means the page is complete.
     * For example, amount filled, exchange yes, damage no and receipt no passes every check until
     * the last one and returns issuedReceiptOrConfirmInCMR.
     */
    override fun getMessage(): String {
        if (countField.isEmpty())
            return getString(R.string.WriteEuropalletsCount)
        if (changedField.isEmpty())
            return getString(R.string.CheckThatYouExchangedEuropallets)
        if (damagedField.isEmpty())
            return getString(R.string.CheckThatEuropalletsAreDamaged)
        if (damagedField.isYesSelected && damagedCountField.isEmpty())
            return getString(R.string.WriteCountOfDamagedEuropallets)
        if (receiptField.isEmpty())
            return getString(R.string.CheckThatIssuedReceipt)
        if (changedField.isYesSelected && receiptField.isNoSelected)
            return getString(R.string.issuedReceiptOrConfirmInCMR)
        return ""
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setEuropalletsCount(countField.getValueInt())
        paramsBuilder.setEuropalletsExchange(changedField.getAnswer())
        paramsBuilder.setEuropalletsDamaged(damagedField.getAnswer())
        // A no answer sends 0 even if a count was typed, and a yes with no parsable value also
        // falls back to 0.
        paramsBuilder.setEuropalletsDamagedCount(if (damagedField.isYesSelected) damagedCountField.valueInt ?: 0 else 0)
        paramsBuilder.setEuropalletsIssuedReceipt(receiptField.getAnswer())
    }

    /**
     * Returns true when europallets is null or false, and false only when it is true.
     */
    override fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams): Boolean =
        params.europallets == null || params.europallets!! != true
}
