/*
 * Holds axle counts and twin-wheel axle counts as JSON fields, kept separately for the vehicle and
 * for its trailer.
 */
package app.handover2

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so Kotlin also emits a no-argument constructor.
 */
data class ExtendedDataDto(
    @SerializedName("numberOfAxles")
    val numberOfAxles: Int? = null,
    @SerializedName("twinWheelAxles")
    val twinWheelAxles: Int? = null,
    @SerializedName("numberOfAxlesInTrailer")
    val numberOfAxlesInTrailer: Int? = null,
    @SerializedName("twinWheelAxlesInTrailer")
    val twinWheelAxlesInTrailer: Int? = null,
)
