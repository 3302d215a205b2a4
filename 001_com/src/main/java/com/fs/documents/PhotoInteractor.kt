/*
 * Wraps BlobFilesStorageDomain calls for the documents screen, moving results onto the scheduler
 * provider's threads. Reads come back either as a Single sorted newest first or, filtered by
 * event, through a callback on the UI thread. Adds, deletes and retries subscribe straight away
 * and deliver on the UI thread. In every subscribing method an error is only printed and no
 * callback runs.
 */
package com.fs.documents

import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.rx.ISchedulerProvider
import com.fs.tms.data.local.EventStatus
import io.reactivex.Observable
import io.reactivex.Single

class PhotoInteractor(
        private val storage: BlobFilesStorageDomain,
        private val schedulers: ISchedulerProvider) {

    /**
     * Sorts in place on the computation scheduler, newest creationDate first, so the emitted list
     * is the same object storage produced. Errors pass to the subscriber untouched.
     */
    fun getPhotos(): Single<List<BlobFile>> {
        return storage.getPhotos()
                .observeOn(schedulers.computation())
                .map { list ->
                    if (list.size > 1)
                        list.sortByDescending { it.creationDate }

                    // Resolve each file name up front
                    list.forEach {
                        val fileName = it.blobFileName
                    }

                    list
                }
    }

    /**
     * Loads every photo, then keeps only those whose eventId equals the argument. An event with no
     * files yields an empty list, which is still passed to the callback.
     */
    fun getPhotos(eventId: Int, callback: (photos: List<BlobFile>) -> Unit) {
        storage.getPhotos()
                .toObservable()
                .flatMap { list ->
                    Observable.fromIterable(list)
                }
                .filter { file ->
                    file.eventId == eventId
                }
                .toList()
                .observeOn(schedulers.ui())
                .subscribe({ list ->
                    callback(list)
                }, { error ->
                    error.printStackTrace()
                })
    }

    /**
     * Files with no event go to the PHOTOS bucket. The other overload lets the caller pick the
     * bucket and tie the file to an event and status type.
     */
    fun addPhoto(path: String, docTypeId: Int, callback: (BlobFile) -> Unit) {
        val blobFile = BlobFile(
                path,
                BlobFile.Bucket.PHOTOS,
                docTypeId)

        addBlobFile(blobFile, callback)
    }

    fun addPhoto(
            path: String,
            docTypeId: Int,
            bucket: BlobFile.Bucket,
            eventId: Int,
            eventStatusType: EventStatus.Type,
            callback: (BlobFile) -> Unit) {

        val blobFile = BlobFile(
                path,
                bucket,
                docTypeId,
                eventId,
                eventStatusType)

        addBlobFile(blobFile, callback)
    }

    /**
     * The callback receives the same object that was passed in, once storage reports success.
     */
    private fun addBlobFile(blobFile: BlobFile, callback: (BlobFile) -> Unit) {
        storage.addBlobFile(blobFile)
                .observeOn(schedulers.ui())
                .subscribe({ _ ->
                    callback(blobFile)
                }, { error ->
                    error.printStackTrace()
                })
    }

    fun deleteSelected(blobFiles: List<BlobFile>, callback: (List<BlobFile>) -> Unit) {
        // Only files whose selected flag is set are deleted, and the adapter's row checkbox writes
        // that flag. The callback gets that subset, which may be empty.
        val selected = blobFiles.filter { it.selected }

        storage.deleteBlobFiles(selected)
                .observeOn(schedulers.ui())
                .subscribe({ _ ->
                    callback(selected)
                }, { error ->
                    error.printStackTrace()
                })
    }

    fun deleteBlobFile(blobFile: BlobFile, callback: () -> Unit) {
        storage.deleteBlobFile(blobFile)
                .observeOn(schedulers.ui())
                .subscribe({ _ ->
                    callback()
                }, { error ->
                    error.printStackTrace()
                })
    }

    fun retrySend(blobFile: BlobFile) {
        // The state changes on the object itself before saving, so it stays NEW in memory even if
        // the update fails. In the adapter, NEW shows the progress bar.
        blobFile.state = BlobFile.SendingState.NEW
        storage.update(blobFile)
                .observeOn(schedulers.ui())
                .subscribe({ }, { error ->
                    error.printStackTrace()
                })
    }
}
