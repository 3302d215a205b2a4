/*
 * A product row tied to a place. toString prints only the place id, because the place's own
 * toString prints its products again.
 */
package com.fs.evvazo.data

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

class EvvaZoProduct : BaseRXModel() {
    var productId: Int? = null
    var name: String? = null
    var comment: String? = null
    var place: EvvaZoPlace? = null

    override fun toString(): String {
        return "EvvaZoProduct(productId=$productId, name=$name, comment=$comment, place=${place?.placeId ?: "NO_PLACE_ID"})"
    }
}
