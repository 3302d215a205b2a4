/*
 * Shows two status choices for a station and reacts to a pick. setData stores the station id, and
 * onStart then loads the order, finds that station and shows its label paired with "in progress"
 * and with "done". A click loads the station again and marks it IN_PROGRESS unless it already is.
 * Only after that completes does it navigate to the details or scenario screen, chosen by the
 * clicked row.
 */
package com.fs.contrans.ui.station.status

import android.content.Context

import com.fs.activities.R
import com.fs.contrans.model.domain.Station
import com.fs.contrans.model.entity.StationStatus
import com.fs.contrans.storage.OrdersRepository
import com.fs.db.DbHelperForKotlin
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider

import io.reactivex.Completable

class ChangeStationStatusPresenter(
        private val context: Context,
        private val repository: OrdersRepository,
        private val schedulers: ISchedulerProvider
) : BasePresenter<ChangeStationStatusView>() {

    /**
     * Stays 0 until setData is called, so setData must come before onStart or any click.
     */
    private var stationId = 0L

    fun setData(stationId: Long) {
            this.stationId = stationId
        }

    public override fun onStart() {
        super.onStart()
        showStatuses()
    }

    /**
     * Both rows mark the station IN_PROGRESS. Row 0 (the in-progress row) then opens details, and
     * any higher position opens the scenario screen.
     */
    fun onStatusClick(position: Int) {
        disposables.add(
                repository.getOrder(stationId)
                        .map { it.getStation(stationId) }
                        .flatMapCompletable { station ->
                            if (station.status == StationStatus.IN_PROGRESS) Completable.complete()
                            else repository.updateStationStatus(station.id, StationStatus.IN_PROGRESS)
                        }
                        .observeOn(schedulers.ui())
                        .subscribe {
                            // Runs only after the update completes, or at once if the station was
                            // already IN_PROGRESS.
                            if (position > 0)
                                view?.goToScenarioScreen(stationId)
                            else
                                view?.goToDetailsScreen()
                        }
        )
    }

    private fun showStatuses() {
        // The row order here (in progress at 0, done at 1) is what the position check in
        // onStatusClick relies on.
        disposables.add(
                repository.getOrder(stationId)
                        .map { it.getStation(stationId) }
                        .map { buildRows(it) }
                        .observeOn(schedulers.ui())
                        .subscribe { rows ->
                            view?.run {
                                showStatuses(rows)
                            }
                        })
    }

    private fun buildRows(it: Station): List<String> {
        val rows = mutableListOf<String>()

        // The translated label is looked up by the numeric type id. If it is null or empty, the
        // type's own name is used instead.
        var stationTypeLabel =
            DbHelperForKotlin.getTranslatedStationTypeLabelForContrans(it.type.id.toInt())
        if (stationTypeLabel.isNullOrEmpty()) {
            stationTypeLabel = it.type.name
        }
        // For example, a label "Pickup" gives the rows "Pickup - <in progress text>" and "Pickup -
        // <done text>".
        rows.add("$stationTypeLabel - ${context.getString(R.string.inProgress)}")
        rows.add("$stationTypeLabel - ${context.getString(R.string.Done)}")
        return rows
    }
}
