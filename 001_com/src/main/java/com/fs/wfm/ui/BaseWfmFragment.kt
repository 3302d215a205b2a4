/*
 * Base for WFM screens that react to event planner changes pushed by EventPlannersChecker, a
 * java.util.Observable injected through Koin. A subclass registers the fragment as an observer and
 * reports the planner it shows through getSelectedEventPlannerId. On each notification, update
 * looks for the first pushed planner with a matching id and hands it to onEventPlannerUpdate. That
 * method shows a dialog, restarts AnnoyManager and swaps in a fresh EventPlannerMainFragment.
 */
package com.fs.wfm.ui

import app.annoy.AnnoyManager
import app.wfm2.EventPlannersChecker
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.ui.base.BaseFragment
import com.fs.wfm.data.local.EventPlanner
import eu.zalvelin.fs.commons.logger.LogFacade
import org.koin.android.ext.android.inject
import java.util.Observable
import java.util.Observer

abstract class BaseWfmFragment<T : androidx.viewbinding.ViewBinding> : BaseFragment<T>(), Observer {
        private val tag = "BaseWfmFragment"

        private val eventPlannerService: EventPlannersChecker by inject()

        abstract fun getSelectedEventPlannerId(): Int?

        override fun onDestroyView() {
                // Removes the observer registered by subclasses, such as addObserver in
                // EventPlannerMainFragment, before the view is torn down.
                eventPlannerService.removeObserver(this)
                super.onDestroyView()
        }


        /**
         * The deleted flag picks the message: 1 shows task_has_been_removed, while null, 0 or any
         * other value shows updatedTaskRoute.
         */
        protected open fun onEventPlannerUpdate(newEventPlanner: EventPlanner) {
                LogFacade.verbose(tag, "onEventPlannerUpdate() newEventPlanner:$newEventPlanner")
                when (newEventPlanner.deleted) {
                        null, 0 -> okDialog(R.string.updatedTaskRoute)
                        1 -> okDialog(R.string.task_has_been_removed)
                        else -> okDialog(R.string.updatedTaskRoute)
                }
                AnnoyManager.startAnnoy(true)
                (activity as MainActivity).setFragment(EventPlannerMainFragment(), false)
        }

        /**
         * The argument must be a list of EventPlanner, because any other value, null included,
         * makes the casts throw.
         */
        override fun update(eventObservable: Observable?, eventList: Any?) {
                LogFacade.verbose(tag, "Observer update() observable:$eventObservable")

                // Only an update of the currently shown event planner is handled
                (eventList as List<*>).forEach {
                        it as EventPlanner
                        // A null getSelectedEventPlannerId() matches any entry whose event_planner_id
                        // is also null.
                        if (getSelectedEventPlannerId() == it.event_planner_id) {
                                onEventPlannerUpdate(it)
                                // Returning on the first match means one notification yields at
                                // most one dialog and one navigation.
                                return
                        }
                }

        }


}
