/*
 * Fetches active or archived event planners from the planner DAO and hands the result to the
 * presenter on the main scheduler.
 */
package app.eventplanner2

import com.fs.wfm.data.local.EventPlanner
import eu.zalvelin.fs.commons.logger.LogFacade
import planner.PlannerDao
import io.reactivex.Single
import com.fs.rx.ISchedulerProvider as SchedulerProvider

class EventPlannerListInteractor(
    private val wfmStorageDomain: PlannerDao,
    private val schedulers: SchedulerProvider,
) {

    fun loadEventPlanners(isArchive: Boolean): Single<List<EventPlanner>> {
        LogFacade.verbose(TAG, "loadEventPlanners() isArchive:$isArchive")
        // observeOn only moves downstream delivery; the thread the query runs on depends on the
        // DAO.
        return wfmStorageDomain.getEventPlanners(isArchive).observeOn(schedulers.main())
    }

    companion object {
        private const val TAG = "EventPlannerListInteractor"
    }
}
