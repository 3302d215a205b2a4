/*
 * Defines a one-page scenario made of a single dynamic page, and reports that neither a photo nor
 * a signature is required.
 */
package com.fs.tms.ui.scenarios.general

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.DynamicPage

internal class DynamicScenario : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(
            DynamicPage()
        )

    fun isPhotoRequired(): Boolean = false

    fun isSignatureRequired(): Boolean = false
}
