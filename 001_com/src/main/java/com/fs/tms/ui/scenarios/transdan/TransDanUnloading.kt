/*
 * Defines an unloading scenario of two pages in order: a CMR verification page, then a photo page
 * built by PhotoPage.create with a flag and two string resources.
 */
package com.fs.tms.ui.scenarios.transdan

import com.fs.activities.R
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage

class TransDanUnloading : BaseScenario() {

    override fun getPages(): Array<BasePage> = arrayOf(
        TransDanCmrVerificationPage(),
        PhotoPage.create(true, R.string.gwizdek_take_document_photo, R.string.gwizdek_take_photo)
    )
}
