/*
 * Reconciles stored BlobFile records with files in the orders directory. loadAndCleanMissing
 * passes records whose file is missing or empty to storage.updateAll and removes day-old directory
 * files not named by any record. getOldBlobFiles passes dirty SENT or SENDING_INFO_ERROR records
 * to updateAll, and resetStuckBlobFiles returns in-flight records to NEW and saves them. These
 * writes start inside the mapping when the returned Single is subscribed, and they are not
 * awaited.
 */
package app.pelnelin

import app.blob.ItemDao
import com.fs.blobFiles.data.BlobFile
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.util.AppHelper
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.Single

class BlobFilesCleaner(
    private val storage: ItemDao,
    private val schedulers: SchedulerProvider
) {
    private fun deleteBlobs(blobFiles: List<BlobFile>){
        storage
            .updateAll(blobFiles)
            .observeOn(schedulers.io())
            .subscribe()
    }

    private fun deleteUnusedFiles(needed: Set<String>){
        val directory = AppHelper.getOrdersDirectory()

        if (directory.exists()) {
            directory.listFiles()?.forEach { file ->
                if (isStale(file) && !needed.contains(file.absolutePath)) {
                    AppHelper.deleteFileFromMediaStore(file)
                }
            }
        }
    }

    private fun isStale(file: File): Boolean{
        val lastModified = file.lastModified()
        // A lastModified of 0 means the time couldn't be read, so such files are kept; a file
        // modified 25 hours ago gives 90,000,000 ms, above 86,400,000, so it is stale.
        return lastModified != 0L && System.currentTimeMillis() - lastModified > TimeUnit.DAYS.toMillis(1)
    }

    fun loadAndCleanMissing() : Single<List<BlobFile>> {
        // With no records the method returns before the directory sweep, so no files are removed.
        return storage.all.map { blobFiles ->
            if (blobFiles.isEmpty()) return@map listOf<BlobFile>()

            blobFiles
                .filter { !it.file.exists() || it.file.length() == 0L }
                .toList()
                .also {
                    LogFacade.debug("MINIO.BlobFilesCleaner", "Non existed files to delete count: ${it.size}")

                    if (it.isNotEmpty()) {
                        deleteBlobs(it)
                    }
                }

            blobFiles.map { blob -> blob.path }.toSet().apply {
                deleteUnusedFiles(this)
            }

            blobFiles
        }
    }

    fun getOldBlobFiles(): Single<List<BlobFile>> {
        return storage.dirty.map { oldBlobFiles ->
            oldBlobFiles.filter {
                      it.status == BlobFile.SendingState.SENT
                   || it.status == BlobFile.SendingState.SENDING_INFO_ERROR
            }.toList()
        }.map { files ->
            if (files.isNotEmpty()) {
                LogFacade.debug("MINIO.BlobFilesCleaner", "Old files to delete count: ${files.size}")
                deleteBlobs(files)
            }
            files
        }
    }

    fun resetStuckBlobFiles(): Single<List<BlobFile>> {
        return storage.all.map { files ->
            files.filter { blob ->
                      blob.status == BlobFile.SendingState.SENDING_TO_FLEET
                   || blob.status == BlobFile.SendingState.SENDING_TO_STORAGE
                   || blob.status == BlobFile.SendingState.SENT_TO_STORAGE
            }
        }.flatMap { filteredFiles ->
            filteredFiles.forEach { blob ->
                blob.status = BlobFile.SendingState.NEW
                // Each save is started separately and not awaited, so the Single may emit before
                // the records are saved.
                blob.save().subscribe()
            }
            Single.just(filteredFiles)
        }
    }

}
