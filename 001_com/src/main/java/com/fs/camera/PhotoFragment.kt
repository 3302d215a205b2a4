/*
 * Shows the stored photo blob files in a list and lets the user take a photo or pick one from the
 * gallery, tag it with a document type, and then retry, remove or bulk-delete entries. When the
 * view is created, the presenter loads the whole list once, and three change observers keep the
 * adapter in step: inserts go on top, updates replace the matching entry in place, and deletes
 * trigger a full reload. The lazily created adapter is shared by every callback. After each
 * change, the delete and select-all menu items and the empty view are recomputed from its items.
 */
package com.fs.camera

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.activities.DocumentViewActivity
import com.fs.activities.PhotoActivity
import com.fs.activities.PhotoGalleryPickerActivity
import com.fs.activities.R
import com.fs.blobFiles.data.BlobFile
import com.fs.fragments.DocumentTypesFragment
import com.fs.ui.base.BaseFragment
import com.raizlabs.android.dbflow.structure.BaseModel
import contracts.PhotoResult
import contracts.PhotoResultContract
import databinding.FragmentPhotosBinding
import di.Injector
import dialogs.Dialogs
import eu.zalvelin.fs.commons.logger.Logger
import events.EventSubscriber
import photos.PhotoAdapter
import photos.PhotoPresenter
import storage.BlobFileChangeObserver
import storage.BlobFileDao

class PhotoFragment : BaseFragment<FragmentPhotosBinding>(), EventSubscriber {

    companion object

    /**
     * Built when the fragment is constructed, with its own DAO and the injected schedulers, so it
     * lives as long as the fragment rather than the view.
     */
    private val presenter = PhotoPresenter( BlobFileDao() ,  Injector.component.schedulers )

    private var adapter: PhotoAdapter? = null
    /**
     * Activity result launchers must be registered before the fragment reaches CREATED, which is
     * why they are field initializers. Both use the same contract, but the camera and gallery
     * results go to different handlers.
     */
    private val photoLauncher = registerForActivityResult(PhotoResultContract(PhotoActivity::class.java)) { onCameraResult(this,it) }
    private val galleryLauncher = registerForActivityResult(PhotoResultContract(PhotoGalleryPickerActivity::class.java)) { onGalleryResult(this, it) }

    /**
     * Set in onCreateMenu. Until then they are null, so visibility updates that run earlier are
     * silently skipped.
     */
    private var deleteMenuItem: MenuItem? = null
    private var selectAllMenuItem: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.camera)

        setProgressVisible(true)
        val layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.addItemDecoration( DividerItemDecoration( activity, layoutManager.orientation ) )

        viewBinding.emptyView.setText(R.string.no_data)

        // The first load. Results are delivered on the UI thread and disposed together with the
        // view.
        viewDisposables.add( presenter.loadPhotos().observeOn( schedulerProvider.ui() ).subscribe { this@PhotoFragment.showPhotos(it) } )

        // A newly inserted blob is prepended at index 0, so the newest entry appears first.
        viewDisposables.add(
            BlobFileChangeObserver( requireContext() ).observe( BaseModel.Action.INSERT )
                .subscribeOn( schedulerProvider.io() )
                .observeOn( schedulerProvider.ui() )
                .subscribe { item -> adapter?.items?.add(0, item); adapter?.m(0) }
        )
        // A delete does not patch the list. Each delete event runs loadPhotos again through
        // flatMapSingle and redraws the result.
        viewDisposables.add(
            BlobFileChangeObserver( requireContext() ).observe( BaseModel.Action.DELETE ).flatMapSingle { presenter.loadPhotos() }
                .observeOn( schedulerProvider.ui() )
                .subscribe { showPhotos(it) }
        )
        viewDisposables.add(
            BlobFileChangeObserver( requireContext() ).observe( BaseModel.Action.UPDATE )
                .subscribeOn( schedulerProvider.io() )
                .observeOn( schedulerProvider.ui() )
                .subscribe { updated ->
                    val items = adapter?.items ?: return@subscribe
                    // replace the first item with the same id and stop
                    for (item in items) {
                        // The loop breaks right after mutating the list it is iterating, which
                        // avoids a concurrent modification error. For example, with ids [1,2,3]
                        // and an update for id 2, position is 1, the old entry is removed and the
                        // new one is inserted at 1.
                        if ( item.id == updated.id) {
                            val position = adapter?.items?.indexOf(item)!!
                            adapter?.items?.remove(item)
                            adapter?.items?.add(position, updated)
                            adapter?.m(position)
                            break
                        }
                    }
                }
        )

        setupMenu()
    }

    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentPhotosBinding = FragmentPhotosBinding.inflate(inflater, group, false)

    /**
     * Devices without a camera feature get an OK dialog instead of the launcher.
     */
    private fun startCamera(){ if (hasCameraFeature()){ launchCamera() } else { okDialog(R.string.cameraUnsupported) } }

    private fun hasCameraFeature() = requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

    private fun onItemClicked(photo: BlobFile, position: Int){
        DocumentViewActivity.start(requireContext(), photo.path)
    }

    /**
     * Returning true consumes the long press. A null error shows the fallback text.
     */
    private fun onLongPressErrorImage(foto: BlobFile): Boolean {
        snackbarError( foto.error ?: "Unknown error" )
        return true
    }

    /**
     * Nothing is shown when the fragment is detached. Non-removable items keep the no-delete
     * message, while removable ones get the other message and a Remove button.
     */
    private fun onPressErrorImage(item: BlobFile){
        context?.let {
            var message = R.string.question_error_during_document_upload_no_delete
            val builder = AlertDialog.Builder(it, R.style.MyAlertDialogStyle).setTitle(R.string.documents)

            if (item.isRemovable()) {
                message = R.string.question_error_during_document_upload
                builder.setNeutralButton(R.string.remove) { _, _ ->
                    Logger.d("PhotoFragment", "remove")
                    // Once removal finishes, the item is dropped from the adapter and the empty
                    // view and select-all visibility are recomputed.
                    presenter.removePhoto(item) {
                        adapter?.items?.remove(item)
                        adapter?.notifyDataSetChanged()
                        updateEmptyView()
                        updateSelectAllMenu()
                    }
                }
            }

            // Retry is offered for every error item, whether or not it is removable.
            builder.setMessage(message).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.retry) { _, _ ->
                Logger.d("PhotoFragment", "retry")
                presenter.retryUpload(item)
            }

            builder.create().apply {
                setCanceledOnTouchOutside(true)
            }.show()

        }
    }

    /**
     * The presenter receives all adapter items, and only the list handed back to the callback is
     * removed. The dialog cannot be cancelled, so the user must answer yes or cancel.
     */
    private fun confirmDelete(){
        getCurrentActivity()?.let {
            AlertDialog.Builder(it, R.style.MyAlertDialogStyle)
                .setTitle(getString(R.string.attention) + "!")
                .setMessage(R.string.removing_elements_confirmation)
                .setPositiveButton(R.string.yes) { _, _ ->
                    adapter?.let { photoAdapter ->
                        presenter.removePhotos( photoAdapter.items ) { selected ->
                            adapter?.items?.removeAll(selected)
                            adapter?.notifyDataSetChanged()
                            updateEmptyView()
                            onSelectionChanged()
                            updateSelectAllMenu()
                        }
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false).show() }
    }

    /**
     * The adapter is created once and reused, but its listeners are reassigned on every call
     * because onDestroyView clears three of them. Items are replaced with a mutable copy so the
     * change observers can edit it in place.
     */
    private fun showPhotos(photos: List<BlobFile>) = whenSafe {
        Logger.v("PhotoFragment", "onPhotos, photosSize: ${photos.size}")
        setProgressVisible(false)

        // When detached, the adapter is left untouched, but the empty view and menu are still
        // refreshed.
        if (context != null) {
            if ( adapter == null ) adapter = PhotoAdapter()
            adapter?.apply {
                selectionChangedListener = this@PhotoFragment::onSelectionChanged
                itemClickListener = this@PhotoFragment::onItemClicked
                errorImagePressListener = this@PhotoFragment::onPressErrorImage
                errorImageLongPressListener = this@PhotoFragment::onLongPressErrorImage
            }
            // The adapter is attached only if the RecyclerView has none, so repeated loads do not
            // reset it.
            if (viewBinding.recyclerView.adapter == null) viewBinding.recyclerView.adapter = adapter
            adapter?.items = photos.toMutableList()
        }

        updateEmptyView()
        updateSelectAllMenu()
    }

    private fun setProgressVisible(visible: Boolean) { viewBinding.progress.visibility = if(visible) View.VISIBLE else View.GONE }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view, so callbacks into the destroyed
        // view are detached here.
        adapter?.selectionChangedListener = null
        adapter?.errorImagePressListener = null
        adapter?.errorImageLongPressListener = null
    }

    // region onResults

    private fun onCameraResult(fragment: PhotoFragment, result: PhotoResult) {
        // An empty path means no photo was produced, and the result is ignored.
        if (result.path.isNotEmpty()) {
            fragment.showDocumentTypes(result.path)
        }
    }

    private fun onGalleryResult(fragment: PhotoFragment, result: PhotoResult) {
        if (result.path.isNotEmpty()) {
            fragment.showDocumentTypes(result.path)
        } else {
            // The error dialog appears only when the gallery returned an error and the fragment
            // still has a context.
            result.error?.let { error -> fragment.context?.let { Dialogs.alertDialog(fragment.context, it.getString(R.string.attention)+"!", error, it.getString(R.string.ok)).show() } }
        }
    }

    // endregion

    private fun showDocumentTypes(photo: String){
        val documentTypesFragment = DocumentTypesFragment()
        // Choosing a type stores the photo with that type id. The completion callback is empty,
        // because the insert observer updates the list.
        documentTypesFragment.setOnDocumentTypeSelected { dc_id, dc_name ->
            presenter.addPhoto( photo , dc_id ) { }
        }
        documentTypesFragment.arguments = Bundle()
        getCurrentActivity()?.showFragment(documentTypesFragment, true)
    }

    // region Camera

    private fun launchCamera(){
        // The launchers run only while attached, so a late menu action does nothing.
        if (activity != null) photoLauncher.launch( Unit )
    }
    private fun openGallery(){
        if (context != null) galleryLauncher.launch( Unit )
    }

    // endregion

    private fun selectAll(){
        // Only removable items can be selected this way. Then the delete item's visibility is
        // updated and the whole list is redrawn.
        adapter?.items?.forEach { if (it.isRemovable()) it.selected = true  }
        onSelectionChanged()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Delete is visible when any item is selected, and select-all is visible when any item has
     * status SENT.
     */
    private fun onSelectionChanged() { deleteMenuItem?.isVisible = hasSelectedItems() }
    private fun updateSelectAllMenu() { selectAllMenuItem?.isVisible = hasSentItems() }

    /**
     * With no adapter, itemCount is null, which is not 0, so the empty view stays hidden.
     */
    private fun updateEmptyView() { whenSafe { viewBinding.emptyView.visibility = if (adapter?.itemCount == 0) View.VISIBLE else View.GONE } }

    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity()
        // The provider is bound to viewLifecycleOwner, so it is removed together with the view.
        // Unknown ids return false and are left to other handlers.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.photos_menu, menu)
                deleteMenuItem = menu.findItem(R.id.deleteItem)
                selectAllMenuItem = menu.findItem(R.id.mi_select_all)
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.makeFoto -> { startCamera(); true }
                    R.id.deleteItem -> { confirmDelete(); true }
                    R.id.mi_pick_photo -> { openGallery(); true }
                    R.id.mi_select_all -> { selectAll(); true }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }


    /**
     * Both return false when the adapter or its items are missing.
     */
    private fun hasSelectedItems() = adapter?.items?.map { it.selected }?.contains(true) ?: false
    private fun hasSentItems() = adapter?.items?.map { it.status == BlobFile.Status.SENT }?.contains(true) ?: false

}
