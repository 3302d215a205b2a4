/*
 * Drives the trailer list. onStart loads trailers off the UI thread, caches them and shows them
 * with the stored trailer marked. Searches filter that cache, and a selection is saved under
 * "last_trailer", which both paths read.
 */
package com.fs.costs.trailer

import com.fs.costs.trailer.model.VehicleItem
import com.fs.db.Vehicles
import com.fs.fragments.base.BasePresenter
import com.fs.rx.ISchedulerProvider
import com.fs.system.Settings
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Single

class TrailerPresenter(private val repository: Vehicles, private val settings: Settings, private val schedulers: ISchedulerProvider) : BasePresenter<TrailerView>() {

    /**
     * Stays empty until the first load succeeds, so a search before then shows an empty list.
     */
    private var trailerList = emptyList<Vehicles>()

    override fun onStart() {
        loadData()
    }

    fun onTrailerSelected(trailer: Vehicles) {
        // Only saves the id and does not refresh the shown list.
        settings.setValue("last_trailer", trailer.id)
    }

    fun onTrailerSearch(query: String) {
        val selectedTrailer = settings.getValueInt("last_trailer")
        val filteredList = trailerList
            .filter { v -> v.vehicleName.lowercase().contains(query.lowercase()) }
            .map { v -> VehicleItem(v, v.id == selectedTrailer) }
        view?.showTrailers(filteredList.toMutableList())
    }

    private fun loadData() {
        val selectedTrailer = settings.getValueInt("last_trailer")
        val disposable = Single
            .defer {
                Single.just(repository.trailers)
                    .doOnSuccess { trailerList = it }
                    .map { list -> list.map { t -> VehicleItem(t, t.id == selectedTrailer) } }
            }
            .subscribeOn(schedulers.sqliteRead())
            .observeOn(schedulers.ui())
            .subscribe({
                view?.showTrailers(it.toMutableList())
            }, {
                // On failure the view is left unchanged.
                LogMgr.e(TrailerPresenter::class.java.simpleName, "Unable to load trailers", it)
            })
        disposables.add(disposable)
    }

}
