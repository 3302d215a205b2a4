/*
 * Shows one event planner entry: a progress bar while it loads, then its date, service,
 * description and a joined address. The address row has a map icon that starts navigation to the
 * entry's coordinates. On view creation the fragment builds a presenter with itself as the view
 * and asks it to load the id from its arguments; showEventPlanner is the view callback that fills
 * the layout. If the progress bar is still up at pause, the load is requested again on resume.
 */
package com.fs.wfm.ui.nestedFragments.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navi.tunnel.MapsPlaceMarker
import app.navi.tunnel.NaviUtil
import com.fs.activities.databinding.FragmentEventPlannerDetailsBinding
import app.util.AppHelper
import com.fs.navappclient_common.model.MapType
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import com.fs.wfm.data.local.EventPlanner
import eu.zalvelin.fs.commons.logger.LogFacade
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import com.fs.navigation.base.NavigationProvider
import planner.PlannerDao
import com.fs.wfm.ui.nestedFragments.details.EventPlannerDetailsPresenter
import com.fs.wfm.ui.nestedFragments.details.EventPlannerDetailsView
import com.fs.widgets.MsgBox
import org.koin.android.ext.android.inject

class EventPlannerDetailsFragment : BaseFragment<FragmentEventPlannerDetailsBinding>(), EventPlannerDetailsView {

    private lateinit var presenter: EventPlannerDetailsPresenter
    /**
     * Set in onPause and cleared by the next onResume, so each pause causes at most one reload.
     */
    private var reloadOnResume = false

    val schedulerHelper: PlannerDao by inject()
    val navigationHelper: NavigationProvider by inject()

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentEventPlannerDetailsBinding.inflate(
        inflater,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the progress bar up and the details hidden; showContent(0) in
        // showEventPlanner swaps them.
        showContent(STATE_FLAG)

        presenter = EventPlannerDetailsPresenter(schedulerProvider, schedulerHelper, this)
        // Reset because a recreated view starts its own load, so a flag left over from an earlier
        // pause would request it twice.
        reloadOnResume = false
        // requireArguments throws if the fragment has no arguments, so create it through
        // newInstance; a missing id key reads as 0.
        presenter.load(requireArguments().getInt(EventPlanner.EVENT_PLANNER_ID))
    }

    override fun onPause() {
        presenter.onPause()
        // A load cleared before it showed the details starts again on resume.
        reloadOnResume = viewBinding.progressBar.visibility == View.VISIBLE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            presenter.load(requireArguments().getInt(EventPlanner.EVENT_PLANNER_ID))
        }
    }

    override fun onDestroy() {
        // The presenter is released in onDestroy, not onDestroyView, so it outlives a destroyed
        // view.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        LogFacade.verbose(TAG, "onDestroyView()")
    }

    // 0 shows the loaded details, STATE_FLAG shows the progress bar
    private fun showContent(flag: Int) {
        when (flag) {
            0 -> {
                viewBinding.progressBar.visibility = View.GONE
                viewBinding.detailsLayoutContainer.visibility = View.VISIBLE
            }

            STATE_FLAG -> {
                viewBinding.progressBar.visibility = View.VISIBLE
                viewBinding.detailsLayoutContainer.visibility = View.GONE
            }
        }
    }

    override fun showEventPlanner(eventPlanner: EventPlanner) {
        showContent(0)

        // Uses the shared day-month-year pattern with a 24-hour time.
        viewBinding.dateOfPlannedStartTask.setDescriptionText(DATE_FORMAT.format(eventPlanner.date_from))
        // service and description must be non-null, because the !! operators throw
        // NullPointerException otherwise.
        viewBinding.taskLayout.setDescriptionText(eventPlanner.service!!)
        viewBinding.descriptionLayout.setDescriptionText(eventPlanner.description!!)

        // Joins the non-empty country, postal code and street with ", ", adding a separator only
        // after existing text: country "A", an empty postal code and street "C" give "A, C"; only
        // postal code "B" gives "B".
        val address = StringBuilder()
        eventPlanner.country?.also { country ->
            if (country.isNotEmpty()) address.append(country)
        }
        eventPlanner.postal_code?.also { postal_code ->
            if (postal_code.isNotEmpty()) {
                if (address.isNotEmpty()) address.append(", ")
                address.append(postal_code)
            }
        }
        eventPlanner.street?.also { street ->
            if (street.isNotEmpty()) {
                if (address.isNotEmpty()) address.append(", ")
                address.append(street)
            }
        }
        viewBinding.addressLayout.setDescriptionText(address.toString())

        // The listener is replaced on each call, so a tap navigates to the entry shown last.
        val mapIcon: View = viewBinding.addressLayout.findViewById(R.id.icon_Iv)
        mapIcon.setOnClickListener {
            showOnMap(eventPlanner)
        }
    }

    fun showOnMap(eventPlanner: EventPlanner) {

        val points: MutableList<MapsPlaceMarker> = ArrayList()
        points.add(
            MapsPlaceMarker(
                eventPlanner.lng.toString(),
                eventPlanner.lat.toString(),
                eventPlanner.city + "," + eventPlanner.street
            )
        )

        val lng = eventPlanner.lng
        val lat = eventPlanner.lat
        val city = eventPlanner.city
        val street = eventPlanner.street
        LogFacade.debug(
            TAG,
            "showOnMap()" +
                    " Lng:" + lng +
                    " ,Lat:" + lat +
                    ", City:" + city +
                    ", Street:" + street
        )
        try {
            // With no navigation type set, a message box is shown and nothing else runs.
            if (navigationHelper.navigationType === MapType.NONE) {
                MsgBox.makeText(
                    requireContext(),
                    context?.getString(R.string.navigation_error),
                    context?.getString(R.string.no_navigation)
                ).show()
                return
            }
            // Navigation starts only if parsing yields at least one coordinate; otherwise the tap
            // does nothing.
            val geoCoordinates = NaviUtil.parseGeoCoordinates(points)
            if (geoCoordinates.isNotEmpty()) {
                // An error emitted by the navigation stream is shown as a centered toast. An
                // exception thrown while setting it up is caught below, then logged and toasted.
                viewStartStopDisposables.add(
                    navigationHelper.runNavigation(geoCoordinates.toMutableList())
                        .subscribe({
                            // ignore result
                        }, { error ->
                            AppHelper.showCenteredToast(error.message)
                        })
                )
            }
        } catch (exception: Exception) {
            LogFacade.error(TAG, "showOnMap()", exception)
            AppHelper.showCenteredToast(exception.message)
        }
    }

    companion object {

        const val STATE_FLAG = 8
        val TAG = EventPlannerDetailsFragment::class.java.simpleName

        /**
         * One formatter is shared by every instance, and its locale is fixed when the companion is
         * initialised.
         */
        private val DATE_FORMAT = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())

        fun newInstance(eventPlannerId: Int, isArchive: Boolean): EventPlannerDetailsFragment {
            val fragment = EventPlannerDetailsFragment()

            val args = Bundle()
            args.putInt(EventPlanner.EVENT_PLANNER_ID, eventPlannerId)
            args.putBoolean(EventPlanner.EVENT_PLANNER_IS_ARCHIVE, isArchive)
            fragment.arguments = args

            return fragment
        }
    }
}
