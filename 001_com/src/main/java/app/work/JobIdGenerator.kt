package app.work

import androidx.work.impl.WorkDatabase
import java.util.concurrent.Callable

private const val NEXT_JOB_SCHEDULER_ID = "next_job_scheduler_id"

/**
 * Hands out job scheduler ids within a given range.
 *
 * The [workDatabase] is used to persist the next id.
 */
class JobIdGenerator(
    private val workDatabase: WorkDatabase,
) {

    /**
     * The read and the update of the stored id run in one transaction, so concurrent callers never
     * get the same id from this class.
     */
    fun newJobId(start: Int, end: Int): Int =
        workDatabase.runInTransaction(Callable { reserveJobId(this, start, end) })

    private fun reserveJobId(generator: JobIdGenerator, start: Int, end: Int): Int {
        val nextId = PreferenceUtils.nextId(generator.workDatabase, NEXT_JOB_SCHEDULER_ID)
        if (nextId in start..end) {
            return nextId
        }
        // Out of range: restart the sequence at the lower bound.
        PreferenceUtils.updateValue(generator.workDatabase, NEXT_JOB_SCHEDULER_ID, start + 1)
        return start
    }
}
