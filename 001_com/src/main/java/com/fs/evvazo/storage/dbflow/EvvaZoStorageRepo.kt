/*
 * Implements place, status and activity storage on DBFlow, exposing each query and write as an
 * RxJava Single or Maybe. Reads subscribe on the sqliteRead scheduler and most writes on
 * sqliteSave. Place lists are scoped to the session's current fleet vehicle, while pruning is
 * keyed only to a cutoff thirty days before the time TimeUtil reports from local storage. Deleting
 * an old place also removes its TMS_NAV blob files through BlobFilesStorageDomain.
 */
package com.fs.evvazo.storage.dbflow

import com.annimon.stream.Optional
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile_Table
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.fs.evvazo.data.EvvaZoActivities
import com.fs.evvazo.data.EvvaZoActivities_Table
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoPlace_Table
import com.fs.evvazo.data.EvvaZoStatus
import com.fs.evvazo.data.EvvaZoStatus_Table
import com.fs.evvazo.model.PlaceStatus
import com.fs.evvazo.storage.EvvaZoStorageDomain
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.observers.TestObserver
import java.util.Date
import java.util.concurrent.TimeUnit
import org.reactivestreams.Subscriber

class EvvaZoStorageRepo(
        private val schedulers: ISchedulerProvider,
        private val session: Session,
        private val localStorage: ILocalStorage,
        private val blobFilesStorageDomain: BlobFilesStorageDomain
): EvvaZoStorageDomain {

    /**
     * Looks up a place by placeId on the read scheduler; querySingle gives null when no row
     * matches, which becomes an empty Optional rather than an error.
     */
    override fun getPlace(id: Int): Single<Optional<EvvaZoPlace>> {
        LogMgr.v(TAG, "getPlace, id: $id")

        return Single.create<Optional<EvvaZoPlace>> { emitter: SingleEmitter<Optional<EvvaZoPlace>> ->
            try {
                val place: EvvaZoPlace? = Select()
                        .from(EvvaZoPlace::class.java)
                        .where(EvvaZoPlace_Table.placeId.eq(id)).querySingle()
                LogMgr.v(TAG, "Point to return: $place")
                if (!emitter.isDisposed) {
                    emitter.onSuccess(if (place == null) Optional.empty() else Optional.of(place))
                }
            } catch (throwable: Throwable) {
                LogMgr.e(TAG, "Error while getting current started place", throwable)
                if (!emitter.isDisposed) {
                    emitter.onError(throwable)
                }
            }
        }
                .subscribeOn(schedulers.sqliteRead())
    }

    /**
     * Returns the logged-in fleet vehicle's places split by status: the archive holds finished and
     * cancelled places, the active list everything else, oldest executionDate first.
     */
    override fun loadPlaces(isArchive: Boolean): Single<List<EvvaZoPlace>> {
        LogMgr.v(TAG, "loadPlaces, isArchive: $isArchive")

        val where = OperatorGroup.clause()
        // conditionGroup is the same object as where, so the conditions added below land in the
        // clause passed to where().
        val conditionGroup = where
        if (isArchive) {
            conditionGroup.or(EvvaZoPlace_Table.status.eq(PlaceStatus.FINISHED))
            conditionGroup.or(EvvaZoPlace_Table.status.eq(PlaceStatus.CANCELLED))
        } else {
            // With isArchive false the clause reads status != FINISHED AND status != CANCELLED, so
            // a DRIVING_STARTED place is listed here and never in the archive, while a FINISHED
            // one only appears with isArchive true.
            conditionGroup.and(EvvaZoPlace_Table.status.isNot(PlaceStatus.FINISHED))
            conditionGroup.and(EvvaZoPlace_Table.status.isNot(PlaceStatus.CANCELLED))
        }

        return RXSQLite.rx(Select().from(EvvaZoPlace::class.java).where(where)
                .orderBy(EvvaZoPlace_Table.executionDate, true)
                .and(EvvaZoPlace_Table.vehicleId.eq(session.currentLoggedInFleetVehicleId))
        ).queryList()
                .doOnError { error ->
                    LogMgr.e(TAG, "loadPlaces() error", error)
                }
                .doOnSuccess  { places: List<EvvaZoPlace> ->
                    LogMgr.d(TAG, "loadPlaces(): ${places}")
                }
                .subscribeOn(schedulers.sqliteRead())
    }

    override fun savePlaces(places: List<EvvaZoPlace>): Single<Boolean> {
        LogMgr.v(TAG, "savePlaces() $places")

        // Every save runs, and the result is true only if all of them report true. An empty list
        // has nothing to save and gives true.
        if (places.isEmpty()) return Single.just(true)
        // zip hands the combiner an Object array, hence the cast of each result to Boolean; an
        // error from any single save fails the whole Single, and results such as [true, false,
        // true] reduce to false.
        return Single.zip(places.map { it.save() })  {
            it.map { m -> m as Boolean }
        }
                .subscribeOn(schedulers.sqliteSave())
                .map { it.all { all -> all } }
                .doOnSuccess {
                    LogMgr.d(TAG, "savePlaces() onComplete")
                }
                .doOnError { error: Throwable? ->
                    LogMgr.e(TAG, "savePlaces() onError ", error)
                }
    }

    override fun updatePlace(place: EvvaZoPlace): Single<Boolean> {
        LogMgr.v(TAG, "updatePlace() $place")

        // Passes through the Boolean from the model's own update, only moving it onto the save
        // scheduler and logging.
        return place.update()
                .subscribeOn(schedulers.sqliteSave())
                .doOnSuccess {
                    LogMgr.d(TAG, "updatePlace() onComplete")
                }
                .doOnError { error: Throwable? ->
                    LogMgr.e(TAG, "updatePlace() onError ", error)
                }
    }

    override fun getLastUpdateDate(fleetVehicleId: Int): Single<Date> {
        LogMgr.v(TAG, "getLastUpdateDate() fleetVehicleId:$fleetVehicleId")

        // Sorting dtModified descending puts the newest status first, so stats[0] carries the
        // latest modification for this vehicle.
        return SQLite.select().from(EvvaZoStatus::class.java)
                .where(EvvaZoStatus_Table.vehicleId.`is`(fleetVehicleId))
                .orderBy(EvvaZoStatus_Table.dtModified, false).let {
                    RXSQLite.rx(it)
                            .queryList()
                            .subscribeOn(schedulers.sqliteRead())
                            .map { stats ->
                                if (stats.isEmpty()) {
                                    LogMgr.d(TAG, "getLastUpdateDate(), no place")
                                    // No status for the vehicle yields Date(0), the epoch, instead
                                    // of an error or an empty result.
                                    return@map Date(0)
                                } else {
                                    LogMgr.d(TAG, "getLastUpdateDate(), place: ${stats[0]}")
                                    // dtModified is taken as epoch milliseconds, so a value of
                                    // 1000 gives one second past the epoch.
                                    return@map Date(stats[0].dtModified)
                                }
                            }
                }
    }

    override fun savePlaceStatuses(statuses: List<EvvaZoStatus>): Single<Boolean> {
        LogMgr.v(TAG, "savePlaceStatuses() ${statuses}")

        return RXModelAdapter.from(EvvaZoStatus::class.java)
                .saveAll(statuses)
                .doOnComplete { LogMgr.d(TAG, "savePlaceStatuses() onComplete") }
                .doOnError { error -> LogMgr.e(TAG, "savePlaceStatuses() onError ", error) }
                .toSingleDefault(true)
    }

    /**
     * Finds a place of the given vehicle whose status is DRIVING_STARTED, ARRIVAL or
     * PLANNING_STARTED and emits its placeId; if several match, querySingle returns just one, and
     * none gives an empty Optional.
     */
    override fun getCurrentStartedPlace(fleetVehicleId: Int): Single<Optional<Int>> {
        LogMgr.v(TAG, "getCurrentStartedPlace")

        return Single.create<Optional<Int>> { emitter: SingleEmitter<Optional<Int>> ->
            try {
                val startedPlaces = OperatorGroup
                        .clause()
                        .orAll(EvvaZoPlace_Table.status.`is`(PlaceStatus.DRIVING_STARTED),
                                EvvaZoPlace_Table.status.`is`(PlaceStatus.ARRIVAL),
                                EvvaZoPlace_Table.status.`is`(PlaceStatus.PLANNING_STARTED))
                val place = Select()
                        .from(EvvaZoPlace::class.java)
                        .where(startedPlaces)
                        .and(EvvaZoPlace_Table.vehicleId.`is`(fleetVehicleId)).querySingle()
                if (!emitter.isDisposed) {
                    emitter.onSuccess(if (place == null) Optional.empty() else Optional.of(place.placeId))
                }
            } catch (throwable: Throwable) {
                LogMgr.e(TAG, "Error while getting current started place", throwable)
                if (!emitter.isDisposed) {
                    emitter.onError(throwable)
                }
            }
        }
                .subscribeOn(schedulers.sqliteRead())
    }

    /**
     * Newest activity by create_date; the Maybe completes empty when the table has no rows.
     */
    override fun getLastActivity(): Maybe<EvvaZoActivities> = Select()
            .from(EvvaZoActivities::class.java)
            .limit(1)
            .orderBy(EvvaZoActivities_Table.create_date.desc())
            .let {
                RXSQLite.rx(it)
                        .querySingle()
                        .subscribeOn(schedulers.sqliteRead())
            }

    /**
     * Emits the Long returned by the model's insert, run on the save scheduler.
     */
    override fun saveActivity(activity: EvvaZoActivities): Single<Long> = activity.insert()
            .subscribeOn(schedulers.sqliteSave())

    override fun deleteOldActivities(): Single<Boolean> {

        return Select().from(EvvaZoActivities::class.java).where(EvvaZoActivities_Table.create_date.lessThanOrEq(timeConstraint))
                .let {
                    RXSQLite.rx(it)
                            .queryList()
                            .flatMap {

                                // Removes activities created at or before the cutoff; each delete
                                // is subscribed on its own and not combined, so true is emitted
                                // once the list is read, whatever the deletes report.
                                it.forEach { activities ->
                                    activities.delete().subscribe()
                                }

                                Single.just(true)
                            }
                            .subscribeOn(schedulers.sqliteSave())
                }

    }

    /**
     * Deletes places whose executionDate, in milliseconds, is before the cutoff, together with
     * their TMS_NAV blob files, and emits how many places were selected.
     */
    override fun deleteOldPlaces(): Single<Int> {
        LogMgr.v(TAG, "deleteOldPlaces")

        return Single.fromPublisher { flowable: Subscriber<in Int> ->
            try {
                val deleted: List<EvvaZoPlace?> = Select()
                        .from(EvvaZoPlace::class.java)
                        .where(EvvaZoPlace_Table.executionDate.lessThan(timeConstraint.time)).queryList()

                deleted.forEach {
                    // Blob files are matched by bucket and sourceId, so place 7 removes only the
                    // TMS_NAV files with sourceId 7.
                    val select = Select()
                        .from(BlobFile::class.java)
                        .where(BlobFile_Table.bucket.eq(BlobFile.Bucket.TMS_NAV))
                        .and(BlobFile_Table.sourceId.eq(it!!.placeId))
                    blobFilesStorageDomain.deleteBlobFiles(select.queryList()).subscribe(TestObserver.create<Any?>() as SingleObserver<Any?>)
                    it.delete().subscribe(TestObserver.create<Any?>() as SingleObserver<Any?>)
                }

                LogMgr.v(TAG, "deleteOldPlaces, results: ${deleted.size}")
                // The count is the size of the selected list, emitted before completing; it is not
                // a tally of confirmed deletions.
                flowable.onNext(deleted.size)
                flowable.onComplete()
            } catch (throwable: Throwable) {
                flowable.onError(throwable)
            }
        }
                .subscribeOn(schedulers.sqliteSave())
    }

    /**
     * Recomputed on each read as the current time from TimeUtil minus thirty days, e.g. a now of
     * 3,000,000,000 ms gives 3,000,000,000 − 2,592,000,000 = 408,000,000 ms.
     */
    private val timeConstraint: Date
        get() {
            val cal = TimeUtil.getCurrentTime(localStorage)
            cal.time = cal.time - TIME_AFTER_DELETE_OLD_DATA
            return cal
        }

    companion object {
        /**
         * Thirty days in milliseconds, 2,592,000,000, the age beyond which places and activities
         * are pruned.
         */
        val TIME_AFTER_DELETE_OLD_DATA = TimeUnit.DAYS.toMillis(30)
    }
}
