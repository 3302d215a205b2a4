/*
 * Holds one worker's time span as two Long timestamps; toString also renders each through
 * Date(Long), reading them as epoch milliseconds.
 */
package com.fs.wfm.data.local

import java.util.Date

class WorkerTime(
	val worker_id: Int,
	val start_time: Long,
	val end_time: Long
) {
	override fun toString(): String {
		return "WorkerTime(worker_id=$worker_id," +
				" start_time=$start_time," +
				" start_time_Date=${Date(start_time)}," +
				" end_time=$end_time)," +
				" end_time_Date=${Date(end_time)}"
	}
}
