package app.pelnelin

import app.blob.ItemDao
import app.db.blob.BlobFile
import app.schedulers.SchedulerProvider
import app.util.AppHelper
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File
import java.util.concurrent.TimeUnit
import po.s_2

class BlobFilesCleaner(
    private val storage: ItemDao,
    private val schedulers: SchedulerProvider
) {
    private fun deleteBlobs(blobFiles: List<BlobFile>){
        storage
            .updateAll(blobFiles)
            .A(schedulers.io())
            .F()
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
        // File.lastModified returns 0 for a missing file or an I/O error, so such files never
        // count as stale. A file modified 25 hours ago is stale.
        return lastModified != 0L && System.currentTimeMillis() - lastModified > TimeUnit.DAYS.toMillis(1)
    }

    fun loadAndCleanMissing() : s_2<List<BlobFile>> {
        return storage.all.z { blobFiles ->
            if (blobFiles.isEmpty()) return@z listOf<BlobFile>()

            // Selects records whose file is missing or empty.
            blobFiles
                .filter { !it.file.exists() || it.file.length() == 0L }
                .toList()
                .also {
                    LogFacade.debug("MINIO.BlobFilesCleaner", "Non existed files to delete count: ${it.size}")

                    // Storage is not touched when nothing was selected.
                    if (it.isNotEmpty()) {
                        deleteBlobs(it)
                    }
                }

            blobFiles.map { blob -> blob.path }.toSet().apply {
                deleteUnusedFiles(this)
            }

            // Returns every loaded record, including those just passed to deleteBlobs.
            blobFiles
        }
    }

    fun getOldBlobFiles(): s_2<List<BlobFile>> {
        return storage.dirty.z { oldBlobFiles ->
            oldBlobFiles.filter {
                      // Only SENT and SENDING_INFO_ERROR records are passed on.
                      it.status == BlobFile.BlobFileStatus.SENT
                   || it.status == BlobFile.BlobFileStatus.SENDING_INFO_ERROR
            }.toList()
        }.z { files ->
            if (files.isNotEmpty()) {
                LogFacade.debug("MINIO.BlobFilesCleaner", "Old files to delete count: ${files.size}")
                deleteBlobs(files)
            }
            files
        }
    }

    fun resetStuckBlobFiles(): s_2<List<BlobFile>> {
        return storage.all.z { files ->
            files.filter { blob ->
                      blob.status == BlobFile.BlobFileStatus.SENDING_TO_FLEET
                   || blob.status == BlobFile.BlobFileStatus.SENDING_TO_STORAGE
                   || blob.status == BlobFile.BlobFileStatus.SENT_TO_STORAGE
            }
        }.v { filteredFiles ->
            filteredFiles.forEach { blob ->
                blob.status = BlobFile.BlobFileStatus.NEW
                // Each reset record is saved one at a time.
                blob.save().F()
            }
            s_2.y(filteredFiles)
        }
    }

}
