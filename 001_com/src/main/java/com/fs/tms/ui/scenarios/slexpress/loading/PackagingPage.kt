/*
 * Collects the packaging types for a loading step from a multi-choice list and writes them into
 * the shared params builder. When "Other" is chosen, a free-text field appears, and its text is
 * appended to that entry. Newly choosing "Box" asks a yes/no question first.
 */
package com.fs.tms.ui.scenarios.slexpress.loading

import androidx.core.view.isVisible
import selection.SelectionCallback
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText

class PackagingPage : BasePage(), SelectionCallback<Array<String>> {
    private lateinit var otherInputField: ScenarioEditText
    private lateinit var packagesList: CheckBoxGroup
    /**
     * Kept so that the box question is asked only when Box is newly added to the selection, not on
     * every change.
     */
    private var previousSelection: Array<String> = arrayOf()

    private fun packageOptions(): Array<String> =
        arrayOf(
            getString(R.string.goodsOnPallet),
            getString(R.string.box),
            getString(R.string.barrel),
            getString(R.string.Other)
        )

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        val productList = packagesList.getSelectedArray()
        // Overwrites the last selected entry. For example, [Box, Other] with "crate" typed becomes
        // [Box, "Other (crate)"].
        if (productList.contains(getString(R.string.Other))) {
            productList[productList.size - 1] = getString(R.string.Other) + " (${otherInputField.getValue()})"
        }
        paramsBuilder.packagesQuantity = productList
    }

    override fun getMessage(): String =
        if (packagesList.isEmpty() || (otherInputField.isVisible && otherInputField.isEmpty())) getString(R.string.fill_out_the_form) else ""

    override fun onSelectionChanged(ss: Array<String>?) {
        // A null selection is ignored and leaves previousSelection unchanged.
        ss?.let { selection ->
            if (selection.contains(getString(R.string.box)) && !previousSelection.contains(getString(R.string.box))) {
                yesNoDialog(getString(R.string.boxQuestion), yesListener = { _, _ ->
                    okDialog(R.string.contact_the_dispatcher)
                })
            }
            // Visibility follows the selection, so removing Other hides the field again.
            otherInputField.isVisible = selection.contains(getString(R.string.Other))
            previousSelection = selection
        }
    }

    override fun onInitialize() {
        val linearLayout = createLinearLayout()
        linearLayout.addView(createLabel(R.string.packaging))
        packagesList = createSpinnerFromStrings(packageOptions())
        packagesList.addListener(this)
        linearLayout.addView(packagesList)
        addContentView(linearLayout)
        otherInputField = createField()
        // Starts hidden until Other is selected in onSelectionChanged.
        otherInputField.isVisible = false
        addContentView(otherInputField)
    }
}
