/*
 * Shows one handover protocol as a RecyclerView list whose rows differ by HandoverType.
 * getItemViewType returns the item's type index, getViewHolderBaseOnType inflates the matching
 * layout and holder, and onBindViewHolder hands each HandoverItem to that holder's bind. Input
 * flows back in two ways: tire rows write answers and pressure straight into the bound
 * VehicleTireDto, and the holders report through the adapter's nullable callback properties, which
 * do nothing until the owner sets them. Rows with an edit field record the focused position in
 * currentlyEditingPosition and scroll back to it when focus leaves. Document rows observe the
 * item's isChecked LiveData with lifecycleOwner, and recycle removes those observers.
 */
package com.fs.handover_protocol.ui.scenarios.common

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.activities.R
import app.keyboard.hideKeyboard
import com.fs.handover_protocol.rabbit.dto.VehicleDocumentDto
import com.fs.handover_protocol.rabbit.dto.VehicleEquipmentDto
import com.fs.handover_protocol.rabbit.dto.VehicleTireDto

/**
 * Values written to VehicleTireDto.descriptionId by the "is correct" radio group and compared
 * against it in the tire row's bind.
 */
const val TIRE_IS_CORRECT = 1
const val TIRE_IS_NOT_CORRECT = 0

/**
 * Values written to VehicleTireDto.conditionId by the ready-to-go group; a conditionId matching
 * neither leaves both of its buttons unchecked after bind.
 */
const val TIRE_IS_READY_TO_GO = 1
const val TIRE_IS_NOT_READY_TO_GO = 2

/**
 * handoverItemList is indexed by position on every bind and every click, so after reassigning or
 * changing it the RecyclerView must be notified, or a holder's absoluteAdapterPosition can point
 * at another item or past the end of the array.
 */
class HandoverListAdapter(
    var handoverItemList: Array<HandoverItem>,
    var lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<HandoverViewHolder>() {
    /**
     * Stays -1 until a field first gains focus. setScrolling overwrites it on each focus gain and
     * never resets it on blur, so it always holds the last focused row.
     */
    var currentlyEditingPosition: Int = -1

    /**
     * Invoked with the item and its new flag from three places: the document checkbox click, a
     * tire "is correct" choice (true only for yes), and a click on a whole document or tire row,
     * which toggles isChecked first.
     */
    var onCheckBoxStatusChanged: ((HandoverItem, Boolean) -> Unit)? = null
    /**
     * Receives the checklist item and the answer code of the checked button: 1, 2 or 3 for the
     * correct, incorrect and both buttons, and 0 for any other id.
     */
    var onCheckListRadioChanged: ((HandoverItem, Int) -> Unit)? = null
    /**
     * Receives only the text, with no item, so the receiver has to know which row holds the
     * comment.
     */
    var onCommentTextChanged: ((CharSequence) -> Unit)? = null
    /**
     * Receives the equipment item and the real quantity text on every change, including the change
     * made when bind sets the field.
     */
    var onEditTextChanged: ((HandoverItem, CharSequence) -> Unit)? = null
    /**
     * Receives the checklist item whose camera button was tapped.
     */
    var onCheckListTakePhotoClicked: ((HandoverItem) -> Unit)? = null

    /**
     * Document row: two info lines, an expiry date and a status taken from the item's fields One,
     * Two, Four and Five, plus a checkbox that mirrors item.isChecked.
     */
    inner class ViewHandoverDocumentHolder(itemView: View) : HandoverViewHolder(itemView) {
        private lateinit var handoverItemInfoOne: TextView
        private lateinit var handoverItemInfoTwo: TextView
        private lateinit var handoverExpirationDocDate: TextView
        private lateinit var handoverStatusDoc: TextView
        private lateinit var checkBox: CheckBox
        /**
         * The LiveData observed in the last bind, kept so that recycle can remove the observers
         * registered on it.
         */
        private var isChecked: MutableLiveData<Boolean>? = null

        init {
            handoverItemInfoOne = itemView.findViewById(R.id.handoverItemInfo1)
            handoverItemInfoTwo = itemView.findViewById(R.id.handoverItemInfo2)
            handoverExpirationDocDate = itemView.findViewById(R.id.handoverExpirationDocDate)
            handoverStatusDoc = itemView.findViewById(R.id.handoverStatusDoc)
            checkBox = itemView.findViewById(R.id.handoverItemCheckBox)

            // A click reports the box's new state for the item at the holder's current position.
            // It calls the callback only and does not write item.isChecked.
            checkBox.setOnClickListener {
                onCheckBoxStatusChanged?.invoke(
                    handoverItemList[absoluteAdapterPosition],
                    checkBox.isChecked)
            }
        }

        /**
         * handover must be a VehicleDocumentDto, or the cast below throws.
         */
        override fun bind(item: HandoverItem) {
            handoverItemInfoOne.text = item.handoverAdditionalInfoOne
            handoverItemInfoTwo.text = item.handoverAdditionalInfoTwo
            handoverExpirationDocDate.text = item.handoverAdditionalInfoFour
            handoverStatusDoc.text = item.handoverAdditionalInfoFive

            // The flag is recomputed from the DTO on every bind: true exactly when descriptionId
            // is 1. Any earlier toggle that did not reach the DTO is overwritten here.
            item.isChecked.value = (item.handover as VehicleDocumentDto).descriptionId == 1

            isChecked = item.isChecked

            // All lines are made visible again first, because a reused row may have hidden some of
            // them for its previous item; setVisibilityGoneForEmpty then hides the blank ones.
            listOf(handoverItemInfoOne, handoverItemInfoTwo, handoverExpirationDocDate, handoverStatusDoc)
                .forEach { it.visibility = View.VISIBLE }
            setVisibilityGoneForEmpty()

            // The observer copies the flag into the checkbox. Because a LiveData delivers its
            // current value to an active owner, the value set above also reaches the box.
            item.isChecked.observe(lifecycleOwner) {
                checkBox.isChecked = it
            }
        }

        /**
         * Drops the observers on this row's LiveData before reuse, so the old item's flag can no
         * longer change the checkbox shown for the new item.
         */
        override fun recycle() {
            isChecked?.removeObservers(lifecycleOwner)

            super.recycle()
        }

        /**
         * Hides each of the four lines whose text is null, empty or whitespace only; for example,
         * a status of "  " is hidden and "OK" stays.
         */
        private fun setVisibilityGoneForEmpty() {
            val itemOne = handoverItemInfoOne.text
            if (itemOne.isNullOrBlank()) {
                handoverItemInfoOne.visibility = View.GONE
            }
            val itemTwo = handoverItemInfoTwo.text
            if (itemTwo.isNullOrBlank()) {
                handoverItemInfoTwo.visibility = View.GONE
            }
            val itemExpirationDate = handoverExpirationDocDate.text
            if (itemExpirationDate.isNullOrBlank()) {
                handoverExpirationDocDate.visibility = View.GONE
            }
            val itemStatus = handoverStatusDoc.text
            if (itemStatus.isNullOrBlank()) {
                handoverStatusDoc.visibility = View.GONE
            }
        }
    }

    /**
     * Serves both HEADER and HEADER_TIRES, which use different layouts. Views are held as
     * nullable, so an id absent from one layout yields null and the ?. calls below skip it.
     */
    inner class ViewHandoverHeaderHolder(itemView: View): HandoverViewHolder(itemView) {
        private var handoverNameTitle: TextView? = null
        private var handoverStateTitle: TextView? = null
        private var handoverRecordTitle: TextView? = null
        private var handoverItemAxis: TextView? = null
        private var handoverItemInfo2: TextView? = null
        private var handoverItemInfo3: TextView? = null
        private var handoverItemSerialNumber: TextView? = null

        init {
            handoverNameTitle = itemView.findViewById(R.id.handoverName)
            handoverStateTitle = itemView.findViewById(R.id.handoverState)
            handoverRecordTitle = itemView.findViewById(R.id.handoverCountTitle)
            handoverItemAxis = itemView.findViewById(R.id.handoverItemAxis)
            handoverItemInfo2 = itemView.findViewById(R.id.handoverItemInfo2)
            handoverItemInfo3 = itemView.findViewById(R.id.handoverItemInfo3)
            handoverItemSerialNumber = itemView.findViewById(R.id.handoverItemSerialNumber)
        }

        /**
         * Every label comes from item.translations; a null map or a missing key passes null to
         * setText, which leaves the view empty.
         */
        override fun bind(item: HandoverItem) {
            handoverNameTitle?.text = item.translations?.get(HandoverTranslationType.HEADER_NAME)
            handoverStateTitle?.text = item.translations?.get(HandoverTranslationType.HEADER_STATE)
            handoverRecordTitle?.text = item.translations?.get(HandoverTranslationType.HEADER_RECORD)
            handoverItemAxis?.text = item.translations?.get(HandoverTranslationType.HEADER_AXIS)
            handoverItemInfo2?.text = item.translations?.get(HandoverTranslationType.HEADER_SIDE)
            handoverItemInfo3?.text = item.translations?.get(HandoverTranslationType.HEADER_PLACE)
            handoverItemSerialNumber?.text = item.translations?.get(HandoverTranslationType.HEADER_SERIAL_NUMBER)
        }
    }

    /**
     * Checklist question row: the question text, a photo count text, a three-way answer group and
     * a camera button.
     */
    inner class ViewHandoverQuestionCheckListHolder(itemView: View): HandoverViewHolder(itemView) {
        private var handoverChecklistQuestion: TextView? = null
        private var checkListTakePhoto: ImageButton? = null
        private var handoverCheckListRadio: RadioGroup? = null
        private var checkListPhotoCount: TextView? = null

        init {
            handoverChecklistQuestion = itemView.findViewById(R.id.handover_checklist_question)
            checkListTakePhoto = itemView.findViewById(R.id.checkListTakePhoto)
            handoverCheckListRadio = itemView.findViewById(R.id.handoverCheckListRadio)
            checkListPhotoCount = itemView.findViewById(R.id.checkListPhotoCount)
        }

        /**
         * The question and photo count come from fields One and Two.
         */
        override fun bind(item: HandoverItem) {
            handoverChecklistQuestion?.text = item.handoverAdditionalInfoOne
            checkListPhotoCount?.text = item.handoverAdditionalInfoTwo

            // Remove previous listener to avoid triggering during binding
            handoverCheckListRadio?.setOnCheckedChangeListener(null)

            // Restore selected state
            when (item.selectedAnswerType) {
                // Codes 1, 2 and 3 select the correct, incorrect and both buttons; null or any
                // other code clears the group.
                1 -> handoverCheckListRadio?.check(R.id.handoverCorrectCheckListRadio)
                2 -> handoverCheckListRadio?.check(R.id.handoverIncorrectCheckListRadio)
                3 -> handoverCheckListRadio?.check(R.id.handoverBothCheckListRadio)
                else -> handoverCheckListRadio?.clearCheck()
            }

            // Set new listener
            handoverCheckListRadio?.setOnCheckedChangeListener { _, checkedId ->
                val type = when (checkedId) {
                    R.id.handoverCorrectCheckListRadio -> 1
                    R.id.handoverIncorrectCheckListRadio -> 2
                    R.id.handoverBothCheckListRadio -> 3
                    else -> 0
                }

                item.selectedAnswerType = type

                onCheckListRadioChanged?.invoke(
                    item, type
                )
            }

            handoverCheckListRadio?.setOnCheckedChangeListener { _, checkedId ->
                val type = when (checkedId) {
                    R.id.handoverCorrectCheckListRadio -> 1
                    R.id.handoverIncorrectCheckListRadio -> 2
                    R.id.handoverBothCheckListRadio -> 3
                    else -> 0
                }

                onCheckListRadioChanged?.invoke(
                    item, type
                )
            }

            // The click listener is set again on each bind, so it captures the item now shown
            // rather than one from an earlier bind.
            checkListTakePhoto?.setOnClickListener {
                onCheckListTakePhotoClicked?.invoke(item)
            }

            handoverChecklistQuestion?.text = item.handoverAdditionalInfoOne
        }
    }

    /**
     * Checklist section header whose single text comes from handoverAdditionalInfoOne.
     */
    inner class ViewHandoverHeaderCheckListHolder(itemView: View): HandoverViewHolder(itemView) {
        private var handoverChecklistHeader: TextView? = null

        init {
            handoverChecklistHeader = itemView.findViewById(R.id.handover_checklist_header)
        }

        override fun bind(item: HandoverItem) {
            handoverChecklistHeader?.text = item.handoverAdditionalInfoOne
        }
    }

    /**
     * Comment row: a label from field One and an editable comment from field Two.
     */
    inner class ViewHandoverCommentHolder(itemView: View) : HandoverViewHolder(itemView) {
        private var handoverItemInfoOne: TextView? = null
        private var commentTextEditText: TextView? = null

        init {
            handoverItemInfoOne = itemView.findViewById(R.id.handoverItemInfo1)
            commentTextEditText = itemView.findViewById(R.id.handoverComment)

            // Attached once in init and fired on every change, including the text set by bind, so
            // onCommentTextChanged also receives the stored comment each time the row is bound.
            commentTextEditText?.doOnTextChanged { text, _, _, _ ->
                text?.let { onCommentTextChanged?.invoke(it) }
            }

            // Focus changes go to setScrolling with the row's position at that moment.
            commentTextEditText?.setOnFocusChangeListener { v, hasFocus ->
                setScrolling(v, hasFocus, absoluteAdapterPosition, itemView)
            }
        }

        override fun bind(item: HandoverItem) {
            handoverItemInfoOne?.text = item.handoverAdditionalInfoOne
            commentTextEditText?.text = item.handoverAdditionalInfoTwo
        }
    }


    /**
     * Equipment row: six info lines, the expected quantity from item.quantity, and an editable
     * real quantity taken from VehicleEquipmentDto.
     */
    inner class ViewHandoverEquipmentHolder(itemView: View) : HandoverViewHolder(itemView) {
        private lateinit var handoverItemInfoOne: TextView
        private lateinit var handoverItemInfoTwo: TextView
        private lateinit var handoverItemInfoThree: TextView
        private lateinit var handoverItemInfoFour: TextView
        private lateinit var handoverItemInfoFive: TextView
        private lateinit var handoverItemInfoSix: TextView
        private lateinit var quantityText: TextView
        private lateinit var realQuantityEditText: TextView
        private lateinit var handoverPieces: TextView

        init {
            handoverItemInfoOne = itemView.findViewById(R.id.handoverItemInfo1)
            handoverItemInfoTwo = itemView.findViewById(R.id.handoverItemInfo2)
            handoverItemInfoThree = itemView.findViewById(R.id.handoverItemInfo3)
            handoverItemInfoFour = itemView.findViewById(R.id.handoverItemInfo4)
            handoverItemInfoFive = itemView.findViewById(R.id.handoverItemInfo5)
            handoverItemInfoSix = itemView.findViewById(R.id.handoverItemInfo6)

            quantityText = itemView.findViewById(R.id.handoverItemQuantity)
            realQuantityEditText = itemView.findViewById(R.id.handoverRealQuantity)
            handoverPieces = itemView.findViewById(R.id.handoverCountTitle)

            // Reports the text with the item at the holder's current position, and sends null text
            // as "". Setting the field in bind triggers this as well.
            realQuantityEditText.doOnTextChanged { text, _, _, _ ->
                onEditTextChanged?.invoke(handoverItemList[absoluteAdapterPosition], text ?: "")
            }

            realQuantityEditText.setOnFocusChangeListener { v, hasFocus ->
                setScrolling(v, hasFocus, absoluteAdapterPosition, itemView)
            }
        }

        /**
         * Text fields are filled first, because the visibility step at the end reads them back.
         */
        override fun bind(item: HandoverItem) {
            with(item) {
                handoverItemInfoOne.text = handoverAdditionalInfoOne
                handoverItemInfoTwo.text = handoverAdditionalInfoTwo
                handoverItemInfoThree.text = handoverAdditionalInfoThree
                handoverItemInfoFour.text = handoverAdditionalInfoFour
                handoverItemInfoFive.text = handoverAdditionalInfoFive
                handoverItemInfoSix.text = handoverAdditionalInfoSix

                (item.handover as VehicleEquipmentDto).realQuantity?.let {
                    realQuantityEditText.text = it.toString()
                } ?: run { realQuantityEditText.text = "" }
                quantityText.text = item.quantity

                handoverPieces.text = item.translations?.get(HandoverTranslationType.HEADER_PIECES)
            }

            // The same reset-then-hide step as the document row, applied to six lines.
            listOf(handoverItemInfoOne, handoverItemInfoTwo, handoverItemInfoThree, handoverItemInfoFour,
                handoverItemInfoFive, handoverItemInfoSix).forEach { it.visibility = View.VISIBLE }
            setVisibilityGoneForEmpty()
        }

        /**
         * Hides each of the six info lines whose text is blank.
         */
        private fun setVisibilityGoneForEmpty() {
            val handoverAdditionalInfoOne = handoverItemInfoOne.text
            if (handoverAdditionalInfoOne.isNullOrBlank()) {
                handoverItemInfoOne.visibility = View.GONE
            }
            val handoverAdditionalInfoTwo = handoverItemInfoTwo.text
            if (handoverAdditionalInfoTwo.isNullOrBlank()) {
                handoverItemInfoTwo.visibility = View.GONE
            }
            val handoverAdditionalInfoThree = handoverItemInfoThree.text
            if (handoverAdditionalInfoThree.isNullOrBlank()) {
                handoverItemInfoThree.visibility = View.GONE
            }
            val handoverAdditionalInfoFour = handoverItemInfoFour.text
            if (handoverAdditionalInfoFour.isNullOrBlank()) {
                handoverItemInfoFour.visibility = View.GONE
            }
            val handoverAdditionalInfoFive = handoverItemInfoFive.text
            if (handoverAdditionalInfoFive.isNullOrBlank()) {
                handoverItemInfoFive.visibility = View.GONE
            }
            val handoverAdditionalInfoSix = handoverItemInfoSix.text
            if (handoverAdditionalInfoSix.isNullOrBlank()) {
                handoverItemInfoSix.visibility = View.GONE
            }
        }

        override fun recycle() {
            realQuantityEditText.onFocusChangeListener = null
            super.recycle()
        }
    }

    /**
     * Tire row: seven info lines plus a pressure field and two yes/no groups. The choices are
     * written straight into the bound VehicleTireDto rather than the HandoverItem.
     */
    inner class ViewHandoverTiresHolder(itemView: View) : HandoverViewHolder(itemView) {
        /**
         * The DTO of the last bound item. The listeners set in init write into it, so bind must
         * assign it before any of them fires; an unassigned lateinit throws.
         */
        lateinit var tireItem: VehicleTireDto
        private lateinit var handoverItemInfoOne: TextView
        private lateinit var handoverItemInfoTwo: TextView
        private lateinit var handoverItemInfoThree: TextView
        private lateinit var handoverItemInfoFour: TextView
        private lateinit var handoverItemInfoFive: TextView
        private lateinit var handoverItemInfoSix: TextView
        private lateinit var handoverItemInfoSeven: TextView
        private lateinit var tireIsCorrectWithDescription: RadioGroup
        private lateinit var pressureEditText: EditText
        private lateinit var tireReadyToGo: RadioGroup
        private lateinit var handoverIsReadyToGoNoRadio: RadioButton
        private lateinit var handoverIsReadyToGoYesRadio: RadioButton
        private lateinit var handoverIsCorrectNoRadio: RadioButton
        private lateinit var handoverIsCorrectYesRadio: RadioButton
        private lateinit var handoverTirePressureTitle: TextView
        private lateinit var handoverReadyToGoTitle: TextView
        private lateinit var handoverIsCorrectTitle: TextView
        private var isChecked: MutableLiveData<Boolean>? = null

        /**
         * Kept so that recycle can detach exactly this watcher.
         */
        private var pressureEditWatcher: TextWatcher? = null

        init {
            handoverItemInfoOne = itemView.findViewById(R.id.handoverItemInfo1)
            handoverItemInfoTwo = itemView.findViewById(R.id.handoverItemInfo2)
            handoverItemInfoThree = itemView.findViewById(R.id.handoverItemInfo3)
            handoverItemInfoFour = itemView.findViewById(R.id.handoverItemSerialNumber)
            handoverItemInfoFive = itemView.findViewById(R.id.handoverTireBrand)
            handoverItemInfoSix = itemView.findViewById(R.id.handoverTireModel)
            handoverItemInfoSeven = itemView.findViewById(R.id.handoverTireSize)
            tireIsCorrectWithDescription = itemView.findViewById(R.id.handoverIsCorrectRadio)
            pressureEditText = itemView.findViewById(R.id.handoverTirePressureEditText)
            tireReadyToGo = itemView.findViewById(R.id.handoverReadyToGoRadio)
            handoverIsReadyToGoNoRadio = itemView.findViewById(R.id.handoverIsReadyToGoNoRadio)
            handoverIsReadyToGoYesRadio = itemView.findViewById(R.id.handoverIsReadyToGoYesRadio)
            handoverIsCorrectNoRadio = itemView.findViewById(R.id.handoverIsCorrectNoRadio)
            handoverIsCorrectYesRadio = itemView.findViewById(R.id.handoverIsCorrectYesRadio)

            handoverTirePressureTitle = itemView.findViewById(R.id.handoverTirePressureTitle)
            handoverReadyToGoTitle = itemView.findViewById(R.id.handoverReadyToGoTitle)
            handoverIsCorrectTitle = itemView.findViewById(R.id.handoverIsCorrectTitle)

            // Clearing or unchecking also reports, with -1 or the unchecked button's id; only a
            // checked button is an answer.
            tireIsCorrectWithDescription.setOnCheckedChangeListener { group, checkedId ->
                if (group.findViewById<RadioButton>(checkedId)?.isChecked != true) return@setOnCheckedChangeListener
                // Yes stores TIRE_IS_CORRECT and the other button TIRE_IS_NOT_CORRECT; the
                // callback then receives true only for yes.
                tireItem.descriptionId = if (checkedId == R.id.handoverIsCorrectYesRadio) {
                    TIRE_IS_CORRECT
                } else {
                    TIRE_IS_NOT_CORRECT
                }

                onCheckBoxStatusChanged?.invoke(
                    handoverItemList[absoluteAdapterPosition],
                    checkedId == R.id.handoverIsCorrectYesRadio)

            }

            // Parses the text on every edit: "2.5" stores 2.5f, while "" or "2,5" store null.
            pressureEditWatcher = pressureEditText.doOnTextChanged { text, _, _, _ ->
                tireItem.pressure = text?.toString()?.toFloatOrNull()
            }

            tireReadyToGo.setOnCheckedChangeListener { group, checkId ->
                if (group.findViewById<RadioButton>(checkId)?.isChecked != true) return@setOnCheckedChangeListener
                // Yes stores TIRE_IS_READY_TO_GO (1) and the other button TIRE_IS_NOT_READY_TO_GO
                // (2). This group calls no adapter callback.
                tireItem.conditionId = if (checkId == R.id.handoverIsReadyToGoYesRadio) {
                    TIRE_IS_READY_TO_GO
                } else {
                    TIRE_IS_NOT_READY_TO_GO
                }
            }

            // Focus changes go to setScrolling with the row's position at that moment.
            pressureEditText.setOnFocusChangeListener { v, hasFocus ->
               setScrolling(v,hasFocus,absoluteAdapterPosition, itemView)
            }
        }

        override fun bind(item: HandoverItem) {
            // The cast requires a VehicleTireDto. It is assigned first because the setText and
            // radio changes below fire the init listeners, which write into tireItem.
            tireItem = item.handover as VehicleTireDto
            handoverItemInfoOne.text = item.handoverAdditionalInfoOne
            handoverItemInfoTwo.text = item.handoverAdditionalInfoTwo
            handoverItemInfoThree.text = item.handoverAdditionalInfoThree
            handoverItemInfoFour.text = item.handoverAdditionalInfoFour
            handoverItemInfoFive.text = item.handoverAdditionalInfoFive
            handoverItemInfoSix.text = item.handoverAdditionalInfoSix
            handoverItemInfoSeven.text = item.handoverAdditionalInfoSeven

            // As for documents, the checked flag is recomputed from descriptionId on each bind.
            item.isChecked.value = tireItem.descriptionId == TIRE_IS_CORRECT

            // A pressure of 2.5 shows as "2.5" and is parsed back to the same value by the
            // watcher. A null pressure gives an empty field, and the watcher stores null again.
            pressureEditText.setText(tireItem.pressure?.toString())

            // Both groups are cleared first, so a reused row shows no answer of its last item.
            // Checking a button here notifies its group's listener from init. That listener writes
            // the same id back into tireItem, and for the "is correct" group it also calls
            // onCheckBoxStatusChanged.
            tireReadyToGo.clearCheck()
            tireIsCorrectWithDescription.clearCheck()
            handoverIsReadyToGoYesRadio.isChecked = tireItem.conditionId == TIRE_IS_READY_TO_GO
            handoverIsReadyToGoNoRadio.isChecked =  tireItem.conditionId == TIRE_IS_NOT_READY_TO_GO

            handoverIsCorrectYesRadio.isChecked = tireItem.descriptionId == TIRE_IS_CORRECT
            handoverIsCorrectNoRadio.isChecked = tireItem.descriptionId == TIRE_IS_NOT_CORRECT


            // The same reset-then-hide step, applied to seven lines.
            listOf(handoverItemInfoOne, handoverItemInfoTwo, handoverItemInfoThree, handoverItemInfoFour,
                handoverItemInfoFive, handoverItemInfoSix, handoverItemInfoSeven).forEach { it.visibility = View.VISIBLE }
            setVisibilityGoneForEmpty()

            // The pressure field and its title show only when tirePressureFieldEnabled is true;
            // null or false hides both.
            pressureEditText.visibility = if (item.tirePressureFieldEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            handoverTirePressureTitle.visibility = pressureEditText.visibility

            // The ready-to-go group and its title show only when tireConditionFieldEnabled is
            // true.
            tireReadyToGo.visibility = if (item.tireConditionFieldEnabled == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            handoverReadyToGoTitle.visibility = tireReadyToGo.visibility

            // Stored so that recycle can remove the observers lifecycleOwner holds on this item's
            // flag.
            isChecked = item.isChecked

            // Titles and answer labels come from translations, and both groups use the same
            // HEADER_YES and HEADER_NO texts.
            handoverTirePressureTitle.text = item.translations?.get(HandoverTranslationType.HEADER_PRESSURE)
            handoverReadyToGoTitle.text = item.translations?.get(HandoverTranslationType.HEADER_READY_TO_GO)
            handoverIsCorrectTitle.text = item.translations?.get(HandoverTranslationType.HEADER_IS_CORRECT)
            handoverIsCorrectNoRadio.text = item.translations?.get(HandoverTranslationType.HEADER_NO)
            handoverIsCorrectYesRadio.text = item.translations?.get(HandoverTranslationType.HEADER_YES)
            handoverIsReadyToGoNoRadio.text = item.translations?.get(HandoverTranslationType.HEADER_NO)
            handoverIsReadyToGoYesRadio.text = item.translations?.get(HandoverTranslationType.HEADER_YES)
        }

        override fun recycle() {
            isChecked?.removeObservers(lifecycleOwner)
            tireReadyToGo.setOnCheckedChangeListener(null)
            tireIsCorrectWithDescription.setOnCheckedChangeListener(null)
            pressureEditText.onFocusChangeListener = null
            pressureEditText.removeTextChangedListener(pressureEditWatcher)
            pressureEditWatcher = null
            super.recycle()
        }

        /**
         * Hides each of the seven info lines whose text is blank.
         */
        private fun setVisibilityGoneForEmpty() {
            val handoverAdditionalInfoOne = handoverItemInfoOne.text
            if (handoverAdditionalInfoOne.isNullOrBlank()) {
                handoverItemInfoOne.visibility = View.GONE
            }
            val handoverAdditionalInfoTwo = handoverItemInfoTwo.text
            if (handoverAdditionalInfoTwo.isNullOrBlank()) {
                handoverItemInfoTwo.visibility = View.GONE
            }
            val handoverAdditionalInfoThree = handoverItemInfoThree.text
            if (handoverAdditionalInfoThree.isNullOrBlank()) {
                handoverItemInfoThree.visibility = View.GONE
            }
            val handoverAdditionalInfoFour = handoverItemInfoFour.text
            if (handoverAdditionalInfoFour.isNullOrBlank()) {
                handoverItemInfoFour.visibility = View.GONE
            }
            val handoverAdditionalInfoFive = handoverItemInfoFive.text
            if (handoverAdditionalInfoFive.isNullOrBlank()) {
                handoverItemInfoFive.visibility = View.GONE
            }
            val handoverAdditionalInfoSix = handoverItemInfoSix.text
            if (handoverAdditionalInfoSix.isNullOrBlank()) {
                handoverItemInfoSix.visibility = View.GONE
            }
            val handoverAdditionalInfoSeven = handoverItemInfoSeven.text
            if (handoverAdditionalInfoSeven.isNullOrBlank()) {
                handoverItemInfoSeven.visibility = View.GONE
            }
        }
    }

    /**
     * Damage row with three text lines from fields One to Three, shown even when blank. It is also
     * the fallback for any unknown view type.
     */
    inner class ViewHandoverDamageHolder(itemView: View) : HandoverViewHolder(itemView) {
        private lateinit var handoverItemInfoOne: TextView
        private lateinit var handoverItemInfoTwo: TextView
        private lateinit var handoverItemInfoThree: TextView

        init {
            handoverItemInfoOne = itemView.findViewById(R.id.handoverItemInfo1)
            handoverItemInfoTwo = itemView.findViewById(R.id.handoverItemInfo2)
            handoverItemInfoThree = itemView.findViewById(R.id.handoverItemInfo3)
        }

        override fun bind(item: HandoverItem) {
            handoverItemInfoOne.text = item.handoverAdditionalInfoOne
            handoverItemInfoTwo.text = item.handoverAdditionalInfoTwo
            handoverItemInfoThree.text = item.handoverAdditionalInfoThree
        }
    }

    /**
     * Each new holder gets a whole-row click listener. For document and tire rows the click flips
     * item.isChecked and reports the new value; for other row types it does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HandoverViewHolder {
        return getViewHolderBaseOnType(viewType, parent).listen { position, type ->
            if (type == HandoverType.DOCUMENT.index || type == HandoverType.TIRES.index) {
                var handoverItem: HandoverItem =
                    handoverItemList[position]

                // Example: false becomes true and the callback receives true. A document row's
                // observer then ticks its checkbox, while tire rows do not observe the flag.
                handoverItem.isChecked.value = !(handoverItem.isChecked.value!!)

                onCheckBoxStatusChanged?.invoke(handoverItem, handoverItem.isChecked.value!!)
            }
        }
    }

    override fun onBindViewHolder(holder: HandoverViewHolder, position: Int) {
        holder.bind(handoverItemList[position])
    }

    /**
     * The view type is the item's HandoverType.index; for example, TIRES gives 3, which
     * getViewHolderBaseOnType maps back to the tire layout.
     */
    override fun getItemViewType(position: Int): Int = handoverItemList[position].type.index

    override fun getItemCount() = handoverItemList.size

    /**
     * Reads the position and view type when the click happens rather than at creation, because a
     * holder is reused across positions. Returns the same holder for chaining.
     */
    private fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, viewType: Int) -> Unit): T {
        itemView.setOnClickListener {
            event.invoke(absoluteAdapterPosition, itemViewType)
        }
        return this
    }

    /**
     * Maps a view type index to a layout and holder. HEADER and HEADER_TIRES share
     * ViewHandoverHeaderHolder with different layouts, and DAMAGE and any unlisted index fall to
     * the damage row.
     */
    private fun getViewHolderBaseOnType(
        viewType: Int,
        parent: ViewGroup
    ): HandoverViewHolder {
        return when (viewType) {
            (HandoverType.DOCUMENT.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_document_item_view, parent, false)
                ViewHandoverDocumentHolder(itemView)
            }
            (HandoverType.EQUIPMENT.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_equipment_item_view, parent, false)
                ViewHandoverEquipmentHolder(itemView)
            }
            (HandoverType.COMMENT.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_comment_item_view, parent, false)
                ViewHandoverCommentHolder(itemView)
            }
            (HandoverType.TIRES.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_tire_item_view, parent, false)
                ViewHandoverTiresHolder(itemView)
            }
            (HandoverType.HEADER.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_equipment_header_view, parent, false)
                ViewHandoverHeaderHolder(itemView)
            }
            (HandoverType.HEADER_TIRES.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_tire_header_view, parent, false)
                ViewHandoverHeaderHolder(itemView)
            }
            (HandoverType.HEADER_CHECKLIST.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_header_checklist_item_view, parent, false)
                ViewHandoverHeaderCheckListHolder(itemView)
            }
            (HandoverType.QUESTION_CHECKLIST.index) -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_question_checklist_item_view, parent, false)
                ViewHandoverQuestionCheckListHolder(itemView)
            }
            else -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.handover_damage_item_view, parent, false)
                ViewHandoverDamageHolder(itemView)
            }
        }

    }

    /**
     * Gaining focus records the row's position. Losing focus hides the keyboard and, after 100 ms,
     * scrolls the recorded position to the start of the list. The position is read when the
     * delayed action runs, so if focus moves from row 3 to row 7, the blur of row 3 posts the
     * scroll, row 7's focus sets the position, and the list scrolls to row 7.
     */
    private fun setScrolling(v: View, hasFocus: Boolean, position: Int,itemView: View){
        // as? yields null when the row is not attached to a RecyclerView, and the posted action
        // then scrolls nothing.
        val recyclerView = itemView.parent as? RecyclerView

        if (hasFocus) {
            currentlyEditingPosition = position
        } else {
            hideKeyboard(v)

            v.postDelayed({
                (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                    currentlyEditingPosition,
                    0
                )
            }, 100)
        }

    }
}
