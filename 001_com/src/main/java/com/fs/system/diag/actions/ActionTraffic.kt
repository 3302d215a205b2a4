/*
 * Answers a diagnostic traffic request with usage data as a string. It reads a format and a type
 * from the message headers. The default type gives a JSON object holding the trafficStats and
 * trafficTable arrays from DataUsage. The daily or hourly type needs the csv format and gives a
 * CSV report. Any other combination fails with code 400.
 */
package com.fs.system.diag.actions

import com.fs.FS
import com.fs.helpers.DataUsage
import com.fs.rabbit.RabbitUtil
import com.fs.system.diag.CodeException
import com.fs.system.diag.EDiagActionType
import org.json.JSONException
import org.json.JSONObject

class ActionTraffic : IDiagActionTask<String> {
    companion object {
        internal val TAG = "ActionTraffic"
        internal val HEADER_KEY_FORMAT = "format"
        internal val HEADER_KEY_TYPE = "type"
        internal val HEADER_VALUE_FORMAT_JSON = "json"
        internal val HEADER_VALUE_FORMAT_CSV = "csv"
        private val HEADER_VALUE_TYPE_DEFAULT = "default"
        internal val HEADER_VALUE_TYPE_DAILY = "daily"
        internal val HEADER_VALUE_TYPE_HOURLY = "hourly"
    }


    override fun getType() = EDiagActionType.TRAFFIC

    @Throws(CodeException::class, JSONException::class)
    override fun execute(mRabbitHeaders: Map<String, Any>): String {
        val ctx = FS.getContext()

        // A missing format header falls back to json and a missing type to default. The default
        // type never checks the format, so type=default with format=csv still returns JSON.
        val strFormat = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_FORMAT, HEADER_VALUE_FORMAT_JSON)
        val strType = RabbitUtil.mapValueString(mRabbitHeaders, HEADER_KEY_TYPE, HEADER_VALUE_TYPE_DEFAULT)

        if (strType == HEADER_VALUE_TYPE_DEFAULT) {
            val jsonObj = JSONObject()
            val jsonArrayPackage = DataUsage.getTrafficStatsUsage(ctx)
            jsonObj.put("trafficStats", jsonArrayPackage)
            val jsonArrayTraffic = DataUsage.getTrafficTableUsage()
            jsonObj.put("trafficTable", jsonArrayTraffic)
            return jsonObj.toString()
        } else if (strType == HEADER_VALUE_TYPE_DAILY && strFormat == HEADER_VALUE_FORMAT_CSV) {
            // Daily passes true to getTrafficAsCSVReport, and hourly passes false.
            return DataUsage.getTrafficAsCSVReport(true)
        } else if (strType == HEADER_VALUE_TYPE_HOURLY && strFormat == HEADER_VALUE_FORMAT_CSV) {
            return DataUsage.getTrafficAsCSVReport(false)
        } else {
            // For example, type=daily with no format header falls back to json, so it lands here.
            throw CodeException(400, "Invalid params")
        }
    }
}
