/*
 * Runs one handover-protocol page that captures or retrieves a single photo for the firm
 * exposition picked from the injected map by this page's tag. Camera results arrive through a
 * launcher registered in onCreate. Each photo goes into the view model's shared photos list and is
 * shown in the documents view. The last-photo button finds an earlier photo from a local file, a
 * download or a stored path and shows it in a preview that the user accepts or dismisses. Because
 * firmExpositionsDict is lateinit, every method that reads it needs loadFirmExposition to have run
 * first.
 */
package com.fs.handover_protocol.ui.scenarios.arka

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.coroutineScope
import camera.PhotoContract
import camera.PhotoRequest
import camera.PhotoResult
import camera.launchCamera
import com.fs.common.protocol.ProtocolBasePage
import databinding.FragmentHandoverPhotoBinding
import di.HandoverDi
import documents.Document
import download.DownloadFailure
import download.DownloadSuccess
import eu.zalvelin.fs.commons.logger.Logger
import exposition.FirmExposition
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photos.ProtocolPhoto
import storage.DatabaseHolder
import viewmodel.HandoverViewModel
import coil3.request.target

/**
 * The map is keyed by page tag. The IO dispatcher runs availability checks and downloads, and the
 * main dispatcher brings their results back to the views.
 */
class HandoverPhoto(
    private val firmExpositionsMap: Map<String, FirmExposition>,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) :
    ProtocolBasePage<HandoverViewModel, FragmentHandoverPhotoBinding>() {

    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * fragment is started.
     */
    private lateinit var photoResultContract: ActivityResultLauncher<PhotoRequest>
    /**
     * Assigned only in loadFirmExposition. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firmExpositionsDict: FirmExposition
    /**
     * Written by camera results, local files, downloads and the stored-path lookup. showPhoto and
     * showCurrentPhoto read it.
     */
    private var lastPhotoPath: String? = null

    override fun setupObservers() {

    }

    override fun setupListeners() {

        viewBinding.takePhotoButton.setOnClickListener {
            photoResultContract.launchCamera()
        }

        // Removes only the first list entry whose path equals the deleted document's path. If
        // nothing matches, the list is left unchanged.
        viewBinding.documentsView.setOnDeleteDocumentListener {
            val photoList = getViewModel().photos
            photoList.find { photo -> photo.path == it.path }?.let { photoList.remove(it) }
        }

        viewBinding.lastPhotoButton.setOnClickListener {
            loadLastPhoto()
        }

    }

    override fun bindView(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists, since the title, icon and restored document all write into
        // viewBinding.
        updateTitle()
        updateIcon()
        restoreSavedPhoto()
        viewBinding.documentsView.singlePhotoMode = true
    }

    override fun onLanguageChanged(language: String) {
        super.onLanguageChanged(language)
        // Reloads the exposition before the title is refreshed, so the name text reflects the
        // entry for the current page tag.
        loadFirmExposition()
        updateTitle()
        viewBinding.headerText.text = translate(2131886175)
        viewBinding.hintText.text = translate(2131887717)
        viewBinding.dismissButton.text = translate(2131886455)
        viewBinding.acceptButton.text = translate(2131886346)
    }

    override fun onDestroy() {
        // Any exception from these cleanup steps is swallowed, so super.onDestroy still runs.
        try {
            Logger.d("HandoverPhoto", "destroy: ${firmExpositionsDict.id}")
            photoResultContract.unregister()
            viewBinding.documentsView.release()
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback acts only on a non-empty path and ignores an empty one.
        photoResultContract =
            registerForActivityResult(PhotoContract()) { result: PhotoResult ->
                if (result.path.isNotEmpty()) {
                    onPhoto(result.path)
                }
            }
    }

    private fun loadLastPhoto() {

        lifecycle.coroutineScope.launch {
            // A stored photo is shown from the local file or downloaded; otherwise the last photo path is fetched.
            if (getViewModel().hasStoredPhoto(
                    firmExpositionsDict.id
                )
            ) {

                // The non-null assertion depends on hasStoredPhoto having just returned true for
                // the same id.
                val lastPhoto = getViewModel().getStoredPhoto(
                    firmExpositionsDict.id
                )!!

                // Resolves to an absolute path only when the record has a file name and that file
                // exists in the photo directory. For example, fileName "a.jpg" gives a path if the
                // file is present and null if it is missing, and null sends control to the
                // download branch.
                val path = lastPhoto.fileName?.let {
                    File(
                        DatabaseHolder.photoDirectory(),
                        it
                    )
                }
                    ?.takeIf(File::exists)?.absolutePath

                if (path != null) {
                    lastPhotoPath = path
                    showPhoto()

                } else {
                    // Shows the preview with the progress bar visible while availability is
                    // checked and the download runs.
                    setViewVisibility(View.VISIBLE, View.VISIBLE)
                    viewLifecycleOwner.lifecycle.coroutineScope.launch(ioDispatcher) {
                        // Runs off the main thread. When the photo is unavailable, execution
                        // switches to the main dispatcher to hide the preview and show the dialog,
                        // then leaves the coroutine early.
                        if (!getViewModel().isPhotoAvailable(
                                firmExpositionsDict.id
                            )
                        ) {
                            withContext(mainDispatcher) {
                                setViewVisibility(View.GONE, View.GONE)
                                okDialog(
                                    translate(2131887339),
                                    null,
                                    translate(2131886396) + "!",
                                    translate(2131887377)
                                )
                            }

                            return@launch
                        }

                        val downloadPhotoStateFlow = getViewModel().downloadPhoto(
                            firmExpositionsDict.id
                        )


                        // The map step does the UI work for each emitted state, and collect is the
                        // terminal call that drives it. A null flow means nothing is collected.
                        downloadPhotoStateFlow?.map { state ->
                            withContext(mainDispatcher) {
                                // States other than success or failure produce no UI change.
                                when (state) {
                                    is DownloadSuccess -> {
                                        lastPhotoPath = state.file.absolutePath
                                        showPhoto()
                                    }

                                    is DownloadFailure -> {
                                        okDialog(
                                            translate(2131887816)
                                        )
                                        setViewVisibility(View.GONE, View.GONE)
                                    }

                                    else -> Unit
                                }
                            }
                        }?.collect()

                    }
                }

            } else {

                // With no stored photo, the view model supplies a fallback path. A null result
                // hides the preview and shows the same dialog as the unavailable case.
                val lastPhoto = getViewModel().loadLastPhotoPath(
                    firmExpositionsDict.id
                )

                lastPhotoPath = lastPhoto
                if (lastPhotoPath != null) {
                    showPhoto()
                } else {
                    setViewVisibility(View.GONE, View.GONE)
                    okDialog(
                        translate(2131887339),
                        null,
                        translate(2131886396) + "!",
                        translate(2131887377)
                    )
                }
            }

        }

        // These preview listeners are reassigned on every loadLastPhoto call, and each new one
        // replaces the previous one.
        viewBinding.dismissButton.setOnClickListener { viewBinding.previewLayout.visibility = View.GONE }

        viewBinding.acceptButton.setOnClickListener { showCurrentPhoto() }

    }

    /**
     * Does nothing when no photo path is known. Otherwise it locks the comment, inserts the
     * document and records the photo with remote set to true.
     */
    private fun showCurrentPhoto() {
        val path = lastPhotoPath ?: return

        viewBinding.previewLayout.visibility = View.GONE
        applyPhotoState(path)
        viewBinding.documentsView.insertDocument(
            photoSource(path),
            true
        )
        recordPhoto(path, true)
    }

    /**
     * A null path records nothing. The remote flag is true for accepted preview photos and false
     * for camera photos. remoteId comes from the stored photo, or is null if there is none.
     */
    private fun recordPhoto(path: String?, remote: Boolean) {
        path?.let {
            getViewModel().photos.add(
                ProtocolPhoto(
                    firmExpositionsDict.id,
                    path,
                    firmExpositionsDict.name,
                    remote,
                    getViewModel().getStoredPhoto(firmExpositionsDict.id)?.remoteId
                )
            )
        }
    }

    /**
     * Every caller sets lastPhotoPath to a non-null value first, so the non-null assertion holds.
     * Coil loads the file asynchronously into photoView.
     */
    private fun showPhoto() {

        setViewVisibility(View.VISIBLE, View.GONE)

        coil3.SingletonImageLoader.get(requireContext()).enqueue(
            coil3.request.ImageRequest.Builder(requireContext()).data(File(lastPhotoPath!!)).target(viewBinding.photoView).build()
        )
    }

    /**
     * Combinations used: (VISIBLE, VISIBLE) while loading, (VISIBLE, GONE) when showing a photo,
     * and (GONE, GONE) to hide everything.
     */
    fun setViewVisibility(enabled: Int, progressVisibility: Int = View.GONE) {
        viewBinding.previewLayout.visibility = enabled
        viewBinding.progressBar.visibility = progressVisibility
    }

    /**
     * A camera photo is added as a document and recorded with remote set to false. It also becomes
     * lastPhotoPath, so a later accept uses it.
     */
    private fun onPhoto(path: String) {

        Logger.d("BaseFragment", "onPhoto: $path, typeId: ${firmExpositionsDict.fsIdentifier}")

        applyPhotoState(path)
        recordPhoto(path, false)
        viewBinding.documentsView.addDocument(
            photoSource(path)
        )
        viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
        lastPhotoPath = path
    }

    /**
     * Restores at most one document: the first list entry whose expositionId matches this page.
     */
    private fun restoreSavedPhoto() {
        val stored = getViewModel().photos
            .find { it.expositionId == firmExpositionsDict.id }

        stored?.let {
            viewBinding.documentsView.addDocument(photoSource(it.path))
            Log.d("HandoverPhoto", "restore: ${it.path}")
        }
    }

    private fun updateTitle() {
        setPageTitle(translate(2131886899) + " " + "(" + translate(2131887687) + ")")
        viewBinding.expositionNameText.text = firmExpositionsDict.name ?: ""
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHandoverPhotoBinding =
        FragmentHandoverPhotoBinding.inflate(inflater, container, false)


    /**
     * An empty string means the page is valid. That requires at least one photo entry for this
     * exposition; otherwise the translated message is returned.
     */
    override fun getValidationMessage(): String {
        val commentList = getViewModel().photos
        if (commentList.isNotEmpty()) {
            commentList.forEach {
                if (it.expositionId == firmExpositionsDict.id) {
                    return ""
                }
            }
        }
        return translate(2131887228)
    }

    /**
     * Uses the map entry whose key equals the page tag. If none exists, it builds a fresh
     * FirmExposition that copies id, key, isAdditional and category from the current value and
     * blanks the last two fields, so this fallback requires firmExpositionsDict to be assigned
     * already.
     */
    private fun loadFirmExposition() {
        val firmExpositions = firmExpositionsMap
        val pageTag = getPageTag()

        val filtered = firmExpositions.filter { it.key == pageTag }
        val item = filtered.values.firstOrNull()

        firmExpositionsDict =
            item ?: FirmExposition(
                firmExpositionsDict.id,
                firmExpositionsDict.key,
                firmExpositionsDict.isAdditional,
                firmExpositionsDict.category,
                "",
                ""
            )
    }

    /**
     * Injection runs at construction, before any lifecycle callback.
     */
    init {
        HandoverDi.instance.component().inject(this)
    }

    /**
     * Wraps a path as a handover-protocol Document, with 0 passed as the third argument.
     */
    private fun photoSource(path: String) = Document(
        path,
        Document.Purpose.HANDOVER_PROTOCOL,
        0
    )


    /**
     * INVISIBLE rather than GONE keeps the icon's layout space when no icon applies.
     */
    private fun updateIcon() {
        val iconRes = iconFor(firmExpositionsDict)
        if (iconRes == null) {
            viewBinding.expositionIcon.visibility = View.INVISIBLE
        } else {
            viewBinding.expositionIcon.setImageResource(iconRes)
            viewBinding.expositionIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Additional expositions use ids 101–104 and regular ones use ids 1–4, and any other id gives
     * null. For example, an additional exposition with id 1 returns null.
     */
    private fun iconFor(exposition: FirmExposition): Int? {
        return if (exposition.isAdditional) {

            when (exposition.id) {
                101 -> 2131230956
                102 -> 2131230957
                103 -> 2131230959
                104 -> 2131230958
                else -> null
            }
        } else {

            when (exposition.id) {
                1 -> 2131230951
                2 -> 2131230954
                3 -> 2131230952
                4 -> 2131230953
                else -> null
            }
        }
    }

    /**
     * Does nothing for a null or empty path. Otherwise it disables comment editing and shows the
     * stored comment, if one exists.
     */
    private fun applyPhotoState(path: String?) {
        if (path.isNullOrEmpty()) return

        viewBinding.documentsView.setCommentEditable(false)
        getViewModel().getComment(firmExpositionsDict.id)?.let {
            viewBinding.documentsView.setComment(it)
        }
    }

}
