/*
 * Turns a parsed handover protocol configuration into the ordered array of scenario pages, and
 * loads that configuration from the repository either by protocol id or for the current user. The
 * vehicle condition page always comes first and the signature page always comes last. Between
 * them, each optional module is added when its configDto flag is on, or when configDto is absent,
 * with one page per distinct type id found in the matching list. Building pages also changes the
 * passed configuration object, since every equipment quantity is reset first.
 */
package ui.adapter

import com.fs.handover_protocol.rabbit.HandoverVehicleType
import handover2.HandoverRepository
import app.handover.ui2.newHandoverDocument
import app.handover.ui2.newHandoverEquipment
import app.handover.ui2.newHandoverTires
import app.handover.ui2.newHandoverTreads
import app.handover.ui2.newHandoverVehicleCondition
import app.handover.ui2.newHandoverVehicleDamage
import app.handover.viewmodel.HandoverScenarioViewModel
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import app.handover2.parseHandoverProtocol
import com.fs.common.protocol.ProtocolBasePage
import com.fs.handover_protocol.ui.damages.HandoverDamagePage
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverCheckList
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverPhoto
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverSignature
import com.google.gson.Gson
import deviceinfo.Session
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The two dispatchers are not used here directly; they are only handed on to the photo and
 * signature pages.
 */
class HandoverScenarioBuilder(
    private val handoverProtocolRepository: HandoverRepository,
    private val session: Session,
    private val gson: Gson,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : HandoverScenarioProvider {

    private fun buildPages(
        handoverProtocolConfiguration: HandoverProtocolDto?
    ): Array<ProtocolBasePage<HandoverScenarioViewModel, *>> {
        // Runs before any page is built and changes the caller's object, so it is not a read-only
        // step.
        clearItemLinks(handoverProtocolConfiguration)

        val pages = mutableListOf<ProtocolBasePage<HandoverScenarioViewModel, *>>()

        val handoverProtocolType = handoverProtocolConfiguration?.protocolData?.typeId

        // This page is added on every path, and its flag is true only for the TRAILER type.
        pages.add(newHandoverVehicleCondition(handoverProtocolType == HandoverVehicleType.TRAILER))

        // The checklist page is added only when some checklist for this protocol type has at least
        // one header with a non-empty question list.
        if (
            handoverProtocolConfiguration?.configDto?.checklists.orEmpty().any { checklist ->
                checklist.protocolType == handoverProtocolType &&
                    checklist.headers.orEmpty().any { header -> !header.questions.isNullOrEmpty() }
            }
        ) {
            pages.add(HandoverCheckList())
        }

        val vehicleNumberOfAxles =
            handoverProtocolConfiguration?.extendedData?.numberOfAxles ?: 0

        val vehicleTwinWheelAxles =
            handoverProtocolConfiguration?.extendedData?.twinWheelAxles ?: 0

        // Missing counts count as 0, so this is true only when both counts are 0. For example, 2
        // axles and 0 twin axles gives false, and then the tread page is added.
        val vehicleHasAxles = vehicleNumberOfAxles == 0 && vehicleTwinWheelAxles == 0

        val trailerNumberOfAxles =
            handoverProtocolConfiguration?.extendedData?.numberOfAxlesInTrailer ?: 0

        val trailerTwinWheelAxles =
            handoverProtocolConfiguration?.extendedData?.twinWheelAxlesInTrailer ?: 0

        val trailerHasAxles = trailerNumberOfAxles == 0 && trailerTwinWheelAxles == 0

        // A null configDto turns the module on, so every module except the protocol damage page is
        // included by default.
        if (
            handoverProtocolConfiguration?.configDto == null ||
                handoverProtocolConfiguration.configDto.treadsModuleEnabled
        ) {
            when (handoverProtocolType) {
                HandoverVehicleType.SET -> {
                    if (!vehicleHasAxles) {
                        pages.add(newHandoverTreads(false))
                    }
                    if (!trailerHasAxles) {
                        pages.add(newHandoverTreads(true))
                    }
                }
                HandoverVehicleType.VEHICLE -> {
                    if (!vehicleHasAxles) {
                        pages.add(newHandoverTreads(false))
                    }
                }
                HandoverVehicleType.TRAILER -> {
                    if (!trailerHasAxles) {
                        pages.add(newHandoverTreads(true))
                    }
                }
                // A missing type adds no tread page, even when axle counts are present.
                null -> {}
            }
        }

        if (
            handoverProtocolConfiguration?.configDto == null ||
                handoverProtocolConfiguration.configDto.vehicleDocumentsModuleEnabled
        ) {
            // One page is added per distinct non-null typeId, so documents of one type share a
            // page.
            handoverProtocolConfiguration
                ?.vehicleDocuments
                ?.filterNotNull()
                ?.mapNotNull { it.typeId }
                ?.distinct()
                ?.forEach { pages.add(newHandoverDocument(it)) }
        }

        if (
            handoverProtocolConfiguration?.configDto == null ||
                handoverProtocolConfiguration.configDto.equipmentModuleEnabled
        ) {
            handoverProtocolConfiguration?.vehicleEquipment?.let { equipments ->
                equipments.filterNotNull().mapNotNull { it.typeId }.distinct().forEach { page ->
                    pages.add(newHandoverEquipment(page))
                }
            }
        }

        if (
            handoverProtocolConfiguration?.configDto == null ||
                handoverProtocolConfiguration.configDto.tiresModuleEnabled
        ) {
            handoverProtocolConfiguration?.vehicleTires?.let { tires ->
                tires.filterNotNull().mapNotNull { it.typeId }.distinct().forEach { page -> pages.add(newHandoverTires(page)) }
            }
        }

        if (
            handoverProtocolConfiguration?.configDto == null ||
                (handoverProtocolConfiguration.configDto.damagesModuleEnabled &&
                    handoverProtocolConfiguration.configDto.damagesModuleFsEnabled)
        ) {
            // Unlike the other modules, damages need both flags to be on.
            handoverProtocolConfiguration?.vehicleDamages?.let { damages ->
                damages.filterNotNull().mapNotNull { it.typeId }.distinct().forEach { page ->
                    pages.add(newHandoverVehicleDamage(page))
                }
            }
        }

        if (
            handoverProtocolConfiguration?.configDto == null ||
                handoverProtocolConfiguration.configDto.photosConditionModuleEnabled
        ) {
            // Each active exposition of the protocol's type becomes a pair of its fsIdentifier and
            // (dictionary key, item).
            handoverProtocolConfiguration?.firmExpositionsDict?.let { dict ->
                val photos =
                    dict.flatMap { (key, photoCollection) ->
                        photoCollection
                            .filterNotNull()
                            .filter { it.isActive && it.type == handoverProtocolType }
                            .map { it.fsIdentifier to (key to it) }
                    }

                // Items are grouped by fsIdentifier, giving one photo page per identifier in
                // first-seen order. For example, {A: [x(1), y(2)], B: [z(1)]} gives page 1 with
                // {A→x, B→z} and page 2 with {A→y}. If one key repeats inside a group, toMap keeps
                // the last item.
                photos.groupBy({ it.first }, { it.second }).forEach {
                    pages.add(HandoverPhoto(it.value.toMap(), ioDispatcher, mainDispatcher))
                }
            }
        }

        // Unlike the modules above, this page is never added when configDto is null.
        if (handoverProtocolConfiguration?.configDto?.isProtocolV2 == true &&
                handoverProtocolConfiguration.configDto.protocolDamagesModuleEnabled) {
            pages.add(HandoverDamagePage())
        }

        // This page is always last, and both authorization flags are null when configDto is
        // absent.
        pages.add(
            HandoverSignature(
                mainDispatcher,
                ioDispatcher,
                handoverProtocolConfiguration?.configDto?.isSignatureAuthorizationRequired,
                handoverProtocolConfiguration?.configDto?.isPasswordAuthorizationRequired
            )
        )

        return pages.toTypedArray()
    }

    /**
     * Sets realQuantity to null on every non-null equipment item.
     */
    private fun clearItemLinks(
        handoverProtocolConfiguration: HandoverProtocolDto?
    ) {
        handoverProtocolConfiguration?.vehicleEquipment?.forEach { it?.realQuantity = null }
    }

    /**
     * Takes a non-null configuration, while buildPages also handles null.
     */
    override fun createPages(
        handoverProtocolConfiguration: HandoverProtocolDto
    ): Array<ProtocolBasePage<HandoverScenarioViewModel, *>> {
        return buildPages(handoverProtocolConfiguration)
    }

    override suspend fun getHandoverConfiguration(protocolId: String?): HandoverProtocolDto? {
        // Returns null when there is no logged-in user id, even if a protocolId is given.
        val userId = session.user?.flota_user_id ?: return null

        // A given protocolId selects items by that name; otherwise the user's protocol items are
        // loaded.
        val handoverProtocol =
            if (protocolId != null) {
                handoverProtocolRepository.getItemsForName(protocolId)
            } else {
                handoverProtocolRepository.getProtocolItems(userId)
            }

        // Returns null when the repository found nothing; otherwise the raw protocol is parsed
        // with the injected Gson.
        return handoverProtocol?.parseHandoverProtocol(gson)
    }
}
