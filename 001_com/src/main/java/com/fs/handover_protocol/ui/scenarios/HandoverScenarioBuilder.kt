package com.fs.handover_protocol.ui.scenarios

import com.fs.common.protocol.ProtocolBasePage
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import com.fs.handover_protocol.rabbit.dto.HandoverProtocolDto
import com.fs.handover_protocol.rabbit.dto.toConfigurationDomain
import com.fs.handover_protocol.storage.HandoverProtocolRepository
import com.fs.handover_protocol.ui.damages.HandoverDamagePage
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverCheckList
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverPhoto
import com.fs.handover_protocol.ui.scenarios.common_scenarios.HandoverSignature
import app.handover.ui2.newHandoverDocument
import app.handover.ui2.newHandoverEquipment
import app.handover.ui2.newHandoverTires
import app.handover.ui2.newHandoverTreads
import app.handover.ui2.newHandoverVehicleDamage
import app.handover.ui2.newHandoverVehicleCondition
import app.handover.viewmodel.HandoverScenarioViewModel
import deviceinfo.Session
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher

class HandoverScenarioBuilder(
    var handoverProtocolRepository : HandoverProtocolRepository,
    var session : Session,
    var gson: Gson,
    var ioDispatcher : CoroutineDispatcher,
    var mainDispatcher : CoroutineDispatcher
) : ScenarioBuilder {

    override suspend fun getHandoverConfiguration(protocolId : String?): HandoverProtocolDto? {
        // With no logged-in user, this returns null without touching the repository.
        val currentUser = session.getCurrentLoggedInUser() ?: return null
        // A null protocolId loads the user's most recent configuration instead of a specific one.
        val handoverProtocolDto = if(protocolId == null)
            handoverProtocolRepository.getRecentHandoverProtocolConfiguration(currentUser.flota_user_id)
        else
            handoverProtocolRepository.getHandoverProtocolConfiguration(protocolId)

        return handoverProtocolDto?.toConfigurationDomain(gson)
    }

    override fun getPagesBaseOnHandoverConfiguration(handoverProtocolConfiguration: HandoverProtocolDto?): Array<ProtocolBasePage<HandoverScenarioViewModel, *>> {
        return generatePagesBaseOnHandoverConfiguration(handoverProtocolConfiguration)
    }

    /**
     * Generates a list of pages base on the handover configuration protocol.
     * Some pages differ based on the handover type. (Vehicle, Trailer, Set)
     * @param handoverProtocol Protocol dto used to generate the handover scenario
     * @return An array of pages of type [ProtocolBasePage]*/
    private fun generatePagesBaseOnHandoverConfiguration(handoverProtocol: HandoverProtocolDto?): Array<ProtocolBasePage<HandoverScenarioViewModel,*>> {
        // *** SET DEFAULT VALUES, FIRST
        setDefaultValues(handoverProtocol)

        // The order of pages is the order they are added: vehicle condition always comes first and
        // signature always comes last.
        val pages = ArrayList<ProtocolBasePage<HandoverScenarioViewModel,*>>()
        val handoverConfig = handoverProtocol?.configDto
        val handoverType = handoverProtocol?.protocolData?.typeId

        // *** Vehicle Condition page.
        // *** Information is different if the handover if of type Set or VEHICLE compared to TRAILER.
        pages.add(newHandoverVehicleCondition(handoverType == HandoverVehicleType.TRAILER))

        // *** CheckList page.
        // Only added if the config dto has any headersDto and questionsDto for the type.
        if(handoverConfig?.checklists.orEmpty().any { it.protocolType == handoverType && it.headers.isNullOrEmpty().not() }
            &&  handoverConfig?.checklists.orEmpty().any{
                // The two conditions are checked separately, so the page is added even when the
                // headers and the questions belong to different checklists of the same type.
                it.protocolType == handoverType
                        && it.headers.orEmpty().any { header -> header.questions.isNullOrEmpty().not() }
            }){
            pages.add(HandoverCheckList())
        }

        // *** Frequent use var.
        // Missing axle counts count as 0.
        val isXYZTreadsZero = (handoverProtocol?.extendedData?.numberOfAxles ?: 0) == 0 && (handoverProtocol?.extendedData?.twinWheelAxles ?: 0) == 0
        // A trailer with no axle data counts as zero, so it gets no trailer treads page.
        val isXYZTreadsCarroZeor = (handoverProtocol?.extendedData?.numberOfAxlesInTrailer ?: 0) == 0 && (handoverProtocol?.extendedData?.twinWheelAxlesInTrailer ?: 0) == 0

        // *** Treads page.
        // *** Differ from 'Vehicle' and 'TRAILER'
        // *** Check the extend data to add to the page list or not.
        if((handoverConfig == null || handoverConfig.treadsModuleEnabled)){
            // With a null handover type, no treads page is added even when the module is enabled.
            when (handoverType){
                HandoverVehicleType.SET -> {
                    // > Add this page only if vehicle xyz isn't 0.
                    if(isXYZTreadsZero.not())
                        pages.add(newHandoverTreads(false))
                    // > Add this page only if carro xyz isn't 0.
                    if(isXYZTreadsCarroZeor.not())
                        pages.add(newHandoverTreads(true))
                }
                HandoverVehicleType.VEHICLE -> {
                    if(isXYZTreadsZero.not())
                        pages.add(newHandoverTreads(false))
                }
                HandoverVehicleType.TRAILER -> {
                    if(isXYZTreadsCarroZeor.not())
                        pages.add(newHandoverTreads(true))
                }
                null -> {}
            }
        }

        // *** Documents page.
        // *** Creates one page for each group of documents
        // *** (Grouped by typeId so documents with typeId null are being ignored.)
        if(handoverProtocol != null && (handoverConfig == null || handoverConfig.vehicleDocumentsModuleEnabled)){
            // Only the grouping keys are used, which gives one page per distinct typeId in order
            // of first appearance.
            handoverProtocol.vehicleDocuments
                ?.filterNotNull()
                ?.filter{ it.typeId != null }
                ?.groupBy { it.typeId!! }
                ?.keys?.forEach{
                    pages.add(newHandoverDocument(it))
                }
        }

        // *** Equipment page.
        // *** Creates one page for each distinct equipment typeId
        // *** (equipment with typeId null is being ignored.)
        if(handoverProtocol != null &&
            (handoverConfig == null || handoverConfig.equipmentModuleEnabled)){
            handoverProtocol.vehicleEquipment
                ?.filterNotNull()
                ?.mapNotNull { it.typeId }
                ?.distinct()
                ?.forEach { pages.add(newHandoverEquipment(it)) }
        }

        // *** Tires page
        // Creates one page for each distinct tire typeId
        // (tires with typeId null are being ignored.)
        if(handoverProtocol != null && (handoverConfig == null || handoverConfig.tiresModuleEnabled)){
            handoverProtocol.vehicleTires
                ?.filterNotNull()
                ?.mapNotNull { it.typeId }
                ?.distinct()
                ?.forEach { pages.add(newHandoverTires(it)) }
        }

        // *** Damages Page
        // Creates one page for each group of damages
        // (Grouped by typeId so damages with typeId null are being ignored.)
        // Damages page only added if there is no configuration or both damages modules are enabled.
        if(handoverProtocol != null && (handoverConfig == null || (handoverConfig.damagesModuleEnabled && handoverConfig.damagesModuleFsEnabled))){
            // Both damages flags must be enabled. Either one alone adds no damage pages.
            handoverProtocol.vehicleDamages
                ?.filterNotNull()
                ?.filter { it.typeId != null }
                ?.groupBy { it.typeId!! }
                ?.keys?.forEach {
                    pages.add(newHandoverVehicleDamage(it))
                }
        }

        // *** Photo and Condition page.
        // One page per fsIdentifier, holding the active expositions of the handover type keyed by their label.
        if(handoverConfig == null || handoverConfig.photosConditionModuleEnabled){
            // One page per fsIdentifier, keyed by label, e.g. "Front" holding A and B and "Rear"
            // holding A gives two pages: A with {Front, Rear}, and B with {Front}. If one label
            // lists the same fsIdentifier twice, toMap keeps the later exposition.
            val groupedData = handoverProtocol?.firmExpositionsDict
                ?.flatMap { entry ->
                    entry.value
                        .filterNotNull()
                        .filter { it.isActive && it.type == handoverProtocol.protocolData?.typeId }
                        .map { exp -> exp.fsIdentifier to (entry.key to exp) }
                }
                ?.groupBy({ it.first }, { it.second })
                ?.mapValues { (_, list) -> list.toMap() }
            groupedData?.values?.forEach { singleTypeMap ->
                pages.add(HandoverPhoto(
                    firmExpositionsMap = singleTypeMap,
                    ioDispatcher = ioDispatcher,
                    mainDispatcher = mainDispatcher
                ))
            }
        }

        // *** Damage Recap page. Only added if handover configuration is protocol v2 and version 2 damages module
        // *** is enable
        if(handoverConfig?.isProtocolV2 == true){
            // Unlike the other modules, a null configuration adds no damage recap page, because
            // isProtocolV2 must be true.
            if(handoverConfig.protocolDamagesModuleEnabled)
                pages.add(HandoverDamagePage())
        }

        // *** Signature Page
        pages.add(HandoverSignature(mainDispatcher = mainDispatcher,
            ioDispatcher = ioDispatcher,
            transferorRequired = handoverConfig?.isSignatureAuthorizationRequired,
            transfereeRequired = handoverConfig?.isPasswordAuthorizationRequired ))

        // Nullable signature and password flags are passed through unchanged when there is no
        // configuration.
        return pages.toTypedArray()
    }

    /**
     * Resets the real quantity of every equipment item.*/

    private fun setDefaultValues(handoverProtocol: HandoverProtocolDto?){

        // This clears realQuantity on the passed dto itself, so each page build drops any
        // quantities entered before it.
        handoverProtocol?.vehicleEquipment?.forEach {
            it?.realQuantity = null
        }
    }
}
