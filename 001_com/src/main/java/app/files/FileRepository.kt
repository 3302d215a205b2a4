package app.files

import app.blob.ItemDao
import app.db.blob.BlobFile
import app.db.blob.BlobFile.BlobBucket
import app.schedulers.SchedulerProvider
import com.fs.tms.data.local.EventStatus
import po.m_2
import po.s_2
import java.util.Comparator

class FileRepository(
    private val storage: ItemDao,
    private val schedulers: SchedulerProvider,
) {

    private class DateComparator : Comparator<BlobFile> {
        override fun compare(o1: BlobFile, o2: BlobFile): Int {
            // Arguments are swapped, giving descending order with the newest first.
            return compareValues(o2.date, o1.date)
        }
    }

    fun markAsNew(blobFile: BlobFile) {
        // The status is set on the object in memory before it is stored.
        blobFile.status = BlobFile.BlobFileStatus.NEW
        storage.exists(blobFile).A(schedulers.io()).F()
    }

    private fun insertFile(blobFile: BlobFile, callback: (BlobFile) -> Unit) {
        val single = storage.insert(blobFile).A(schedulers.io())
        // The callback receives the instance passed in, not a value read back from storage.
        single.H { callback(blobFile) }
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
        val single = storage.update(blobFile).A(schedulers.io())
        single.H { callback() }
    }

    /**
     * Only checked items are written, and the callback gets that filtered list, which may be
     * empty.
     */
    fun keepSelected(photos: List<BlobFile>, callback: (List<BlobFile>) -> Unit) {
        val selected = photos.filter { it.checked }
        storage.updateAll(selected).A(schedulers.io())
            .H { callback(selected) }
    }

    fun getAllFiles(): s_2<List<BlobFile>> {
        return storage.getPending().A(schedulers.computation())
            .z { list ->
                if (list.size > 1) {
                    // Lists of zero or one item need no sorting, and the sort happens in place.
                    list.sortWith(DateComparator())
                }
                // Evaluate every file's display name once before returning the list
                list.forEach { it.getDisplayName() }
                list
            }
    }

    fun observeFilesByEvent(eventId: Int, callback: (List<BlobFile>) -> Unit) {
        storage.getPending().R()
            .x { m_2.G(it) }
            .v { it.eventId == eventId }
            .i0()
            .A(schedulers.io())
            .H { callback(it) }
    }
}
