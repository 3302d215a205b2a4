/*
 * A form step asks whether unloading happens under control, and a No answer leads on to a question
 * about permission to unload without control and a field for who accepted. getMessage returns a
 * prompt while the answers are incomplete, or when both answers are No, and an empty string
 * otherwise. applyParams copies all three answers into the route event's additional params
 * builder.
 */
package com.fs.tms.ui.scenarios.wega

import android.os.Bundle
import android.view.View
import app.ui.binding.GenericPageBinding
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView

class WegaStartUnloadingControlPage : BasePage() {

    private lateinit var controlQ: YesNoRadioView
    private lateinit var permissionQ: YesNoRadioView
    private lateinit var whoAcceptedField: ScenarioEditText

    override fun getMessage(): String {
        return when {
            controlQ.isEmpty() -> getString(R.string.selectThatUloadWithControl)
            // This is only reached once controlQ has an answer, because the earlier branch catches
            // the empty case first.
            controlQ.isNoSelected && permissionQ.isEmpty() -> getString(R.string.selectThatDoYouHavePermissionToUnloadWithoutControl)
            // Both No means unloading may not go ahead, so the page keeps returning a waiting
            // message instead of an empty string.
            controlQ.isNoSelected && permissionQ.isNoSelected -> getString(R.string.waitForUnloadWithControl)
            else -> ""
        }
    }

    override fun onInitialize() {
        controlQ = createTextButtonEmpty()
        permissionQ = createTextButtonEmpty()
        whoAcceptedField = createField(getString(R.string.WhoAccepted))
        val withoutControlLayout = createLinearLayout()
        withoutControlLayout.addView(createLabel(R.string.permissionToUnloadingWithoutControl))
        withoutControlLayout.addView(permissionQ)
        // The reminder dialog appears each time the listener reports a change to Yes, not only the
        // first time.
        permissionQ.setOnSelectionChangedListener { yes ->
            if (yes) {
                okDialog(
                    getString(R.string.remeberGetConfirmInCMR)
                )
            }
        }
        // The permission label and question are linked to controlQ's No answer, and the
        // who-accepted field is linked to permissionQ's Yes answer on the next line.
        controlQ.noLayout = withoutControlLayout
        permissionQ.yesLayout = whoAcceptedField
        addContentView(createLabel(R.string.unloadingWithControl))
        addContentView(controlQ)
        addContentView(withoutControlLayout)
        addContentView(whoAcceptedField)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page's go button shows the send label instead of its default text.
        viewBinding.goButton.text = getString(R.string.button_send)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        // All three answers are written whatever branch was taken, so unanswered follow-ups are
        // passed on as the widgets report them.
        paramsBuilder.setUnloadingUnderControl(controlQ.getAnswer())
        paramsBuilder.setAgreementForUnloadingWithoutControl(permissionQ.getAnswer())
        paramsBuilder.setWhoAcceptedProhibitedGoods(whoAcceptedField.getNullableValue())
    }
}
