/*
 * Saves one BlobFile through the DAO's batch update by wrapping it in a fresh, mutable one-element
 * list.
 */
package app.blob;

import java.util.ArrayList;
import java.util.List;

import com.fs.blobFiles.data.BlobFile;
import io.reactivex.Single;

public final class SingleItems {
    public static Single<List<BlobFile>> saveOne(ItemDao itemDao, BlobFile blobFile) {
        final List<BlobFile> itemsToSave = new ArrayList<>();
        itemsToSave.add(blobFile);
        return itemDao.updateAll(itemsToSave);
    }
}
