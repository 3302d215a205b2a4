/*
 * Pairs suspend calls for label lookup and for loading, saving and submitting handover protocol
 * data with plain builders. Each builder takes a context and a selection type string and returns a
 * SpinnerAdapter for one kind of choice.
 */
package app.handover.scenario

import android.content.Context
import android.widget.SpinnerAdapter
import app.common.Photo
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import handover2.HandoverProtocolEntity

/**
 * Creates spinner adapters and loads and saves handover protocol data.
 */
interface SpinnerAdapterFactory {
    /**
     * The result is nullable, so callers must handle a label pair that resolves to nothing.
     */
    suspend fun resolveLabel(label1: Int, label2: Int): String?
    suspend fun fetchProfile(trc_read_trc_code_id: String): HandoverProtocolEntity
    /**
     * Photos travel together with the protocol in one call, so both belong to the same save.
     */
    suspend fun saveEntries(handoverProtocolDto: HandoverProtocolDto, photos: List<Photo>)
    suspend fun submitRecord(handoverRecord: HandoverDataResponseDto)
    /**
     * The builders are not suspend functions, so UI code can call them directly, without a
     * coroutine.
     */
    fun buildDriverSpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildVehicleSpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildUnitSpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildTypeSpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildStatusSpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildCurrencySpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildCountrySpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildRegionSpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildCardSpinner(context: Context, selectionType: String): SpinnerAdapter
    fun buildLanguageSpinner(context: Context, selectionType: String): SpinnerAdapter
}
