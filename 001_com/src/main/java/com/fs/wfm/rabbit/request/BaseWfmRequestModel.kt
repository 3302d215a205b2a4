/*
 * Holds the two JSON fields that every request model in this package inherits, user_id and
 * version, both 0 until set.
 */
package com.fs.wfm.rabbit.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseWfmRequestModel: Serializable {
@SerializedName("user_id")
var user_id: Int = 0

@SerializedName("version")
var version:Int=0
}
