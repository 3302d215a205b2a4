/*
 * A scenario page for picking package kinds, each shown as a checkbox row that may carry an
 * integer amount field. onInitialize builds a mode-dependent set of rows, adds every row's
 * checkbox to mCheckBoxGroup and keeps the rows in fields. Fields for rows not built in the
 * current mode stay null, and applyParams and getMessage skip them through safe calls. The
 * europallets row is built in every mode, so it is lateinit and used without null checks. After
 * the view posts, it is checked from event.palletExchange; in TRANSCARGO that toggle also triggers
 * commitParams through onCheckedChanged.
 */
package com.fs.tms.ui.scenarios.pages

import android.widget.CompoundButton
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario.ScenarioType
import com.fs.tms.ui.scenarios.widgets.CheckFieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import app.util.CheckedBoxList

/**
 * Страница выбора типа упаковки
 */
class SelectPackagePage : BasePage(), CompoundButton.OnCheckedChangeListener {

    /**
     * Collects the checkbox of every created row, so hasChecked in getMessage sees all package
     * kinds regardless of mode.
     */
    lateinit var mCheckBoxGroup: CheckedBoxList
    /**
     * Built in TRANSCARGO and in the default branch; stays null in SIUDA.
     */
    private var ewpField: CheckFieldRow? = null
    /**
     * Built in TRANSCARGO and in the default branch; null in SIUDA.
     */
    private var colliField: CheckFieldRow? = null
    /**
     * Built only in the default branch.
     */
    private var cubatureField: CheckFieldRow? = null
    /**
     * In TRANSCARGO this row has no amount field and also calls commitParams on toggle; in the
     * default branch it has an amount; null in SIUDA.
     */
    private var gitterboxField: CheckFieldRow? = null
    /**
     * Assigned in all three branches of the mode switch. In TRANSCARGO it has no amount field,
     * while SIUDA and the default branch give it one.
     */
    private lateinit var iffEuropallets: CheckFieldRow
    /**
     * Built in SIUDA and in the default branch only.
     */
    private var industryPalletsField: CheckFieldRow? = null
    /**
     * Built in SIUDA and in the default branch only.
     */
    private var boxField: CheckFieldRow? = null
    /**
     * Built in SIUDA, where the label combines "Other" with a second string, and in the default
     * branch with the plain "Other" label.
     */
    private var othersField: CheckFieldRow? = null


    override fun onInitialize() {

        addContentView(createLabel(R.string.SelectKindOfPackageWithColon))

        mCheckBoxGroup = CheckedBoxList()
        // TRANSCARGO builds EWP, Colli, europallets and gitterbox rows. SIUDA builds industry
        // pallet, box, europallets and others rows. Any other mode builds eight rows, each with an
        // INT amount.
        when (mode) {
            ScenarioType.TRANSCARGO -> {
                // ewp with amount
                createConditionalFieldWithRes(R.string.EWP, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { ewpField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // colly with amount
                createConditionalFieldWithRes(R.string.Colli, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { colliField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // europallets
                createConditionalFieldFromRes(R.string.europallets)
                    .also { iffEuropallets = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                    .also { it.checkBox.setOnCheckedChangeListener(this) }
                // gitterbox
                createConditionalFieldFromRes(R.string.GitterBox)
                    .also { gitterboxField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                    .also { it.checkBox.setOnCheckedChangeListener(this) }
            }
            //  INDUSTRY_PALLET BOX EUROPALLET OTHER
            ScenarioType.SIUDA -> {
                // Industry Pallet with amount
                createConditionalFieldWithRes(R.string.industry_pallet, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { industryPalletsField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // box with amount
                createConditionalFieldWithRes(R.string.box, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { boxField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // europallets with amount
                createConditionalFieldWithRes(R.string.europallets, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { iffEuropallets = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // others with amount
                "${getString(R.string.Other)} ${getString(R.string.enter_in_additional_notes_end)}"
                    .let { othersLabel ->
                        createConditionalField(othersLabel, getString(R.string.amount), ScenarioEditText.FieldMode.INT)
                            .also { othersField = it }
                            .also { addContentView(it) }
                            .also { mCheckBoxGroup.add(it.checkBox) }
                    }
            }
            else -> {
                // ewp with amount
                createConditionalFieldWithRes(R.string.EWP, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { ewpField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // colly with amount
                createConditionalFieldWithRes(R.string.Colli, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { colliField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // cubature with amount
                createConditionalFieldWithRes(R.string.cubature, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { cubatureField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // gitterbox with amount
                createConditionalFieldWithRes(R.string.GitterBox, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { gitterboxField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // Industry Pallet with amount
                createConditionalFieldWithRes(R.string.industry_pallet, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { industryPalletsField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // box with amount
                createConditionalFieldWithRes(R.string.box, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { boxField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // europallets with amount
                createConditionalFieldWithRes(R.string.europallets, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { iffEuropallets = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
                // others with amount
                createConditionalFieldWithRes(R.string.Other, R.string.amount, ScenarioEditText.FieldMode.INT)
                    .also { othersField = it }
                    .also { addContentView(it) }
                    .also { mCheckBoxGroup.add(it.checkBox) }
            }
        }

        // отметить европаллеты по признаку обмена паллет
        view?.apply { post { iffEuropallets.setChecked(event.palletExchange) } }
    }

    /**
     * Each setter runs only when its row exists and, for counts, only when valueInt_def0 is
     * non-null, so values for rows absent in this mode are never set here.
     */
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        ewpField?.valueInt_def0?.also { paramsBuilder.setEwpCount(it) }
        colliField?.valueInt_def0?.also { paramsBuilder.setColliCount(it) }
        // Cubature sends only the checked flag, even though its row is built with an amount field.
        cubatureField?.isChecked()?.also { paramsBuilder.setCubature(it) }
        gitterboxField?.also { gitterbox ->
            paramsBuilder.setGitterbox(gitterbox.isChecked())
            gitterbox.valueInt_def0?.also { paramsBuilder.setGitterboxCount(it) }
        }
        industryPalletsField?.valueInt_def0?.also { paramsBuilder.setIndustryPalletsCount(it) }
        boxField?.valueInt_def0?.also { paramsBuilder.setBoxCount(it) }
        // The europallets flag and count are always sent, because every mode creates this row.
        iffEuropallets.also {
            paramsBuilder.setEuropallets(it.isChecked())
            paramsBuilder.setEuropalletsCount(it.valueInt_def0)
        }
        othersField?.valueInt_def0?.also { paramsBuilder.setOthersCount(it) }
    }

    /**
     * The order matters: the no-selection message wins over the amount message, and an empty
     * string means the page is valid.
     */
    override fun getMessage(): String {
        // если ничего не выбрано
        if (!mCheckBoxGroup.hasChecked()) return getString(R.string.SelectPackage)
        // если чего-то выбрано, но количество не указано
        if (ewpField?.isEmpty() == true
            || colliField?.isEmpty() == true
            || cubatureField?.isEmpty() == true
            || gitterboxField?.isEmpty() == true
            || industryPalletsField?.isEmpty() == true
            || boxField?.isEmpty() == true
            || iffEuropallets.isEmpty()
            || othersField?.isEmpty() == true
        ) return getString(R.string.InputAmountForSelectedKindOfPackage)
        // всё нормально
        return ""
    }

    /**
     * Only the TRANSCARGO europallets and gitterbox checkboxes use this listener. Any toggle,
     * including the posted palletExchange check, calls commitParams, and the button and state
     * arguments are ignored.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        commitParams()
    }
}
