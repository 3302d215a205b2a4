/*
 * Server response carrying the date a route update was sent and a terminal name.
 */
package com.fs.tms.rabbit.model

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse
import java.io.Serializable
import java.util.Date

class RouteUpdateDateModel : BaseServerResponse(), Serializable {
    /**
     * The day of route update
     */

    @JvmField
    @SerializedName("sentDate")
    var sentDate: Date? = null

    @SerializedName("terminal")
    var terminal: String? = null

    /**
     * A response whose base check passes but has no sentDate still counts as failed.
     */
    override fun isSuccess() = super.isSuccess() && sentDate != null

    override fun toString(): String {
        // Terminal is left out of this text; the base class's string is appended after the closing
        // brace.
        return "RouteUpdateDateModel{" +
            "sentDate=" + sentDate +
            "}" + super.toString()
    }

    companion object {
        @JvmStatic
        fun getSuccessResponse(sentDate: Date): RouteUpdateDateModel {
            val routeUpdateDateModel = RouteUpdateDateModel()
            routeUpdateDateModel.code = 200
            routeUpdateDateModel.sentDate = sentDate
            return routeUpdateDateModel
        }
    }
}
