package app.blob;

import java.util.List;

import app.db.blob.BlobFile;
import reactive.Single;

public interface ItemDao {
    Single<Long> insert(BlobFile blobFile);

    Single<List<Long>> insertAll(List<BlobFile> images);

    Single<List<BlobFile>> update(BlobFile blobFile);

    Single<List<BlobFile>> updateAll(List<BlobFile> images);

    Single<List<BlobFile>> getPending();

    Single<List<BlobFile>> getAll();

    Single<List<BlobFile>> getAllSorted();

    Single<List<BlobFile>> getDirty();

    Single<List<BlobFile>> getPage(int handlingTimeoutSec, BlobFile.BlobBucket bucket);

    Single<Boolean> exists(BlobFile f);
}
