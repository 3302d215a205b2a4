/*
 * Gson maps the "data" object of a reply into DataRequest, whose serverId stays 0 when absent.
 */
package com.fs.evvazo.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

class SendActivitiesResponse: BaseServerResponse() {

    @SerializedName("data")
    var data: DataRequest? = null

    class DataRequest () {
        var serverId: Int = 0
    }
}
