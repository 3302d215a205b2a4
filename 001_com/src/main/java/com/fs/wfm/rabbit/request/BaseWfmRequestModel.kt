package com.fs.wfm.rabbit.request

import json.FieldName
import java.io.Serializable

/**
 * Both fields default to 0 and are sent as 0 unless a factory sets them.
 */
abstract class BaseWfmRequestModel: Serializable {
@FieldName("user_id")
var user_id: Int = 0

@FieldName("version")
var version:Int=0
}
