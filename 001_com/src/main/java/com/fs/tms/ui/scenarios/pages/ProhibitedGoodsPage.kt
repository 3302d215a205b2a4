/*
 * Asks whether the user has prohibited goods, showing the route names loaded from RouteRepository,
 * and requires the name of whoever accepted them on a yes answer. onInitialize builds the
 * question, the names label, the yes/no view and a hidden name layout tied to the yes answer, then
 * starts loadGoods. getMessage validates and applyParams exports.
 */
package com.fs.tms.ui.scenarios.pages

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.di4.ComponentHolder
import app.routes.RouteRepository
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel.Data.AdditionalParams
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject

class ProhibitedGoodsPage : BasePage() {

    private lateinit var txtGoods: TextView
    private lateinit var fieldWhoAccepted: ScenarioEditText
    private lateinit var textWhoAccepted: TextView
    private lateinit var yesOrNo: YesNoRadioView

    private val viewModel by inject<RouteRepository>()


    /**
     * The route names load on the io scheduler. The subscription is held in viewDisposables.
     */
    private fun loadGoods() {
        // There is no observeOn, so the success callback runs off the main thread. Posting to
        // txtGoods moves the update onto the UI thread, and isResumed skips the update if the page
        // is no longer resumed. For example, names [A, B] become "A, B". On error the label stays
        // empty.
        viewDisposables.add(viewModel.getRouteNames()
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    val names = it.joinToString()
                    txtGoods.post {
                        if (isResumed)
                            txtGoods.text = names
                    }
                }, {
                    LogFacade.error("BasePage", "Error while loading prohibited goods", it)
                }))
    }

    override fun applyParams(paramsBuilder: AdditionalParams.Builder) {
        // The answer is sent as a one-element array holding the localized yes or no text. The
        // accepted-by name is sent only for yes; for no it is explicitly set to null.
        paramsBuilder.setProhibitedGoods(arrayOf(getString(
                if (yesOrNo.isYesSelected)
                    R.string.yes
                else R.string.no
        )))
        if (yesOrNo.isYesSelected) {
            paramsBuilder.setWhoAcceptedProhibitedGoods(fieldWhoAccepted.getValue())
        } else {
            paramsBuilder.setWhoAcceptedProhibitedGoods(null)
        }
    }

    override fun getMessage(): String {
        // Checks run in this order: no answer, then yes with an empty name. Any other state
        // returns an empty string.
        return if (yesOrNo.isEmpty()) {
            getString(R.string.CheckThatYouHaveProhibitedGoods)
        } else if (yesOrNo.isYesSelected) {
            if (fieldWhoAccepted.isEmpty()) {
                getString(R.string.WriteWhoAccepted)
            } else ""
        } else ""
    }

    override fun onInitialize() {
        val txtQuestion = createLabel(R.string.DoYouHaveTheseGoods)
        addContentView(txtQuestion)
        txtGoods = createLabel("")
        addContentView(txtGoods)
        yesOrNo = createTextButtonEmpty()
        addContentView(yesOrNo)
        textWhoAccepted = createLabel(R.string.writeWhoAcceptedProhibitedGoods)
        fieldWhoAccepted = createField("", ScenarioEditText.FieldMode.STRING)
        val layout: LinearLayout = createLinearLayout(true)
        layout.addView(textWhoAccepted)
        layout.addView(fieldWhoAccepted)
        // INVISIBLE keeps the layout's space reserved. Showing the layout is left to yesOrNo,
        // which receives it as yesLayout.
        layout.visibility = View.INVISIBLE
        addContentView(layout)
        yesOrNo.yesLayout = layout
        loadGoods()


    }
}
