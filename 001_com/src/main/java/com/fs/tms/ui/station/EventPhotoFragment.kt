/*
 * Shows the photos attached to one event and lets the user add new ones from the camera, the
 * gallery or a document scanner. Each picked file is tagged with a document type before it goes to
 * the presenter. The presenter is given a context in onCreate, bound with the event's id and
 * status on every onResume, and released on every onPause. While bound, it drives the screen
 * through the EventPhotoView callbacks, such as showing the list, replacing or appending items,
 * and toggling the empty and loading states. Every list change is submitted to FileListAdapter as
 * a new list rather than by editing the current one.
 */
package com.fs.tms.ui.station

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fs.blobFiles.data.BlobFile
import app.files.FileListAdapter
import app.ui.binding.FragmentEventPhotosBinding
import com.fs.activities.DocumentViewActivity
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.fragments.DocumentTypesFragment
import com.fs.tms.data.local.Event
import com.fs.tms.data.local.EventStatus
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import photo.CameraPhotoContract
import photo.GalleryPhotoContract
import photo.PhotoResult
import photo.ScannedDocumentPhotoContract
import photo.registerDefault

class EventPhotoFragment : Fragment(), EventPhotoPresenter.EventPhotoView, EventPhotoActionView.PhotoActionListener {

    /**
     * Koin resolves the presenter lazily, so the first real lookup happens in onCreate through
     * setContext.
     */
    private val presenter by inject<EventPhotoPresenter>()

    private lateinit var binding: FragmentEventPhotosBinding

    /**
     * eventId and currentStatus are re-read from the arguments on every onResume, so each bindView
     * call gets the event as it was passed in.
     */
    private var eventId: Int? = null

    private var menuItem: MenuItem? = null

    private var currentStatus: EventStatus.Type? = null

    /**
     * The adapter stays null until showPhotoList runs, and before that updatePhoto and
     * addPhotoItem have no effect because their submitList calls are null-safe.
     */
    private var adapter: FileListAdapter? = null

    /**
     * The three launchers are created as property initializers, so they are registered during
     * construction, before the fragment is created, as the Activity Result API requires.
     */
    private val filePickerLauncher = registerForActivityResult(CameraPhotoContract()) { result ->
        onFilePicked(result)
    }

    private val galleryLauncher = registerForActivityResult(GalleryPhotoContract()) { result ->
        onGalleryResult(result)
    }

    private val scannerLauncher = registerForActivityResult(ScannedDocumentPhotoContract()) { result ->
        onScanResult(result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEventPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.eventPhotoActionView.listener = this

        val linearLayoutManager = LinearLayoutManager(activity)
        binding.eventPhotoRecyclerLayout.recyclerView.layoutManager = linearLayoutManager
        binding.eventPhotoRecyclerLayout.recyclerView.addItemDecoration(
            DividerItemDecoration(activity, linearLayoutManager.orientation)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.setContext(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // The "Event" argument must be present and must carry a non-null id and status, because
        // each of the !! checks below throws otherwise.
        val event = requireArguments().getSerializable("Event") as Event?
        eventId = event!!.eventId
        currentStatus = event.currentStatus
        // Binding on resume and releasing on pause means the presenter only pushes updates while
        // the fragment is visible.
        presenter.bindView(this, eventId!!, currentStatus!!)
    }

    override fun onPause() {
        super.onPause()
        presenter.release()
    }

    override fun onSendClicked() {
        presenter.markPendingUpload()
    }

    private fun onLongPressErrorImage(photo: BlobFile): Boolean {
        return true
    }

    override fun onCameraClicked() {
        startFilePicking()
    }

    override fun onGalleryClicked() {
        launchGalleryPicker()
    }

    override fun onScanDocumentClicked() {
        startScanning()
    }

    override fun onDeleteClicked() {
        showRemoveConfirmation()
    }

    private fun showRemoveConfirmation() {
        // The dialog is only built while the fragment is attached to an activity, and because it
        // cannot be cancelled the user must answer yes or cancel.
        activity?.let { act ->
            AlertDialog.Builder(act, R.style.MyAlertDialogStyle)
                .setTitle(context?.getString(R.string.attention) + "!")
                .setMessage(R.string.removing_elements_confirmation)
                .setPositiveButton(R.string.yes) { _, _ ->
                    presenter.removeSelected()
                }
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .show()
        }
    }

    private fun launchFilePicker() {
        activity?.let { filePickerLauncher.registerDefault() }
    }

    private fun launchGalleryPicker() {
        context?.let { galleryLauncher.registerDefault() }
    }

    private fun launchScanner() {
        activity?.let { scannerLauncher.registerDefault() }
    }

    private fun onFilePicked(result: PhotoResult) {
        // An empty path means no file came back, so no type picker is opened.
        if (result.path.isNotEmpty()) {
            showDocumentTypes(result.path)
        }
    }

    private fun onScanResult(result: PhotoResult) {
        if (result.path.isNotEmpty()) {
            LogFacade.debug("BaseFragment", "Scanned document path: ${result.path}")
            showDocumentTypes(result.path)
        }
    }

    private fun onGalleryResult(result: PhotoResult) {
        if (result.path.isNotEmpty()) {
            showDocumentTypes(result.path)
        }
    }

    /**
     * The path is captured in the listener's closure so that it reaches addPhoto once a type is
     * chosen. The cast to MainActivity throws if the fragment is hosted by any other activity.
     */
    private fun showDocumentTypes(path: String) {
        val documentTypesFragment = DocumentTypesFragment()
        documentTypesFragment.setListener { id, name ->
            onDocumentTypeSelected(path, id, name)
        }
        documentTypesFragment.arguments = Bundle()
        val parent = activity as MainActivity
        parent.setFragment(documentTypesFragment, true)
    }

    private fun onDocumentTypeSelected(path: String, typeId: Int, typeName: String?) {
        // Only the type id is stored with the photo, and typeName is not used.
        presenter.addPhoto(path, typeId)
    }

    private fun onPressErrorImage(photo: BlobFile) {
        // Offers cancel, retry and remove for one photo, and unlike the removal confirmation it
        // can be dismissed by tapping outside.
        context?.let {  ctx ->
                AlertDialog.Builder(ctx, R.style.MyAlertDialogStyle)
                    .setTitle(R.string.documents)
                    .setMessage(R.string.question_error_during_document_upload)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.retry) { di, i ->
                       retryUpload(photo, di, i)
                    }
                    .setNeutralButton(R.string.remove) { di, i ->
                        removeUpload(photo, di, i)
                    }
                    .create().apply {
                        setCanceledOnTouchOutside(true)
                    }.show()
                }

        }

    private fun retryUpload(photo: BlobFile, di: DialogInterface, i: Int) {
        LogFacade.debug("RouteEventPhotoFragment", "retry")
        presenter.deletePhoto(photo)
    }

    private fun removeUpload(photo: BlobFile, di: DialogInterface, i: Int) {
        LogFacade.debug("RouteEventPhotoFragment", "remove")
        presenter.removePhoto(photo)
    }

    private fun startFilePicking() {
        // The camera check guards both capture paths, so a device without a camera gets an
        // explanatory dialog instead of a launch.
        if (hasCamera()) {
            launchFilePicker()
        } else {
            okDialog(activity?.getString(R.string.cameraUnsupported))
        }
    }

    private fun startScanning() {
        if (hasCamera()) {
            launchScanner()
        } else {
            okDialog(activity?.getString(R.string.cameraUnsupported))
        }
    }

    @SuppressLint("UnsupportedChromeOsCameraSystemFeature")
    private fun hasCamera(): Boolean {
        // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
        // front camera takes the dialog branch.
        return requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
    }

    override fun onBound() {
        binding.eventPhotoRecyclerLayout.noDataText.setText(R.string.no_data)
    }

    override fun refresh() {
        // notifyDataSetChanged rebinds every row rather than diffing the lists.
        adapter?.notifyDataSetChanged()
    }

    override fun setEmpty(isEmpty: Boolean) {
        binding.apply {
            eventPhotoRecyclerLayout.noDataText.visibility =
                if (isEmpty) View.VISIBLE else View.GONE
        }
    }

    override fun setLoading(isLoading: Boolean) {
        binding.apply {
            eventPhotoRecyclerLayout.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Unlike setEmpty, this also hides the action view and swaps in the text explaining that
     * photos become available after a status change.
     */
    override fun showEmpty() {
        binding.eventPhotoActionView.visibility = View.GONE
        binding.eventPhotoRecyclerLayout.noDataText.setText(R.string.photos_available_after_status_change)
        binding.eventPhotoRecyclerLayout.noDataText.visibility = View.VISIBLE
    }

    override fun setUploadEnabled(isEnabled: Boolean) {
        binding.eventPhotoActionView.setPhotoActionVisible(isEnabled)
    }

    override fun setDeleteEnabled(isEnabled: Boolean) {
        menuItem?.isVisible = isEnabled
    }

    /**
     * The incoming photo is matched by id and replaced in a copy of the list. For example, with
     * items [id 1, id 2] and a photo with id 2, index 1 is replaced and the new list is submitted.
     * With no match, or with a null photo, nothing is submitted.
     */
    override fun updatePhoto(photo: BlobFile?) {
        val items = adapter?.currentList ?: emptyList()
        val index = items.indexOfFirst { it.id == photo?.id }
        if (index >= 0 && photo != null) {
            val newItems = items.toMutableList()
            newItems[index] = photo
            adapter?.submitList(newItems)
        }
    }

    override fun addPhotoItem(photo: BlobFile) {
        // A copy of the current list gets the new photo appended at the end.
        val items = adapter?.currentList?.toMutableList() ?: mutableListOf()
        items.add(photo)
        adapter?.submitList(items)
    }

    override fun showPhotoList(blobFiles: List<BlobFile>) {
        // Each call builds a fresh adapter and replaces the previous one. Selection changes and
        // row clicks go to the presenter, while item clicks open the error dialog for that photo.
        adapter = FileListAdapter().apply {
            onSelectionChanged = presenter::updateUploadState
            onRowClick = presenter::openPhoto
            onItemClick = ::onPressErrorImage
            onItemLongClick = ::onLongPressErrorImage
        }
        binding.eventPhotoRecyclerLayout.recyclerView.adapter = adapter
        adapter?.submitList(blobFiles)
    }

    override fun openPhotoPath(path: String) {
        DocumentViewActivity.startWithPath(requireContext(), path)
    }

    /**
     * Returns null when the fragment is detached, and its single OK button sits in the negative
     * slot and forwards to the optional listener.
     */
    protected fun okDialog(
        sequence: CharSequence?,
        listener: DialogInterface.OnClickListener? = null
    ): AlertDialog? {
        return activity?.let { act ->
            AlertDialog.Builder(act, R.style.MyAlertDialogStyle)
                .setTitle(getString(R.string.attention) + "!")
                .setMessage(sequence)
                .setNegativeButton(R.string.ok, listener)
                .setCancelable(false)
                .show()
        }
    }


    companion object
}
