package app.handover2

import serialization.FieldName

/**
 * All counts default to null. The class does not relate the twin-wheel counts to the axle totals.
 */
data class ExtendedDataDto(
    @FieldName("numberOfAxles")
    val numberOfAxles: Int? = null,
    @FieldName("twinWheelAxles")
    val twinWheelAxles: Int? = null,
    @FieldName("numberOfAxlesInTrailer")
    val numberOfAxlesInTrailer: Int? = null,
    @FieldName("twinWheelAxlesInTrailer")
    val twinWheelAxlesInTrailer: Int? = null,
)
