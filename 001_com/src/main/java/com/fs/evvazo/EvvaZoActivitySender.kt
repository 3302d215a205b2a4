/*
 * Builds an activity record from a scenario fragment's fields together with the session user and
 * vehicle, the last known location, and odometer and cumulative fuel readings. The chain first
 * fills the odometer and then the fuel counter, stores the record to get its database id, sends it
 * to the server, and stores it again with the server id when that id is positive. Every step
 * mutates the same activity instance. The final result is delivered on the UI scheduler.
 */
package com.fs.evvazo

import com.fs.common.fuel.rabbit.OdometerInteractor
import com.fs.common.odometer.rabbit.CumulativeFuelInteractor
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import com.fs.system.Location
import deviceinfo.Session
import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.rabbit.request.SendActivityRequest
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.fs.evvazo.ui.nestedViews.activities.scenario.BaseActivityScenarioFragment

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Class is responsible for sending TMS nav activities to the server.
 * It handles current odometer extraction and current fuel extraction.
 */
class EvvaZoActivitySender(
    private val session: Session,
    private val odometerInteractor: OdometerInteractor,
    private val cumulativeFuelInteractor: CumulativeFuelInteractor,
    private val evvaZoStorageDomain: EvvaZoStorageDomain,
    private val iSchedulerProvider: ISchedulerProvider,
    private val location: Location,
) {
    /**
     * Emits false when the server gives no positive id. Otherwise it emits whatever
     * activity.save() emits after the server id is set.
     */
    fun sendActivity(fragment: BaseActivityScenarioFragment<*>): Single<Boolean> {
        val activity = EvvaZoActivities().apply {
            activityCode = fragment.getActivityType()
            activityName = fragment.getActivityTitle()
            fields = fragment.buildFields().toMutableList()
            dtBegin = TimeUtil.getCurrentTime()
            dtEnd = TimeUtil.getCurrentTime()
            fleetUserId = "${session.currentUser.flota_user_id}"
            fleetVehicleId = "${session.currentLoggedInFleetVehicleId}"
            // With no last location, both coordinates become 0.0.
            latitude = this@EvvaZoActivitySender.location.lastLocation?.latitude ?: 0.0
            longitude = this@EvvaZoActivitySender.location.lastLocation?.longitude ?: 0.0
            placeId = fragment.getPlaceId()
        }
        return onBeforeSendActivity(activity)
            .flatMap {
                // The storage id is set on activity.id before the network request, so the record
                // is stored even if sending fails.
                val activityId = evvaZoStorageDomain.saveActivity(activity)
                activityId
            }.map { databaseId ->
                activity.id = databaseId
            }.flatMap {
                sendActivity(activity)
            }.flatMap { serverId ->
                saveActivityWithServerId(serverId, activity)
            }.observeOn(iSchedulerProvider.ui())
    }

    /**
     * Both steps write into the same instance, odometer first, and then emit it unchanged.
     */
    private fun onBeforeSendActivity(activity: EvvaZoActivities): Single<EvvaZoActivities> {
        return fillOdometer(activity)
            .flatMap {
                fillTfuCounter(activity)
            }
    }

    private fun fillTfuCounter(activity: EvvaZoActivities): Single<EvvaZoActivities> {
        // A failed fuel lookup becomes 0, so this step never fails the chain and tfuCounter is set
        // to 0.
        return cumulativeFuelInteractor.getFuel(
            session.currentLoggedInFleetVehicleId,
            session.currentUser.flota_id
        ).onErrorReturn { 0L }.map {
            activity.tfuCounter = it
            activity
        }
    }

    /**
     * The reading is multiplied by 1000, so 152 becomes 152000, and begin and end get the same
     * value. A failed lookup gives 0 for both.
     */
    private fun fillOdometer(activity: EvvaZoActivities): Single<EvvaZoActivities> {
        return odometerInteractor.getOdometer(
            session.currentLoggedInFleetVehicleId,
            session.currentUser.flota_id
        ).onErrorReturn { 0L }.map { odometer ->
            val odometerInMeters = odometer * 1000
            activity.odometerBegin = odometerInMeters
            activity.odometerEnd = odometerInMeters
            activity
        }
    }

    /**
     * Wraps the callback request in a Single that never errors. A failed response, missing data or
     * an error callback all emit -1. The disposal checks stop emission after the subscriber is
     * gone.
     */
    private fun sendActivity(activity: EvvaZoActivities): Single<Long> {
        return Single.create { emitter: SingleEmitter<Long> ->
            SendActivityRequest(activity,
                {
                    if (it.isSuccess && (it.data != null)) {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(it.data!!.serverId.toLong())
                        }
                    } else {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(-1L)
                        }
                    }
                },
                {
                    if (!emitter.isDisposed){
                        emitter.onSuccess(-1L)
                    }
                    // Logging happens even when the emitter is already disposed.
                    LogMgr.e("EvvaZoActivitySender", it.message, it.cause)
                }).execute()
        }.observeOn(iSchedulerProvider.ui())
    }

    private fun saveActivityWithServerId(
        serverId: Long,
        activity: EvvaZoActivities
    ): Single<Boolean> {
        // Only positive ids are stored, so -1 from a failed send yields false without a second
        // save.
        return if (serverId > 0) {
            activity.serverId = serverId
            activity.save()
        } else {
            Single.just(false)
        }
    }
}
