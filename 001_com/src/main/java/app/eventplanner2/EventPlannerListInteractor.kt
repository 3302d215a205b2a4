package app.eventplanner2

import com.fs.wfm.data.local.EventPlanner
import eu.zalvelin.fs.commons.logger.LogFacade
import planner.PlannerDao
import po.s_2
import schedulers.SchedulerProvider

class EventPlannerListInteractor(
    private val wfmStorageDomain: PlannerDao,
    private val schedulers: SchedulerProvider,
) {

    /**
     * isArchive goes straight to the DAO; the returned stream is built with the main scheduler.
     */
    fun loadEventPlanners(isArchive: Boolean): s_2<List<EventPlanner>> {
        LogFacade.verbose(TAG, "loadEventPlanners() isArchive:$isArchive")
        val s = wfmStorageDomain.getEventPlanners(isArchive).A(schedulers.main())
        return s
    }

    companion object {
        private const val TAG = "EventPlannerListInteractor"
    }
}
