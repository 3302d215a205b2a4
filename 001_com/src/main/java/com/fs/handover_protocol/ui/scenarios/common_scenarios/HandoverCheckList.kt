/*
 * Checklist step of the handover scenario. getItems turns the protocol config's checklists into
 * header and question rows for the unit type. The adapter reports answer changes and photo
 * requests, and answers with their photos are written back into the scenario's protocol DTO. A
 * camera request stores the row's question id in pendingItemId and launches the camera contract,
 * and the result callback attaches the file to that question's answer and increments the row's
 * photo counter. getValidationMessage checks every question row against the stored answers.
 * Adapter callbacks are bound after the base builds the adapter in onViewCreated and are cleared
 * in onDestroy.
 */
package com.fs.handover_protocol.ui.scenarios.common_scenarios

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.fs.blobFiles.data.BlobFile
import com.fs.handover_protocol.rabbit.HandoverVehicleType
import com.fs.handover_protocol.ui.scenarios.common.HandoverItem
import com.fs.handover_protocol.ui.scenarios.common.HandoverType
import app.handover.viewmodel.HandoverScenarioViewModel
import com.fs.handover_protocol.rabbit.dto.ChecklistAnswerDto
import com.fs.handover_protocol.rabbit.dto.ChecklistPhotoDto
import app.util.TimeUtil
import com.fs.activities.R
import com.fs.handover_protocol.ui.scenarios.common.HandoverListBase
import photo.CameraPhotoContract
import photo.PhotoInput
import photo.registerDefault
import java.io.File

class HandoverCheckList : HandoverListBase<HandoverScenarioViewModel>() {
    /**
     * Question id (row id) waiting for a camera result. It is set when a photo is requested and
     * cleared once the result is handled.
     */
    private    var pendingItemId: Int?        = null
    /**
     * Registered in onCreate, before the fragment starts, as registerForActivityResult requires.
     */
    private lateinit var photoResultLauncher: ActivityResultLauncher<PhotoInput>
    private    val filePaths = mutableListOf<String>()
    /**
     * Set only by getItems, and getValidationMessage reads it, so validation must run after the
     * list is built or the lateinit access throws.
     */
    private lateinit var       currentQuestionList: Array<HandoverItem>

    override fun initViews(view: View) {
    }

    /**
     * Returns the first problem found, or an empty string when every question passes. Answers are
     * matched to rows by questionId == row id.
     */
    override fun getValidationMessage(): String {
        if (currentQuestionList.size == 0) return ""
        var answers  =
            getScenario().handoverProtocolDto.checklists  ?: emptyList()
        val listOfQuestion   = currentQuestionList
            .filter { it.type == HandoverType.QUESTION_CHECKLIST
            }.toList()
        listOfQuestion.forEach {
            val  answer   =  answers.find     { ans ->
                   ans.questionId == it.id
            }
            // An answerId of 0 counts as unanswered, and attachPhoto creates entries with 0 when a
            // photo arrives before any answer.
            val hasAnswer = answer != null && answer.answerId != 0
            val hasPhoto  = answer?.photos?.isNotEmpty()   == true
            // Example: with correctAnswerType 2 and answerId 2 the question is correct, so a photo
            // is required. With answerId 1 it passes without a photo, and a null correctAnswerType
            // never requires one.
            val isCorrect =  it.correctAnswerType !=   null   &&
                                        answer?.answerId  == it.correctAnswerType
            if (!hasAnswer) return getString(R.string.questionNotAnswered, it.id)
            if (isCorrect && !hasPhoto)
                return getString(R.string.questionRequiresPhoto, it.id)
        }
        return ""
    }

    override fun initListeners() {
    }

    override fun loadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty path means no photo was taken, and the pending id is cleared either way.
        photoResultLauncher = registerForActivityResult(CameraPhotoContract()) { result ->
            if (result.path.isNotEmpty()) attachPhoto(result.path)
            pendingItemId = null
        }
    }

    override fun onDestroy() {
        unBindAdapterCallbacks()
        // runCatching absorbs the exception thrown when the lateinit launcher was never assigned.
        runCatching {  photoResultLauncher.unregister() }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow super.onViewCreated, which builds the adapter. Before that, adapter is null
        // and the safe calls bind nothing.
        bindAdapterCallbacks()
        pageTitle = getLocalizedString(R.string.vehicleChecklist)
    }

    private fun bindAdapterCallbacks() {
        // The second callback argument is converted with toInt before it is stored as the answer
        // id.
        adapter?.onCheckListRadioChanged = { a, i -> updateAnswer(a, i.toInt()) }
        adapter?.onCheckListTakePhotoClicked    = { a -> onPhotoRequested(a) }
    }

    private fun unBindAdapterCallbacks() {
        adapter?.onCheckListRadioChanged = null
        adapter?.onCheckListTakePhotoClicked    = null
    }

    /**
     * Builds a header row and its visible questions for each checklist of the protocol's unit
     * type. Row id carries the question id, and handoverAdditionalInfoTwo carries the photo count as text, starting
     * at "0".
     */
    override fun getItems(): Array<HandoverItem> {
        val fetchedItems   = mutableListOf<HandoverItem>()
        val dto         = getScenario().handoverProtocolDto
        val type        =  dto.protocolData
        val unitType    = type?.typeId
        // Damage template ids assigned to this protocol. A set includes both the vehicle and
        // trailer templates, and any other or null type assigns none.
        val assignedIds =
            when (unitType) {
                HandoverVehicleType.VEHICLE -> listOfNotNull(dto.vehicleDamageTemplate?.id).toSet()
                HandoverVehicleType.TRAILER -> listOfNotNull(dto.trailerDamageTemplate?.id).toSet()
                HandoverVehicleType.SET     -> {
                    listOfNotNull(
                       dto.vehicleDamageTemplate?.id,
                           dto.trailerDamageTemplate?.id).toSet()
                }
                else -> emptySet()
            }
        // Only checklists whose protocolType equals the unit type are used, and a null config
        // yields no rows.
        val checklistSections =
            dto.configDto
                ?.checklists
                ?.filter { it.protocolType == unitType }
                ?.toList()
        // headers and questions are asserted non-null, so a section missing either one throws.
        checklistSections?.forEach { section ->
            section.headers!!.forEach { header ->
                fetchedItems   += HandoverItem(
                    handoverAdditionalInfoOne = (header.translations
                        ?.firstOrNull { it.langCode   ==      getCurrentLanguage() }
                            ?:  header.translations?.firstOrNull())
                            ?.value
                            ?.uppercase(),
                    type = HandoverType.HEADER_CHECKLIST
                )
                header.questions!!.forEach { q ->
                    // a question limited to templates is shown only when one of them is assigned
                    val isVisible =
                        q.templateIds.isNullOrEmpty()                               ||
                        q.templateIds.any    {        assignedIds.contains(it)        }
                    // Example: templateIds [5] with assigned ids {5, 7} shows the question, while
                    // assigned ids {7} skip it.
                    if (!isVisible) return@forEach
                    fetchedItems += HandoverItem(
                        handoverAdditionalInfoOne = (q.translations
                            ?.firstOrNull { it.langCode ==      getCurrentLanguage() }
                                ?: q.translations?.firstOrNull())
                                    ?.value
                                        ?.uppercase(),
                        id         = q.id,
                        handoverAdditionalInfoTwo = "0",
                        imageRequirement = q.imageRequirement,
                        correctAnswerType = q.correctAnswerType,
                        type       = HandoverType.QUESTION_CHECKLIST
                    )
                }
            }
        }
        // Kept so validation checks exactly the rows that were shown.
        currentQuestionList = fetchedItems.toTypedArray()
        return currentQuestionList
    }

    /**
     * Sets the answer id and keeps any photos already attached. It adds a new entry when the
     * question has none and throws for a row without an id.
     */
    private fun updateAnswer(item: HandoverItem, newAnswerId: Int) {
        // The row keeps the selection for the adapter. The DTO list is replaced with a modified
        // copy instead of being edited.
        item.selectedAnswerType = newAnswerId
        var answers      = (getScenario().handoverProtocolDto.checklists              ?: emptyList())
                                                      .toMutableList()
        val index     = answers.indexOfFirst { ans -> ans.questionId == item.id }
        if   (index < 0)    answers.add(ChecklistAnswerDto(item.id!!,
                newAnswerId, emptyList()))
        else
            answers[index]   = answers[index].copy(answerId = newAnswerId)
        getScenario().handoverProtocolDto.checklists = answers
    }

    private fun onPhotoRequested(item: HandoverItem) {
        // Only one request is tracked at a time, so a second request before the result overwrites
        // the id.
        pendingItemId = item.id
        photoResultLauncher.registerDefault()
    }

    private fun attachPhoto(path: String) {
        // A missing file returns before anything is changed, and the result callback still clears
        // pendingItemId.
        val file = File(path).takeIf { it.exists() } ?: return
        val photoDto    = ChecklistPhotoDto(
            name              = file.name,
            bucket            = BlobFile.Bucket.HANDOVER_PROTOCOL
                                  .getDynamicBucketName(TimeUtil.now()),
            size              = file.length().toInt()
        )
        pendingItemId?.let { qId ->
            val current    = getScenario().handoverProtocolDto.checklists?.toMutableList() ?: ArrayList()
            val answer     = current.find { it.questionId == qId }
            if (answer  == null)
                // A photo taken before any answer creates an entry with answer id 0, which
                // validation still treats as unanswered.
                current.add(ChecklistAnswerDto(qId, 0, listOf(photoDto)))
            else
                current[current.indexOf(answer)]     =
                    answer.copy (
                             photos = answer.photos
                                            .toMutableList()
                                              .apply { add(photoDto) }
                    )
            getScenario().handoverProtocolDto.checklists = current
        }
        val dataSet   =
              adapter?.handoverItemList
        val pos =
            if   (  dataSet != null)
                  dataSet.indexOfFirst    { it.id == pendingItemId }.takeIf   { it >= 0  }
            else null
        // the row's photo counter is kept as text
        pos?.   let { i ->
            adapter!!.handoverItemList[i].handoverAdditionalInfoTwo =
                  (adapter!!.handoverItemList[i].handoverAdditionalInfoTwo!!.toInt()  + 1).toString   ()
                  adapter?.notifyItemChanged (i)
                }
        pendingItemId    =    null
    }
}
