/*
 * Keeps local handover protocols, virtual trailers and handover settings in step with the
 * messaging backend. Construction registers the instance as the cancel listener, so each
 * cancellation message launches updateProtocol on the given scope. updateProtocolStatus asks the
 * backend for changes since the stored last date. It then stores the newest cancellation date,
 * cancels each listed protocol, upserts virtual trailers by registration number and replaces the
 * settings. subscribe and unsubscribe only toggle the model's message interceptor.
 */
package app.handover.ui

import app.handover.scenario.ProtocolSendStatus
import com.fs.handover_protocol.rabbit.dto.ConfigDto
import com.fs.handover_protocol.rabbit.dto.HandoverDataResponseDto
import com.fs.handover_protocol.rabbit.dto.VirtualTrailerDto
import app.handover2.buildInitializeDto
import app.handover2.toProtocolConfig
import app.util.TimeUtil
import com.fs.handover_protocol.rabbit.dto.HandoverCancelledProtocolResponse
import com.fs.handover_protocol.rabbit.model.HandoverRabbitModel
import deviceinfo.Session
import com.fs.system.Settings as SettingsStore
import handover2.HandoverRepository
import handover2.HandoverSettingRepository
import handover2.VirtualTrailerEntity
import handover2.VirtualTrailerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.adapter.HandoverScenarioProvider

/**
 * Receives cancellation messages from HandoverRabbitModel; as a function type, this instance
 * itself is the registered cancel listener.
 */
class HandoverProtocolUpdater(
    private val scenarioBuilder: HandoverScenarioProvider,
    private val repository: HandoverRepository,
    private val virtualTrailerRepository: VirtualTrailerRepository,
    private val handoverSettingsRepository: HandoverSettingRepository,
    private val session: Session,
    private val ioDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val settings: SettingsStore
) : (HandoverCancelledProtocolResponse) -> Unit {

    /**
     * Called with the protocol terminal id after updateProtocol has saved the rebuilt protocol;
     * nothing is reported when this is null.
     */
    var onProtocolUpdated: ((String) -> Unit)? = null

    init {
        // Registering in init wires the instance to the shared model singleton as soon as it is
        // constructed.
        HandoverRabbitModel.getInstance().setCancelListener(this)
    }

    /**
     * Messages without a protocol terminal id are ignored; otherwise the update is launched on
     * scope, so this listener returns before the database work finishes.
     */
    override fun invoke(response: HandoverCancelledProtocolResponse) {
        scope.launch {
            response.data.protocolTerminalId?.let {
                updateProtocol(it, ProtocolSendStatus.CANCELLED, session)
            }
        }
    }

    fun unsubscribe() {
        HandoverRabbitModel.getInstance().unregisterMsgInterceptor()
    }

    fun subscribe() {
        HandoverRabbitModel.getInstance().registerMsgInterceptor()
    }

    private suspend fun updateHandoverSettings(
        config: ConfigDto
    ) {
        // The table is cleared before inserting, so old settings are not kept next to the new
        // config.
        handoverSettingsRepository.clear()

        val handoverSettings = config.toProtocolConfig()
        handoverSettingsRepository.insert(handoverSettings)
    }

    private fun saveHandoverLastDate(seconds: Long?) {
        if (seconds != null) {
            // The backend date is in seconds and is stored as a millisecond string, e.g. 1700
            // seconds becomes "1700000".
            val millis = seconds * 1000L
            settings.setSetting("handover_last_date", millis.toString())
        }
    }

    private suspend fun updateVirtualTrailers(
        trailers: List<VirtualTrailerDto>
    ) {
        // Each trailer is matched by registration number; only the first existing match is
        // updated, otherwise a new row is created with the current time as its creation date.
        trailers.forEach { virtualTrailer ->
            val curentVT =
                virtualTrailerRepository.getVirtualTrailersByRegistrationNumber(virtualTrailer.registrationNumber).firstOrNull()

            if (curentVT != null) {
                // copy keeps the local row's other fields and changes only the template, fleet id
                // and the active flag mapped to 1 or 0.
                val entity = curentVT.copy(
                    templateId = virtualTrailer.templateId,
                    fleetId = virtualTrailer.id,
                    active = if (virtualTrailer.isActive) 1 else 0
                )
                virtualTrailerRepository.updateVirtualTrailer(entity)
            } else {
                val entity = VirtualTrailerEntity(
                    registrationNumber = virtualTrailer.registrationNumber,
                    templateId = virtualTrailer.templateId,
                    fleetId = virtualTrailer.id,
                    active = if (virtualTrailer.isActive) 1 else 0,
                    createDate = TimeUtil.now().time
                )

                virtualTrailerRepository.insertVirtualTrailer(entity)
            }
        }
    }

    /**
     * Runs on ioDispatcher and returns quietly when the user has no fleet id, the configuration
     * has no terminal id, or no stored protocol matches it. Otherwise it builds an initialize DTO
     * from the stored registration number, transferor and transferee, saves it and reports it
     * through onProtocolUpdated.
     */
    suspend fun updateProtocol(
        terminalId: String,
        protocolSendStatus: ProtocolSendStatus,
        session: Session
    ) {
        withContext(ioDispatcher) {
            val flotaId = session.getUser()?.flota_id ?: return@withContext
            val protocol =
                scenarioBuilder.getHandoverConfiguration(terminalId)?.also {
                    it.fleetId = flotaId
                    it?.protocolData?.status = ProtocolSendStatus.CANCELLED.status
                }
            val responseDto = HandoverDataResponseDto(protocol)

            val terminalId = responseDto.handoverProtocolDto?.protocolTerminalId ?: return@withContext

            val protocolEntity = repository.findProtocol(terminalId) ?: return@withContext

            val requestDto = responseDto.handoverProtocolDto.buildInitializeDto(
                flotaId,
                protocolSendStatus,
                protocolEntity.vehicleRegistrationNumber,
                protocolEntity.transferor,
                protocolEntity.transferee,
                session
            )
            repository.saveProtocol(requestDto)

            responseDto.handoverProtocolDto.protocolTerminalId?.let { onProtocolUpdated?.invoke(it) }
        }
    }

    fun updateProtocolStatus() {
        GlobalScope.launch {
            // With no saved date the request sends 0; a stored value is in milliseconds as written
            // by saveHandoverLastDate.
            val lastDate = settings.getSetting("handover_last_date")?.toLong()
            HandoverRabbitModel.getInstance().sendHandoverRequest(
                session.getUser()!!.flota_id,
                session.getUser()!!.firma_id,
                lastDate ?: 0,
                onSuccess = { cancelled, virtualTrailers, config ->
                    GlobalScope.launch {
                        // update last handover date with the newest value
                        val date = cancelled.maxOfOrNull { it.cancellationDate }

                        // The date is saved only when at least one cancellation arrived, so an
                        // empty list keeps the previous date.
                        if (date != null)
                            saveHandoverLastDate(date)

                        // Cancellations are applied one after another, each updateProtocol call
                        // suspending until its save finishes; entries without a terminal id are
                        // skipped.
                        cancelled.forEach {
                            it.protocolTerminalId?.let { terminalId ->
                                updateProtocol(
                                    terminalId, ProtocolSendStatus.CANCELLED, session
                                )
                            }
                        }

                        // update virtual trailers
                        updateVirtualTrailers(virtualTrailers)

                        // update settings
                        updateHandoverSettings(config)
                    }
                })
        }
    }
}
