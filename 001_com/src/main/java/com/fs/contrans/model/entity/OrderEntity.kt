/*
 * Defines a transport order stored through DBFlow's BaseModel: the two stations it runs between,
 * container, truck and loading details, an optional execution date and a status that starts at
 * NEW.
 */
package com.fs.contrans.model.entity

import com.raizlabs.android.dbflow.structure.BaseModel
import java.util.Date

class OrderEntity : BaseModel() {

    var firstStation: StationEntity? = null

    var secondStation: StationEntity? = null

    var sequenceForRoutes: Int = 0
    var orderNumber: String = ""
    var containerNumber: String = ""
    var containerSeal: String = ""
    var comment: String = ""
    var joinWithOrderNumber: String = ""
    var productInfo: String = ""
    var truckRegistrationNumber: String = ""
    var loadingInfo: String = ""
    var unloadingInfo: String = ""
    var executionDate: Date? = null
    var status: OrderStatus = OrderStatus.NEW
}
