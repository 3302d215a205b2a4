/*
 * Defines the loading scenario as three pages in a fixed order (cleaning, CMR, seals) plus a
 * summary builder that turns the stored additional params back into labelled rows. The form maps
 * the literal strings that the pages write into params back to localized text. Those literals must
 * therefore match the ones written by JamoxExpolLoadingCmrPage and JamoxExpolLoadingSealPage.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import loadingItems.SummaryRowBuilder
import loadingItems.TitledValue

class JamoxExpolLoading : BaseScenario() {
    override fun createSummaryData(additionalParams: ChangeRouteEventStatusModel.Data.AdditionalParams) =
        JamoxExpolLoadingForm(additionalParams, this)

    override fun getPages(): Array<BasePage> =
        arrayOf(JamoxExpolLoadingCleaningPage(), JamoxExpolLoadingCmrPage(), JamoxExpolLoadingSealPage())

    class JamoxExpolLoadingForm(
        params: ChangeRouteEventStatusModel.Data.AdditionalParams,
        private val loading: JamoxExpolLoading,
    ) : SummaryRowBuilder(params) {
        override fun additionalNoteToProtectedGoodsLabel(): String {
            return loading.getString(R.string.is_semitrailer_properly_sealed)
        }

        override fun goodsProtectedCommentRow(): TitledValue {
            val goodsProtectedComment = params.goodsProtectedComment
            // Only the exact own-seal literal shows as own seals; any other comment, including the
            // literal written for shipper seals, shows as shipper seals.
            val (title, value) = additionalNoteToProtectedGoodsLabel() to if (goodsProtectedComment == "Plomby własne") {
                loading.getString(R.string.own_seals)
            } else {
                loading.getString(R.string.shipper_seals)
            }
            return TitledValue(title, value)
        }

        // Only these five rows are added, in this order, which sets the summary layout.
        override fun populateRows() {
            addCleaningVerified()
            addCleaningCert()
            addDocTypes()
            addWeight()
            addGoodsProtectedComment()
        }

        override fun weightLabel(): String = loading.getString(R.string.weight_from_waybill)

        override fun listOfDocumentsLabel(): String = loading.getString(R.string.document_type)


        override fun docTypesRow(): TitledValue {
            val docTypes = params.docTypes
            // The CMR page writes a single element, "CMR" only for yes, so both "no" and local
            // transport appear here as local_transport.
            return TitledValue(listOfDocumentsLabel(), if (docTypes.first() == "CMR") {
                loading.getString(R.string.cmr)
            } else {
                loading.getString(R.string.local_transport)
            })
        }
    }
}
