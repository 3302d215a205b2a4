/*
 * Asks whether the weights are equal and, when the event offers unloading, shows the weight stored
 * for this event in the route's local data. A "no" answer brings up a dispatcher confirmation
 * question, both on submit and when loading starts. The dispatcherConfirmed flag links those two
 * paths, so that after a confirmed submit the next setLoading call does not ask again. Only the
 * yes state reaches the params builder, as the weightsEqual flag.
 */
package com.fs.tms.ui.scenarios.intra

import android.content.DialogInterface
import android.view.View
import com.fs.activities.R
import com.fs.tms.data.local.EventStatus
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.YesNoRadioView
import org.koin.android.ext.android.inject
import app.routes.RouteRepository

class IntraWeightPage : BasePage() {
    private lateinit var weightEqualsYesNo: YesNoRadioView
    private val repository: RouteRepository by inject()
    private var dispatcherConfirmed = false

    override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
        with(paramsBuilder) {
            setWeightsEqual(weightEqualsYesNo.isYesSelected)
        }
    }


    /**
     * Returns a message only while neither option is chosen; an empty string means the page has
     * nothing to report.
     */
    override fun getMessage(): String = when {
        weightEqualsYesNo.isEmpty() -> getString(R.string.fill_out_the_form)
        else -> ""
    }

    override fun onSubmit() {
        // A "no" answer defers the real submit: the dialog's yes handler submits through
        // confirmDispatcher, and its no handler only shows the contact-the-dispatcher notice.
        if (weightEqualsYesNo.isNoSelected) {
            yesNoDialog(
                getString(R.string.dispatcher_confirmation_question),
                { dialog, which -> confirmDispatcher(dialog, which) },
                { dialog, which -> rejectDispatcher(dialog, which) }
            )
            return
        }
        super.onSubmit()
    }

    override fun setLoading(loading: Boolean) {
        // Exactly one call after a confirmed "no" skips the dialog. The flag is cleared and
        // super.setLoading runs, so the question is not asked twice.
        if (dispatcherConfirmed) {
            dispatcherConfirmed = false
            super.setLoading(loading)
            return
        }
        // Without a prior confirmation the same question is asked here; declining shows the
        // contact notice and calls confirmExit instead of continuing to load.
        if (weightEqualsYesNo.isNoSelected) {
            yesNoDialog(
                getString(R.string.dispatcher_confirmation_question),
                { _, _ -> super.setLoading(loading) },
                { _, _ ->
                    okDialog(R.string.contact_the_dispatcher)
                    confirmExit()
                }
            )
            return
        }
        super.setLoading(loading)
    }

    override fun onInitialize() {
        // Only events that offer a START_UNLOADING status look up and show the stored weight.
        val hasStartUnLoading = event.availableEventStatuses
            .any { it.type == EventStatus.Type.START_UNLOADING }

        // The label is added hidden with empty text so it keeps its place above the question and
        // appears only once a usable weight arrives.
        val station = createLabel("")
        addContentView(station)
        station.visibility = View.GONE

        if (hasStartUnLoading) {
            // With no route there is no lookup and the label stays hidden; the filter drops
            // emissions that lack local data or an entry for this event, and results are observed
            // on the UI scheduler because they change the label.
            event.station?.route?.let { route ->
                repository.getRouteLocalData(route.routeId)
                    .observeOn(schedulerProvider.ui())
                    .filter { maybe ->
                        maybe.isPresent && maybe.get()
                            .eventData.containsKey(event.eventId)
                    }.subscribe { d ->
                        val data = d.get()
                        val eventData = data.eventData[event.eventId]
                        // A weight of 0 or below leaves the label hidden; for example 1200 is
                        // formatted into cmr_weight_message and shown.
                        if (eventData != null && eventData.weight > 0) {
                            station.text = getString(R.string.cmr_weight_message, eventData.weight)
                            station.visibility = View.VISIBLE
                        }
                    }
            }
        }

        addContentView(
            createLabel(R.string.cmr_weights_equal)
        )

        weightEqualsYesNo = createTextButtonEmpty()
        with(weightEqualsYesNo) {
            // Tags and content descriptions give the radio buttons fixed string identifiers that
            // do not depend on the displayed text.
            yesRadioBtn.tag = "yes_weight_tag"
            noRadioBtn.tag = "no_weight_tag"
            // Picking "no" shows the contact notice at once, before any submit.
            noRadioBtn.setOnClickListener { showContactDispatcherDialog(it) }
            yesRadioBtn.contentDescription = "intraWeightPageYesButton"
            noRadioBtn.contentDescription = "intraWeightPageNoButton"
            addContentView(this)
        }
    }


    private fun showContactDispatcherDialog(view: View) {
        okDialog(R.string.contact_the_dispatcher)
    }

    /**
     * The flag is set before submitting so that the next setLoading call skips its own question.
     */
    private fun confirmDispatcher(view: DialogInterface, which: Int) {
        dispatcherConfirmed = true
        super.onSubmit()
    }

    private fun rejectDispatcher(view: DialogInterface, which: Int) {
        // Clearing the flag makes a later setLoading ask the question again.
        dispatcherConfirmed = false
        okDialog(R.string.contact_the_dispatcher)
    }

    companion object
}
