/*
 * Declares reactive storage operations for BlobFile records, covering adding, deleting, querying
 * and updating. Each operation returns an RxJava Single that emits one result.
 */
package com.fs.blobFiles.storage;

import com.fs.blobFiles.data.BlobFile;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface BlobFilesStorageDomain {

    Single<Long> addBlobFile(BlobFile blobFile);

    Single<List<Long>> addBlobFiles(List<BlobFile> blobFile);

    /**
     * Wraps the single file in a one-element list and delegates to deleteBlobFiles, so
     * implementations only need to supply the batch form.
     */
    default Single<List<BlobFile>> deleteBlobFile(BlobFile blobFile) {
        List<BlobFile> photosToDelete = new ArrayList<>();
        photosToDelete.add(blobFile);
        return deleteBlobFiles(photosToDelete);
    }

    Single<List<BlobFile>> deleteBlobFiles(List<BlobFile> blobFile);

    Single<List<BlobFile>> getOldBlobFiles();

    Single<List<BlobFile>> getPhotos(int maxSize, BlobFile.Bucket bucket);

    Single<List<BlobFile>> getPhotos();

    Single<List<BlobFile>> getAll();

    Single<List<BlobFile>> getNotSent();

    Single<Boolean> update(BlobFile blobFile);

}
