/*
 * Starts and cancels handover protocols between two drivers for a vehicle, a trailer or both. The
 * screen fills the vehicle, trailer, user and partner LiveData. sendHandoverInitialize then
 * fetches the location, makes a new UUID and builds a HandoverInitializeDto from that LiveData and
 * the session. It sends the DTO through handoverInitializeModel and gives back the reply, which
 * the caller passes to saveProtocolToDatabase to store locally. deleteSelectedProtocols marks
 * stored configurations as cancelled and sends them over the Rabbit model, and launchUpdate turns
 * each reply into a local CANCELLED status. Dependencies marked @Inject are filled in the init
 * block, and the location provider comes from Koin.
 */
package app.handover.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.handover.UnitType
import app.handover.scenario.ProtocolSendStatus
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.HandoverInitializeDto
import com.fs.handover_protocol.rabbit.dto.HandoverDto
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.dto.VirtualTrailerDto
import app.util.TimeUtil
import app.util2.AndroidUtil
import app.di4.ComponentHolder
import com.fs.db.Users
import com.fs.db.Vehicles
import com.fs.handover_protocol.rabbit.dto.HandoverDataCancelledDto
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModelDefault
import com.google.gson.Gson
import deviceinfo.LocationProvider
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import handover.service.HandoverInitializeModel
import handover2.HandoverProtocolEntity
import handover2.HandoverRepository
import handover2.HandoverSettingEntity
import handover2.HandoverSettingRepository
import io.sentry.Sentry
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.adapter.HandoverScenarioProvider
import app.handover.ui.HandoverProtocolUpdater
import java.util.UUID
import javax.inject.Inject

class HandoverInitializeViewModel : ViewModel(), KoinComponent {

    @Inject
    lateinit var handoverInitializeModel: HandoverInitializeModel

    @Inject
    lateinit var session: Session

    @Inject
    lateinit var repository: HandoverRepository

    @Inject
    lateinit var scenarioBuilder: HandoverScenarioProvider

    @Inject
    lateinit var gson: Gson

    /**
     * Only sendHandoverInitialize writes this, with a fresh UUID on each call, and it is read in
     * that same call.
     */
    private lateinit var handoverId: String
    @Inject
    lateinit var handoverProtocolUpdater: HandoverProtocolUpdater
    /**
     * These start as null and are overwritten only by a successful fetch, so a failed fetch keeps
     * the coordinates of an earlier successful call.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    init {
        // This fills all @Inject fields once, before any method can run; the LiveData properties
        // below are created after it, which the injection does not touch.
        ComponentHolder.instance.handoverComponent.inject(this)
    }

    /**
     * This is resolved lazily through Koin on first use, which happens inside setCurrentLocation.
     */
    private val locationProvider: LocationProvider by inject()

    // === LiveData for UI
    val formEnabled = MutableLiveData(true)
    /**
     * buildProtocol and saveProtocolToDatabase dereference user and partner with !!, and
     * saveProtocolToDatabase also dereferences vehicle or trailer, so the screen must set them
     * before calling those methods.
     */
    val vehicle = MutableLiveData<Vehicles?>()
    val trailer = MutableLiveData<Vehicles?>()
    val user = MutableLiveData<Users?>()
    val partner = MutableLiveData<Users?>()
    val message = MutableLiveData<String?>()
    val loading = MutableLiveData(false)

    // === Location flow
    @Inject
    lateinit var handoverSettingsRepository: HandoverSettingRepository

    private suspend fun setCurrentLocation() {
        try {
            val location = locationProvider.fetchLocation()
            latitude = location.latitude
            longitude = location.longitude
        } catch (_: Throwable) {
            // ignore; coordinates stay unset
        }
    }

    /**
     * The lazy delegate defers use of handoverSettingsRepository until after injection; the flow
     * stays null until the repository emits, and it keeps its upstream for 5 s after the last
     * collector leaves.
     */
    val locationFlow: StateFlow<HandoverSettingEntity?> by lazy {
        handoverSettingsRepository
            .observe()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = null
            )
    }

    // === Methods

    private fun buildProtocol(handoverId: String, context: Context, type: Int): HandoverInitializeDto {
        val lang = AndroidUtil.getLanguage2(context)
        val flotaUserId = user.value!!.flota_user_id
        val flotaPartnerId = partner.value!!.flota_user_id
        val loggedUserId = session.user?.flota_user_id!!
        val vehicleId = session.flotaVehicleId
        val flotaId = user.value!!.flota_id
        val firmId = user.value!!.firma_id
        // Truck and trailer ids are chosen by unit type: a SET sends both, VEHICLE sends only the
        // truck, TRAILER sends only the trailer, and any other type sends neither.
        val truckId = if (type == UnitType.VEHICLE.id || type == UnitType.SET.id) vehicle.value?.flota_vehicle_id else null
        val trailerId = if (type == UnitType.TRAILER.id || type == UnitType.SET.id) trailer.value?.flota_vehicle_id else null
        val tsInit = TimeUtil.now().time

        val protocol = HandoverInitializeDto(
            protocolTerminalId = handoverId,
            lang = lang,
            providerDriverId = flotaUserId,
            receiverDriverId = flotaPartnerId,
            creatorId = loggedUserId,
            terminalVehicleId = vehicleId,
            fleetId = flotaId,
            companyId = firmId,
            vehicleId = truckId,
            trailerId = trailerId,
            typeId = type,
            handoverDate = tsInit,
            latitude = latitude,
            longitude = longitude,
            virtualTrailer = null,
            virtualTrailerId = null
        )

        // On protocol creation, check if we should assign virtual trailer
        if (type == 3 && trailer.value != null && trailer.value?.flota_vehicle_id == 0) {
            // A selected trailer whose id is 0 has no server record yet, so trailerId is cleared
            // and its details go in virtualTrailer with a null id for the server to create.
            protocol.trailerId = null

            // Virtual trailer object
            val vt = trailer.value ?: return protocol
            // The template, registration number and received date come from the selected trailer,
            // and the firm and creator come from the selected user.
            protocol.virtualTrailer = VirtualTrailerDto(
                id = null,
                firmId = user.value!!.firma_id,
                templateId = vt.templateId,
                registrationNumber = vt.registration_number,
                isActive = true,
                createdAt = vt.received_date.time,
                createdBy = user.value!!.flota_user_id
            )
        } else if (type == 3 && trailer.value != null && trailer.value!!.isVirtual) {
            // Virtual trailer already exists, assign its ID
            protocol.virtualTrailerId = trailer.value?.flota_vehicle_id
            // A trailer already flagged isVirtual keeps its id, moved from trailerId into
            // virtualTrailerId. The id-0 check runs first, so a virtual trailer with id 0 takes
            // the branch above.
            protocol.trailerId = null
        }

        return protocol
    }

    // === Handover flow methods
    private fun launchUpdate(
        scope: CoroutineScope,
        viewModel: HandoverInitializeViewModel,
        onSuccess: (HandoverDataCancelledDto) -> Unit,
        onError: (Throwable) -> Unit,
        msg: String?
    ) {
        // This runs in the caller's scope once for each reply message, so onSuccess may fire once
        // per cancelled protocol.
        scope.launch {
            try {
                // A null msg makes the cast throw and a null parse result makes the !! below
                // throw; the catch turns both into onError.
                val response = viewModel.gson.fromJson(msg as String, HandoverDataCancelledDto::class.java)
                val protocolId = response?.protocolTerminalId

                // The local status becomes CANCELLED only when the reply carries a terminal id,
                // but onSuccess still gets any non-null reply.
                if (response != null && protocolId != null) {
                    viewModel.handoverProtocolUpdater.updateProtocol(
                        protocolId,
                        ProtocolSendStatus.CANCELLED,
                        viewModel.session
                    )
                }
                onSuccess(response!!)
            } catch (e: Exception) {
                // The original exception is only logged, and onError receives a generic
                // RuntimeException.
                LogFacade.error(HandoverInitializeViewModel::class.java.simpleName, e)
                onError(RuntimeException("Failed to update protocol data"))
            }
        }
    }

    /**
     * The failure DTO is ignored, and the caller gets the same generic error as a parse failure.
     */
    private fun onUpdateFailed(onError: (Throwable) -> Unit, error: HandoverDto) {
        onError(RuntimeException("Failed to update protocol data"))
    }

    // Start of handover protocol methods
    suspend fun isOpenProtocolForVehicleExisting(vehicleId: Int?): Boolean {
        // A null vehicle id gives false without a query; otherwise the result is true when the
        // model finds a NOT_SENT protocol for this vehicle, the selected user and the logged-in
        // user.
        return if (vehicleId == null) {
            false
        } else {
            handoverInitializeModel.loadHandoverProtocols(
                vehicleId,
                user.value!!.flota_user_id,
                session.user!!.flota_user_id,
                ProtocolSendStatus.NOT_SENT.status
            ) != null
        }
    }

    fun getProtocolsFlow(): LiveData<List<HandoverProtocolEntity>> = repository.observeProtocols()

    suspend fun saveProtocolToDatabase(protocolDto: HandoverProtocolDto, type: Int) {
        // With no logged-in user, nothing is saved, neither the initialize result nor the entity.
        val user = session.user ?: return  // early exit if null

        // sendHandoverInitialize always sets this on the reply it returns, so the !! only fails
        // for DTOs from elsewhere.
        val terminalId = protocolDto.protocolTerminalId!!
        val protocolId = protocolDto.protocolId
        val fullProtocolNumber = protocolDto.protocolData?.fullProtocolNumber

        val protocol = HandoverProtocolEntity(
            handoverProtocolId = terminalId,
            fleetId = user.flota_id,
            fleetProtocolId = protocolId,
            number = fullProtocolNumber,
            companyId = user.firma_id,
            providerDriverId = this@HandoverInitializeViewModel.user.value!!.flota_user_id,
            receiverDriverId = partner.value!!.flota_user_id,
            creatorDriverId = user.flota_user_id,
            vehicleId = if (type == 1) vehicle.value!!.flota_vehicle_id
            else trailer.value!!.flota_vehicle_id,
            vehicleRegistrationNumber = if (type == 1) vehicle.value!!.registration_number!!
            else trailer.value!!.registration_number!!,
            transferor = "${this@HandoverInitializeViewModel.user.value!!.imie} " +
                    "${this@HandoverInitializeViewModel.user.value!!.nazwisko}",
            transferee = "${partner.value!!.imie} ${partner.value!!.nazwisko}",
            handoverDate = TimeUtil.now(),
            status = ProtocolSendStatus.NOT_SENT.status
        )

        // The raw reply is saved first, then the protocol row, then any virtual trailer update.
        handoverInitializeModel.saveInitializeResult(protocolDto)
        handoverInitializeModel.saveHandoverProtocol(protocol)

        val virtualTrailerId = protocolDto.protocolData?.virtualTrailerId
        val virtualTrailerRegistrationNumber = protocolDto.protocolData?.virtualTrailerRegistrationNumber

        // The virtual trailer is updated only when the reply carries both a non-empty registration
        // number and an id.
        if (!virtualTrailerRegistrationNumber.isNullOrEmpty() && virtualTrailerId != null) {
            handoverInitializeModel.updateVirtualTrailer(
                virtualTrailerRegistrationNumber,
                virtualTrailerId
            )
        }
    }

    suspend fun sendHandoverInitialize(context: Context, type: Int): HandoverProtocolDto? {
        return try {
            // The location is fetched before the protocol is built so that buildProtocol can
            // include the coordinates.
            setCurrentLocation()
            // Generate UUID for protocolTerminalId
            handoverId = UUID.randomUUID().toString()
            val protocolResponse =
                handoverInitializeModel.sendHandoverInitialize(
                    buildProtocol(
                        handoverId,
                        context,
                        type
                    )
                )

            if (protocolResponse != null) {
                // The reply is stamped with the local UUID, which becomes the entity key in
                // saveProtocolToDatabase.
                protocolResponse.protocolTerminalId = handoverId
                return protocolResponse
            } else {
                return null
            }
        } catch (e: Exception) {
            // Any exception, including a !! failure on missing user or partner in buildProtocol,
            // is logged and becomes null, just like a null reply.
            LogFacade.error(
                HandoverInitializeViewModel::class.java.simpleName,
                "Error while sending sendHandoverInitialize: ${e.message}"
            )
            return null
        }
    }

    // === Handover relations
    suspend fun createRelationVehicleAndTrailer(vehicleId: String, trailerId: String): Boolean {
        // This only counts stored records for both orders of the two ids and writes nothing; it
        // returns true only when both counts are above zero, e.g. 1 and 0 gives false.
        val countVehicleTrailer = repository.countRecords(vehicleId, trailerId)
        val countTrailerVehicle = repository.countRecords(trailerId, vehicleId)
        return countVehicleTrailer > 0 && countTrailerVehicle > 0
    }

    suspend fun deleteSelectedProtocols(
        itemsToDelete: List<String>,
        onSuccess: (HandoverDataCancelledDto) -> Unit,
        onError: (Throwable) -> Unit,
        scope: CoroutineScope
    ) {

        // Items are handled one at a time; a failure on one item is reported and the loop goes on
        // to the next.
        for (item in itemsToDelete) {
            val protocol = scenarioBuilder.getHandoverConfiguration(item)
            if (protocol != null) {
                // Mark the protocol as cancelled by the logged user
                protocol.vehicleDamageMarks = null
                protocol.fleetId = session.user!!.flota_id
                protocol.protocolData?.status = ProtocolSendStatus.CANCELLED.status
                protocol.protocolData?.cancelledBy = session.user!!.flota_user_id
                protocol.protocolData?.protocolTerminalId = protocol.protocolTerminalId
                protocol.protocolData?.cancellationDate = System.currentTimeMillis()
            }
            // Items without a configuration are not sent; each is reported through onError.
            if (protocol == null) {
                // The error names the item, and its send is skipped.
                onError(IllegalStateException("No configuration for protocol: $item"))
                continue
            }
            val protocolDataDto = HandoverDataResponseDto(protocol)

            try {
                // The reply callback parses and applies the cancellation through launchUpdate,
                // while the failure callback goes to onUpdateFailed.
                HandoverRabbitModel.getInstance().sendHandoverHandoverProtocolData(
                    protocolDataDto,
                    "handover_update",
                    { message ->
                        launchUpdate(scope, this, onSuccess, onError, message)
                    },
                    { error ->
                        onUpdateFailed(onError, error)
                    })
            } catch (e: Exception) {
                // Exceptions thrown while starting the send are logged, captured by Sentry and
                // passed to onError unchanged.
                LogFacade.error(
                    HandoverRabbitModelDefault::class.java.simpleName,
                    "Exception while preparing to send protocol data for item: $item",
                    e
                )
                Sentry.captureException(e)
                onError(e) // Propagate the error to the caller
            }
        }
    }

}
