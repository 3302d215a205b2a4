/*
 * A flex-wrap layout that keeps a list of BlobFile documents and shows one thumbnail tile per
 * entry, each with its own delete button, plus a text view while the list is empty. The list is
 * the source of truth: the add methods append to it and inflate one tile, while the remove methods
 * change it and then rebuild every tile from it. Deleting a tile asks for confirmation, notifies
 * the listener, deletes the file on disk and drops the entry. The list survives state saving
 * through SavedState unless ignoreState is set, and insertAllDocuments writes it to the database
 * asynchronously.
 */
package com.fs.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.activities.DocumentViewActivity;
import com.fs.activities.R;

import com.fs.widgets.MsgBox;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.blob.DbFlowBlobFilesStorage;

import com.fs.blobFiles.data.BlobFile;

import app.di4.ComponentHolder;

import app.util.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import coil3.SingletonImageLoader;
import coil3.Image_androidKt;

import coil3.request.ImageRequest;

import coil3.SingletonImageLoaders_androidKt;

/**
 * Grid of image thumbnails.
 */
public class PhotoGallery extends FlexboxLayout {

    private static final String TAG = "PhotoGallery";

    public interface OnDeleteDocumentListener {
        void onDeleteRequested(BlobFile photo);
    }

    /**
     * Optional; when null, deletion still removes the file and the tile.
     */
    private OnDeleteDocumentListener deleteListener;

    /**
     * Overwritten by each new tile, so it always refers to the most recently created thumbnail.
     */
    private ImageView thumbnailView;

    /**
     * Carries the document list across state saving. Parcel.writeList requires every BlobFile to
     * be writable to a Parcel.
     */
    static class SavedState extends BaseSavedState {
        List<BlobFile> documents;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeList(documents);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the list back with BlobFile's class loader so the entries can be rebuilt as
         * BlobFile objects.
         */
        private SavedState(Parcel in) {
            super(in);
            documents = new ArrayList<>();
            in.readList(documents, BlobFile.class.getClassLoader());
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private List<BlobFile> documents = new ArrayList<>();
    public PhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the emptyGallery id so that invalidate can find the view later and toggle it.
     */
    private void showEmptyView() {
        TextView emptyText = new TextView(getContext());
        emptyText.setText(getContext().getString(R.string.no_photos));
        emptyText.setId(R.id.emptyGallery);
        emptyText.setLayoutParams(new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.MATCH_PARENT, // Width
                FlexboxLayout.LayoutParams.WRAP_CONTENT));   // Height
        this.addView(emptyText);
    }

    /**
     * Add a photo to the UI.
     *
     * @param document photo to add
     */
    private void addDocumentView(BlobFile document) {
        createDocumentView(document, false);
    }

    private void createDocumentView(BlobFile document, boolean hideDelete) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the layout params come from this parent, then added
        // explicitly below.
        final View view = inflater.inflate(R.layout.image_with_delete, this, false);
        thumbnailView = view.findViewById(R.id.imgViewThumbnail);
        ImageView deleteView = view.findViewById(R.id.imgViewDelete);

        if (hideDelete) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }

        // The extension check ignores case, so "scan.PDF" counts as a PDF. A null path is treated
        // as an image.
        boolean isPdf = document.path != null && document.path.toLowerCase().endsWith(".pdf");

        // PDFs load a fixed pdfbig drawable rather than the file itself, while other documents
        // load from their path. The placeholder drawable is picked the same way.
        final ImageRequest request = new ImageRequest.Builder(getContext())
                .placeholder(isPdf
                        ? Image_androidKt.asImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.pdf))
                        : Image_androidKt.asImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.jpg_1a)))
                .data(isPdf
                        ? Integer.valueOf(R.drawable.pdfbig)
                        : new File(document.path))
                .target(new coil3.target.ImageViewTarget(thumbnailView))
                .build();

        SingletonImageLoader.get(getContext()).enqueue(request);

        thumbnailView.setOnClickListener(v -> openDocument(document, v));
        deleteView.setOnClickListener(v -> confirmDelete(document, v));

        final View docView = view;
        this.addView(docView);

        // Calls the overridden invalidate, which hides the empty text now that the list has an
        // entry.
        invalidate();
    }

    private void openDocument(BlobFile document, View v) {
        DocumentViewActivity.startWithPath(getContext(), document.path);
    }

    /**
     * Order matters: the listener sees the document before the file is deleted and before the
     * entry leaves the list.
     */
    private void onDeleteConfirmed(BlobFile document, DialogInterface dialog, int which) {
        if (deleteListener != null) {
            deleteListener.onDeleteRequested(document);
        }

        AppHelper.deleteFileByPath(document.path);

        removeDocument(document);
    }

    private void confirmDelete(BlobFile document, View v) {
        final MsgBox dialog = MsgBox.create(
                getContext(),
                AppHelper.getString4(R.string.removing),
                AppHelper.getString4(R.string.doYouWantRemoveFile),
                AppHelper.getString4(R.string.cancel)
        );

        dialog.setPositiveButton(AppHelper.getString4(R.string.ok),
                (dlg, which) -> onDeleteConfirmed(document, dlg, which));

        dialog.show();
    }

    /**
     * {@link #addDocumentView(BlobFile)}
     * and call {@link #invalidate()}.
     *  @param document photo to show
     */
    public void addDocument(BlobFile document) {
        documents.add(document);
        addDocumentView(document);
    }

    /**
     * Same as addDocument, but the tile's delete button can be hidden so the entry cannot be
     * removed from the UI.
     */
    public void addDocument(BlobFile document, boolean hideDelete) {
        documents.add(document);
        createDocumentView(document, hideDelete);
    }

    public boolean hasDocumentsToSend() {
        // Checks the live list, so it turns true as soon as any document is added.
        return getDocumentsPhotoToSend().size() > 0;
    }

    /**
     * Only the latest thumbnail has its load cancelled. The removeAllViews call goes through the
     * override, so the empty text is added and then shown by invalidate once the list is cleared.
     */
    public void clearDocuments() {
        if (thumbnailView != null) {
            SingletonImageLoaders_androidKt.dispose(thumbnailView);
            thumbnailView.setImageResource(0);
        }
        this.removeAllViews();
        documents.clear();
        invalidate();
    }

    /**
     * Goes through the overridden removeAllViews, so the empty text view is added as well.
     */
    public void resetViews() {
        this.removeAllViews();
    }

    /**
     * Inserts all documents that are in {@link #documents} to the database
     */
    public void insertAllDocuments() {

        LogFacade.v(TAG, "insertAll() mDocuments: " + documents);

        // A new storage is built on each call with the app's schedulers. The call returns before
        // the insert finishes, and the result only shows in the log.
        DbFlowBlobFilesStorage storage = new DbFlowBlobFilesStorage(
                ComponentHolder.INSTANCE.getAppComponent().getSchedulers());

        storage.insertAll(documents)
                .subscribe(success -> LogFacade.d(TAG, "insertAll() success"),
                        throwable -> LogFacade.e(TAG, "insertAll() error", throwable));
    }

    public boolean noDocumentsToSend(){
        return !hasDocumentsToSend();
    }

    /**
     * Same as {@link #removeAllViews()},
     * but optionally with empty view shown.
     *
     * <p>If called as {@link #removeAllViews()},
     * an empty view is shown.
     *
     * @param showEmptyView @see {@link #showEmptyView()}.
     */
    public void removeViews(boolean showEmptyView) {
        // Calls the superclass directly so the removeAllViews override does not call back into
        // this method.
        super.removeAllViews();
        if (showEmptyView) {
            showEmptyView();
        }
    }

    public void removeDocumentByPath(String path) {
        removeMatchingDocument(path);
    }

    /**
     * Remove given image from UI.
     */
    public void removeDocument(BlobFile document) {
        // Removes the first entry equal to document, then rebuilds all tiles.
        documents.remove(document);
        refreshDocumentViews();
    }

    public void removeMatchingDocument(String path) {
        // Stops at the first document whose path matches, so duplicates of the same path lose only
        // one entry per call.
        for (final Iterator<BlobFile> it = documents.iterator(); it.hasNext(); ) {
            final BlobFile video = it.next();
            if (video.path.equals(path)) {
                it.remove();
                break;
            }
        }
        refreshDocumentViews();
    }

    /**
     * The empty text is re-added first by resetViews. Each added tile then calls invalidate, which
     * hides it again whenever the list is not empty.
     */
    public void refreshDocumentViews() {
        resetViews();
        for(BlobFile photo : documents) {
            addDocumentView(photo);
        }
    }

    /**
     * @return photos to send.
     */
    public List<BlobFile> getDocumentsPhotoToSend(){
        // Returns the internal list itself, so changes made by the caller alter this gallery's
        // contents.
        return documents;
    }

    @Override
    public void invalidate() {
        // Keeps the empty text visible exactly while the list is empty, each time the view is
        // invalidated.
        final TextView emptyGallery = (TextView) this.findViewById(R.id.emptyGallery);
        if (emptyGallery != null) {
            emptyGallery.setVisibility(documents.isEmpty() ? VISIBLE : GONE);
        }
        super.invalidate();
    }

    /**
     * Used for ignoring state for this view.
     */
    public boolean ignoreState = false;

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // With ignoreState set, the state is passed straight to the superclass and the current
        // list is kept.
        if (ignoreState) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Replaces the list with the restored one and rebuilds the tiles from it.
        documents = ss.documents;
        refreshDocumentViews();
        LogFacade.d(TAG, "onRestoreInstanceState: " + ss + ", " + getParent().getParent().toString());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (ignoreState) {
            return super.onSaveInstanceState();
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Stores a reference to the live list, not a separate copy.
        ss.documents = this.documents;
        LogFacade.d(TAG, "onSaveInstanceState: " + ss + ", " + getParent().getParent().toString());
        return ss;
    }

    /**
     * Remove all views and show the empty view.
     */
    @Override
    public void removeAllViews() {
        // Every removal of all views, including resetViews and clearDocuments, leaves the empty
        // text view in place.
        removeViews(true);
    }

    public void setOnDeleteDocumentListener(OnDeleteDocumentListener onDeleteDocumentListener) {
        this.deleteListener = onDeleteDocumentListener;
    }
}
