/*
 * Builds a form page from an array of dynamic scenario properties read from the fragment
 * arguments, adding one input widget per recognized key. onInitialize maps each incoming key
 * through DynamicProperty.fromKey and createView, which tag each widget with its key and required
 * flag. getMessage checks the page's widgets and returns either an error text or an empty string.
 * applyParams walks the content's child views and routes each widget's value by its key to
 * setComment or setWeight. onInitialize must run before the other two so that mDynamicProps and
 * the widgets exist.
 */
package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import android.view.View

import com.fs.activities.R
import com.fs.tms.data.local.EventStatus
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.ScenarioWidget

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

class DynamicPage: BasePage() {

    /**
     * createView picks the widget from this value, and dynamicPropInputTypeToFieldInputMode maps
     * it one-to-one onto a field mode.
     */
    enum class DynamicPropertyInputType {
        STRING,
        SMALLINT_POSITIVE
    }

    /**
     * A value of -1 marks a missing resource. COMMENT's -1 unit label is never read, because
     * STRING properties get a field without a unit label.
     */
    enum class DynamicProperty (
        val key: String,
        val hint: Int,
        val unitLabel: Int,
        val inputType: DynamicPropertyInputType,
        val required: Boolean
    ) {
        /**
         * Stands for any unmatched key. Its blank key keeps it out of validKeys, and onInitialize
         * skips it, so its -1 resources are never read.
         */
        UNKNOWN("", -1, -1, DynamicPropertyInputType.STRING, false),
        COMMENT("comment", R.string.description, -1, DynamicPropertyInputType.STRING, false),
        WEIGHT("weight", R.string.weight, R.string.kg, DynamicPropertyInputType.SMALLINT_POSITIVE, false);

        companion object {
            /**
             * Does a case-sensitive linear scan over the constants: "weight" returns WEIGHT, while
             * "Weight" or an empty key returns UNKNOWN.
             */
            fun fromKey(strKey: String): DynamicProperty {
                for (prop in values()) {
                    if (prop.key == strKey)
                        return prop
                }

                return UNKNOWN
            }

            /**
             * Drops UNKNOWN's blank key, so the result is ["comment", "weight"].
             */
            fun validKeys(): Array<String> {
                return values()
                    .map { it.key }
                    .filter { it.isNotBlank() }
                    .toTypedArray()
            }
        }
    }

    /**
     * Assigned in onInitialize from the fragment arguments.
     */
    private lateinit var mDynamicProps: Array<EventStatus.DynamicScenarioProp>

    companion object {
        private const val TAG = "DynamicPage"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relabels the page's go button as a send button.
        viewBinding.goButton.text = getString(R.string.button_send)
    }

    override fun onInitialize() {
        // The array is read from the arguments under the key "DynamicScenarioProp".
        mDynamicProps = arguments?.getSerializable("DynamicScenarioProp")
                as Array<EventStatus.DynamicScenarioProp>

        for (dynamicProp in mDynamicProps) {
            val dynamicPropFinal = DynamicProperty.fromKey(dynamicProp.key)

            // An unknown key is only logged and gets no widget, so it adds nothing to validation
            // or to the params.
            if (dynamicPropFinal != DynamicProperty.UNKNOWN)
                addContentView(createView(dynamicPropFinal).view)
            else
                LogMgr.w(TAG, "Unknown property from key: ${dynamicProp.key}")
        }
    }

    override fun getMessage(): String {
        var ok = true
        // The loop visits every widget even after a failure, so each empty required field shows
        // its error and every other field has its error cleared.
        widgets.forEach {
            if (it.isEmpty() && it.required) {
                ok = false
                it.setErrorMsg(getString(R.string.field_required))
            } else {
                it.setErrorMsg(null)
            }
        }

        // An empty string means the form passed validation.
        return if (!ok)
            getString(R.string.fill_out_the_form)
        else
            ""
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        for (key in 0..content.childCount) {
            val view = content.getChildAt(key)
            // Children that are not a ScenarioWidget are skipped, and a widget whose key matches
            // neither case below adds nothing.
            if (view !is ScenarioWidget)
                continue

            when (view.key) {
                DynamicProperty.COMMENT.key -> {
                    // These casts hold because createView builds a ScenarioEditText for STRING properties
                    // such as COMMENT and a FieldRow for SMALLINT_POSITIVE ones such as
                    // WEIGHT.
                    paramsBuilder.setComment((view as ScenarioEditText).getValue())
                }

                DynamicProperty.WEIGHT.key -> {
                    paramsBuilder.setWeight((view as FieldRow).valueFloat)
                }
            }
        }
    }

    /**
     * For example, WEIGHT gets a field with the kg unit label in SMALLINT_POSITIVE mode, while
     * COMMENT gets a plain STRING field hinted with the description text.
     */
    private fun createView(dynamicProp: DynamicProperty): ScenarioWidget {
        return when (dynamicProp.inputType) {
            DynamicPropertyInputType.STRING ->
                createField(
                    dynamicProp.hint,
                    dynamicPropInputTypeToFieldInputMode(dynamicProp.inputType))
            DynamicPropertyInputType.SMALLINT_POSITIVE ->
                createFieldWithTextRes(
                    dynamicProp.unitLabel,
                    dynamicProp.hint,
                    dynamicPropInputTypeToFieldInputMode(dynamicProp.inputType))
        }.also {
            // getMessage reads this required flag when it decides whether an empty field is an
            // error.
            it.required = dynamicProp.required
            // applyParams reads this key to route the value.
            it.key = dynamicProp.key
        }
    }

    private fun dynamicPropInputTypeToFieldInputMode(dynamicPropInputType: DynamicPropertyInputType): ScenarioEditText.FieldMode {
        return when (dynamicPropInputType) {
            DynamicPropertyInputType.STRING -> ScenarioEditText.FieldMode.STRING
            DynamicPropertyInputType.SMALLINT_POSITIVE -> ScenarioEditText.FieldMode.SMALLINT_POSITIVE
        }
    }
}
