/*
 * Collects loading and unloading weights in kilograms, each field filtered to 1..32767. When the
 * event has a station with a route, onInitialize starts an asynchronous read of the route's local
 * data. A saved positive weight for this event prefills the loading field; otherwise, or on error,
 * a fill-from-CMR hint is shown, and commitParams runs in every case. The subscription is disposed
 * in onDestroy. A "can't weigh on unloading" checkbox group copies the loading weight into the
 * unloading field, or zeroes it when unchecked. setLoading asks for confirmation when the two
 * weights differ by 60 or more.
 */
package com.fs.tms.ui.scenarios.jamoxexpol

import android.content.DialogInterface
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import com.fs.activities.R
import com.fs.tms.data.local.Route
import com.fs.tms.data.local.Station
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import com.fs.tms.ui.scenarios.base.BasePage
import com.fs.tms.ui.scenarios.widgets.CheckBoxGroup
import com.fs.tms.ui.scenarios.widgets.FieldRow
import com.fs.tms.ui.scenarios.widgets.ScenarioEditText
import eu.zalvelin.fs.commons.text.InputFilterMinMax
import io.sentry.android.core.SentryLogcatAdapter
import selection.SelectionCallback
import org.koin.android.ext.android.inject
import app.routes.RouteRepository
import com.fs.rx.ISchedulerProvider as SchedulerProvider

class JamoxExpolUnloadingWeightPage : BasePage() {
  lateinit var unloadingWeight: FieldRow
  lateinit var loadingWeight: FieldRow
  lateinit var cantWeightOnUnloading: CheckBoxGroup
  lateinit var loadingWeightLayout: ViewGroup
  lateinit var unloadingWeightLayout: ViewGroup
  lateinit var fillWeightFromCmr: View
  private val routeRepository: RouteRepository by inject()
  /**
   * Disposes the route lookup, and stays null when the event has no station or route, so onDestroy
   * then does nothing.
   */
  private var cancelRouteLookup: (() -> Unit)? = null

  override fun onInitialize() {
    addContentView(createLabel(R.string.loading_weights))
    fillWeightFromCmr = createLabel(getString(R.string.fill_weight_from_cmr))
    addContentView(fillWeightFromCmr)
    // INVISIBLE keeps the hint's space in the layout, so the rows below do not shift when it
    // appears.
    fillWeightFromCmr.visibility = View.INVISIBLE
    // rows for loading and unloading weight
    loadingWeightLayout = createLinearLayout(false)
    unloadingWeightLayout = createLinearLayout(false)
    // labels
    loadingWeightLayout.addView(createLabel(R.string.loading_weight))
    unloadingWeightLayout.addView(createLabel(R.string.unloading_weight))

    unloadingWeight = createFieldWithTextRes(
      R.string.kg,
      R.string.weight,
      ScenarioEditText.FieldMode.SMALLINT_POSITIVE
    )
      .apply { field.setFilters(arrayOf<InputFilter>(InputFilterMinMax(1, 32767))) }
    unloadingWeight.tag = "unloadingWeight"
    loadingWeight = createFieldWithTextRes(
      R.string.kg,
      R.string.weight,
      ScenarioEditText.FieldMode.SMALLINT_POSITIVE
    )
      .apply { field.setFilters(arrayOf<InputFilter>(InputFilterMinMax(1, 32767))) }
    loadingWeight.tag = "loadingWeight"
    loadingWeightLayout.addView(loadingWeight)
    unloadingWeightLayout.addView(unloadingWeight)
    addContentView(loadingWeightLayout)
    addContentView(unloadingWeightLayout)
    cantWeightOnUnloading = createSpinnerFromResIds(arrayOf(R.string.cant_weight_on_unloading))
    addContentView(cantWeightOnUnloading)
    // try get loading weight from route
    // loading weight
    val currentEvent = event
    val station: Station? = currentEvent.station
    if (station != null) {
      val route: Route? = station.route
      if (route != null) {
        // observeOn moves both callbacks to the UI scheduler, because they change views.
        val routeLookup = routeRepository.getRouteLocalData(route.routeId)
          .observeOn(schedulerProvider.ui())
          .subscribe(
            { routeMaybe ->
              // check if we have loading weight saved for this event
              if (routeMaybe.isPresent() && routeMaybe.get().eventData.containsKey(currentEvent.eventId)) {
                val eventData =
                  routeMaybe.get().eventData[currentEvent.eventId]
                // A weight of 0 or less counts as not saved, so the hint is shown instead of
                // prefilling a zero.
                if (eventData != null && eventData.weight > 0) {
                  // we have it
                  loadingWeight.setFieldValueInt(eventData.weight)
                } else {
                  // no saved weight, show the fill-from-CMR view
                  fillWeightFromCmr.visibility = View.VISIBLE
                }
              } else {
                fillWeightFromCmr.visibility = View.VISIBLE
              }
              // Runs on success and on error alike, after any prefill of the loading field.
              commitParams()
            },
            { throwable ->
              SentryLogcatAdapter.e("BasePage", "Route access error", throwable)
              fillWeightFromCmr.visibility = View.VISIBLE
              commitParams()
            }
          )
        cancelRouteLookup = { routeLookup.dispose() }
      }
    }
    // listen for cantWeightOnUnloading
    cantWeightOnUnloading.addListener(object : SelectionCallback<Array<String>> {
      override fun onSelectionChanged(selected: Array<String>?) {
        // Unchecking writes 0 into unloading weight, which getMessage then reports as an invalid
        // weight until a positive value is entered.
        if (selected == null || selected.size == 0) {
          // if we unmark, then value of unloading weight = 0
          unloadingWeight.setFieldValueInt(0)
        } else {
          // take loading weight, and set it as unloading weight
          val loadingValue = loadingWeight.field?.getValueInt()
          // Checking copies only a positive loading weight; if loading is empty or 0, unloading
          // keeps its current value.
          if (loadingValue != null && loadingValue > 0) unloadingWeight.setFieldValueInt(
            loadingValue
          )
        }
      }
    })
  }

  override fun applyParams(paramsBuilder: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder) {
    // Empty fields count as 0 here. Example: loading 24000 and unloading 23950 give ["24000",
    // "23950", "50"]; the difference turns negative when unloading exceeds loading.
    val loading: Int = loadingWeight.field?.getValueInt() ?: 0
    val unloading: Int = unloadingWeight.field?.getValueInt() ?: 0
    // docTypes difference:
    // 1. loading
    // 2. unloading
    // 3. loading minus unloading
    val difference = loading - unloading
    val docTypesDifference: MutableList<String> = mutableListOf(
      loading.toString(),
      unloading.toString(),
      difference.toString()
    )
    // A fourth, fixed entry is appended only while the checkbox group has a selection.
    if (!cantWeightOnUnloading.selected.isEmpty()) {
      docTypesDifference.add("Brak ważenia")
    }
    paramsBuilder.setDocTypesDifference(docTypesDifference.toTypedArray<String>())
  }

  override fun getMessage(): String {
    val loading: Int? = loadingWeight.field?.getValueInt()
    val unloading = unloadingWeight.field?.getValueInt()
    // Both weights must be present and positive; 0, a negative value or an empty field gives the
    // error text.
    return if (loading == null || loading <= 0 || unloading == null || unloading <= 0) {
      getString(R.string.weight_should_be_correct)
    } else {
      ""
    }
  }

  override fun setLoading(loading: Boolean) {
    val loadingWeight: Int? = loadingWeight.field?.getValueInt()
    val unloadingWeight = unloadingWeight.field?.getValueInt()
    // If either weight is missing or not positive, the difference check is skipped and loading
    // proceeds directly.
    if (loadingWeight != null && loadingWeight > 0) {
      if (unloadingWeight != null && unloadingWeight > 0) {
        // The difference is absolute, so either direction counts. Example: 24000 and 23950 differ
        // by 50 and proceed at once, while 24000 and 23900 differ by 100 and open the dialogs.
        val difference = Math.abs(unloadingWeight - loadingWeight)
        if (difference >= 60) {
          // ask for confirm, that this is valid
          okDialog(
            getString(R.string.too_much_weight_difference_question),
            { dialog: DialogInterface, id: Int -> askWeightDifferenceConfirm(this, loading, dialog, id) }
          )
        } else super.setLoading(loading)
      } else super.setLoading(loading)
    } else super.setLoading(loading)
  }

  private fun askWeightDifferenceConfirm(
    page: JamoxExpolUnloadingWeightPage,
    loading: Boolean,
    dialog: DialogInterface,
    id: Int,
  ) {
    // Yes proceeds with the pending loading value, and no calls confirmExit.
    page.yesNoDialog(
      getString(R.string.dispositor_permission_question),
      { d: DialogInterface, i: Int ->
        page.onWeightDifferenceConfirmed(page, loading, d, i)
      },
      { d: DialogInterface, i: Int ->
        page.onWeightDifferenceRejected(page, d, i)
      }
    )
  }

  private fun onWeightDifferenceConfirmed(
    page: JamoxExpolUnloadingWeightPage,
    loading: Boolean,
    dialog: DialogInterface,
    id: Int,
  ) {
    // Calls BasePage's setLoading, so the weight check in the override is not run again.
    super.setLoading(loading)
  }

  private fun onWeightDifferenceRejected(
    page: JamoxExpolUnloadingWeightPage,
    dialog: DialogInterface,
    id: Int,
  ) {
    page.confirmExit()
  }

  override fun onDestroy() {
    cancelRouteLookup?.invoke()
    // Cleared so the page keeps no reference to the finished subscription.
    cancelRouteLookup = null
    super.onDestroy()
  }

  companion object
}
