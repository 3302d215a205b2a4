/*
 * Collects gitterbox details on one page: the count, whether boxes were exchanged, whether any
 * were damaged and how many, and whether a receipt was issued. onInitialize creates the widgets in
 * display order and must run before the other methods, since they read its lateinit fields.
 * getMessage returns the prompt for the first unanswered question, or an empty string once the
 * form is complete. applyParams then copies the answers into the builder.
 */
package com.fs.tms.ui.scenarios.pages

import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText.FieldMode
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class GitterboxDetailsPage : BasePage() {
    private lateinit var txtCount: ScenarioEditText
    private lateinit var ynChanged: YesNoRadioView
    private lateinit var ynDamaged: YesNoRadioView
    private lateinit var txtDamagedCount: FieldRow
    private lateinit var ynIssuedReceipt: YesNoRadioView

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // An empty count field is sent as 0.
        paramsBuilder.setGitterboxCount(txtCount.getValueInt() ?: 0)
        paramsBuilder.setGitterboxExchange(ynChanged.getAnswer())
        paramsBuilder.setGitterboxDamaged(ynDamaged.getAnswer())
        // Read only when "damaged" is Yes. Otherwise the count goes out as 0, even if the hidden
        // field still holds an earlier value.
        paramsBuilder.setGitterboxDamagedCount(if (ynDamaged.isYesSelected) txtDamagedCount.valueInt ?: 0 else 0)
        paramsBuilder.setGitterboxIssuedReceipt(ynIssuedReceipt.getAnswer())
    }

    /**
     * The checks run in order, and the first failing one decides the message shown. For example, a
     * missing count is reported before any unanswered Yes/No question.
     */
    override fun getMessage(): String = when {
        txtCount.isEmpty() -> getString(R.string.WriteGitterBoxCount)

        ynChanged.isEmpty() -> getString(R.string.CheckThatYouExchangedGitterBox)

        ynDamaged.isEmpty() -> getString(R.string.CheckThatGitterBoxAreDamaged)

        // The damaged count is required only when "damaged" is Yes, which matches how applyParams
        // reads it.
        ynDamaged.isYesSelected && txtDamagedCount.isEmpty() -> getString(R.string.WriteCountOfDamagedGitterBox)

        ynIssuedReceipt.isEmpty() -> getString(R.string.CheckThatIssuedReceipt)

        else -> ""
    }

    /**
     * Returns false only when the gitterbox flag in params is exactly true. A false or null flag
     * both give true.
     */
    override fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams) = params.gitterbox != true

    override fun onInitialize() {
        addContentView(createLabel(R.string.GitterBox))
        txtCount = createField(getString(R.string.amount), FieldMode.SMALLINT_POSITIVE)
        addContentView(txtCount)
        ynChanged = createTextButton(R.string.DidYouExchangedWithColon)
        addContentView(ynChanged)
        ynDamaged = createTextButton(R.string.DamagedWithColon)
        addContentView(ynDamaged)
        // Built directly as a FieldRow with a "pieces" label, unlike the other fields, which use
        // the page helpers.
        txtDamagedCount = FieldRow(
            requireActivity(),
            content = getString(R.string.pieces),
            mode = FieldMode.INT,
            hint = getString(R.string.countOfDamaged),
            widthInDpIfFirst = 350f
        )
        addContentView(txtDamagedCount)
        // The row starts hidden and is then set as the damaged question's yesLayout, which ties it
        // to the Yes answer.
        txtDamagedCount.visibility = View.INVISIBLE
        ynDamaged.yesLayout = txtDamagedCount
        ynIssuedReceipt = createTextButton(R.string.ReceiptWithColon)
        addContentView(ynIssuedReceipt)
    }
}
