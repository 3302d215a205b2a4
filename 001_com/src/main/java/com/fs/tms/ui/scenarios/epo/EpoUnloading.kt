/*
 * Defines the EPO unloading scenario as five pages in a fixed order: inspection in unloading mode,
 * damage, CMR entries, recipient stamp and date, then a required photo.
 */
package com.fs.tms.ui.scenarios.epo

import android.os.Bundle

import com.fs.activities.R
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.pages.PhotoPage
import com.fs.tms.ui.scenarios.pages.RecipientStampAndDatePage

class EpoUnloading : BaseScenario() {

    override fun getPages(): Array<BasePage> {
        // The photo prompt is chosen from mEvent.isAllDocuments at the moment getPages runs.
        return arrayOf(
            EpoLoadingWithInspectionPage.newInstance(false),
            EpoDamagePage(),
            EpoUnloadingCmrPage(),
            RecipientStampAndDatePage.create(
                R.string.IsStampDateAndSignatureOfUnloader,
                R.string.getSignatureStampAndDate
            ),
            PhotoPage.create(
                required = true,
                text = if (mEvent.isAllDocuments) R.string.take_photo_cmr_and_others else R.string.take_photo_cmr
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the scenario as EPO once base creation has run.
        scenarioType = BaseScenario.ScenarioType.EPO
    }
}
