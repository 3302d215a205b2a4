/*
 * Declares the RxJava Single-based storage operations for BlobFile records. The one-item update is
 * built on the batch update, so implementations only need to supply updateAll.
 */
package app.blob;

import java.util.Collections;
import java.util.List;

import com.fs.blobFiles.data.BlobFile;
import io.reactivex.Single;

public interface ItemDao {
    Single<Long> insert(BlobFile blobFile);

    Single<List<Long>> insertAll(List<BlobFile> images);

    /**
     * Wraps the item in an immutable one-element list and returns whatever updateAll emits.
     */
    default Single<List<BlobFile>> update(BlobFile blobFile) {
        return updateAll(Collections.singletonList(blobFile));
    }

    Single<List<BlobFile>> updateAll(List<BlobFile> images);

    Single<List<BlobFile>> getPending();

    Single<List<BlobFile>> getAll();

    Single<List<BlobFile>> getAllSorted();

    Single<List<BlobFile>> getDirty();

    Single<List<BlobFile>> getPage(int handlingTimeoutSec, BlobFile.Bucket bucket);

    Single<Boolean> exists(BlobFile f);
}
