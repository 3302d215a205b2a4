package com.fs.tms.ui.scenarios.pages

import android.os.Bundle
import android.view.View

import com.fs.activities.R
import com.fs.tms.data.local.EventStatus
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.Field
import com.fs.tms.ui.scenarios.widgets.FieldWithText
import com.fs.tms.ui.scenarios.widgets.IBaseField

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

/**
 * Builds its fields from the DynamicScenarioProp array in its arguments and shows only keys that
 * match a DynamicProperty.
 */
class DynamicPage: BasePage() {

    enum class DynamicPropertyInputType {
        STRING,
        SMALLINT_POSITIVE
    }

    enum class DynamicProperty (
        val key: String,
        val hint: Int,
        val unitLabel: Int,
        val inputType: DynamicPropertyInputType,
        val required: Boolean
    ) {
        /**
         * Stands for any unmatched key. Its blank key keeps it out of validKeys, and addContent
         * skips it, so its -1 resources are never read.
         */
        UNKNOWN("", -1, -1, DynamicPropertyInputType.STRING, false),
        COMMENT("comment", R.string.description, -1, DynamicPropertyInputType.STRING, false),
        WEIGHT("weight", R.string.weight, R.string.kg, DynamicPropertyInputType.SMALLINT_POSITIVE, false);

        companion object {
            /**
             * Linear search by key. A key with no match returns UNKNOWN.
             */
            fun fromKey(strKey: String): DynamicProperty {
                for (prop in values()) {
                    if (prop.key == strKey)
                        return prop
                }

                return UNKNOWN
            }

            /**
             * Every non-blank key, for example [comment, weight].
             */
            fun validKeys(): Array<String> {
                return values()
                    .map { it.key }
                    .filter { it.isNotBlank() }
                    .toTypedArray()
            }
        }
    }

    private lateinit var mDynamicProps: Array<EventStatus.DynamicScenarioProp>

    companion object {
        private const val TAG = "DynamicPage"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnGo.text = getString(R.string.button_send)
    }

    override fun addContent() {
        mDynamicProps = arguments?.getSerializable("DynamicScenarioProp")
                as Array<EventStatus.DynamicScenarioProp>

        for (dynamicProp in mDynamicProps) {
            val dynamicPropFinal = DynamicProperty.fromKey(dynamicProp.key)

            // Unknown keys are logged and left off the page.
            if (dynamicPropFinal != DynamicProperty.UNKNOWN)
                add(createView(dynamicPropFinal).asView())
            else
                LogMgr.w(TAG, "Unknown property from key: ${dynamicProp.key}")
        }
    }

    override fun getNotFilledPageAlert(): String {
        var ok = true
        baseFields.forEach {
            // Every field is visited, so required empty fields get the error and all others have
            // old errors cleared.
            if (it.isEmpty() && it.required) {
                ok = false
                it.errorMsg = getString(R.string.field_required)
            } else {
                it.errorMsg = null
            }
        }

        // An empty string means the page is complete.
        return if (!ok)
            getString(R.string.fill_out_the_form)
        else
            ""
    }

    override fun fillParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        for (key in 0..content.childCount) {
            val view = content.getChildAt(key)
            if (view !is IBaseField)
                continue

            // Fields are matched by the key set in createView, not by position.
            when (view.key) {
                DynamicProperty.COMMENT.key -> {
                    // These casts hold because createView builds a Field for STRING properties
                    // such as COMMENT and a FieldWithText for SMALLINT_POSITIVE ones such as
                    // WEIGHT.
                    paramsBuilder.comment = (view as Field).value
                }

                DynamicProperty.WEIGHT.key -> {
                    paramsBuilder.weight = (view as FieldWithText).valueFloat
                }
            }
        }
    }

    private fun createView(dynamicProp: DynamicProperty): IBaseField {
        return when (dynamicProp.inputType) {
            DynamicPropertyInputType.STRING ->
                field(
                    dynamicProp.hint,
                    dynamicPropInputTypeToFieldInputMode(dynamicProp.inputType))
            // Numeric properties get a unit label beside the input, such as kg for WEIGHT.
            DynamicPropertyInputType.SMALLINT_POSITIVE ->
                fieldWithText(
                    dynamicProp.unitLabel,
                    dynamicProp.hint,
                    dynamicPropInputTypeToFieldInputMode(dynamicProp.inputType))
        }.also {
            it.required = dynamicProp.required
            // fillParams reads this key to route the value.
            it.key = dynamicProp.key
        }
    }

    private fun dynamicPropInputTypeToFieldInputMode(dynamicPropInputType: DynamicPropertyInputType): Field.InputMode {
        return when (dynamicPropInputType) {
            DynamicPropertyInputType.STRING -> Field.InputMode.STRING
            DynamicPropertyInputType.SMALLINT_POSITIVE -> Field.InputMode.SMALLINT_POSITIVE
        }
    }
}
