/*
 * Adds traffic samples to per-hour database rows keyed by year, month, day, hour, module and
 * connection type. saveTraffic drops empty samples. On the given dispatcher it then looks up the
 * matching row, and either inserts a new row or adds the sample's counts to the existing row and
 * updates it.
 */
package app.traffic2

import android.database.sqlite.SQLiteMisuseException
import android.util.Log
import app.traffic3.TrafficRecord
import app.traffic3.TrafficRecordTable
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.Sentry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import com.raizlabs.android.dbflow.sql.language.Select

class TrafficRepository(private val dispatcher: CoroutineDispatcher) : TrafficSaver {

    override suspend fun saveTraffic(trafficData: TrafficData) {

        // Only samples where both counts are zero are skipped, so a sample with just one side
        // nonzero is still saved.
        if (trafficData.receivedBytes == 0L && trafficData.sentBytes == 0L) return

        withContext(dispatcher) {
            // The six conditions together form the hour bucket key, so samples for the same
            // module, connection type and hour end up in one row. querySingle yields null when no
            // row matches yet.
            val trafficRecordFromDb = Select().from(TrafficRecord::class.java)
                .where(
                    TrafficRecordTable.YEAR.eq(trafficData.year.toLong()),
                    TrafficRecordTable.MONTH.eq(trafficData.month.toLong()),
                    TrafficRecordTable.DAY.eq(trafficData.day.toLong()),
                    TrafficRecordTable.HOUR.eq(trafficData.hour.toLong()),
                    TrafficRecordTable.MODULE_NAME.eq(trafficData.module),
                    TrafficRecordTable.CONNECTION_TYPE.eq(trafficData.connectionType)
                ).querySingle()

            if (trafficRecordFromDb == null) {
                val newTrafficRecord = TrafficRecord(
                    trafficData.year.toLong(),
                    trafficData.month.toLong(),
                    trafficData.day.toLong(),
                    trafficData.hour.toLong(),
                    trafficData.connectionType,
                    trafficData.module,
                    trafficData.receivedBytes,
                    trafficData.sentBytes
                )
                newTrafficRecord.insert()
            } else {
                // Counts accumulate onto the stored totals: a row holding 100 sent bytes plus a
                // sample with 50 sent becomes 150.
                trafficRecordFromDb.addSentBytes(trafficData.sentBytes)
                trafficRecordFromDb.addReceiveBytes(trafficData.receivedBytes)
                // Only a misuse error from the update is caught and reported, which leaves that
                // sample's bytes unstored. The insert path has no such handling.
                try {
                    trafficRecordFromDb.update()
                } catch (e: SQLiteMisuseException) {
                    Sentry.captureMessage("SQLiteMisuseException during data update: $trafficData")
                    SentryLogcatAdapter.e("FsTrafficRepository", "SQLiteMisuseException during data update: $trafficData", e)
                }
            }
            Log.v("FsTrafficRepository", "Save traffic: $trafficData")
        }
    }
}
