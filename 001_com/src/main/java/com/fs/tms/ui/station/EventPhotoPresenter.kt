/*
 * Shows the photos of one event in an EventPhotoView and keeps a local list of BlobFile entries,
 * which is replaced each time the repository delivers the event's files. Call setContext first,
 * then bindView: bindView stores the event id and status type that addPhoto and reloads need, and
 * for events that are not NEW it starts loading and subscribes to BlobFile insert, delete and
 * update notifications. Each repository callback changes blobFiles and then pushes refresh, empty,
 * delete-enabled and upload-enabled state to the view.
 */
package com.fs.tms.ui.station

import android.content.Context
import app.blob.BlobFileObservable
import com.fs.blobFiles.data.BlobFile
import app.files.FileRepository
import com.fs.tms.data.local.EventStatus
import com.raizlabs.android.dbflow.structure.BaseModel
import eu.zalvelin.fs.commons.logger.LogFacade
import presenter.BasePresenter
import com.fs.rx.ISchedulerProvider as SchedulerProvider

class EventPhotoPresenter(
    private val photoInteractor: FileRepository,
    private val schedulers: SchedulerProvider,
) : BasePresenter<EventPhotoPresenter.EventPhotoView>() {
    interface EventPhotoView {
        fun setLoading(loading: Boolean)
        fun setDeleteEnabled(enabled: Boolean)
        fun setEmpty(empty: Boolean)
        fun showEmpty()
        fun setUploadEnabled(enabled: Boolean)
        fun addPhotoItem(blobFile: BlobFile)
        fun showPhotoList(blobFiles: List<BlobFile>)
        fun refresh()
        fun updatePhoto(blobFile: BlobFile?)
        fun openPhotoPath(path: String)
        fun onBound()
    }

    private lateinit var context: Context
    /**
     * Assigned only in onPhotos, so any method that reads the list needs one delivery first; for
     * NEW events nothing is loaded.
     */
    private lateinit var blobFiles: MutableList<BlobFile>
    private var eventId: Int? = null
    private lateinit var eventStatusType: EventStatus.Type

    /**
     * Call this before bindView, because subscribeEvents builds its observables from this context.
     */
    fun setContext(context: Context) {
        clearValue()
        this.context = context
    }

    fun openPhoto(blobFile: BlobFile, adapterPosition: Int) {
        val p = blobFile.path
        view?.openPhotoPath(blobFile.path)
    }

    fun updateUploadState() {
        view?.setUploadEnabled(hasPendingChanges())
    }

    fun deletePhoto(blobFile: BlobFile) {
        photoInteractor.markAsNew(blobFile)
    }

    /**
     * Selects every entry whose canBeDeleted() is true; once any entry is selected,
     * hasPendingChanges enables upload. Example: of three files with one deletable, one becomes
     * selected and upload turns on.
     */
    fun markPendingUpload() {
        for (blobFile in blobFiles) {
            if (blobFile.canBeDeleted()) blobFile.selected = true
        }
        updateUploadState()
        view?.refresh()
    }

    /**
     * eventId!! requires an earlier bindView; the repository returns the new entry through the
     * callback, which appends it to the local list.
     */
    fun addPhoto(path: String, status: Int) {
        photoInteractor.addFile(
            path,
            status,
            BlobFile.Bucket.SCENARIOS_PHOTOS,
            eventId!!,
            eventStatusType
        ) {
            onPhotoAdded(it)
        }
    }

    fun removePhoto(blobFile: BlobFile) {
        photoInteractor.loadSiblings(blobFile) { onPhotoRemoved(blobFile) }
    }

    fun removeSelected() {
        photoInteractor.keepSelected(blobFiles) { onPhotosRemoved(it) }
    }

    /**
     * For events that are not NEW, upload stays off and loading stays on until the first onPhotos
     * call clears it.
     */
    fun bindView(view: EventPhotoView, eventId: Int, eventStatusType: EventStatus.Type) {
        super.setValue(view)
        this.eventId = eventId
        this.eventStatusType = eventStatusType
        if (eventStatusType !== EventStatus.Type.NEW) {
            view.setUploadEnabled(false)
            view.setLoading(true)
            photoInteractor.observeFilesByEvent(eventId) { onPhotos(it) }
            subscribeEvents()
            view.onBound()
        } else {
            view.showEmpty()
        }
    }

    /**
     * Delete is enabled while at least one file has the SENT state; the check compares by
     * identity.
     */
    private fun hasSentFiles(): Boolean = blobFiles.any { it.status === BlobFile.SendingState.SENT }

    private fun updateEmptyState() {
        view?.setEmpty(blobFiles.isEmpty())
    }

    /**
     * The insert and update streams run on the io scheduler and deliver on the ui scheduler, and
     * every subscription is kept in disposables.
     */
    private fun subscribeEvents() {
        disposables.add(
            BlobFileObservable(context).setActions(BaseModel.Action.INSERT)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe { notifyInserted(it) }
        )
        disposables.add(
            BlobFileObservable(context).setActions(BaseModel.Action.DELETE)
                .subscribe { deleteRemote(it) }
        )
        disposables.add(
            BlobFileObservable(context).setActions(BaseModel.Action.UPDATE)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe { notifyUpdated(it) }
        )
    }

    private fun notifyInserted(blobFile: BlobFile?) {
        view?.addPhotoItem(blobFile!!)
    }

    // A deletion reloads the whole photo list of the event.
    private fun deleteRemote(blobFile: BlobFile?) {
        photoInteractor.observeFilesByEvent(eventId!!) { onPhotos(it) }
    }

    private fun notifyUpdated(blobFile: BlobFile?) {
        view?.updatePhoto(blobFile)
    }

    private fun hasPendingChanges(): Boolean = blobFiles.any { it.selected }

    private fun onPhotos(list: List<BlobFile>) {
        LogFacade.v("EventPhotoPresenter", "onPhotos, photosSize: " + list.size)
        view?.setLoading(false)
        // Keeps a new mutable copy, so later adds and removes do not touch the list the repository
        // delivered.
        this.blobFiles = list.toMutableList()
        view?.showPhotoList(this.blobFiles)
        updateEmptyState()
        view?.setDeleteEnabled(hasSentFiles())
    }

    private fun onPhotoAdded(blobFile: BlobFile) {
        blobFiles.add(blobFile)
        view?.refresh()
        updateEmptyState()
    }

    private fun onPhotoRemoved(blobFile: BlobFile) {
        // removeAll drops every entry equal to blobFile, not only the first one.
        blobFiles.removeAll(listOf(blobFile))
        view?.refresh()
        updateEmptyState()
        view?.setDeleteEnabled(hasSentFiles())
    }

    /**
     * Also rechecks upload, because the removed entries may have been the only selected ones.
     */
    private fun onPhotosRemoved(removed: List<BlobFile>) {
        blobFiles.removeAll(removed)
        view?.refresh()
        updateEmptyState()
        updateUploadState()
        view?.setDeleteEnabled(hasSentFiles())
    }

    companion object
}
