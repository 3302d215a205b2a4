/*
 * Defines a one-page scenario with a comment and weight page, and reports that neither a photo nor
 * a signature is required.
 */
package com.fs.tms.ui.scenarios.general

import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.CommentAndWeightPage

internal class CommentAndWeightScenario : BaseScenario() {
    override fun getPages(): Array<BasePage> = arrayOf(
            CommentAndWeightPage()
        )

    fun isPhotoRequired(): Boolean = false

    fun isSignatureRequired(): Boolean = false
}
