package com.fs.contrans.model.domain

/**
 * Station type separated by numeric code
 */
enum class StationType(val id: String) {
    /**
     * Codes are strings, so compare against id as text.
     */
    PICK_UP("101"),
    DELIVERY("102"),
    RETURN("103"),
    DEPO("104")
}
