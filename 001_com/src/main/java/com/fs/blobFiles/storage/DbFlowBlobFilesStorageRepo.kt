/*
 * Stores BlobFile records through DBFlow behind the BlobFilesStorageDomain interface. Reads
 * subscribe on the provider's SQLite read scheduler and writes on its save scheduler, so each
 * Single runs its query on subscription, not when the method is called. Deleting removes the rows
 * and then the matching local media files. getByPath is the only suspend lookup and runs on the
 * coroutine IO dispatcher instead of the Rx schedulers.
 */
package com.fs.blobFiles.storage

import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile_Table
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtil
import com.fs.rx.ISchedulerProvider
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Single

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DbFlowBlobFilesStorageRepo(
    schedulers: ISchedulerProvider
) : BlobFilesStorageDomain {

    private val sqlSchedulerSave = schedulers.sqliteSave()
    private val sqlSchedulerRead = schedulers.sqliteRead()

    /**
     * Returns every row whose bucket is one of the JPG buckets; sourceId is not considered.
     */
    override fun getPhotos(): Single<List<BlobFile>> =
        RXSQLite.rx(
            Select().from(BlobFile::class.java)
                .where(BlobFile_Table.bucket.`in`(BlobFile.getJpgBuckets().toList()))
        )
            .queryList()
            .subscribeOn(sqlSchedulerRead)


    /**
     * Both the bucket and the sourceId must match.
     */
    override fun getPhotos(sourceId: Int, bucket: BlobFile.Bucket): Single<List<BlobFile>> =
        RXSQLite.rx(
            Select().from(BlobFile::class.java)
                .where(BlobFile_Table.bucket.eq(bucket))
                .and(BlobFile_Table.sourceId.eq(sourceId))
        )
            .queryList()
            .subscribeOn(sqlSchedulerRead)

    override fun addBlobFile(blobFile: BlobFile): Single<Long> {
        LogMgr.v(TAG, "addBlobFile: $blobFile")
        // Emits the id that the insert returns; failures are logged and still passed downstream.
        return blobFile.insert()
            .subscribeOn(sqlSchedulerSave)
            .doOnSuccess { id ->
                LogMgr.d(TAG, "addBlobFile() doOnSuccess - id: $id")
            }
            .doOnError { t ->
                LogMgr.e(TAG, "addBlobFile() doOnError", t)
            }
    }

    override fun addBlobFiles(blobFile: List<BlobFile>): Single<List<Long>> {
        LogMgr.v(TAG, "addBlobFiles: $blobFile")
        // saveAll only signals completion, so the ids are read from the passed objects afterwards;
        // an empty input emits an empty list.
        return RXModelAdapter.from(BlobFile::class.java)
            .saveAll(blobFile)
            .subscribeOn(sqlSchedulerSave)
            .doOnError { t ->
                LogMgr.e(TAG, "addBlobFiles() doOnError", t)
            }
            .toSingleDefault(blobFile)
            .map { list -> list.map { it.id.toLong() } }
    }

    override fun deleteBlobFiles(blobFiles: List<BlobFile>): Single<List<BlobFile>> {
        // Rows are deleted in one statement by id before any file work, so an exception while
        // removing files fails the Single after the rows are already gone.
        return Single.fromCallable {
            val chosenIds = blobFiles.map { it.id }
            SQLite.delete(BlobFile::class.java).where(BlobFile_Table.id.`in`(chosenIds)).execute()

            blobFiles.forEach { file ->
                val localFile = file.file
                // Files already missing on disk are skipped, and the same list that was passed in
                // is emitted.
                if (localFile.exists()) {
                    Helper.deleteFileFromMediaStore(localFile)
                }
            }
            blobFiles
        }.subscribeOn(sqlSchedulerSave)
    }

    override fun getOldBlobFiles(): Single<List<BlobFile>> {
        // fromCallable delays the query, and with it the cutoff date, until subscription.
        return Single.fromCallable{
            Select().from(BlobFile::class.java)
                .where(BlobFile_Table.creationDate.lessThan(getMonthAgoDate()))
                .queryList()
        }.subscribeOn(sqlSchedulerRead)
    }

    override fun getAll(): Single<List<BlobFile>> {
        return RXSQLite.rx(Select().from(BlobFile::class.java))
            .queryList()
            .subscribeOn(sqlSchedulerRead)
    }

    /**
     * Matches only the NEW state.
     */
    override fun getNotSent(): Single<List<BlobFile>> {
        return RXSQLite.rx(
            Select().from(BlobFile::class.java)
                .where(BlobFile_Table.state.`in`(BlobFile.SendingState.NEW))
        )
            .queryList()
            .subscribeOn(sqlSchedulerRead)
    }

    override fun update(blobFile: BlobFile): Single<Boolean> {
        return blobFile.update().subscribeOn(sqlSchedulerSave)
    }

    suspend fun getByPath(path: String): BlobFile? {
        // Returns null when no row has exactly this path.
        return withContext(Dispatchers.IO) {
            Select().from(BlobFile::class.java).where(BlobFile_Table.path.eq(path)).querySingle()
        }
    }

    /**
     * Starts from TimeUtil's current time rather than the device clock; Calendar clamps the day,
     * so a current day of 31 becomes the last day of a shorter previous month.
     */
    private fun getMonthAgoDate(): Date {
        return Calendar.getInstance().let {
            it.time = TimeUtil.getCurrentTime()
            it.add(Calendar.MONTH, -1)
            it.time
        }
    }

    companion object {
        private const val TAG = "DbFlowBlobFilesStorageRepo"
    }
}
