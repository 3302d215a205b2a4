/*
 * Shows the stored blob files in a list and lets the user add files by camera, gallery pick or
 * document scan, retry or remove failed uploads, and delete selected files in bulk. The list is
 * filled by one delayed full load from FileRepository. After that, BlobFileObservable events keep
 * it current: inserts and updates patch the list in place, and deletes trigger a full reload. A
 * captured, picked or scanned path opens DocumentTypesFragment, whose listener passes the path and
 * the chosen type id to the repository. After each list change, the delete and select-all menu
 * items are shown or hidden based on the adapter's current items.
 */
package com.fs.documents

import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.blob.BlobFileObservable
import app.blob.ItemDao
import com.fs.blobFiles.data.BlobFile
import app.di4.ComponentHolder
import app.files.FileListAdapter
import app.files.FileRepository
import app.share.ShareIntents
import app.ui.binding.FragmentRecyclerViewBinding
import com.fs.activities.DocumentViewActivity
import com.fs.activities.R
import com.fs.fragments.DocumentTypesFragment
import com.fs.ui.base.BaseFragment
import com.fs.widgets.MsgBox
import com.raizlabs.android.dbflow.structure.BaseModel
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Single
import logout.SignOutView
import org.koin.android.ext.android.get
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract
import photo.registerDefault
import java.util.concurrent.TimeUnit

open class PhotoFragment : BaseFragment<FragmentRecyclerViewBinding>(), SignOutView {

    /**
     * Despite its name this is the file repository. All list loads, additions, retries and
     * deletions go through it.
     */
    private val presenter = FileRepository(get<ItemDao>(), ComponentHolder.instance.appComponent.schedulers)
    /**
     * Set in setupAdapter and cleared in onDestroyView. Every use is null-safe, so list updates
     * that arrive while it is null are dropped.
     */
    private var adapter: FileListAdapter? = null

    /**
     * The launchers are created as fields, so they are registered while the fragment is being
     * constructed. AndroidX requires registerForActivityResult to be called before the fragment is
     * created.
     */
    private val takePhotoLauncher = registerForActivityResult(CameraPhotoContract()) { result -> onTakePhotoResult(result) }
    private val pickPhotoLauncher = registerForActivityResult(GalleryPhotoContract()) { result -> onPickPhotoResult(result) }
    private val scanLauncher = registerForActivityResult(ScannedDocumentPhotoContract()) { result -> onScanResult(result) }


    /**
     * Both menu items stay null until onCreateMenu runs. Until then, the visibility updates that
     * go through them do nothing.
     */
    private var selectAllMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    /**
     * Only items whose canBeDeleted() is true get selected. The copy holds the same item objects
     * as the adapter, so setting the flag changes the shown rows, and notifyDataSetChanged redraws
     * them. Afterwards the delete item's visibility is recomputed.
     */
    private fun onSelectAllClicked() {
        val items = adapter?.currentList?.toMutableList()
        items?.forEach { if (it.canBeDeleted()) it.selected = true }
        adapter?.notifyDataSetChanged()
        onSelectionChanged()
    }

    override fun onViewCreated(v: View, state: Bundle?) {
        super.onViewCreated(v, state)

        setTitle(R.string.camera)

        // The spinner stays visible until onPhotosLoaded hides it after the first load.
        setLoading(true)

        with(viewBinding) {
            val manager = LinearLayoutManager(activity)
            recyclerView.layoutManager = manager
            recyclerView.addItemDecoration(DividerItemDecoration(activity, manager.orientation))
            noDataText.setText(R.string.no_data)
        }

        val onReload = { it: Boolean -> presenter.getAllFiles() }

        // The first load starts 200 ms after view creation. The repository query is then made and
        // its result is delivered on the UI scheduler.
        viewDisposables.add(
            Single.just(true)
                .delay(200, TimeUnit.MILLISECONDS)
                .flatMap(onReload)
                .observeOn(schedulerProvider.ui())
                .subscribe { photos -> onPhotosLoaded(photos) }
        )

        // New files are put at index 0 of a copy of the current list, so they appear on top
        // without a reload. For example, a list [a, b] becomes [new, a, b].
        viewDisposables.add(BlobFileObservable(requireContext())
            .setActions(BaseModel.Action.INSERT)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { blobFile ->
                // Show the new file at the top without reloading the whole list
                val items = adapter?.currentList?.toMutableList()
                items?.add(0, blobFile)
                adapter?.submitList(items)
            }
        )

        // Deletions do not patch the list. Each delete event reloads every file through
        // getAllFiles, which also refreshes the empty state and the select-all item.
        viewDisposables.add(BlobFileObservable(requireContext())
            .setActions(BaseModel.Action.DELETE)
            .flatMapSingle { presenter.getAllFiles() }
            .observeOn(schedulerProvider.ui())
            .subscribe { photos -> onPhotosLoaded(photos) }
        )

        // Updates replace the row whose id matches. An id that is not in the list gives index -1,
        // and the event is ignored.
        viewDisposables.add(BlobFileObservable(requireContext())
            .setActions(BaseModel.Action.UPDATE)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { blobFile ->
                val index = adapter?.currentList?.indexOfFirst { f -> f.id == blobFile.id } ?: -1
                if (index >= 0) {
                    val items = adapter?.currentList?.toMutableList()
                    items?.set(index, blobFile)
                    adapter?.submitList(items)
                }
            }
        )

        // Both the menu and the adapter are set up after the subscriptions above. Any event that
        // lands before setupAdapter finds a null adapter and is skipped.
        setupMenu()

        setupAdapter()
    }

    private fun setupAdapter() {
        adapter = FileListAdapter().apply {
            // The adapter's selection, row-click, item-click and long-click callbacks are routed
            // to this fragment's handlers.
            onSelectionChanged = this@PhotoFragment::onSelectionChanged
            onRowClick = this@PhotoFragment::onItemClicked
            onItemClick = this@PhotoFragment::onPressErrorImage
            onItemLongClick = this@PhotoFragment::onLongPressErrorImage
        }

        viewBinding.recyclerView.adapter = adapter
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentRecyclerViewBinding.inflate(inflater, container, false)

    /**
     * The callbacks are cleared before the adapter reference is released, so the adapter keeps no
     * link back to this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.onSelectionChanged = null

        adapter?.onItemClick = null
        adapter?.onItemLongClick = null
        adapter = null
    }


    override fun onDestroy() {
        takePhotoLauncher.unregister()
        scanLauncher.unregister()
        super.onDestroy()
    }

    /**
     * Hides the spinner, shows the list as a mutable copy, and sets the empty-text and select-all
     * visibility from the new size and items.
     */
    private fun onPhotosLoaded(photos: List<BlobFile>) {
        whenSafe {
            val photosSize: Int = photos.size
            LogFacade.v(TAG, "onPhotos, photosSize: $photosSize")

            setLoading(false)

            adapter?.submitList(photos.toMutableList())
            updateEmptyState(photosSize)
            updateSelectAllVisibility()
        }
    }

    /**
     * A size of 0 shows the no-data text, and any other size hides it.
     */
    private fun updateEmptyState(size: Int) {
        whenSafe {
            val noDataVisibility = if (size == 0) View.VISIBLE else View.GONE
            viewBinding.noDataText.visibility = noDataVisibility
        }
    }

    /**
     * Select-all is visible only when at least one listed file has the SENT status.
     */
    private fun updateSelectAllVisibility() {
        selectAllMenuItem?.isVisible = hasSentItems()
    }

    /**
     * Returns false for an empty list or a missing adapter. Otherwise it returns true as soon as
     * any file's status is SENT.
     */
    private fun hasSentItems(): Boolean {
        adapter?.currentList?.let {
            if (it.isEmpty()) return false

            for (blobFile in it) {
                if (blobFile.status === BlobFile.SendingState.SENT) return true
            }
        }
        return false
    }

    /**
     * The delete menu item is shown while at least one item is selected.
     */
    private fun onSelectionChanged() {
        deleteMenuItem?.isVisible = hasSelectedItems()
    }

    private fun hasSelectedItems(): Boolean {
        adapter?.currentList?.let {
            if (it.isEmpty()) return false

            for (blobFile in it) {
                if (blobFile.selected) return true
            }
        }

        return false
    }

    /**
     * Checks the device's camera feature. takePhoto and scanDocument both check this before
     * launching, and show a dialog when it is missing.
     */
    private fun hasCamera(): Boolean = requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)

    private fun takePhoto() {
        if (hasCamera()) {
            launchTakePhoto()
        } else {
            okDialog(R.string.cameraUnsupported)
        }
    }

    private fun launchTakePhoto() {
        if (activity != null) takePhotoLauncher.registerDefault()
    }

    private fun onItemClicked(item: BlobFile, position: Int) {
        DocumentViewActivity.startWithPath(requireContext(), item.path)
    }

    private fun setLoading(loading: Boolean) {
        viewBinding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * An empty path is treated as no result, and nothing happens.
     */
    private fun onTakePhotoResult(result: PhotoResult) {
        if (result.path.isNotEmpty()) openDocumentTypes(result.path)
    }

    private fun onPickPhotoResult(result: PhotoResult) {
        if (result.path.isNotEmpty()) {
            openDocumentTypes(result.path)
            return
        }

        // A pick with no path but with a cancel reason shows that reason in a message box. If the
        // fragment has no context, the method returns silently.
        if (result.cancelReason != null) {
            with(context ?: return) {
                MsgBox.create(
                    this,
                    "${getString(R.string.attention)}!",
                    result.cancelReason,
                    getString(R.string.ok)
                ).show()
            }
        }
    }

    /**
     * When the user picks a document type, the path and type id go to presenter.addPhoto with an
     * empty completion callback.
     */
    private fun openDocumentTypes(path: String) {
        val fragment = DocumentTypesFragment().apply {
            setListener { typeId, _ -> presenter.addPhoto(path, typeId) { } }
        }
        fragment.arguments = Bundle()
        currentActivity?.setFragment(fragment, true)
    }

    private fun launchPickPhoto() {
        if (context != null) pickPhotoLauncher.registerDefault()
    }

    /**
     * Shows the file's error text in a snackbar, or "Unknown error" when errorInfo is null.
     */
    private fun onLongPressErrorImage(item: BlobFile): Boolean {
        val error = item.errorInfo ?: "Unknown error"
        snackbarError(error)
        return true
    }

    /**
     * This dialog cannot be cancelled, so the user must choose yes or cancel.
     */
    private fun confirmDelete() {
        val activity = currentActivity ?: return
        AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
            .setTitle("${getString(R.string.attention)}!")
            .setMessage(R.string.removing_elements_confirmation)
            .setPositiveButton(R.string.yes) { _, _ ->
                val items = adapter?.currentList?.toMutableList() ?: return@setPositiveButton
                val selected = ArrayList<BlobFile>()

                for (blobFile in items) {
                    if (blobFile.selected) selected.add(blobFile)
                }

                // The callback receives the items that were deleted. Only those are removed from
                // the snapshot, which is then shown, and the empty state and both menu items are
                // refreshed. For example, if 3 items are selected and 2 come back, 1 remains in
                // the list.
                presenter.keepSelected(selected) { deletedItems ->
                    items.removeAll(deletedItems)
                    adapter?.submitList(items)
                    updateEmptyState(items.size)
                    onSelectionChanged()
                    updateSelectAllVisibility()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .show()
    }


    /**
     * The share intent is started. ActivityNotFoundException, thrown when no app can handle it, is
     * logged and reported as a missing gallery.
     */
    private fun openGallery() {
        try {
            startActivity(ShareIntents.shareIntent)
        } catch (e: ActivityNotFoundException) {
            LogFacade.w(TAG, "Gallery activity not found")
            snackbarError(R.string.galleryMissing)
        }
    }

    private fun onScanResult(result: PhotoResult) {
        if (result.path.isNotEmpty()) {
            LogFacade.d(TAG, "Scanned document path: " + result.path)
            openDocumentTypes(result.path)
        }
    }

    private fun scanDocument() {
        if (hasCamera()) launchScan() else okDialog(R.string.cameraUnsupported)
    }

    private fun launchScan() {
        if (activity != null) scanLauncher.registerDefault()
    }

    /**
     * Tapping a failed item shows a dialog. Its message depends on whether the item can be
     * deleted, and retry hands the item to presenter.markAsNew.
     */
    private fun onPressErrorImage(item: BlobFile) {
        val contextError = context ?: return

        val messageRes =
            if (item.canBeDeleted()) R.string.question_error_during_document_upload
            else R.string.question_error_during_document_upload_no_delete

        val dialog: AlertDialog.Builder =
            AlertDialog.Builder(contextError, R.style.MyAlertDialogStyle)
                .setTitle(R.string.documents)
                .setMessage(messageRes)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry) { _, _ ->
                    LogFacade.d(TAG, "retry")
                    presenter.markAsNew(item)
                }

        // The remove button is added only for items that can be deleted. Its callback removes the
        // item from a copy of the list and submits the copy only if the item was found. The empty
        // state then uses the copy's size, or 0 when the adapter is gone.
        if (item.canBeDeleted()) {
            dialog.setNeutralButton(R.string.remove) { _, _ ->
                LogFacade.d(TAG, "remove")
                presenter.loadSiblings(item) {
                    val items = adapter?.currentList?.toMutableList()
                    if (items != null && items.remove(item)) {
                        adapter?.submitList(items)
                    }
                    updateEmptyState(items?.size ?: 0)
                    updateSelectAllVisibility()
                }
            }
        }

        val d = dialog.create()
        d.setCanceledOnTouchOutside(true)
        d.show()
    }

    private fun setupMenu() {
        // The provider is tied to viewLifecycleOwner, so the menu is removed when the view is
        // destroyed. It is added again in the next onViewCreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.photos_menu, menu)

                // These references are captured for the later visibility updates.
                deleteMenuItem = menu.findItem(R.id.deleteItem)
                selectAllMenuItem = menu.findItem(R.id.mi_select_all)
            }

            // Each handled id returns true to consume the click. Unknown ids return false and pass
            // on.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
                R.id.makeFoto -> {
                    takePhoto()
                    true
                }
                R.id.gallery -> {
                    openGallery()
                    true
                }
                R.id.deleteItem -> {
                    confirmDelete()
                    true
                }
                R.id.scanDocument -> {
                    scanDocument()
                    true
                }
                R.id.mi_pick_photo -> {
                    launchPickPhoto()
                    true
                }
                R.id.mi_select_all -> {
                    onSelectAllClicked()
                    true
                }
                else -> false
            }
        }, viewLifecycleOwner)
    }

    companion object {
        private const val TAG = "BaseFragment"
    }

}
