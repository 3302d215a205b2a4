/*
 * Records a scenario activity and syncs it with the server. submit builds one EvvaZoActivities
 * object from the fragment, the session and the cached location. A single Rx chain then fills in
 * its odometer and fuel counter, saves it locally, sends it and saves the returned server id.
 * Every step changes that same object, so the order of the steps matters. Failed fetches and
 * failed sends become fallback values instead of errors.
 */
package fleet.places

import com.fs.evvazo.storage.EvvaZoStorageDomain
import app.util.TimeUtil
import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.rabbit.request.SendActivityRequest
import com.fs.evvazo.rabbit.response.SendActivitiesResponse
import com.fs.evvazo.ui.nestedViews.activities.scenario.BaseActivityScenarioFragment
import deviceinfo.LocationProvider
import deviceinfo.Session
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import eu.zalvelin.fs.commons.logger.LogFacade
import fuel3.CumulativeFuelSource
import odometer.OdometerSource
import io.reactivex.SingleEmitter
import io.reactivex.Single

class EvvaZoActivitySender(
    private val session: Session,
    private val odometerInteractor: OdometerSource,
    private val cumulativeFuelInteractor: CumulativeFuelSource,
    private val evvaZoStorageDomain: EvvaZoStorageDomain,
    private val iSchedulerProvider: SchedulerProvider,
    private val location: LocationProvider
) {
    /**
     * Emits true only when the server returns a positive id and the second save reports true. A
     * failed send gives false rather than an error, and results arrive on the UI scheduler.
     */
    fun submit(fragment: BaseActivityScenarioFragment<*>): Single<Boolean> {
        val activities = EvvaZoActivities().apply {
            activityCode = fragment.getActivityType()
            activityName = fragment.getActivityTitle()
            fields = fragment.buildFields().toMutableList()
            dtBegin = TimeUtil.now()
            dtEnd = TimeUtil.now()
            fleetUserId = session.getUser().flota_user_id.toString()
            fleetVehicleId = session.getFlotaVehicleId().toString()
            // Without a cached location, both coordinates fall back to 0.0.
            latitude = location.cachedLocation?.latitude ?: 0.0
            longitude = location.cachedLocation?.longitude ?: 0.0
            placeId = fragment.getPlaceId()
        }

        // Counters are loaded before saveActivity so the local record includes them. The database
        // id is set before sending, and the Unit from that map is ignored by the next flatMap.
        return loadOdometerThenTfu(activities)
            .flatMap { saveActivity(activities) }
            .map { databaseId ->
                activities.id = databaseId
            }
            .flatMap { sendActivity(activities) }
            .flatMap { serverId ->  saveWithServerId(serverId, activities) }
            .observeOn(iSchedulerProvider.ui())
    }

    /**
     * Runs the two loads one after the other, and each writes into the same activities object.
     */
    private fun loadOdometerThenTfu(activities: EvvaZoActivities): Single<EvvaZoActivities> {
        return loadOdometer(activities)
            .flatMap { loadTfuCounter(activities) }
    }

    // Odometer value is scaled by 1000 before it is stored on the activity
    private fun loadOdometer(activities: EvvaZoActivities): Single<EvvaZoActivities> {
        // A failed odometer fetch is replaced by 0, so the activity is still saved with zero
        // readings.
        return odometerInteractor.fetchOdometer(session.getFlotaVehicleId(), session.getUser().flota_id)
            .onErrorReturn { 0L }
            .map { activities.apply { odometerBegin = it * 1000; odometerEnd = it * 1000 } }
    }

    private fun loadTfuCounter(activities: EvvaZoActivities): Single<EvvaZoActivities> {
        // Fetch errors become 0 as for the odometer, but this counter is stored without scaling.
        return cumulativeFuelInteractor.getCumulativeFuel(session.getFlotaVehicleId(), session.getUser().flota_id)
            .onErrorReturn { 0L }
            .map { activities.apply { tfuCounter = it } }
    }

    private fun saveActivity(activities: EvvaZoActivities): Single<Long> = evvaZoStorageDomain.saveActivity(activities)

    private fun sendActivity(activities: EvvaZoActivities): Single<Long> {
        // Wraps the callback-based request in a Single. The callbacks here only call onSuccess, so
        // a failure reaches saveWithServerId as -1.
        return Single.create<Long> { emitter -> executeSendRequest(activities, emitter) }
            .observeOn(iSchedulerProvider.ui())
    }

    private fun executeSendRequest(activities: EvvaZoActivities, emitter: SingleEmitter<Long>) {
        SendActivityRequest(
            activities,
            { response -> onSendResponse(emitter, response) },
            { error -> onSendError(emitter, error) }
        ).execute()
    }

    private fun onSendResponse(emitter: SingleEmitter<Long>, response: SendActivitiesResponse) {
        // A success flag without data is treated like a failure and emits -1.
        if (response.isSuccess && response.data != null) {
            // Checking isDisposed skips emitting once the subscriber has gone.
            if (!emitter.isDisposed) {
                emitter.onSuccess(response.data!!.serverId.toLong())
            }
        } else {
            if (!emitter.isDisposed) {
                emitter.onSuccess(-1L)
            }
        }
    }

    private fun onSendError(emitter: SingleEmitter<Long>, error: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(-1L)
        }
        // The error is only logged, while the chain carries on with -1.
        LogFacade.error("EvvaZoActivitySender", error.message, error.cause)
    }

    private fun saveWithServerId(serverId: Long, activities: EvvaZoActivities): Single<Boolean> {
        // Any id that is not positive, including the -1 fallback, skips the second save and yields
        // false.
        return if (serverId > 0) {
            activities.serverId = serverId
            activities.save()
        } else {
            Single.just(false)
        }
    }
}
