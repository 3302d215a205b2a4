/*
 * Loads trailers from the repository for a TrailersView and filters them by name. start() reads
 * the saved last trailer id, fetches on the provider's io scheduler, keeps the raw list and shows
 * VehicleItems flagged by that id on the main scheduler. filter() uses only the kept list, so
 * before the first load completes it shows an empty list.
 */
package trailers

import com.fs.db.Vehicles
import com.fs.system.Settings as SettingsStore
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Single
import presenter.BasePresenter
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import vehicle.list.VehicleItem

class TrailersPresenter(
    private val repository: Vehicles,
    private val settings: SettingsStore,
    private val schedulers: SchedulerProvider
) : BasePresenter<TrailersView>() {

    private var trailers: List<Vehicles> = emptyList()

    fun start() {
        loadTrailers()
    }

    private fun loadTrailers() {
        val lastTrailerId = settings.getIntSetting("last_trailer")
        // defer postpones reading repository.trailers until subscription, so the read runs on io.
        val disposable = Single.defer { fetchTrailers(lastTrailerId) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(::onTrailersLoaded, ::logLoadError)
        disposables.add(disposable)
    }

    private fun onTrailersLoaded(trailers: List<VehicleItem>) {
        getValue2()?.showTrailers(trailers.toMutableList())
    }

    private fun logLoadError(throwable: Throwable) {
        LogFacade.error(TrailersPresenter::class.java.simpleName, "Unable to load trailers", throwable)
    }

    // Keeps the loaded list for filtering and marks the last used trailer
    private fun fetchTrailers(lastTrailerId: Int): Single<List<VehicleItem>> {
        return Single.just(repository.trailers)
            .doOnSuccess(::storeTrailers)
            .map { markLastTrailer(lastTrailerId, it) }
    }

    private fun storeTrailers(list: List<Vehicles>) {
        trailers = list
    }

    private fun markLastTrailer(lastTrailerId: Int, vehicles: List<Vehicles>): List<VehicleItem> {
        return vehicles.map {
            VehicleItem(it, it.id == lastTrailerId)
        }
    }

    fun filter(query: String) {
        val lastTrailerId = settings.getIntSetting("last_trailer")
        // Case-insensitive substring match, so query "ab" keeps "TRAB-1" and an empty query keeps
        // all; the last id is reread, so new saves count.
        val filteredTrailers = trailers.filter { it.vehicleName.lowercase().contains(query.lowercase()) }
            .map { VehicleItem(it, it.id == lastTrailerId) }
        getValue2()?.showTrailers(filteredTrailers.toMutableList())
    }

    fun saveLastTrailer(trailer: Vehicles) {
        settings.setIntSetting("last_trailer", trailer.id)
    }
}
