/*
 * Declares the reactive storage contract for places, their statuses and activities. It covers
 * looking up, listing, saving and updating places, and pruning old places and activities. It also
 * reads the latest status date per vehicle and finds a vehicle's started place, with absence given
 * as an empty Optional or Maybe.
 */
package com.fs.evvazo.storage

import com.annimon.stream.Optional
import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoStatus
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

interface EvvaZoStorageDomain {

    fun getPlace(id: Int): Single<Optional<EvvaZoPlace>>

    fun loadPlaces(isArchive: Boolean): Single<List<EvvaZoPlace>>

    fun savePlaces(places: List<EvvaZoPlace>): Single<Boolean>

    fun updatePlace(place: EvvaZoPlace): Single<Boolean>

    fun deleteOldPlaces(): Single<Int>

    fun getLastUpdateDate(fleetVehicleId: Int): Single<Date>

    fun savePlaceStatuses(statuses: List<EvvaZoStatus>): Single<Boolean>

    fun getCurrentStartedPlace(fleetVehicleId: Int): Single<Optional<Int>>

    fun saveActivity(activity: EvvaZoActivities): Single<Long>

    fun getLastActivity(): Maybe<EvvaZoActivities>

    fun deleteOldActivities(): Single<Boolean>
}
