/*
 * Keeps locally stored handover protocols, virtual trailers and handover settings in line with
 * messages from HandoverRabbitModel. Construction registers the updater as that model's cancel
 * listener, so each pushed cancellation reaches invoke, which runs updateProtocol in scope.
 * updateProtocolStatus instead requests changes since the stored last date and, in the reply
 * callback, saves the newest cancellation date, rewrites each cancelled protocol, and then syncs
 * trailers and settings in that order. updateProtocol rebuilds a protocol entity from the scenario
 * configuration, stores it and passes the terminal id to handoverChangedListener.
 */
package com.fs.handover_protocol.ui.scenarios.common

import com.fs.handover_protocol.rabbit.dto.ConfigDto
import com.fs.handover_protocol.rabbit.dto.HandoverCancelledProtocolResponse
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.VirtualTrailerDto
import com.fs.handover_protocol.rabbit.dto.toEntity
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import com.fs.handover_protocol.storage.HandoverProtocolRepository
import com.fs.handover_protocol.storage.HandoverSettingsRepository
import com.fs.handover_protocol.storage.VirtualTrailerEntity
import com.fs.handover_protocol.storage.VirtualTrailerRepository
import com.fs.handover_protocol.ui.models.HandoverSendingStatus
import com.fs.handover_protocol.ui.scenarios.ScenarioBuilder
import com.fs.helpers.TimeUtil
import deviceinfo.Session
import com.fs.system.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Multiplier applied to the newest cancellation date before it is stored under HANDOVER_LAST_DATE.
 */
private const val MILLIS = 1000
private const val HANDOVER_LAST_DATE ="handover_last_date"

/**
 * Implements a function of HandoverCancelledProtocolResponse, so the updater itself can be passed
 * as the cancel listener.
 */
class HandoverProtocolUpdater(
    private val scenarioBuilder: ScenarioBuilder,
    private val repository: HandoverProtocolRepository,
    private val virtualTrailerRepository: VirtualTrailerRepository,
    private val handoverSettingsRepository: HandoverSettingsRepository,
    private val session: Session,
    private val ioDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val settings: Settings
) : (HandoverCancelledProtocolResponse) -> Unit {

    init {
        HandoverRabbitModel.getInstance()
            .setCancelListener(this)
    }

    /**
     * Called with the terminal id after updateProtocol stores a protocol. It runs on ioDispatcher,
     * so a UI receiver has to move to the main thread itself.
     */
    var handoverChangedListener: ((terminalId: String) -> Unit)? = null

    /**
     * A response without protocolTerminalId is ignored.
     */
    override fun invoke(response: HandoverCancelledProtocolResponse) {
        scope.launch {
            val protocolId = response.data.protocolTerminalId

            if (protocolId != null) {
                updateProtocol(
                    protocolId,
                    HandoverSendingStatus.CANCELLED,
                    session
                )
            }
        }
    }

    /**
     * Returns without storing anything or notifying anyone when no user is logged in, when no
     * terminal id comes out of the configuration, or when the stored protocol cannot be read;
     * runCatching turns a repository exception into the same early return.
     */
    suspend fun updateProtocol(
        protocolId: String,
        handoverSendingStatus: HandoverSendingStatus,
        session: Session
    ) = withContext(ioDispatcher) {
        val user = session.getCurrentLoggedInUser() ?: return@withContext
        val fleetId = user.flota_id
        val handoverConfiguration = scenarioBuilder.getHandoverConfiguration(protocolId)

        handoverConfiguration?.fleetId = fleetId
        handoverConfiguration?.protocolData?.status = HandoverSendingStatus.CANCELLED.status

        val handoverDataResponseDto =
            HandoverDataResponseDto(handoverConfiguration)

        val dtoId = handoverDataResponseDto.handoverProtocolDto?.protocolTerminalId ?: return@withContext

        val currentProtocol = runCatching { repository.getHandoverProtocolById(dtoId) }.getOrNull() ?: return@withContext

        // Registration number, transferor and transferee are copied from the stored protocol, so
        // these fields survive the rewrite; the status comes from the handoverSendingStatus
        // argument.
        val handoverProtocolEntity = handoverDataResponseDto.handoverProtocolDto.toEntity(
            fleetId,
            handoverSendingStatus,
            currentProtocol.vehicleRegistrationNumber,
            currentProtocol.transferor,
            currentProtocol.transferee,
            session
        )
        repository.insertHandoverProtocol(handoverProtocolEntity)
        handoverDataResponseDto.handoverProtocolDto?.protocolTerminalId?.let {
            handoverChangedListener?.invoke(it)
        }
    }

    /**
     * Needs a logged-in user, since both lookups use !!. Sends 0 as the last date when none is
     * stored.
     */
    fun updateProtocolStatus() {
        GlobalScope.launch {
            val lastSavedProtocolDate = settings.getValue(HANDOVER_LAST_DATE)?.toLong() ?: 0L
            val fleetId = session.getCurrentLoggedInUser()!!.flota_id
            HandoverRabbitModel.getInstance()
                .sendHandoverRequest(
                    fleetId,
                    session.getCurrentLoggedInUser()!!.firma_id,
                    lastSavedProtocolDate
                ) { cancelledProtocols, virtualTrailers, handoverSetting ->
                    GlobalScope.launch {
                        // The newest cancellation date is saved before any protocol is rewritten;
                        // an empty list gives null and leaves the stored date unchanged.
                        updateProtocolLastDate(cancelledProtocols.maxOfOrNull { it.cancellationDate })
                        // Protocols are rewritten one at a time, because updateProtocol suspends
                        // until each one is stored.
                        cancelledProtocols.forEach {
                            it.protocolTerminalId?.let { terminalId ->
                                updateProtocol(
                                    terminalId,
                                    HandoverSendingStatus.CANCELLED,
                                    session
                                )
                            }
                        }
                        updateVirtualTrailers(virtualTrailers)
                        updateHandoverSettings(handoverSetting)
                    }
                }
        }
    }

    /**
     * Deletes all stored settings before inserting the single entity built from dto.
     */
    private suspend fun updateHandoverSettings(dto: ConfigDto) {
        handoverSettingsRepository.deleteAll()
        val setting = dto.toHandoverSettingEntity()
        handoverSettingsRepository.insert(setting)
    }

    private suspend fun updateVirtualTrailers(trailers: List<VirtualTrailerDto>) {
        // Trailers are matched by registration number. Only the first match is updated, and its
        // local fields such as the creation date are kept.
        trailers.forEach { vt ->
            val registered =
                virtualTrailerRepository.findByRegistrationSync(vt.registrationNumber).firstOrNull()
            if (registered != null) {
                val virtualTrailer = registered.copy(
                    templateId = vt.templateId,
                    fleetId = vt.id,
                    active = if (vt.isActive) 1 else 0
                )
                virtualTrailerRepository.update(virtualTrailer)
            } else {
                // Unknown registrations are inserted with the current time as creation date.
                val virtualTrailer = VirtualTrailerEntity(
                    registrationNumber = vt.registrationNumber,
                    templateId = vt.templateId,
                    fleetId = vt.id,
                    active = if (vt.isActive) 1 else 0,
                    createDate = TimeUtil.getCurrentTime().time
                )
                virtualTrailerRepository.insert(virtualTrailer)
            }
        }
    }

    // Remembers the latest cancellation date as the start point of the next status request.
    private fun updateProtocolLastDate(latestCancellationDate: Long?) {
        if (latestCancellationDate != null)
            // Example: 1700000000 is stored as "1700000000000", which the next status request
            // reads back with toLong.
            settings.setValue(HANDOVER_LAST_DATE, (latestCancellationDate * MILLIS).toString())
    }

    /**
     * Passes through to HandoverRabbitModel, as does removeMsgInterceptor below.
     */
    fun addMsgInterceptor() {
        HandoverRabbitModel.getInstance()
            .registerMsgInterceptor()
    }

    fun removeMsgInterceptor() {
        HandoverRabbitModel.getInstance()
            .unregisterMsgInterceptor()
    }
}
