/*
 * Builds the europallet unloading form, where the first yes/no answer picks between two groups:
 * count, damage, damaged count and receipt for yes, or a reason and a CMR/DD confirmation for no.
 * onInitialize creates the widgets and links each group to that answer. getMessage walks only the
 * chosen branch, and applyParams writes that branch while setting the other branch's fields to
 * null. validateParams reads the locally stored route data for this event through a repository
 * obtained from Koin.
 */
package com.fs.tms.ui.scenarios.pages

import android.view.View
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.base.BaseScenario
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import app.ui.DimensionUtils
import org.koin.android.ext.android.get
import app.routes.RouteRepository

class EuropalletUnloadingPage : BasePage() {
    /**
     * The repository is resolved from Koin on first access only, and SYNCHRONIZED makes the
     * initializer run once even if the first reads are concurrent.
     */
    private val routeRepositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<RouteRepository>() }
    private val routeRepository: RouteRepository
        get() = routeRepositoryLazy.value

    private lateinit var receivedField: YesNoRadioView
    private lateinit var receivedCountField: ScenarioEditText
    private lateinit var damagedField: YesNoRadioView
    private lateinit var damagedCountField: ScenarioEditText
    private lateinit var receiptField: YesNoRadioView
    private lateinit var noReceivedReasonField: ScenarioEditText
    private lateinit var cmrConfirmationField: YesNoRadioView

    override fun onInitialize() {
        receivedField = createTextButton(R.string.DidYouReceivedEuropallets)
        addContentView(receivedField)
        // The yes group starts GONE, taking no space, and is attached as receivedField's
        // yesLayout; damagedCountField sits inside it and is also damagedField's yesLayout.
        val costsLayout = createLinearLayout(true)
        receivedCountField = createField(getString(R.string.amount), ScenarioEditText.FieldMode.INT)
        costsLayout.addView(receivedCountField, DimensionUtils.defaultLayoutParams())
        damagedField = createTextButton(R.string.DamagedWithColon)
        costsLayout.addView(damagedField, DimensionUtils.defaultLayoutParams())
        damagedCountField = createField(getString(R.string.amount), ScenarioEditText.FieldMode.INT)
        costsLayout.addView(damagedCountField, DimensionUtils.defaultLayoutParams())
        damagedField.yesLayout = damagedCountField
        receiptField = createTextButton(R.string.ReceiptWithColon)
        costsLayout.addView(receiptField, DimensionUtils.defaultLayoutParams())
        addContentView(costsLayout)
        receivedField.yesLayout = costsLayout
        costsLayout.visibility = View.GONE

        // The no group is built the same way: it starts GONE and is attached as receivedField's
        // noLayout.
        val reasonLayout = createLinearLayout(true)
        noReceivedReasonField = createField(getString(R.string.giveReason))
        reasonLayout.addView(noReceivedReasonField, DimensionUtils.defaultLayoutParams())
        cmrConfirmationField = createTextButton(R.string.IsConfirmationInCmrOrDd)
        reasonLayout.addView(cmrConfirmationField, DimensionUtils.defaultLayoutParams())
        addContentView(reasonLayout)
        receivedField.noLayout = reasonLayout
        reasonLayout.visibility = View.GONE
    }

    /**
     * An unanswered first question stops here. Otherwise only the chosen branch is checked, in
     * order, and its first failure is returned, with an empty string meaning complete. In the no
     * branch the confirmation is checked before the reason, so a blank form asks for the
     * confirmation first. For example, no, reason given and confirmation no returns the TRANSCARGO
     * message in that mode and the CMR/DD signature message in any other.
     */
    override fun getMessage(): String {
        if (receivedField.isEmpty())
            return getString(R.string.CheckIfYouHaveEuropallets)
        if (receivedField.isYesSelected) {
            if (receivedCountField.isEmpty())
                return getString(R.string.WriteEuropalletsCount)
            if (damagedField.isEmpty())
                return getString(R.string.CheckThatEuropalletsAreDamaged)
            if (damagedField.isYesSelected && damagedCountField.isEmpty())
                return getString(R.string.WriteCountOfDamagedEuropallets)
            if (receiptField.isEmpty())
                return getString(R.string.CheckThatIssuedReceipt)
            if (damagedField.isYesSelected && receiptField.isNoSelected)
                return getString(R.string.WriteIntoReceipt)
        } else if (receivedField.isNoSelected) {
            if (cmrConfirmationField.isEmpty())
                return getString(R.string.CheckThatIsConfirmedInCmrOrDd)
            if (noReceivedReasonField.isEmpty())
                return getString(R.string.giveReason)
            if (cmrConfirmationField.isNoSelected) {
                return if (isMode(BaseScenario.ScenarioType.TRANSCARGO)) {
                    getString(R.string.issuedPalletReceiptOrConfirmInCMRorDD)
                } else {
                    getString(R.string.WriteIntoCmrOrDdAndGetReceiverSign)
                }
            }
        }
        return ""
    }

    /**
     * Exchange always gets the raw first answer. The else branch also runs when the first question
     * is unanswered, so in that case the reason and confirmation are sent while count, damaged and
     * receipt are set to null.
     */
    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        paramsBuilder.setEuropalletsExchange(receivedField.getAnswer())
        if (receivedField.isYesSelected) {
            paramsBuilder.setEuropalletsCount(receivedCountField.getValueInt())
            paramsBuilder.setEuropalletsDamaged(damagedField.getAnswer())
            paramsBuilder.setEuropalletsIssuedReceipt(receiptField.getAnswer())

            paramsBuilder.setEuropalletsComment(null)
            paramsBuilder.setEuropalletsCmrConfirmation(null)
        } else {
            paramsBuilder.setEuropalletsCount(null)
            paramsBuilder.setEuropalletsDamaged(null)
            paramsBuilder.setEuropalletsIssuedReceipt(null)

            paramsBuilder.setEuropalletsComment(noReceivedReasonField.getValue())
            paramsBuilder.setEuropalletsCmrConfirmation(cmrConfirmationField.getAnswer())
        }
        // The damaged count is set outside the branch, so it is sent for both answers, 0 when
        // empty or hidden.
        paramsBuilder.setEuropalletsDamagedCount(if (receivedField.isYesSelected && damagedField.isYesSelected) damagedCountField.getValueInt() ?: 0 else 0)
    }

    /**
     * Blocks the calling thread until the repository returns, and throws NullPointerException if
     * the event has no station or the station has no route. Returns true when there is no local
     * route data or no entry for this eventId; otherwise it returns the negation of that entry's
     * loadingEuropalets.
     */
    override fun validateParams(params: ChangeRouteEventStatusModel.Data.AdditionalParams): Boolean {
        println("AAA isPageHidden ...")
        val routeData = routeRepository.getRouteLocalData(event.station!!.route!!.routeId).blockingGet()
        return if (routeData == null || !routeData.isPresent)
            true
        else {
            val eventData =
                routeData.get().eventData[event.eventId]
            return if (eventData == null)
                true
            else
                !eventData.loadingEuropalets
        }
    }
}
