/*
 * A form step asks for the number of vehicles and a yes, no or not applicable answer about the
 * stamp. getMessage asks for the count before the option. applyParams sends the count and encodes
 * the chosen option as an integer.
 */
package com.fs.tms.ui.scenarios.wega

import androidx.appcompat.widget.LinearLayoutCompat
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.OptionGroupView
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class WegaVehiclesPage : BasePage() {
    lateinit var questionList: OptionGroupView
    lateinit var quantityF: ScenarioEditText

    override fun getMessage(): String {
        return when {
            quantityF.isEmpty() -> getString(R.string.getVehicleAmount)
            questionList.isEmpty() -> getString(R.string.selectOneOptions)
            else -> ""
        }
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // The non-null assertion throws if the field gives no int, so this depends on getMessage
        // having stopped an empty field first.
        val amount = quantityF.getValueInt()!!
        paramsBuilder.setVehiclesCount(amount)
        val option = questionList.getSelected()
        // The selection is compared with the localized text. Yes gives 1, no gives 0, and not
        // applicable or any other value, including none, gives 2.
        val minderlandug = when (option) {
            getString(R.string.yes) -> 1
            getString(R.string.no) -> 0
            else -> 2
        }
        paramsBuilder.setMinderlandug(minderlandug)
    }

    override fun onInitialize() {
        addContentView(createLabel(R.string.getLoadingVehicleNumber))
        quantityF = createField(getString(R.string.pieces), ScenarioEditText.FieldMode.INT);
        addContentView(quantityF)
        addContentView(createLabel(R.string.doYouHaveStampMinderlandug))
        questionList = createOptionsFromResIds(arrayOf(
            R.string.yes,
            R.string.no,
            R.string.notApplicable
        ))
        // The three options are laid out side by side instead of stacked.
        questionList.orientation = LinearLayoutCompat.HORIZONTAL;
        addContentView(questionList)
    }
}
