/*
 * Declares what a handover scenario screen calls on its model. There is one spinner adapter getter
 * for each vehicle check item, each built from a context and a locale string. There are also
 * suspending calls that read a previous photo path, load, delete, send and save protocol data.
 */
package com.fs.handover_protocol.ui.models

import android.content.Context
import android.widget.SpinnerAdapter
import com.fs.common.protocol.ProtocolScenarioPhoto
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.storage.HandoverProtocolEntity

interface HandoverScenarioModel {
    /**
     * A null result means no path is returned for that vehicle and identifier pair.
     */
    suspend fun getPreviousPhotoPath(vehicleId: Int, fsIdentifier: Int): String?
    fun getTireConditionAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getTirePressureAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getFuelLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getGasLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getAdBlueLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getOilLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getCoolantLevelAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getWasherFluidAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getCabinConditionAdapter(requireContext: Context, locale: String): SpinnerAdapter
    fun getErrorMessagesAdapter(requireContext: Context, locale: String): SpinnerAdapter
    /**
     * A null result means no stored entity is returned for that id.
     */
    suspend fun getProtocolById(withProtocolId: String): HandoverProtocolEntity?
    suspend fun deleteConfiguration(protocolId: String)
    /**
     * Accepts a null response.
     */
    suspend fun sendProtocolData(handoverDataResponse: HandoverDataResponseDto?)
    /**
     * The protocol DTO and its scenario photos are passed together in one call.
     */
    suspend fun saveHandoverProtocolToDatabase(
        handoverProtocolDto: HandoverProtocolDto,
        protocolScenarioPhotos: MutableList<ProtocolScenarioPhoto>,
    )
}
