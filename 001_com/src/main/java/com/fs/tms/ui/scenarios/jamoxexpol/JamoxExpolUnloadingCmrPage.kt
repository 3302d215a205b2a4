/*
 * Asks whether the CMR was confirmed, offering yes, no or another domestic document, and turns the
 * answer into fixed note text for the params. getMessage returns an error text until an option is
 * picked. When "no" is selected, setLoading first runs a dialog chain. An info dialog leads to a
 * yes/no question on dispositor permission: yes proceeds through BasePage.setLoading and no calls
 * confirmExit.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import android.content.DialogInterface
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.OptionGroupView

class JamoxExpolUnloadingCmrPage : BasePage() {
    /**
     * Created in onInitialize, and setLoading, applyParams and getMessage all read it, so none of
     * them may run before that.
     */
    private lateinit var cmrOptions: OptionGroupView
    override fun onInitialize() {
        addContentView(createLabel(R.string.IsCommentInCmrConfirmation))
        cmrOptions = createOptionsFromResIds(arrayOf(
            R.string.yes,
            R.string.no,
            R.string.local_transport_other_document
        ))
        addContentView(cmrOptions)
    }

    /** Asks for the dispositor's permission; yes continues, no exits. */
    private fun askDispositorPermission(
        page: JamoxExpolUnloadingCmrPage,
        loading: Boolean,
        dialog: DialogInterface,
        id: Int,
    ) {
        page.yesNoDialog(
            page.getString(R.string.dispositor_permission_question),
            { d: DialogInterface, i: Int -> page.onPermissionGranted(page, loading, d, i) },
            { d: DialogInterface, i: Int -> page.onPermissionDenied(page, d, i) })
    }

    private fun onPermissionGranted(
        page: JamoxExpolUnloadingCmrPage,
        loading: Boolean,
        dialog: DialogInterface,
        id: Int,
    ) {
        // Calls BasePage's setLoading directly, so the override below is not re-entered and the
        // dialogs are not shown again.
        super.setLoading(loading)
    }

    private fun onPermissionDenied(
        page: JamoxExpolUnloadingCmrPage,
        dialog: DialogInterface,
        id: Int,
    ) {
        page.confirmExit()
    }

    override fun setLoading(loading: Boolean) {
        // The selection is compared by its displayed text, so this resource string must match the
        // option label created in onInitialize.
        if (cmrOptions.getSelected() == getString(R.string.no)) {
            okDialog(
                getString(R.string.gain_cmr_confirmation),
                { dialog: DialogInterface, id: Int -> askDispositorPermission(this, loading, dialog, id) }
            )
        } else
            super.setLoading(loading)
    }

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setCmrNote(
            when {
                cmrOptions.getSelected() == getString(R.string.yes) -> "CMR potwierdzony"
                cmrOptions.getSelected() == getString(R.string.no) -> "CMR niepotwierdzony - za zgodą"
                else -> "Transport krajowy - inny dok."
            }
        )
    }

    override fun getMessage(): String = when {
        cmrOptions.getSelected() == null -> getString(R.string.selectOneOptions)
        else -> ""
    }

    companion object
}
