/*
 * Keeps hourly network traffic counters in a DBFlow table, one row per year, month, day, hour,
 * module and connection type, and reads back one month of rows. Both methods run their queries on
 * the injected IO dispatcher through withContext. saveTraffic looks the key up first and then
 * either inserts a new row or adds the new byte counts to the existing one. getMonthlyTraffic
 * turns each matching row back into a TrafficData.
 */
package com.fs.traffic

import android.database.sqlite.SQLiteMisuseException
import android.util.Log
import app.traffic2.TrafficTime
import com.fs.data.local.traffic.TrafficTable
import com.fs.data.local.traffic.TrafficTable_Table
import com.raizlabs.android.dbflow.sql.language.Select
import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

private const val TAG = "FsTrafficRepository"

class FsTrafficRepository(
    @Named("io_dispatcher") private val dispatcher: CoroutineDispatcher
) : TrafficRepository {

    override suspend fun saveTraffic(data: TrafficData) {
        // A sample with no bytes in either direction is dropped, so no empty rows are created.
        if (data.receivedBytes == 0L && data.sentBytes == 0L) return

        withContext(dispatcher) {
            // All six key fields must match. A sample for the same hour and module that arrives
            // over a different connectionType finds no row and creates a second one. querySingle
            // yields null when nothing matches.
            val oldTraffic = Select()
                .from(TrafficTable::class.java)
                .where(
                    TrafficTable_Table.year.eq(data.year.toLong()),
                    TrafficTable_Table.month.eq(data.month.toLong()),
                    TrafficTable_Table.day.eq(data.day.toLong()),
                    TrafficTable_Table.hour.eq(data.hour.toLong()),
                    TrafficTable_Table.moduleName.eq(data.module),
                    TrafficTable_Table.connectionType.eq(data.connectionType)
                )
                .querySingle()

            if (oldTraffic == null) {
                val newTraffic = TrafficTable(
                    data.year.toLong(),
                    data.month.toLong(),
                    data.day.toLong(),
                    data.hour.toLong(),
                    data.connectionType,
                    data.module,
                    data.receivedBytes,
                    data.sentBytes
                )
                newTraffic.save()
            } else {
                oldTraffic.addSentBytes(data.sentBytes)
                oldTraffic.addReceiveBytes(data.receivedBytes)
                // Only the update is guarded. On SQLiteMisuseException, the failure is reported to
                // Sentry and logged but not rethrown, so this sample's bytes are lost. Other
                // exceptions, including any from save(), propagate to the caller.
                try {
                    oldTraffic.update()
                } catch (e: SQLiteMisuseException) {
                    Sentry.captureMessage("SQLiteMisuseException during data update: $data")
                    SentryLogcatAdapter.e(
                        TAG,
                        "SQLiteMisuseException during data update: $data",
                        e
                    )
                }
            }

            // Runs after either branch, including after a failed update.
            Log.v(TAG, "Save traffic: $data")
        }
    }

    /**
     * Only year and month are used as filters; the day and hour of trafficTime are ignored. The
     * result is an empty list when there are no rows.
     */
    override suspend fun getMonthlyTraffic(trafficTime: TrafficTime): List<TrafficData> {
        return withContext(dispatcher) {
            Select()
                .from(TrafficTable::class.java)
                .where(
                    TrafficTable_Table.year.eq(trafficTime.year.toLong()),
                    TrafficTable_Table.month.eq(trafficTime.month.toLong())
                )
                .queryList()
                .map {
                    // The stored Long time fields are narrowed with toInt, and the receiveBytes
                    // column maps to receivedBytes.
                    TrafficData(
                        trafficTime = TrafficTime(
                            it.year.toInt(),
                            it.month.toInt(),
                            it.day.toInt(),
                            it.hour.toInt()
                        ),
                        module = it.moduleName,
                        connectionType = it.connectionType,
                        receivedBytes = it.receiveBytes,
                        sentBytes = it.sentBytes
                    )
                }
        }
    }
}
