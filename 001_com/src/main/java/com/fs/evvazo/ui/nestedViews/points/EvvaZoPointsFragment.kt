/*
 * Shows a list of places, either the active ones or the archive, next to a details panel for the
 * selected place, with buttons that move that place through its statuses. The injected presenter
 * loads places and files and reports back through showPlaces, showItems, showPlace and
 * showMessage; the adapter reports taps through onPlaceSelected. Each status change goes through
 * updatePlaceStatus: it changes the place object and the panel at once, then the presenter stores
 * the change, sends it, and the list row is updated. The order of calls matters: onCreate
 * registers the presenter, onViewCreated reads the archive flag, builds or reuses the adapter and
 * loads places, and onStart binds the icon clicks and the list event subscription.
 */
package com.fs.evvazo.ui.nestedViews.points

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation2.NavPlaceCallback
import app.navigation2.EvvaZoPointsListPresenter
import com.fs.blobFiles.data.BlobFile
import app.ui.binding.FragmentEvvaZoPointsBinding
import app.util2.AndroidUtil
import com.fs.activities.R
import com.fs.fragments.DocumentTypesFragment
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.PlaceStatus
import com.fs.evvazo.ui.nestedViews.points.pointScenario.PointActivitiesFragment
import com.fs.ui.base.BaseFragment
import eu.zalvelin.fs.commons.logger.LogFacade
import nav.tabs.hide
import nav.tabs.show
import nav.tabs.showDisabled
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import photo.CameraPhotoContract
import photo.ScannedDocumentPhotoContract
import photo.registerDefault

class EvvaZoPointsFragment : BaseFragment<FragmentEvvaZoPointsBinding>(), NavPlaceCallback,
    PlacesAdapter.OnPlaceSelectedListener,
    PointActivitiesFragment.OnActivitySavedListener {

    /**
     * The presenter is created on first use, which is the registerListener call in onCreate. It
     * gets the archive flag and this fragment as its callback, and the !! fails if the fragment
     * has no arguments Bundle, so it must be built through getNewInstance.
     */
    private val presenter: EvvaZoPointsListPresenter by inject {
        parametersOf(arguments?.getBoolean(IS_ARCHIVE)!!, this)
    }
    private var adapter: PlacesAdapter? = null
    private var place: EvvaZoPlace? = null
    /**
     * Adapter index of the selected place. showPlace and updatePlaceStatus use it to redraw or
     * remove that row, and it stays null until a place is selected.
     */
    private var position: Int? = null
    /**
     * Stays false until onViewCreated reads the argument, so code that runs earlier sees the
     * active mode.
     */
    private var isArchive: Boolean = false
    /**
     * Camera result: a non-empty path goes to the presenter, and an empty path is ignored.
     */
    private val barcodeLauncher = registerForActivityResult(CameraPhotoContract()) { result ->
        if (!result.path.isEmpty()) {
            presenter.openPath(result.path)
        }
    }
    /**
     * Same handling as the camera launcher, but for the scanned-document contract.
     */
    private val documentLauncher = registerForActivityResult(ScannedDocumentPhotoContract()) { result ->
        if (!result.path.isEmpty()) {
            presenter.openPath(result.path)
        }
    }
    override fun getBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentEvvaZoPointsBinding =
        FragmentEvvaZoPointsBinding.inflate(
            inflater,
            group,
            false,
        )

    /**
     * Reached from PointActivitiesFragment when a scenario is saved, or directly from the end
     * button when the activity type has no scenario. It marks the selected place FINISHED, or does
     * nothing if no place is selected.
     */
    override fun onActivitySaved() {
        LogFacade.verbose(TAG, "onScenarioSent")
        updatePlaceStatus(place ?: return, PlaceStatus.FINISHED)
    }

    /**
     * Opens a document-type picker for a file path. The id and type the user picks are passed,
     * together with that path, to savePausedFile.
     */
    override fun showMessage(path: String) {
        DocumentTypesFragment().apply {
            setListener() { id, documentType ->
                presenter.savePausedFile(path, id, documentType)
            }
            arguments = Bundle()
        }.also { currentActivity?.setFragment(it, true) }
    }

    /**
     * Rebuilds the photo strip from scratch. The second argument is false only for PAUSED files in
     * the active list; in archive mode every file gets true.
     */
    override fun showItems(items: List<BlobFile>) {
        viewBinding.pointsDetails.flexPhotoContainer.clearDocuments()
        items.forEach {
            viewBinding.pointsDetails.flexPhotoContainer.addDocument(
                it,
                it.status != BlobFile.SendingState.PAUSED || isArchive,
            )
        }
    }

    /**
     * Keeps the selection across reloads by matching placeId. For example, if place 7 was selected
     * and is now at index 2, that row is selected again. If it is gone, or nothing was selected,
     * the first item is selected instead. An empty list selects nothing, and updateListUI then
     * shows the empty text.
     */
    override fun showPlaces(items: List<EvvaZoPlace>) {
        LogFacade.verbose(TAG, "loadPoints() isArchive:$isArchive, evvaZoPlaces:${items}")
        adapter?.setPlaces(items)
        if (items.isNotEmpty()) {
            val placeIndex = items.indexOfFirst { it.placeId == place?.placeId }
            if (placeIndex >= 0) {
                adapter?.selectPlace(place = items[placeIndex], position = placeIndex)
            } else {
                adapter?.startOnFirstItem()
            }
        }
        updateListUI()
    }

    override fun onPlaceSelected(place: EvvaZoPlace, position: Int) {
        LogFacade.verbose(
            TAG,
            "onItemClick() isArchive:$isArchive, position:$position, place:$place",
        )
        // Stores the selection both in the presenter and here; the button handlers and
        // onActivitySaved read the local copy.
        presenter.setSelectedPlace(place)
        this@EvvaZoPointsFragment.place = place
        this@EvvaZoPointsFragment.position = position
        // Opening a DELIVERED place marks it READ_PLANNING, and this change is stored and sent
        // like any button press.
        if (place.status == PlaceStatus.DELIVERED) {
            updatePlaceStatus(place, PlaceStatus.READ_PLANNING)
        }
        viewBinding.pointsDetails.apply {
            addressTv.text = place.address
            executionDateTv.text = DateUtils.formatDateTime(
                context,
                place.executionDate,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME,
            )
            // activityCode must not be null here. OTHER_TASK shows the place's own name; other
            // codes show the string for their type, and codes that fromId does not know fall back
            // to wrong_activity_code.
            txtTitle.text =
                if (place.activityCode!! == ActivityType.OTHER_TASK.value) {
                    place.name
                } else {
                    context?.let {
                        getString(
                            ActivityType.fromId(place.activityCode!!)?.strResource
                                ?: R.string.wrong_activity_code,
                        )
                    }
                }
            statusTv.text = context?.let { getString(place.status.stringResource) }
            notesTv.text = place.comment
            // Clears the previous place's photos. loadPlaceFiles later fills the strip again
            // through showItems.
            flexPhotoContainer.resetViews()
            presenter.loadPlaceFiles(place.placeId)
            updateActionButtons(place)
            // The product section is hidden and emptied first, so products from the previously
            // selected place never stay. It is shown again only if at least one product has a
            // non-blank name.
            productListContainer.visibility = View.GONE
            productsContainer.removeAllViews()

            val products = place.products
            if (!products.isNullOrEmpty()) {
                var hasVisibleProducts = false
                products.forEach { product ->
                    val name = product.name
                    if (!name.isNullOrBlank()) {
                        hasVisibleProducts = true
                        val v =
                            AndroidUtil.inflateView(
                                requireContext(),
                                R.layout.fragment_tms_nav_points_details_product,
                                productsContainer,
                                false,
                            ) as LinearLayout
                        v.findViewById<TextView>(R.id.txtProductName).text = product.name
                        v.findViewById<TextView>(R.id.txtProductComment).text = product.comment
                        productsContainer.addView(v)
                    }
                }
                if (hasVisibleProducts) {
                    productListContainer.visibility = View.VISIBLE
                }
            }

            pointsDetailsContainer.visibility = View.VISIBLE
            updateButtonVisibility()
        }
    }

    /**
     * Results arrive asynchronously in showPlaces.
     */
    fun refreshPlaces() {
        presenter.loadPlaces2()
    }

    override fun showPlace(evvaZoPlace: EvvaZoPlace) {
        // Ignores its argument and redraws the row of the stored selection; it does nothing when
        // nothing is selected.
        adapter?.notifyItemChanged(position ?: return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregisterListener in onDestroy.
        presenter.registerListener()
    }

    override fun onDestroy() {
        presenter.unregisterListener()
        // The adapter is released only here, so when the view is recreated onViewCreated reuses
        // the existing adapter and its data.
        adapter?.setListener(null)
        adapter = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        viewBinding.pointsDetails.apply {
            safeOnClick(mapIconIv, ::navigateToAP)
            safeOnClick(cameraIconIv, ::cameraIconAP)
            // The scan button stays in its layout state unless the showScanDocument resource is
            // true.
            if (resources.getBoolean(R.bool.showScanDocument)) {
                scanDocument.visibility = View.VISIBLE
                safeOnClick(scanDocument, ::scannerIconAP)
            }
        }
        // On a PlaceListEvents emission the archive list reloads from the presenter, while the
        // active list only refreshes its empty or non-empty state.
        viewStartStopDisposables.add(
            PlaceListEvents.subject.subscribe {
                LogFacade.verbose(TAG, "refreshArchiveList() isArchive:$isArchive")
                if (isArchive) {
                    refreshPlaces()
                } else {
                    updateListUI()
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! fails if arguments is null; getBoolean itself gives false for a missing key.
        isArchive = arguments?.getBoolean(IS_ARCHIVE)!!
        if (adapter == null) {
            adapter = context?.run { PlacesAdapter(this, isArchive) }
            adapter?.setListener(this)
        }
        viewBinding.recyclerView.apply {
            adapter = this@EvvaZoPointsFragment.adapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@EvvaZoPointsFragment.context)
            addItemDecoration(
                DividerItemDecoration(this@EvvaZoPointsFragment.context, DividerItemDecoration.VERTICAL),
            )
        }
        viewBinding.pointsDetails.apply {
            // Each status button acts on the selected place and does nothing if no place is
            // selected.
            acceptBtn.setOnClickListener { place?.let { updatePlaceStatus(it, PlaceStatus.ACCEPTED) } }
            declineBtn.setOnClickListener { place?.let { updatePlaceStatus(it, PlaceStatus.REJECTED) } }
            drivingStartedBtn.setOnClickListener {
                val place = place ?: return@setOnClickListener
                // The presenter decides whether driving may start; a refusal leaves the status
                // unchanged and asks the user to end the previous point first.
                presenter.checkNavigationAvailable(place) { canNavigateTo ->
                    if (canNavigateTo) {
                        updatePlaceStatus(place, PlaceStatus.DRIVING_STARTED)
                    } else {
                        snackBar(R.string.info_end_previous_point_first)
                    }
                }
            }
            arrivalBtn.setOnClickListener { place?.let { updatePlaceStatus(it, PlaceStatus.ARRIVAL) } }
            startBtn.setOnClickListener { place?.let { updatePlaceStatus(it, PlaceStatus.PLANNING_STARTED) } }
            endBtn.setOnClickListener {
                // For LOAD or UNLOAD places with forceImageUpload, the place cannot end while
                // there are no documents to send. Types with a point scenario open
                // PointActivitiesFragment, which calls back onActivitySaved; other types finish
                // the place at once.
                place?.also { place ->
                    ActivityType.fromId(place.activityCode!!)?.also { activityType ->
                        if (place.forceImageUpload) {
                            if ((activityType == ActivityType.LOAD || activityType == ActivityType.UNLOAD)) {
                                if (flexPhotoContainer.noDocumentsToSend()) {
                                    snackbarError(R.string.no_photos)
                                    return@setOnClickListener
                                }
                            }
                        }
                        if (activityType.hasPointScenario) {
                            val activityFragment =
                                PointActivitiesFragment.newInstance(place.placeId, activityType)
                            // Inside this also block the parameter named place is the
                            // PointActivitiesFragment, not the EvvaZoPlace. The listener is set
                            // after commit() is called.
                            activityFragment
                                .also { place ->
                                    fragmentManager
                                        ?.beginTransaction()
                                        ?.addToBackStack("PointActivitiesFragment")
                                        ?.add(
                                            R.id.mainViewEvvaZoPoints,
                                            place,
                                            "PointActivitiesFragment",
                                        )?.commit()
                                }.also {
                                    it.setListener(this@EvvaZoPointsFragment)
                                }
                        } else {
                            onActivitySaved()
                        }
                    }
                        ?: {
                            LogFacade.warning(
                                TAG,
                                "Not supported activity code! code: ${place.activityCode}",
                            )
                        }()
                }
            }
            // The panel stays hidden until onPlaceSelected or updateListUI makes it visible.
            pointsDetailsContainer.visibility = View.INVISIBLE
            // A deleted document is passed with the selected placeId to processFile; the !! fails
            // if the callback gives null.
            flexPhotoContainer.setOnDeleteDocumentListener {
                place?.run {
                    presenter.processFile(placeId, it!!)
                }
            }
        }
        // First load of the list; showPlaces then selects a row.
        refreshPlaces()
    }

    private fun cameraIconAP() {
        barcodeLauncher.registerDefault()
    }

    private fun navigateToAP() {
        LogFacade.verbose(TAG, "navigateToAP, place: $place")
        place?.also {
            // If the place cannot be navigated to, the user gets a save-data error and no
            // navigation starts.
            if (it.canNavigateTo()) {
                presenter.navigateTo(it)
            } else {
                snackbarErrorSaveData()
            }
        }
    }

    private fun scannerIconAP() {
        // Start the document scanning activity
        documentLauncher.registerDefault()
    }

    /**
     * Shows/hides the map and camera buttons depending on archive mode and the selected place.
     */
    private fun updateButtonVisibility() {
        viewBinding.pointsDetails.apply {
            if (isArchive) {
                mapIconIv.visibility = View.GONE
                cameraIconIv.visibility = View.GONE
            } else {
                // With no selection both icons are hidden. Otherwise the camera icon is shown and
                // the map icon follows canNavigateTo.
                if (place != null) {
                    cameraIconIv.visibility = View.VISIBLE
                    mapIconIv.visibility =
                        if (place?.canNavigateTo() == true) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                } else {
                    mapIconIv.visibility = View.GONE
                    cameraIconIv.visibility = View.GONE
                }
            }
        }
    }

    private fun updateListUI() {
        LogFacade.verbose(TAG, "updateListUI")
        // Nothing is changed while no adapter exists, for example when the context was null when
        // the adapter was created.
        adapter ?: return
        viewBinding.apply {
            // In both branches the loader is hidden, and the list and empty text show the opposite
            // of each other, depending on whether the adapter has rows.
            if ((adapter?.itemCount ?: 0) > 0) {
                emptyListTv.visibility = View.GONE
                loaderPb.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                pointsDetails.pointsDetailsContainer.visibility = View.VISIBLE
                horizontalLine.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.GONE
                pointsDetails.pointsDetailsContainer.visibility = View.GONE
                loaderPb.visibility = View.GONE
                horizontalLine.visibility = View.INVISIBLE
                emptyListTv.visibility = View.VISIBLE
            }
        }
    }

    private fun updatePlaceStatus(
        place: EvvaZoPlace,
        newStatus: PlaceStatus,
    ) {
        LogFacade.verbose(TAG, "updatePlaceStatus, placeId: ${place.placeId}, newStatus: $newStatus")
        // The passed object is changed directly, before the presenter stores anything, so the
        // panel and buttons show the new status at once.
        place.status = newStatus
        viewBinding.pointsDetails.statusTv.text = context?.let { getString(newStatus.stringResource) }
        updateActionButtons(place)
        val selectedPosition = position
        // The callback sends the status only after updatePlaceStatus2 has run it.
        presenter.updatePlaceStatus2(place) {
            presenter.sendPlaceStatus2(place)
            // Uses the position selected when the update started. With no selection, the
            // list is not touched.
            val placePosition = selectedPosition ?: return@updatePlaceStatus2
            // A FINISHED place leaves the list. For example, finishing the place at index 3
            // removes row 3, while any other status only redraws that row.
            if (place.status == PlaceStatus.FINISHED) {
                adapter?.removeItem(placePosition)
            } else {
                adapter?.notifyItemChanged(placePosition)
            }
        }
    }

    /**
     * Shows only the action buttons that fit the place's current status.
     */
    private fun updateActionButtons(place: EvvaZoPlace) {
        viewBinding.pointsDetails.apply {
            when (place.status) {
                // Place statuses that have not been accepted yet offer only accept and decline.
                PlaceStatus.SENT,
                PlaceStatus.DELIVERED,
                PlaceStatus.READ_PLANNING,
                -> {
                    startBtn.hide()
                    arrivalBtn.hide()
                    endBtn.hide()
                    drivingStartedBtn.hide()
                    acceptBtn.show()
                    declineBtn.show()
                }
                PlaceStatus.DRIVING_STARTED -> {
                    startBtn.hide()
                    acceptBtn.hide()
                    declineBtn.hide()
                    endBtn.hide()
                    drivingStartedBtn.hide()
                    arrivalBtn.show()
                }
                PlaceStatus.ACCEPTED -> {
                    acceptBtn.hide()
                    declineBtn.hide()
                    arrivalBtn.hide()
                    endBtn.hide()
                    startBtn.hide()
                    drivingStartedBtn.show()
                }
                PlaceStatus.ARRIVAL,
                PlaceStatus.DEPARTURE,
                -> {
                    arrivalBtn.hide()
                    acceptBtn.hide()
                    declineBtn.hide()
                    endBtn.hide()
                    drivingStartedBtn.hide()
                    startBtn.show()
                }
                PlaceStatus.PLANNING_STARTED -> {
                    startBtn.hide()
                    acceptBtn.hide()
                    declineBtn.hide()
                    arrivalBtn.hide()
                    drivingStartedBtn.hide()
                    endBtn.show()
                }

                // A rejected place can still be accepted; decline stays visible but disabled.
                PlaceStatus.REJECTED -> {
                    startBtn.hide()
                    arrivalBtn.hide()
                    endBtn.hide()
                    drivingStartedBtn.hide()
                    acceptBtn.show()
                    declineBtn.showDisabled()
                }
                // FINISHED and any status not listed here hide all six buttons.
                PlaceStatus.FINISHED -> {
                    acceptBtn.hide()
                    drivingStartedBtn.hide()
                    declineBtn.hide()
                    arrivalBtn.hide()
                    endBtn.hide()
                    startBtn.hide()
                }
                else -> {
                    acceptBtn.hide()
                    declineBtn.hide()
                    arrivalBtn.hide()
                    endBtn.hide()
                    startBtn.hide()
                    drivingStartedBtn.hide()
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "EvvaZoPointsFragment"
        private const val IS_ARCHIVE: String = "IS_ARCHIVE"

        /**
         * The only place the IS_ARCHIVE argument is set, which both the presenter injection and
         * onViewCreated require.
         */
        fun getNewInstance(isArchive: Boolean): EvvaZoPointsFragment = EvvaZoPointsFragment().apply {
            arguments =
                Bundle().apply {
                    putBoolean(IS_ARCHIVE, isArchive)
                }
        }
    }
}
