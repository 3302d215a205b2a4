/*
 * Wraps ItemDao to create, update and list BlobFile records with RxJava. Write results and
 * filtered lists are observed on the UI scheduler and passed to plain callbacks. getAllFiles
 * instead returns a Single, sorted newest first on the computation scheduler. The subscriptions
 * are not kept, so callers cannot cancel them.
 */
package app.files

import app.blob.ItemDao
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile.Bucket as BlobBucket
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import com.fs.tms.data.local.EventStatus
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Comparator

class FileRepository(
    private val storage: ItemDao,
    private val schedulers: SchedulerProvider,
) {

    private class DateComparator : Comparator<BlobFile> {
        override fun compare(o1: BlobFile, o2: BlobFile): Int {
            // The arguments are swapped, so later dates come first: a file created at time 20
            // sorts before one at time 10.
            return compareValues(o2.creationDate, o1.creationDate)
        }
    }

    fun markAsNew(blobFile: BlobFile) {
        // The status is changed on the passed object in memory before the storage call is
        // subscribed.
        blobFile.status = BlobFile.SendingState.NEW
        storage.exists(blobFile).observeOn(schedulers.io()).subscribe()
    }

    private fun insertFile(blobFile: BlobFile, callback: (BlobFile) -> Unit) {
        val single = storage.insert(blobFile).observeOn(schedulers.ui())
        // The callback receives the same BlobFile instance that was passed in, not whatever the
        // insert emits.
        single.subscribe { callback(blobFile) }
    }

    fun addFile(
        path: String,
        eventId: Int,
        bucket: BlobBucket,
        siblingCount: Int,
        eventStatusType: EventStatus.Type,
        callback: (BlobFile) -> Unit
    ) {
        val file = BlobFile(path, bucket, eventId, siblingCount, eventStatusType)
        insertFile(file, callback)
    }

    fun addPhoto(path: String, eventId: Int, callback: (BlobFile) -> Unit) {
        val file = BlobFile(path, BlobBucket.PHOTOS, eventId)
        insertFile(file, callback)
    }

    fun loadSiblings(blobFile: BlobFile, callback: () -> Unit) {
        val single = storage.update(blobFile).observeOn(schedulers.ui())
        single.subscribe { callback() }
    }

    fun keepSelected(photos: List<BlobFile>, callback: (List<BlobFile>) -> Unit) {
        // Only selected items are written, and the callback gets that same filtered list: five
        // photos with two selected means two updates and a two-item callback.
        val selected = photos.filter { it.selected }
        storage.updateAll(selected).observeOn(schedulers.ui())
            .subscribe { callback(selected) }
    }

    fun getAllFiles(): Single<List<BlobFile>> {
        return storage.getPending().observeOn(schedulers.computation())
            .map { list ->
                if (list.size > 1) {
                    // Sorts the DAO's list in place; lists of zero or one item skip the sort, with
                    // the same result.
                    list.sortWith(DateComparator())
                }
                // Evaluate every file's display name once before returning the list
                list.forEach { it.getBlobFileName() }
                list
            }
    }

    fun observeFilesByEvent(eventId: Int, callback: (List<BlobFile>) -> Unit) {
        // The single pending list is flattened, filtered by eventId and gathered again; if nothing
        // matches, the callback gets an empty list.
        storage.getPending().toObservable()
            .flatMap { Observable.fromIterable(it) }
            .filter { it.eventId == eventId }
            .toList()
            .observeOn(schedulers.ui())
            .subscribe { callback(it) }
    }
}
