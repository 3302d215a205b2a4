/*
 * Housekeeping for stored blob file records; each method returns a Single built on a storage read.
 * deleteOldBlobFiles removes old records that were sent or failed at the info step.
 * deleteIncomplete removes records whose file is missing or empty, and deletes album files over a
 * day old that no record points to. updateWrongStatus returns records in intermediate sending
 * states to NEW. Record deletions and saves are started by their own subscriptions inside the map
 * steps.
 */
package com.fs.blobFiles.sender

import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.helpers.Helper
import com.fs.rx.ISchedulerProvider

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

import io.reactivex.Single

import java.io.File
import java.util.concurrent.TimeUnit

private const val TAG = "MINIO.BlobFilesCleaner"

class BlobFilesCleaner(
    private val storage: BlobFilesStorageDomain,
    private val schedulers: ISchedulerProvider
) {

    fun deleteOldBlobFiles(): Single<List<BlobFile>> {
        return storage.getOldBlobFiles()
            .map { files ->
                files.filter {
                    // Only these two states are removed; old records in any other state stay in
                    // storage.
                    it.state == BlobFile.SendingState.SENT ||
                        it.state == BlobFile.SendingState.SENDING_INFO_ERROR
                }
            }.map {
                if (it.isNotEmpty()) {
                    LogMgr.d(TAG, "Old files to delete count: ${it.size}")
                    deleteEntities(it)
                }
                // Emits the filtered list, the set handed to deletion, even when it is empty.
                return@map it
            }
    }

    fun deleteIncomplete(): Single<List<BlobFile>> {
        return storage.getAll().map { blobFiles: List<BlobFile> ->
            if (blobFiles.isEmpty()) {
                return@map emptyList<BlobFile>()
            }
            val nonExistedEntities = blobFiles.filter { blobFile ->
                // check if file exist and not empty
                !(blobFile.file.exists() && blobFile.file.length() != 0L)
            }
            LogMgr.d(TAG, "Non existed files to delete count: ${nonExistedEntities.size}")
            if (nonExistedEntities.isNotEmpty()) {
                deleteEntities(nonExistedEntities)
            }

            // Paths come from all records, including ones just queued for deletion, so their files
            // still count as referenced below.
            val allPathsInBase = blobFiles.map { it.path }.toSet()
            deleteFilesIfNoEntityInBase(allPathsInBase)

            // Emits every record read, not only the removed ones.
            return@map blobFiles
        }
    }

    /*
    * Resets files left in intermediate sending states back to NEW.
    * */
    fun updateWrongStatus(): Single<List<BlobFile>> {
        return storage.getAll().map {
            return@map it.filter { blobFile ->
                blobFile.state == BlobFile.SendingState.SENDING_TO_FLEET ||
                    blobFile.state == BlobFile.SendingState.SENDING_TO_STORAGE ||
                    blobFile.state == BlobFile.SendingState.SENT_TO_STORAGE
            }
        }.flatMap { blobFiles: List<BlobFile> ->
            for (blobFile in blobFiles) {
                // Each record is changed in place and saved by its own subscription, so the
                // emitted list holds the updated objects.
                blobFile.state = BlobFile.SendingState.NEW
                blobFile.save().subscribe()
            }
            return@flatMap Single.just(blobFiles)
        }
    }

    private fun deleteEntities(blobFiles: List<BlobFile>) {
        storage.deleteBlobFiles(blobFiles)
            .observeOn(schedulers.ui())
            .subscribe()
    }

    private fun deleteFilesIfNoEntityInBase(allPathsInBase: Set<String>) {
        val photoDir = Helper.getAlbumDir()
        if (!photoDir.exists()) return

        // listFiles can return null, for example on an I/O error, and then nothing is deleted.
        photoDir.listFiles()?.let { files ->
            for (photoFile in files) {
                // Matching is by exact absolute path string against record paths.
                if (isOlderThanOneDay(photoFile) && !allPathsInBase.contains(photoFile.absolutePath)) {
                    Helper.deleteFileFromMediaStore(photoFile)
                }
            }
        }
    }

    private fun isOlderThanOneDay(file: File): Boolean {
        val lastModified = file.lastModified() // Unix timestamp in milliseconds

        if (lastModified == 0L) {
            // Timestamp is missed. Make it not for deletion
            return false
        }

        val currentTime = System.currentTimeMillis()
        val oneDayInMillis = TimeUnit.DAYS.toMillis(1)

        // Example: a file modified 25 hours ago gives 90,000,000 ms, over 86,400,000, so it counts
        // as old; exactly 24 hours does not.
        return (currentTime - lastModified) > oneDayInMillis
    }
}
