package com.fs.evvazo.rabbit.response

import cm.c_2
import com.fs.rabbit.response.BaseServerResponse

class SendActivitiesResponse: BaseServerResponse() {

    @c_2("data")
    var data: DataRequest? = null

    class DataRequest () {
        /**
         * Defaults to 0, so 0 cannot be told apart from a reply without an id.
         */
        var serverId: Int = 0
    }
}
