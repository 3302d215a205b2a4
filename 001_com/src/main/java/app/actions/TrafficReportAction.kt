package app.actions

import android.annotation.SuppressLint
import com.fs.FS
import diag.DiagException
import app.headers.RabbitUtil
import app.util.TrafficReport
import org.json.JSONException
import org.json.JSONObject

/**
 * Call actions for diagnostic purposes
 *
 *
 * This action returns report about traffic data passing through an application
 * It allows to choose a format of returned data.
 *
 * Headers:
 * - name    :               description
 * - format  :               ["csv" | "json"] - return report as json string or csv table, default: json
 * - type    :               ["hourly" | "daily" | "default"] -      - hourly/daily csv table, otherwise two objects:
 *                                                                     'trafficStats' and 'trafficTable'
 */
class TrafficReportAction : RabbitAction<String> {

    companion object {
        private const val TAG = "ActionTraffic"

        private const val FORMAT_HEADER = "format"
        private const val TYPE_HEADER = "type"

        private const val JSON_FORMAT = "json"
        private const val CSV_FORMAT = "csv"

        private const val DEFAULT_TYPE = "default"
        private const val DAILY_TYPE = "daily"
        private const val HOURLY_TYPE = "hourly"
    }

    @Throws(DiagException::class, JSONException::class)
    @SuppressLint("CheckResult")
    override fun handle(mRabbitHeaders: Map<String, Any>): String? {
        val context = FS.getContext()
        val format = RabbitUtil.getStringValueOrDefault(mRabbitHeaders, FORMAT_HEADER, JSON_FORMAT)
        val type = RabbitUtil.getStringValueOrDefault(mRabbitHeaders, TYPE_HEADER, DEFAULT_TYPE)

        return when {
            type.equals(DEFAULT_TYPE) -> {
                JSONObject().apply {
                    put(
                        "trafficStats",
                        TrafficReport.collectAppTraffic(context)
                    )
                    put(
                        "trafficTable",
                        TrafficReport.buildJsonSummary()
                    )
                }.toString()
            }
            type.equals(DAILY_TYPE) && format.equals(CSV_FORMAT) -> TrafficReport.toCsv(true)
            type.equals(HOURLY_TYPE) && format.equals(CSV_FORMAT) -> TrafficReport.toCsv(false)
            else -> throw DiagException(
                400, "Invalid params"
            )
        }
    }
}
