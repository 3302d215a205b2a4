package com.fs.evvazo.data

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.fs.evvazo.model.FieldCode
import com.google.gson.annotations.Expose

class EvvaZoActivityField : BaseRXModel {
    @Expose(serialize = false, deserialize = false)
    var id: Int? = null

    var name: String = ""

    var code: FieldCode = FieldCode.Unknown

    /**
     * Not serialized. EvvaZoActivities sets it from its own row id during insert and save.
     */
    @Expose(serialize = false, deserialize = false)
    var activityId: Int = 0

    var value: String = ""

    constructor()

    constructor(
        name: String,
        code: FieldCode,
        value: String
    ) {
        this.name = name
        this.code = code
        this.value = value
    }
}
