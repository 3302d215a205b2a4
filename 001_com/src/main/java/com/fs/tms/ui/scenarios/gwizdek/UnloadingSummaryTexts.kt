/*
 * Supplies two unloading summary labels, photos and CMR issues, from the unloading scenario's
 * strings, and leaves every other label to the base builder.
 */
package com.fs.tms.ui.scenarios.gwizdek

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import loadingItems.SummaryRowBuilder

internal class UnloadingSummaryTexts(
    additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams,
    private val unloading: GwizdekUnloading
) :
    SummaryRowBuilder(additionalParams) {
    override fun photosCountLabel(): String {
        return unloading.getString(R.string.summary_photos)
    }

    override fun cmrNoteLabel(): String {
        return unloading.getString(R.string.summary_cmr_issues)
    }
}
