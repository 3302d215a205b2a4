/*
 * Gathers a handover's transferor, transferee, vehicle and trailer in LiveData that the screen
 * fills, then builds and sends an initialization request, stores the confirmed protocol locally
 * and cancels chosen protocols over the handover messaging channel. Set both user LiveData, and
 * the vehicle or trailer the type needs, before calling sendHandoverInitialize, because the
 * request builder reads them with !!. The send result carries a locally generated terminal id,
 * which saveProtocolToDatabase then needs as the local key. Coordinates are read on each send and
 * kept in fields, so a failed read leaves the previous values in place.
 */
package com.fs.handover_protocol.ui.scenarios.viewmodels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fs.db.Users
import com.fs.db.Vehicles
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import com.fs.handover_protocol.rabbit.dto.HandoverDataCancelledDto
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.dto.VirtualTrailerDto
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModelDefault
import com.fs.handover_protocol.storage.HandoverProtocolEntity
import com.fs.handover_protocol.storage.HandoverProtocolRepository
import com.fs.handover_protocol.storage.HandoverSettingEntity
import com.fs.handover_protocol.storage.HandoverSettingsRepository
import com.fs.handover_protocol.ui.models.HandoverSendingStatus
import com.fs.handover_protocol.ui.scenarios.ScenarioBuilder
import com.fs.handover_protocol.ui.scenarios.common.HandoverProtocolUpdater
import com.fs.handover_protocol.ui.scenarios.models.HandoverInitializeModel
import com.fs.helpers.TimeUtil
import com.fs.injection.Injector
import com.fs.system.Location
import deviceinfo.Session
import com.google.gson.Gson

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil

import io.sentry.Sentry

import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HandoverInitializeViewModel: ViewModel(), KoinComponent {

    /**
     * Read only in setCurrentLocation.
     */
    private val location by inject<Location>()

    /**
     * Source of the logged-in user; most methods read it with !!, so they throw when nobody is
     * logged in, while saveProtocolToDatabase returns early instead.
     */
    @Inject
    lateinit var session: Session

    @Inject
    lateinit var scenarioBuilder: ScenarioBuilder

    @Inject
    @Named("handover_rabbit_gson")
    lateinit var gson: Gson

    @Inject
    lateinit var handoverInitializeModel: HandoverInitializeModel

    @Inject
    lateinit var handoverSettingsRepository: HandoverSettingsRepository

    @Inject
    lateinit var handoverProtocolUpdater: HandoverProtocolUpdater

    @Inject
    lateinit var repository: HandoverProtocolRepository

    /**
     * Assigned a fresh value in sendHandoverInitialize before it is read; nothing else reads it.
     */
    private lateinit var handoverId: String

    /**
     * Both stay null until the first successful location read and keep their last values when a
     * later read fails.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Lazy because property initializers run before the init block, so an eager flow would touch
     * the repository before it is injected. Starts as null and keeps the upstream alive for 5000
     * ms after the last collector leaves.
     */
    val settingsFlow: StateFlow<HandoverSettingEntity?> by lazy {
        handoverSettingsRepository.observe()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }

    val isVehicleLiveData = MutableLiveData(true)

    /**
     * These LiveData are set by the screen; the send, save and lookup methods read their values
     * with !!.
     */
    val vehicleLiveData = MutableLiveData<Vehicles>()
    val trailerLiveData = MutableLiveData<Vehicles>()
    val transferorUserLiveData = MutableLiveData<Users>()
    val transfereeUserLiveData = MutableLiveData<Users>()
    val protocolTerminalIdLiveData = MutableLiveData<String>()
    val isVehicleAndTrailerLiveData = MutableLiveData(false)

    init {
        Injector.getHandoverProtocolComponent().inject(this)
    }

    /**
     * Sends the handover initialization through HandoverInitializeModel.
     * Returns the response with the new terminal protocol id set, or null on error.
     */
    suspend fun sendHandoverInitialize(
        context: Context,
        typeId: Int
    ): HandoverProtocolDto? {
        // Any Exception, including a missing user in the builder, ends in a log entry and a null
        // result.
        return try {
            // Runs first so the request carries the newest coordinates, or the previous ones if
            // this read fails.
            setCurrentLocation()
            // Each call makes a new id, so a repeated send never reuses the previous terminal id.
            handoverId = UUID.randomUUID().toString()

            val handoverDto = createHandoverInitializeDto(handoverId, context, typeId)
            (handoverInitializeModel.sendHandoverInitialize(handoverDto) as HandoverProtocolDto?)
                ?.apply {
                    // The response's terminal id is overwritten with the local one; that id later
                    // becomes the local key in saveProtocolToDatabase.
                    protocolTerminalId = handoverId
                }
        } catch (e: Exception) {
            LogMgr.e(TAG, "Error while sending sendHandoverInitialize: ${e.message}")
            null
        }
    }

    private fun createHandoverInitializeDto(
        terminalProtocolId: String,
        context: Context,
        typeId: Int
    ): HandoverInitializeDto = run {

        val languageId = AndroidUtil.getLang(context)
        val transferorId = transferorUserLiveData.value!!.flota_user_id
        val transfereeId = transfereeUserLiveData.value!!.flota_user_id
        val userId = session.currentLoggedInUser!!.flota_user_id
        val vehicleId = session.currentLoggedInFleetVehicleId
        // Fleet and company come from the transferor here, not from the logged-in user.
        val fleetId = transferorUserLiveData.value!!.flota_id
        val companyId = transferorUserLiveData.value!!.firma_id

        // VEHICLE and SET send the vehicle id and TRAILER and SET send the trailer id. For
        // TRAILER, for example, seekedVehicleId is null and seekedTrailerId holds the trailer's
        // id.
        val seekedVehicleId = when (typeId) {
            HandoverVehicleType.VEHICLE.id, HandoverVehicleType.SET.id -> vehicleLiveData.value?.flota_vehicle_id
            else -> null
        }

        val seekedTrailerId = when (typeId) {
            HandoverVehicleType.TRAILER.id, HandoverVehicleType.SET.id -> trailerLiveData.value?.flota_vehicle_id
            else -> null
        }

        // Latitude and longitude are null if no location read has worked yet; the trailer fields
        // may be changed below.
        val dto = HandoverInitializeDto(
            terminalProtocolId,
            languageId,
            transferorId,
            transfereeId,
            userId,
            vehicleId,
            fleetId,
            companyId,
            seekedVehicleId,
            seekedTrailerId,
            typeId,
            TimeUtil.getCurrentTime().time,
            latitude,
            longitude,
            null,
            null
        )

        // Only for typeId 3. A trailer whose flota_vehicle_id is 0 is new, so it is sent as a
        // VirtualTrailerDto built from its own data with trailerId cleared. An existing virtual
        // trailer is sent by virtualTrailerId instead. Any other trailer keeps trailerId, and a
        // null trailer leaves the request unchanged.
        if(typeId == 3) {
            trailerLiveData.value?.let {

                if(it.flota_vehicle_id == 0) {
                    // The trailer's received date, as epoch milliseconds, becomes the virtual
                    // trailer's createdAt.
                    val receivedAtMtls = it.received_date.time
                    val trailerRegNr = it.registration_number
                    val templateId = it.templateId
                    dto.trailerId = null
                    dto.virtualTrailer = VirtualTrailerDto(
                        id = null,
                        firmId = companyId,
                        templateId = templateId,
                        registrationNumber = trailerRegNr,
                        isActive = true,
                        createdAt = receivedAtMtls,
                        createdBy = transferorId
                    )
                } else if(it.isVirtual){
                    dto.virtualTrailerId = it.flota_vehicle_id
                    dto.trailerId = null
                }
            }
        }

        dto
    }

    /**
     * Saves confirmed protocol to local database with handover parameters and updates the virtual trailer
     */
    suspend fun saveProtocolToDatabase(protocolConfiguration: HandoverProtocolDto, typeId: Int) {
        // Nothing is saved when no user is logged in; the local name shadows the injected session
        // field.
        val session = session.currentLoggedInUser ?: return

        // Throws if the DTO has no terminal id; results from sendHandoverInitialize always have
        // one.
        val protocolTerminalId = protocolConfiguration.protocolTerminalId!!
        val protocolGuidId = protocolConfiguration.protocolId
        val protocolData = protocolConfiguration.protocolData

        val fullProtocolNumber = protocolData?.fullProtocolNumber

        // Unlike the initialization request, fleet and company come from the logged-in user here.
        val fleetId = session.flota_id
        val companyId = session.firma_id
        val transferorId = transferorUserLiveData.value!!.flota_user_id
        val transfereeId = transfereeUserLiveData.value!!.flota_user_id
        // typeId 1 uses the vehicle; every other type, a set included, stores the trailer's id and
        // registration number.
        val vehicleId =
            if (typeId == 1) vehicleLiveData.value!!.flota_vehicle_id
            else trailerLiveData.value!!.flota_vehicle_id
        val sendingTime = TimeUtil.getCurrentTime()
        // New protocols are saved as NOT_SENT, the status that isOpenProtocolForVehicleExisting
        // searches for.
        val status = HandoverSendingStatus.NOT_SENT.status
        val vehicleNumber =
            if (typeId == 1) vehicleLiveData.value!!.registration_number else trailerLiveData.value!!.registration_number
        val selectedByUserId = session.flota_user_id
        // First and last name joined by one space.
        val transferorName = transferorUserLiveData.value!!.imie + " " + transferorUserLiveData.value!!.nazwisko
        val transfereeName = transfereeUserLiveData.value!!.imie + " " + transfereeUserLiveData.value!!.nazwisko

        val handoverProtocol = HandoverProtocolEntity(
            handoverProtocolId = protocolTerminalId,
            fleetId = fleetId,
            fleetProtocolId = protocolGuidId,
            number = fullProtocolNumber,
            companyId = companyId,
            providerDriverId = transferorId,
            receiverDriverId = transfereeId,
            creatorDriverId = selectedByUserId,
            vehicleId = vehicleId,
            vehicleRegistrationNumber = vehicleNumber,
            transferor = transferorName,
            transferee = transfereeName,
            handoverDate = sendingTime,
            status = status
        )

        // The raw configuration is saved before the protocol entity.
        handoverInitializeModel.saveProtocolConfiguration(protocolConfiguration)
        handoverInitializeModel.saveProtocol(handoverProtocol)

        val virtualTrailerId = protocolData?.virtualTrailerId
        val virtualTrailerNumber = protocolData?.virtualTrailerRegistrationNumber
        // Updated only when the response holds both a non-empty registration number and an id.
        if(!virtualTrailerNumber.isNullOrEmpty() && virtualTrailerId != null) {
            handoverInitializeModel.updateVirtualTrailer(virtualTrailerNumber, virtualTrailerId)
        }
    }

    /**
     * A null id gives false without reading any LiveData. Otherwise the result is true when the
     * model finds a NOT_SENT protocol for this vehicle, the transferor and the logged-in user.
     */
    suspend fun isOpenProtocolForVehicleExisting(fleetVehicleId: Int?): Boolean {
        return fleetVehicleId?.let {
            val transferorId = transferorUserLiveData.value!!.flota_user_id
            val userId = session.currentLoggedInUser!!.flota_user_id
            val status = HandoverSendingStatus.NOT_SENT.status
            (handoverInitializeModel.getHandoverProtocol(it, transferorId, userId, status) as HandoverProtocolEntity?)
        } != null
    }

    fun readHandoverProtocol(): LiveData<List<HandoverProtocolEntity>> {
        return repository.getHandoverProtocols()
    }

    /**
     * A failure leaves latitude and longitude unchanged, so a request may carry coordinates from
     * an earlier read.
     */
    private suspend fun setCurrentLocation() {
        try {
            val currentLocation: android.location.Location = location.currentLocation()
            latitude = currentLocation.latitude
            longitude = currentLocation.longitude
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Coordinates stay unset when the location can't be read
        }
    }

    /**
     * Links each record to the other in both directions. Returns true only when both updates
     * change at least one row.
     */
    suspend fun createRelationVehicleAndTrailer(vehicleId: String, trailerId: String): Boolean {
        val rowsAffectedVehicle = repository.updateInSetWithId(vehicleId, trailerId)
        val rowsAffectedTrailer = repository.updateInSetWithId(trailerId, vehicleId)
        return rowsAffectedVehicle > 0 && rowsAffectedTrailer > 0
    }

    suspend fun deleteSelectedProtocols(
        selectedItems: MutableList<String>,
        onSuccess: (HandoverDataCancelledDto) -> Unit,
        onError: (Throwable) -> Unit,
        coroutineScope: CoroutineScope)
    {
        // Each id is handled on its own; a missing configuration or a send failure reports through
        // onError and the loop goes on.
        for (it in selectedItems) {
            val handoverConfiguration = scenarioBuilder.getHandoverConfiguration(it)

            // Marks the configuration as cancelled in place: damage marks are dropped, fleet,
            // canceller, cancellation time in milliseconds and a copy of the terminal id are set.
            handoverConfiguration?.vehicleDamageMarks = null
            handoverConfiguration?.fleetId = session.currentLoggedInUser!!.flota_id
            handoverConfiguration?.protocolData?.status = HandoverSendingStatus.CANCELLED.status
            handoverConfiguration?.protocolData?.cancelledBy = session.currentLoggedInUser!!.flota_user_id
            handoverConfiguration?.protocolData?.protocolTerminalId = handoverConfiguration?.protocolTerminalId
            handoverConfiguration?.protocolData?.cancellationDate = System.currentTimeMillis()

            // Ids without a configuration are not sent; each is reported through onError.
            if (handoverConfiguration == null) {
                onError(IllegalStateException("No configuration for protocol: $it"))
                continue
            }
            val dto: HandoverDataResponseDto = HandoverDataResponseDto(handoverConfiguration)

            try {
                // Sent under "handover_update". The success callback launches in the caller's
                // scope so the suspend local update can run there; the error callback reports a
                // generic failure.
                HandoverRabbitModel.getInstance().sendHandoverHandoverProtocolData(
                    dto,
                    "handover_update",
                    { response ->
                        coroutineScope.launch {
                            try {
                                val handoverDataResponseDto = gson.fromJson(response, HandoverDataCancelledDto::class.java)

                                // The local record becomes CANCELLED only when the reply holds a
                                // terminal id, but onSuccess is called either way.
                                handoverDataResponseDto?.protocolTerminalId?.let { protocolTerminalId ->
                                    handoverProtocolUpdater.updateProtocol(protocolTerminalId, HandoverSendingStatus.CANCELLED, session)
                                }
                                onSuccess(handoverDataResponseDto)
                            } catch (e: Exception) {
                                LogMgr.e(TAG, e)
                                onError(RuntimeException("Failed to update protocol data"))
                            }
                        }
                    },
                    {
                        onError(RuntimeException("Failed to update protocol data"))
                    }
                )
            } catch (e: Exception) {
                // Exceptions thrown while starting the send are logged, sent to Sentry and passed
                // to onError.
                LogMgr.e(
                    HandoverRabbitModelDefault::class.java.simpleName,
                    "Exception while preparing to send protocol data for item: $it",
                    e
                )
                Sentry.captureException(e)
                onError(e)
            }
        }
    }
}
