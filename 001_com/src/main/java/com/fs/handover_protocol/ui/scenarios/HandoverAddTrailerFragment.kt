/*
 * Screen for registering a trailer: the user types a registration number, picks a trailer template
 * and may take up to three photos, then saves. On tablets the template comes from five tappable
 * image views; otherwise it comes from a pager linked to tabs and a thumbnail strip. Both
 * selection paths write selectedTemplateId, which the save button reads. Save builds a
 * VirtualTrailerEntity and passes it to the view model. When the view model's trailerFlow emits a
 * non-null trailer, the fragment publishes it as a fragment result and removes itself from the
 * back stack.
 */
package com.fs.handover_protocol.ui.scenarios

import ui.adapter.ItemListAdapter
import ui.adapter.SelectableListAdapter
import ui.adapter.trailerTypes
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.HandoverAddTrailerBinding
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.data.BlobFile.Bucket as BlobBucket
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import app.di4.ComponentHolder
import handover2.VirtualTrailerEntity
import eu.zalvelin.fs.commons.logger.LogFacade
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.registerDefault
import app.handover.viewmodel.HandoverAddTrailerViewModel

class HandoverAddTrailerFragment : BaseFragment<HandoverAddTrailerBinding>() {

    /**
     * Set by injection in onAttach. The viewModels delegate reads it lazily, so viewModel must not
     * be accessed before the fragment is attached.
     */
    @Inject
    lateinit var handoverAddTrailerViewModelFactory: ViewModelProvider.Factory

    private val viewModel : HandoverAddTrailerViewModel by viewModels { handoverAddTrailerViewModelFactory }

    /**
     * Registered in onCreate, as result launchers must be registered before the fragment starts,
     * and unregistered in onDestroy.
     */
    private lateinit var photoResultLauncher: ActivityResultLauncher<PhotoInput>
    /**
     * Holds the paths currently shown in the photo gallery. The add button caps it at three
     * entries, and gallery deletions remove entries.
     */
    private val photoPaths = mutableListOf<String>()
    /**
     * Stays null until the user chooses a template; save is refused while it is null.
     */
    private var selectedTemplateId: Int? = null
    /**
     * Remembers the highlighted tablet image so its border can be cleared when another image is
     * tapped.
     */
    private var selectedImageView: ImageView? = null

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        HandoverAddTrailerBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is already set when anything first
        // touches viewModel.
        ComponentHolder.instance.handoverComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty path means no photo came back, so the error is logged and nothing is added.
        photoResultLauncher = registerForActivityResult(CameraPhotoContract()) { result ->
            if (result.path.isNotEmpty()) addPhoto(result.path)
            else LogFacade.error("HandoverAddTrailer", "No path to the photo")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        photoResultLauncher.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPhotos()
        setupPager()
        setupDocuments()
        setupAddPhotoButton()
        setupListeners()
    }

    private fun addPhoto(path: String) {
        // A path whose file is missing is logged and skipped, leaving photoPaths and the gallery
        // unchanged.
        if (!File(path).exists()) {
            LogFacade.error("HandoverAddTrailer", "File not exists: $path")
            return
        }

        photoPaths.add(path)
        viewBinding.photoGallery.addDocument(BlobFile(path, BlobBucket.HANDOVER_PROTOCOL, 0))
    }

    private fun setupPhotos() {
        if (isTablet()) {
            val imageViews = listOf(viewBinding.imageView1,
                viewBinding.imageView2, viewBinding.imageView3, viewBinding.imageView4, viewBinding.imageView5)
            imageViews.forEach { it.setOnClickListener {
                // The view's tag is parsed as the template id. A non-numeric tag gives null, which
                // then blocks saving.
                selectedTemplateId = it.tag.toString().toIntOrNull()
                selectedImageView?.background = null
                it.background = ContextCompat.getDrawable(requireContext(), R.drawable.damage_borders)
                selectedImageView = it as ImageView
            } }
        } else {
            setupPager()
        }
    }

    private fun setupDocuments() {
        viewBinding.photoGallery.visibility = View.GONE
        viewBinding.photoGallery.setOnDeleteDocumentListener {
            photoPaths.remove(it.path)
            if (photoPaths.isEmpty()) {
                viewBinding.photoGallery.visibility = View.GONE
            }
        }
    }

    private fun setupAddPhotoButton() {
        viewBinding.takePhotoButton.setOnClickListener {
            // With three photos already taken, a toast reports the limit and the camera is not
            // opened.
            if (photoPaths.size >= 3) {
                Toast.makeText(requireContext(), getString(R.string.maxPhotosAllowed, 3), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The gallery is shown as soon as the camera is requested. It is hidden again only
            // when a deletion empties photoPaths.
            viewBinding.photoGallery.visibility = View.VISIBLE
            photoResultLauncher.registerDefault()
        }
    }

    private fun setupPager() {
        // These views exist only in some layouts. If any one is missing, the method returns early
        // and no pager selection is set up.
        val pager = viewBinding.typePager ?: return
        val tabs  = viewBinding.typeTabs  ?: return
        val thumbnailRecycler = viewBinding.thumbnailRecycler ?: return

        // Declared first as a nullable var so the click lambda can refer to the adapter it is
        // passed to.
        var thumbnailAdapter: SelectableListAdapter? = null

        // Tapping the page already shown selects it directly, because moving the pager to its
        // current page would not change the page. For any other page, the pager is moved and the
        // page callback does the selection.
        thumbnailAdapter = SelectableListAdapter(trailerTypes) { pos ->
            if (pager.currentItem == pos) {
                selectedTemplateId = trailerTypes[pos].templateId
                thumbnailAdapter?.setSelectedPosition(pos)
                thumbnailRecycler.smoothScrollToPosition(pos)
            } else {
                pager.setCurrentItem(pos) // trigger onPageSelected
            }
        }

        pager.adapter = ItemListAdapter(trailerTypes)

        thumbnailRecycler.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false)
        thumbnailRecycler.adapter = thumbnailAdapter

        // Keep tabs in sync with the pager
        TabLayoutMediator(tabs, pager) { tab, _ -> }.attach()

        // swallow first programmatic callback
        var skipNext = true
        // The first callback is ignored, so selectedTemplateId stays null until the user taps or
        // swipes. Every later page change updates the template, the thumbnail highlight and the
        // strip's scroll.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(pos: Int) {
                if (skipNext) { skipNext = false; return }
                selectedTemplateId = trailerTypes[pos].templateId
                thumbnailAdapter?.setSelectedPosition(pos)
                thumbnailRecycler.smoothScrollToPosition(pos)
            }
        })
    }

    private fun setupListeners() {
        viewBinding.cancelButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        viewBinding.saveButton.setOnClickListener {
            val raw = viewBinding.registrationNumberInput.text
            // Whitespace is removed and letters are uppercased, so " ab 12 c " becomes "AB12C".
            val plate = raw.replace("\\s+".toRegex(), "")
                .trim().uppercase()

            // Copied to a local so the null check below smart-casts it to Int.
            val template = selectedTemplateId

            if (plate.isEmpty() || template == null) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.enterRegistrationNumberAndSelectTemplate),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // The new trailer has no fleet, is marked active with 1 and is stamped with the
            // current time in milliseconds.
            val trailer = VirtualTrailerEntity(
                registrationNumber = plate,
                templateId = template,
                fleetId = null,
                active = 1,
                createDate = System.currentTimeMillis()
            )

            viewModel.saveTrailer(trailer)
        }

        // Collection runs only while the view is at least STARTED and restarts when it starts
        // again. Null emissions are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.trailerFlow.collect { trailer ->
                    trailer?.let {
                        // The parent receives the entity under the result key "trailerAdded" and
                        // the bundle key "trailerEntity". bundleOf requires the entity to be a
                        // type a Bundle can hold.
                        parentFragmentManager.setFragmentResult(
                            "trailerAdded",
                            bundleOf("trailerEntity" to it)
                        )
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }
}
