/*
 * Implements ItemDao on DBFlow for BlobFile rows, wrapping each query or write in a Single. Writes
 * subscribe on the sqliteSave scheduler and reads on sqliteRead, both taken from the provider once
 * at construction. Nothing touches the database until a Single is subscribed. Insert paths log
 * success and failure without changing the result, and the cutoff and delete helpers run
 * synchronously inside fromCallable.
 */
package app.blob

import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile_Table
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.util.AppHelper
import app.util.TimeUtil
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Single
import java.util.Calendar
import java.util.Date

class DbFlowBlobFilesStorage(
    schedulers: SchedulerProvider,
): ItemDao {

    companion object {
        private const val TAG_REPO = "DbFlowBlobFilesStorageRepo"
    }

    private val writeScheduler = schedulers.sqliteSave()
    private val readScheduler = schedulers.sqliteRead()

    override fun insert(blobFile: BlobFile): Single<Long> {
        LogFacade.verbose(TAG_REPO, "addBlobFile: $blobFile")
        return blobFile
            .insert()
            .subscribeOn(writeScheduler)
            .doOnSuccess(::onBlobFileInserted)
            .doOnError(::onInsertError)
    }

    override fun insertAll(blobFile: List<BlobFile>): Single<List<Long>> {
        LogFacade.verbose(TAG_REPO, "addBlobFiles: $blobFile")
        // Emits the input list only after the batch insert completes, then maps each model to its
        // id, so the ids are read from the models rather than returned by the insert. On failure
        // the error is logged and passed on, and no list is emitted.
        return RXModelAdapter.from(BlobFile::class.java)
            .insertAll(blobFile)
            .subscribeOn(writeScheduler)
            .doOnError(::onInsertAllError)
            .toSingleDefault(blobFile)
            .map(::toIdList)
    }

    private fun onBlobFileInserted(id: Long) {
        LogFacade.debug(
            TAG_REPO,
            "addBlobFile() doOnSuccess - id: $id"
        )
    }


    private fun onInsertError(e: Throwable) {
        LogFacade.error(TAG_REPO, "addBlobFile() doOnError", e)
    }

    private fun onInsertAllError(e: Throwable) {
        LogFacade.error(TAG_REPO, "addBlobFiles() doOnError", e)
    }

    override fun updateAll(blobFiles: List<BlobFile>): Single<List<BlobFile>> {
        // Deletes the given rows and their files on the write scheduler, then emits the same list
        // back.
        return Single.fromCallable { deleteBlobFilesAndFiles(blobFiles) }
            .subscribeOn(writeScheduler)
    }

    override fun exists(blobFile: BlobFile): Single<Boolean> {
        return blobFile
            .update()
            .subscribeOn(writeScheduler)
    }

    override fun getPage(size: Int, bucketType: BlobFile.Bucket): Single<List<BlobFile>> {
        return RXSQLite
            .rx(
                Select()
                    .from(BlobFile::class.java)
                    .where(BlobFile_Table.bucket.eq(bucketType))
                    .and(BlobFile_Table.sourceId.eq(size))
            )
            .queryList()
            .subscribeOn(readScheduler)
    }

    override fun getDirty(): Single<List<BlobFile>> {
        return Single.fromCallable { queryOldBlobFiles() }
            .subscribeOn(readScheduler)
    }

    override fun getPending(): Single<List<BlobFile>> {
        // Keeps rows whose bucket is any of the values returned by BlobFile.getJpgBuckets().
        return RXSQLite
            .rx(
                Select()
                    .from(BlobFile::class.java)
                    .where(BlobFile_Table.bucket.`in`(BlobFile.getJpgBuckets().toList()))
            )
            .queryList()
            .subscribeOn(readScheduler)
    }

    override fun getAllSorted(): Single<List<BlobFile>> {
        // Selects only rows whose state is NEW; no ORDER BY is applied.
        return RXSQLite
            .rx(Select().from(BlobFile::class.java).where(BlobFile_Table.state.`in`(BlobFile.SendingState.NEW)))
            .queryList()
            .subscribeOn(readScheduler)
    }

    override fun getAll(): Single<List<BlobFile>> {
        return RXSQLite
            .rx(Select().from(BlobFile::class.java))
            .queryList()
            .subscribeOn(readScheduler)
    }

    private fun queryOldBlobFiles(): List<BlobFile> {
        return Select()
            .from(BlobFile::class.java)
            .where(BlobFile_Table.creationDate.lessThan(getCutoffDate()))
            .queryList()
    }

    private fun getCutoffDate(): Date {
        // Calendar subtracts one month and clamps the day to the shorter month's end. For example,
        // the 31st of a month that follows a 30-day month gives a cutoff on the 30th, at the same
        // time of day.
        return Calendar.getInstance().apply {
            time = TimeUtil.now()
            add(Calendar.MONTH, -1)
        }.time
    }

    private fun deleteBlobFilesAndFiles(list: List<BlobFile>): List<BlobFile> {
        val ids = list.map { blobFile -> blobFile.id }.toList()
        // All rows are removed in one DELETE by id before any file is touched, so a failure while
        // removing files leaves the rows already deleted. Only files that still exist are passed
        // to deleteFileFromMediaStore.
        SQLite.delete(BlobFile::class.java)
            .where(BlobFile_Table.id.`in`(ids))
            .execute()

        list.forEach { blobFile ->
            val file = blobFile.file
            if (file.exists()) {
                AppHelper.deleteFileFromMediaStore(file)
            }
        }

        return list
    }

    private fun toIdList(t: List<BlobFile>) =
        t.map {
            it.id.toLong()
        }
}
