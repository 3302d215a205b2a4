package com.fs.evvazo.rabbit.response

import com.google.gson.annotations.SerializedName
import com.fs.rabbit.response.BaseServerResponse

class SetPlaceStatusResponse: BaseServerResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        var dtModified: Long = 0
    }

    override fun toString(): String {
        return super.toString() + ", SetPlaceStatusResponse(data=$data)"
    }
}
