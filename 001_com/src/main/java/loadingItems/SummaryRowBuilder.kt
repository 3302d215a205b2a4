/*
 * Turns the additional parameters of a route event status change into an ordered list of labelled
 * summary rows. getRows empties the shared rows list and calls populateRows, which runs a fixed
 * sequence of add methods. Each add method checks its field, mostly through addIfNotEmpty, and
 * only then calls a matching row builder that pairs a label with a formatted value. Labels come
 * from string resources through small open methods, and the row builders and populateRows are open
 * too, so a subclass can relabel, reformat or reorder rows without touching the checks. The only
 * state is the rows list, which is rebuilt on every getRows call.
 */
package loadingItems

import app.util.AppHelper
import app.util.TimeUtil
import app.util2.ObjectUtil
import com.fs.activities.R
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import kotlin.math.roundToInt

/**
 * Keeps the event parameters for the builder's whole lifetime. params is protected so that
 * subclass overrides of populateRows and of the row builders can read the same fields the base
 * builders use. Nothing here changes params, so each getRows call reflects the fields as they are
 * at that moment.
 */
open class SummaryRowBuilder(protected val params: ChangeRouteEventStatusModel.Data.AdditionalParams) {

    /**
     * Output buffer that every add method appends to, and the order of appends is the display
     * order. getRows clears it before refilling it, so rows added by calling add methods directly,
     * outside populateRows, are lost on the next getRows call.
     */
    private val rows = arrayListOf<TitledValue>()

    /**
     * Maps zero and negative counts to null, because addIfNotEmpty only filters null, blank
     * strings and empty arrays and would otherwise show a zero count. For example, 0 and -2 both
     * give null and no row is added. A value of 3 passes through, and the count row then shows 3
     * followed by the pieces text. Null stays null.
     */
    private fun positiveOrNull(integer: Int?): Int? {
        return if(integer != null && integer > 0) {
            integer
        } else null
    }

    // Adds the row unless the value is null, a blank string or an empty array
    fun <T> addIfNotEmpty(value: T, function: () -> TitledValue) {
        if( value != null) {
            var shouldPassThrough = true

            // Only String and Array values get an emptiness test. Every other type, including
            // numbers, booleans and lists, passes as soon as it is non-null, so a count of 0 is
            // still shown unless the caller wraps it in positiveOrNull.
            when(value) {

                is String -> {
                    if(value.isBlank()) {
                        shouldPassThrough = false
                    }
                }

                is Array<*> -> {
                    if(value.isEmpty()) {
                        shouldPassThrough = false
                    }
                }
            }

            if(shouldPassThrough) {
                // The builder runs only after the checks pass, so row builders may read their
                // field without repeating the null or blank check themselves.
                rows.add(function.invoke())
            }
        }
    }

    /**
     * Thin wrapper over AppHelper.getString, used by every label method and for unit texts such as
     * kg and pieces.
     */
    private fun getString(id: Int): String {
        return AppHelper.getString(id)
    }

    /**
     * Appends a row with a title and no value at the current end of rows. Because getRows clears
     * rows before populating, a title row only survives if it is added from within populateRows,
     * for example in an override.
     */
    fun addTitleRow(title: String) {
        rows.add(TitledValue(title))
    }

    /**
     * The call order here is the order the rows appear in. Each call is independent, so moving or
     * removing one line affects only that row. Some add methods defined in this class are not
     * called from this list, such as addStampedDoc, addWeightInt, addWeightsDifferences,
     * addSealNumber, addUnloadingType, addLdmsFree, addCleaningCert, addCleaningVerified and
     * addProtectedGoodsComment, so their rows appear only if an override calls them.
     */
    open fun populateRows() {

        addDocTypes()
        addCustomsDocs()
        // The missing-documents list is added before its comment so that the comment row follows
        // the list it refers to.
        addDocTypesDifferenceList()
        addDocTypesDifferenceComment()
        addGoodsType()
        addLoadingUnderControl()
        addUnderInspectionComment()
        addUnloadingUnderControl()
        addStampRecipient()
        addStampRecipientWithDate()
        addCmrNote()
        addWeight()
        addWeightsEqual()
        addCount()
        addVehiclesCount()
        addMinderlandug()
        addProtectedKeysAndWindows()
        addEuropallets()
        addEuropalletsCount()
        addEuropalletsExchange()
        addEuropalletsDamaged()
        addEuropalletsComment()
        addEuropalletsDamagedCount()
        addEuropalletsIssuedReceipt()
        addGitterbox()
        addGitterboxCount()
        addGitterboxExchange()
        addGitterboxDamaged()
        addGitterboxDamagedCount()
        addGitterboxIssuedReceipt()
        addBoxCount()
        addIndustryPalletsCount()
        addEwpCount()
        addColliCount()
        addOthersCount()
        addFreezer()
        addTemperature()
        addGoodsProtected()
        addGoodsProtectedComment()
        addSeal()
        addProducts()
        addCheckedGoods()
        addCheckedGoodsComment()
        addGoodsDamaged()
        addDamageDescription()
        addProtocol()
        addSentMonitored()
        addUnloadLate()
        addQuantityEqual()
        addPackagesQuantity()
        addTemperatureEqual()
        addPhotos()
        addDocumentsNote()
        addComment()
        addKmFromLastUnloading()
        addWorkTimeTo()
        addDrivingTimeLeft()
        addProhibitedGoods()
        addWhoAcceptedProhibitedGoods()
    }

    /**
     * Each open label method reads one string resource, so a subclass can replace a single label
     * without overriding the row builder that uses it.
     */
    open fun cmrNoteLabel(): String {
        return getString(R.string.cmr_note)
    }

    open fun minderladungLabel(): String {
        return getString(R.string.Minderladung)
    }

    open fun dokumentyCelneLabel(): String {
        return getString(R.string.dokumentyCelne)
    }

    open fun listOfDocumentsLabel(): String {
        return getString(R.string.listOfDocuments)
    }

    open fun listOfMissingDocumentsLabel(): String {
        return getString(R.string.ListOfMissingDocuments)
    }

    open fun commentToMissingDocumentsLabel(): String {
        return getString(R.string.commentToMissingDocuments)
    }

    open fun recipientStampLabel(): String {
        return getString(R.string.RecipientStamp)
    }

    open fun cmrConfirmedLabel(): String {
        return getString(R.string.cmrConfirmed)
    }

    open fun amountLabel(): String {
        return getString(R.string.amount)
    }

    open fun boxesCountLabel(): String {
        return getString(R.string.boxes_count)
    }

    open fun gitterboxLabel(): String {
        return getString(R.string.GitterBox)
    }

    open fun colliCountLabel(): String {
        return getString(R.string.colliCount)
    }

    open fun industryPalletsCountLabel(): String {
        return getString(R.string.industry_pallets_count)
    }

    open fun ewpCountLabel(): String {
        return getString(R.string.ewpCount)
    }

    open fun checkCargoLabel(): String {
        return getString(R.string.checkCargo)
    }

    open fun ldmsFreeLabel(): String {
        return getString(R.string.ldmsFree)
    }

    open fun sealNumberLabel(): String {
        return getString(R.string.sealNumber)
    }

    open fun commentsLabel(): String {
        return getString(R.string.comments)
    }

    open fun receiptLabel(): String {
        return getString(R.string.Receipt)
    }

    /**
     * exchangeLabel is used for the europallet exchange row and gitterboxExchangeLabel for the
     * gitterbox one. Both read the same resource but stay separate hooks, as do receiptLabel and
     * gitterboxReceiptLabel, and europalletsCommentLabel and commentLabel.
     */
    open fun exchangeLabel(): String {
        return getString(R.string.Exchange)
    }

    open fun damagesDescriptionLabel(): String {
        return getString(R.string.damagesDescription)
    }

    open fun isCleanCertPresentedLabel(): String {
        return getString(R.string.is_clean_cert_presented)
    }

    open fun isCleanVerifiedLabel(): String {
        return getString(R.string.is_clean_verified)
    }

    open fun protocolLabel(): String {
        return getString(R.string.ProtocolIs)
    }

    open fun damagedLabel(): String {
        return getString(R.string.Damaged)
    }

    open fun countOfGitterBoxLabel(): String {
        return getString(R.string.countOfGitterBox)
    }

    open fun countOfDamagedGitterBoxLabel(): String {
        return getString(R.string.CountOfDamagedGitterBox)
    }

    open fun countOfDamagedEuropalletsLabel(): String {
        return getString(R.string.CountOfDamagedEuropallets)
    }

    open fun damagedEuropalletsLabel(): String {
        return getString(R.string.damagedEuropallets)
    }

    open fun gitterboxExchangeLabel(): String {
        return getString(R.string.Exchange)
    }

    open fun gitterboxReceiptLabel(): String {
        return getString(R.string.Receipt)
    }

    open fun temperatureLabel(): String {
        return getString(R.string.temperature)
    }

    open fun temperatureEqualLabel(): String {
        return getString(R.string.temperatureEqual)
    }

    open fun sealLabel(): String {
        return getString(R.string.SealIs)
    }

    open fun countLabel2(): String {
        return getString(R.string.amount)
    }

    open fun loadUnderControlLabel(): String {
        return getString(R.string.loadUnderControl)
    }

    open fun loadingUnderInspectionLabel(): String {
        return getString(R.string.loadingUnderInspection)
    }

    open fun reasonLabel(): String {
        return getString(R.string.reason)
    }

    open fun weightLabel(): String {
        return getString(R.string.weight)
    }

    open fun weightsEqualLabel(): String {
        return getString(R.string.weights_equal)
    }

    open fun countLabelWhoAccepted(): String {
        return getString(R.string.WhoAccepted)
    }

    /**
     * substringBefore(':') keeps the text before the first colon, or the whole text when there is
     * no colon. For a resource text 'Abc: %s' the label becomes 'Abc'. kmFromLastUnloadingLabel
     * and workingTimeToLabel make the same cut.
     */
    open fun remainingDrivingTimeLabel(): String {
        return getString(R.string.remaining_driving_time).substringBefore(':')
    }

    open fun kmFromLastUnloadingLabel(): String {
        return getString(R.string.km_from_last_unloading).substringBefore(':')
    }

    open fun workingTimeToLabel(): String {
        return getString(R.string.working_time_to).substringBefore(':')
    }

    open fun quantitiesEqualLabel(): String {
        return getString(R.string.quantitiesEqual)
    }

    open fun unloadLateLabel(): String {
        return getString(R.string.unloadLateSummary)
    }

    open fun sentMonitoredLabel(): String {
        return getString(R.string.sentMonitoredSummary)
    }

    open fun prohibitedGoodsLabel(): String {
        return getString(R.string.prohibited_goods)
    }

    open fun goodIsDamagedLabel(): String {
        return getString(R.string.GoodIsDamaged)
    }

    open fun goodIsProtectedLabel(): String {
        return getString(R.string.GoodIsProtected)
    }

    open fun europalletsLabel(): String {
        return getString(R.string.europallets)
    }

    open fun palletsQuantityLabel(): String {
        return getString(R.string.pallets_quantity)
    }

    open fun packageQuantityLabel(): String {
        return getString(R.string.packageQuantity)
    }

    open fun arrangementLabel(): String {
        return getString(R.string.arrangement)
    }

    open fun freezerLabel(): String {
        return getString(R.string.freezer)
    }

    open fun wayOfUnloadingLabel(): String {
        return getString(R.string.way_of_unloading)
    }

    open fun othersCountLabel(): String {
        return getString(R.string.othersCount)
    }

    open fun additionalNoteToCheckedGoodsLabel(): String {
        return getString(R.string.additionalNoteToCheckedGoods)
    }

    open fun additionalNoteToProtectedGoodsLabel(): String {
        return getString(R.string.additionalNoteToProtectedGoods)
    }

    open fun europalletsCommentLabel(): String {
        return getString(R.string.comment)
    }

    open fun commentLabel(): String {
        return getString(R.string.comment)
    }

    open fun photosCountLabel(): String {
        return getString(R.string.CountOfPhotosToSend)
    }

    open fun goodsAreCheckedLabel(): String {
        return getString(R.string.GoodsAreChecked)
    }

    open fun weightsDifferencesLabel(): String {
        return getString(R.string.weights_differences)
    }

    open fun materialLabel(): String {
        return getString(R.string.material)
    }

    open fun signedStampedDocumentLabel(): String {
        return getString(R.string.signedStampedDocument)
    }

    fun addDocTypes() {
        // The null-or-empty check is done here rather than in docTypesRow, because docTypesRow
        // iterates docTypes directly and relies on this guard.
        if( !params.docTypes.isNullOrEmpty() ) {
            rows.add(docTypesRow())
        }
    }

    /**
     * Writes one "- " bullet line per entry, then trims. The trim drops the trailing newline and
     * any whitespace at the very start or end, so for entries A and B the value is "- A\n- B".
     */
    open fun docTypesRow(): TitledValue {
        val stringBuilder = StringBuilder()

        for( value in params.docTypes) {
            stringBuilder.append("- ")
            stringBuilder.append(value)
            stringBuilder.append("\n")
        }
        return TitledValue(listOfDocumentsLabel(), stringBuilder.toString().trim())
    }

    fun addCustomsDocs() {
        if( !params.customsDocs.isNullOrEmpty() ) {
            rows.add(customsDocsRow())
        }
    }

    /**
     * Same bullet format as docTypesRow, applied to customsDocs under the customs-documents label.
     */
    open fun customsDocsRow(): TitledValue {
        val stringBuilder = StringBuilder()

        for( value in params.customsDocs) {
            stringBuilder.append("- ")
            stringBuilder.append(value)
            stringBuilder.append("\n")
        }
        return TitledValue(dokumentyCelneLabel(), stringBuilder.toString().trim())
    }

    /**
     * Same bullet format over docTypesDifference. It is reached through the
     * ObjectUtil.isArrayNotEmpty check in addDocTypesDifferenceList.
     */
    open fun docTypesDifferenceRow(): TitledValue {
        val stringBuilder = StringBuilder()

        for( value in params.docTypesDifference) {
            stringBuilder.append("- ")
            stringBuilder.append(value)
            stringBuilder.append("\n")
        }
        return TitledValue(listOfMissingDocumentsLabel(), stringBuilder.toString().trim())
    }

    fun addDocTypesDifferenceList() {
        if( ObjectUtil.isArrayNotEmpty(params.docTypesDifference)) {
            rows.add(docTypesDifferenceRow())
        }
    }

    fun addDocTypesDifferenceComment() {
        addIfNotEmpty(params.docTypesDifferenceComment, ::docTypesDiffCommentRow)
    }

    /**
     * Passed as a function reference to addIfNotEmpty, so it runs only after
     * docTypesDifferenceComment has passed the null and blank check.
     */
    open fun docTypesDiffCommentRow() = TitledValue(commentToMissingDocumentsLabel(), params.docTypesDifferenceComment)

    fun addGoodsType() {
        addIfNotEmpty(params.goodsType, ::goodsTypeRow)
    }

    open fun goodsTypeRow(): TitledValue {
        return TitledValue(materialLabel(), params.goodsType)
    }

    fun addStampRecipient() {
        addIfNotEmpty(params.stampRecipient, ::stampRecipientRow)
    }

    open fun stampRecipientRow() = TitledValue(recipientStampLabel(), params.stampRecipient)

    fun addStampRecipientWithDate() {
        addIfNotEmpty(params.stampRecipientWithDate, ::stampRecipientWithDateRow)
    }

    open fun stampRecipientWithDateRow() = TitledValue(cmrConfirmedLabel(), params.stampRecipientWithDate)

    /**
     * Appends a bullet list of stampedDoc under the signed-and-stamped document label, and only
     * when ObjectUtil.isArrayNotEmpty accepts the field.
     */
    fun addStampedDoc() {
        if( ObjectUtil.isArrayNotEmpty(params.stampedDoc)) {
            rows.add(stampedDocRow())
        }
    }

    open fun stampedDocRow(): TitledValue {
        val stringBuilder = StringBuilder()

        for( value in params.stampedDoc) {
            stringBuilder.append("- ")
            stringBuilder.append(value)
            stringBuilder.append("\n")
        }
        return TitledValue(signedStampedDocumentLabel(), stringBuilder.toString().trim())
    }

    fun addCmrNote() {
        addIfNotEmpty(params.cmrNote, ::cmrNoteRow)
    }

    open fun cmrNoteRow() = TitledValue(cmrNoteLabel(), params.cmrNote)

    fun addWeight() {
        addIfNotEmpty(params.weight, ::weightRow)
    }

    /**
     * The value is the weight's default string form, then a space, then the kg text. For example,
     * 12.5 gives "12.5 " followed by the kg resource.
     */
    open fun weightRow(): TitledValue {
        val weight = params.weight
        return TitledValue(weightLabel(), "$weight ${getString(R.string.kg)}")
    }

    fun addWeightInt() {
        addIfNotEmpty(params.weight, ::weightIntRow)
    }

    /**
     * roundToInt rounds to the nearest whole number, with halves going toward positive infinity,
     * so 12.5 shows as 13 and 12.4 as 12. roundToInt throws for NaN.
     */
    open fun weightIntRow(): TitledValue {
        val title = weightLabel()
        val weight = params.weight
        return TitledValue(title, "${weight.roundToInt()} ${getString(R.string.kg)}")
    }

    fun addWeightsEqual() {
        addIfNotEmpty(params.weightsEqual, ::weightsEqualRow)
    }

    open fun weightsEqualRow() = TitledValue(weightsEqualLabel(), params.weightsEqual)

    /**
     * The gate uses docTypesDifference, the same field as the missing-documents list, but the row
     * is shown under the weight-differences label.
     */
    fun addWeightsDifferences() {
        addIfNotEmpty(params.docTypesDifference, ::weightsDifferencesRow)
    }

    // Expects the first three entries of docTypesDifference to be the WZ, WR and R values
    open fun weightsDifferencesRow(): TitledValue {
        val docTypesDifference = params.docTypesDifference
        // For entries 1, 2 and 3 the value is "WZ:1\nWR:2\nR:3". Any entries after the third are
        // not shown.
        val value = "WZ:" + docTypesDifference[0] + "\nWR:" + docTypesDifference[1] + "\nR:" + docTypesDifference[2]
        return TitledValue(weightsDifferencesLabel(), value)
    }

    fun addCount() {
        addIfNotEmpty(params.count, ::countRow)
    }

    open fun countRow(): TitledValue {
        // %d needs an integer count. The text uses the default locale and is followed by the
        // pieces string, so 5 gives "5 " plus that string. This row uses countLabel2, while
        // vehicleCountRow uses amountLabel. The two can be overridden separately even though both
        // default to the same resource.
        return TitledValue(countLabel2(), String.format("%d %s", params.count, getString(R.string.pieces)))
    }

    fun addVehiclesCount() {
        addIfNotEmpty(params.vehiclesCount, ::vehicleCountRow)
    }

    /**
     * Uses the same "%d pieces" format as countRow, applied to vehiclesCount under amountLabel.
     */
    open fun vehicleCountRow(): TitledValue {
        return TitledValue(amountLabel(), String.format("%d %s", params.vehiclesCount, getString(R.string.pieces)))
    }

    fun addMinderlandug() {
        addIfNotEmpty(params.minderlandug, ::minderladungRow)
    }

    /**
     * 1 maps to yes, 0 maps to no, and any other number, such as 2, gives the not-applicable text.
     * Through addMinderlandug a null never reaches here, because addIfNotEmpty skips it. The null
     * checks only matter when this builder is called directly.
     */
    open fun minderladungRow(): TitledValue {
        val answer: String
        val minderlandug = params.minderlandug
        if (minderlandug != null && minderlandug == 1 ) {
            answer = AppHelper.getString(R.string.yes)
        } else if (minderlandug != null && minderlandug == 0 ) {
            answer = AppHelper.getString(R.string.no)
        } else  {
            answer = AppHelper.getString(R.string.notApplicable)
        }
        return TitledValue(minderladungLabel(), answer)
    }

    fun addProtectedKeysAndWindows() {
        addIfNotEmpty(params.protectedKeysAndWindows, ::protectedKeysRow)
    }

    open fun protectedKeysRow(): TitledValue {
        return TitledValue(checkCargoLabel(), params.protectedKeysAndWindows)
    }

    fun addEuropallets() {
        addIfNotEmpty(params.europallets, ::europalletsRow)
    }

    open fun europalletsRow(): TitledValue {
        return TitledValue(europalletsLabel(), params.europallets)
    }

    fun addEuropalletsCount() {
        // Wrapping the count in positiveOrNull means a europallet count of 0 produces no row.
        // europalletsDamagedCount is passed unwrapped, so a damaged count of 0 still shows as "0"
        // followed by the pieces text.
        addIfNotEmpty(positiveOrNull(params.europalletsCount), ::europalletsCountRow)
    }

    open fun europalletsCountRow(): TitledValue {
        return TitledValue(palletsQuantityLabel(), String.format("%d %s", params.europalletsCount, getString(R.string.pieces)))
    }

    fun addEuropalletsExchange() {
        addIfNotEmpty(params.europalletsExchange, ::europalletsExchangeRow)
    }

    open fun europalletsExchangeRow(): TitledValue {
        return TitledValue(exchangeLabel(), params.europalletsExchange)
    }

    fun addEuropalletsDamaged() {
        addIfNotEmpty(params.europalletsDamaged, ::europalletsDamagedRow)
    }

    open fun europalletsDamagedRow(): TitledValue {
        return TitledValue(damagedEuropalletsLabel(), params.europalletsDamaged)
    }

    fun addEuropalletsComment() {
        addIfNotEmpty(params.europalletsComment, ::europalletsCommentRow)
    }

    open fun europalletsCommentRow(): TitledValue {
        return TitledValue(europalletsCommentLabel(), params.europalletsComment)
    }

    fun addEuropalletsDamagedCount() {
        addIfNotEmpty(params.europalletsDamagedCount, ::europalletsDamagedCountRow)
    }

    open fun europalletsDamagedCountRow(): TitledValue {
        // The value is formatted with %d, so 4 gives "4 " followed by the pieces text in the
        // default locale.
        return TitledValue(countOfDamagedEuropalletsLabel(), String.format("%d %s", params.europalletsDamagedCount, getString(R.string.pieces)))
    }

    fun addEuropalletsIssuedReceipt() {
        addIfNotEmpty(params.europalletsIssuedReceipt, ::europalletsIssuedReceiptRow)
    }

    open fun europalletsIssuedReceiptRow(): TitledValue {
        return TitledValue(receiptLabel(), params.europalletsIssuedReceipt)
    }

    fun addGitterbox() {
        addIfNotEmpty(params.gitterbox, ::gitterboxRow)
    }

    open fun gitterboxRow(): TitledValue {
        return TitledValue(gitterboxLabel(), params.gitterbox)
    }

    fun addGitterboxCount() {
        // As with europallets, a gitterbox count of zero or below is dropped.
        // gitterboxDamagedCount is not wrapped and is shown even at 0.
        addIfNotEmpty(positiveOrNull(params.gitterboxCount), ::gitterboxCountRow)
    }

    open fun gitterboxCountRow(): TitledValue {
        return TitledValue(countOfGitterBoxLabel(), String.format("%d %s", params.gitterboxCount, getString(R.string.pieces)))
    }

    fun addGitterboxExchange() {
        addIfNotEmpty(params.gitterboxExchange, ::gitterboxExchangeRow)
    }

    open fun gitterboxExchangeRow(): TitledValue {
        return TitledValue(gitterboxExchangeLabel(), params.gitterboxExchange)
    }

    fun addGitterboxDamaged() {
        addIfNotEmpty(params.gitterboxDamaged, ::gitterboxDamagedRow)
    }

    open fun gitterboxDamagedRow(): TitledValue {
        return TitledValue(damagedLabel(), params.gitterboxDamaged)
    }

    fun addGitterboxDamagedCount() {
        addIfNotEmpty(params.gitterboxDamagedCount, ::gitterboxDamagedCountRow)
    }

    open fun gitterboxDamagedCountRow(): TitledValue {
        return TitledValue(countOfDamagedGitterBoxLabel(), String.format("%d %s", params.gitterboxDamagedCount, getString(R.string.pieces)))
    }

    fun addGitterboxIssuedReceipt() {
        addIfNotEmpty(params.gitterboxIssuedReceipt, ::gitterboxIssuedReceiptRow)
    }

    open fun gitterboxIssuedReceiptRow(): TitledValue {
        return TitledValue(gitterboxReceiptLabel(), params.gitterboxIssuedReceipt)
    }

    /**
     * Box, industry pallet, ewp, colli and others counts all go through positiveOrNull, so only
     * positive values appear in the summary.
     */
    fun addBoxCount() {
        addIfNotEmpty(positiveOrNull(params.boxCount), ::boxesCountRow)
    }

    open fun boxesCountRow(): TitledValue {
        return TitledValue(boxesCountLabel(), String.format("%d %s", params.boxCount, getString(R.string.pieces)))
    }

    fun addIndustryPalletsCount() {
        addIfNotEmpty(positiveOrNull(params.industryPalletsCount), ::industryPalletesCountRow)
    }

    open fun industryPalletesCountRow(): TitledValue {
        return TitledValue(industryPalletsCountLabel(), String.format("%d %s", params.industryPalletsCount, getString(R.string.pieces)))
    }

    fun addEwpCount() {
        addIfNotEmpty(positiveOrNull(params.ewpCount), ::ewpCountRow)
    }

    open fun ewpCountRow(): TitledValue {
        return TitledValue(ewpCountLabel(), String.format("%d %s", params.ewpCount, getString(R.string.pieces)))
    }

    fun addColliCount() {
        addIfNotEmpty(positiveOrNull(params.colliCount), ::colliCountRow)
    }

    open fun colliCountRow(): TitledValue {
        return TitledValue(colliCountLabel(), String.format("%d %s", params.colliCount, getString(R.string.pieces)))
    }

    fun addOthersCount() {
        addIfNotEmpty(positiveOrNull(params.othersCount), ::otherCountRow)
    }

    open fun otherCountRow(): TitledValue {
        return TitledValue(othersCountLabel(), String.format("%d %s", params.othersCount, getString(R.string.pieces)))
    }

    fun addFreezer() {
        addIfNotEmpty(params.freezer, ::freezerTurnedOnRow)
    }

    open fun freezerTurnedOnRow(): TitledValue {
        return TitledValue(freezerLabel(), params.freezer)
    }

    fun addTemperature() {
        addIfNotEmpty(params.temperature, ::temperatureRow)
    }

    open fun temperatureRow(): TitledValue {
        // The value uses the temperature's string form followed by " °C", so -18 gives "-18 °C".
        return TitledValue(temperatureLabel(), String.format("%s °C", params.temperature))
    }

    fun addGoodsProtected() {
        addIfNotEmpty(params.goodsProtected, ::goodsProtectedRow)
    }

    open fun goodsProtectedRow(): TitledValue {
        return TitledValue(goodIsProtectedLabel(), params.goodsProtected)
    }

    /**
     * addProtectedGoodsComment adds exactly the same row. populateRows calls only this one, so
     * calling both would show the protected-goods comment twice.
     */
    fun addGoodsProtectedComment() {
        addIfNotEmpty(params.goodsProtectedComment, ::goodsProtectedCommentRow)
    }

    fun addProtectedGoodsComment() {
        addIfNotEmpty(params.goodsProtectedComment, ::goodsProtectedCommentRow)
    }

    open fun goodsProtectedCommentRow(): TitledValue {
        return TitledValue(additionalNoteToProtectedGoodsLabel(), params.goodsProtectedComment)
    }

    fun addCheckedGoods() {
        addIfNotEmpty(params.checkedGoods, ::goodsCheckedRow)
    }

    open fun goodsCheckedRow(): TitledValue {
        return TitledValue(goodsAreCheckedLabel(), params.checkedGoods)
    }

    fun addCheckedGoodsComment() {
        addIfNotEmpty(params.checkedGoodsComment, ::goodsCheckedCommentRow)
    }

    open fun goodsCheckedCommentRow(): TitledValue {
        return TitledValue(additionalNoteToCheckedGoodsLabel(), params.checkedGoodsComment)
    }

    fun addGoodsDamaged() {
        addIfNotEmpty(params.goodsDamaged, ::goodsDamagedRow)
    }

    open fun goodsDamagedRow(): TitledValue {
        return TitledValue(goodIsDamagedLabel(), params.goodsDamaged)
    }

    fun addPhotos() {
        addIfNotEmpty(params.photos, ::photoCountRow)
    }

    open fun photoCountRow(): TitledValue {
        // The value is the size of getPhotos() as text, so three photos show as "3". Only the
        // count is shown, never the photos themselves.
        return TitledValue(photosCountLabel(), params.getPhotos().size.toString())
    }

    fun addProducts() {
        addIfNotEmpty(params.products, ::arrangementRow)
    }

    /**
     * The cargo and chamber texts are read once, before the loop, and reused for every product.
     * For a product named Apples in zone 1 followed by an unnamed product in zone 2, the value is
     * "Apples: " + chamber + "1; " + cargo + "1: " + chamber + "2".
     */
    open fun arrangementRow(): TitledValue {
        val stringBuilder = StringBuilder()
        val cargo = getString(R.string.cargo_shortcut)
        val chamber = getString(R.string.chamber_shortcut)
        for (i in params.products.indices) {
            val item = params.products[i]
            val name = item.name
            if (name.isNotBlank()) {
                stringBuilder.append(item.name)
            } else {
                stringBuilder.append(cargo)
                stringBuilder.append(i)
            }
            stringBuilder.append(": ")
            stringBuilder.append(chamber)
            stringBuilder.append(item.zoneId)
            // The "; " separator goes only between entries, so the value never ends with a
            // separator.
            if (i != params.products.lastIndex) {
                stringBuilder.append("; ")
            }

        }

        return TitledValue(arrangementLabel(), stringBuilder.toString())
    }

    fun addSeal() {
        addIfNotEmpty(params.seal, ::sealedRow)
    }

    open fun sealedRow(): TitledValue {
        return TitledValue(sealLabel(), params.seal)
    }

    fun addSealNumber() {
        addIfNotEmpty(params.sealNumber, ::sealNumberRow)
    }

    open fun sealNumberRow(): TitledValue {
        return TitledValue(sealNumberLabel(), params.sealNumber)
    }

    fun addLoadingUnderControl() {
        addIfNotEmpty(params.loadingUnderControl, ::loadingUnderInspectionRow)
    }

    open fun loadingUnderInspectionRow(): TitledValue {
        return TitledValue(loadingUnderInspectionLabel(), params.loadingUnderControl)
    }

    fun addUnderInspectionComment() {
        addIfNotEmpty(params.underInspectionComment, ::loadingUnderInspectionCommentRow)
    }

    open fun loadingUnderInspectionCommentRow(): TitledValue {
        return TitledValue(reasonLabel(), params.underInspectionComment)
    }

    fun addUnloadingUnderControl() {
        addIfNotEmpty(params.unloadingUnderControl, ::unloadingUnderControlRow)
    }

    open fun unloadingUnderControlRow(): TitledValue {
        return TitledValue(loadUnderControlLabel(), params.unloadingUnderControl)
    }

    fun addUnloadingType() {
        addIfNotEmpty(params.unloadingType, ::typeOfUnloadingRow)
    }

    open fun typeOfUnloadingRow(): TitledValue {
        return TitledValue(wayOfUnloadingLabel(), params.unloadingType)
    }

    fun addLdmsFree() {
        addIfNotEmpty(params.ldmsFree, ::ldmsRow)
    }

    open fun ldmsRow(): TitledValue {
        // The ldmsFree value is shown in its string form with an " LDM" suffix, so 4.5 gives "4.5
        // LDM".
        return TitledValue(ldmsFreeLabel(), String.format("%s LDM", params.ldmsFree))
    }

    fun addDamageDescription() {
        addIfNotEmpty(params.damageDescription, ::damageDescriptionRow)
    }

    open fun damageDescriptionRow(): TitledValue {
        return TitledValue(damagesDescriptionLabel(), params.damageDescription)
    }

    fun addCleaningCert() {
        addIfNotEmpty(params.cleaningCert, ::cleanCertRow)
    }

    open fun cleanCertRow(): TitledValue {
        return TitledValue(isCleanCertPresentedLabel(), params.cleaningCert)
    }

    fun addProhibitedGoods() {
        addIfNotEmpty(params.prohibitedGoods, ::prohibitedGoodsRow)
    }

    open fun prohibitedGoodsRow(): TitledValue {
        // Starts from the "no" text and replaces it only when the list has at least one entry.
        // Only the first entry is shown and any later ones are ignored.
        var value = getString(R.string.no)
        if( ObjectUtil.isArrayNotEmpty(params.prohibitedGoods)) {
            if (params.prohibitedGoods.size > 0) {
                value = params.prohibitedGoods[0]
            }
        }
        return TitledValue(prohibitedGoodsLabel(), value)
    }

    fun addWhoAcceptedProhibitedGoods() {
        addIfNotEmpty(params.whoAcceptedProhibitedGoods, ::prohibitedGoodsAccepterRow)
    }

    open fun prohibitedGoodsAccepterRow(): TitledValue {
        return TitledValue(countLabelWhoAccepted(), params.whoAcceptedProhibitedGoods)
    }

    fun addCleaningVerified() {
        addIfNotEmpty(params.cleaningVerified, ::cleanVerifiedRow)
    }

    open fun cleanVerifiedRow(): TitledValue {
        return TitledValue(isCleanVerifiedLabel(), params.cleaningVerified)
    }

    fun addProtocol() {
        addIfNotEmpty(params.protocol, ::protocolRow)
    }

    open fun protocolRow(): TitledValue {
        return TitledValue(protocolLabel(), params.protocol)
    }

    fun addSentMonitored() {
        addIfNotEmpty(params.sentMonitored, ::sentMonitoredRow)
    }

    open fun sentMonitoredRow(): TitledValue {
        return TitledValue(sentMonitoredLabel(), params.sentMonitored)
    }

    fun addUnloadLate() {
        addIfNotEmpty(params.unloadLate, ::unloadLateRow)
    }

    open fun unloadLateRow(): TitledValue {
        return TitledValue(unloadLateLabel(), params.unloadLate)
    }

    fun addQuantityEqual() {
        addIfNotEmpty(params.quantityEqual, ::quantitiesEqualRow)
    }

    open fun quantitiesEqualRow(): TitledValue {
        return TitledValue(quantitiesEqualLabel(), params.quantityEqual)
    }

    fun addPackagesQuantity() {
        addIfNotEmpty(params.packagesQuantity, ::packageQuantityRow)
    }

    /**
     * Uses the same bullet format as docTypesRow. The gate in addPackagesQuantity only tests
     * emptiness when packagesQuantity is an Array.
     */
    open fun packageQuantityRow(): TitledValue {
        val stringBuilder = StringBuilder()

        for( value in params.packagesQuantity) {
            stringBuilder.append("- ")
            stringBuilder.append(value)
            stringBuilder.append("\n")
        }
        return TitledValue(packageQuantityLabel(), stringBuilder.toString().trim())
    }

    fun addTemperatureEqual() {
        addIfNotEmpty(params.temperatureEqual, ::temperatureEqualRow)
    }

    open fun temperatureEqualRow(): TitledValue {
        return TitledValue(temperatureEqualLabel(), params.temperatureEqual)
    }

    fun addComment() {
        addIfNotEmpty(params.comment, ::commentRow)
    }

    open fun commentRow(): TitledValue {
        return TitledValue(commentLabel(), params.comment)
    }

    fun addDocumentsNote() {
        addIfNotEmpty(params.documentsNote, ::documentsNoteRow)
    }

    open fun documentsNoteRow(): TitledValue {
        return TitledValue(commentsLabel(), params.documentsNote)
    }

    fun addKmFromLastUnloading() {
        addIfNotEmpty(params.kmFromLastUnloading, ::kmFromLastUnloadingRow)
    }

    open fun kmFromLastUnloadingRow(): TitledValue {
        // Shows the value's string form with no unit. The label has already had its text after the
        // colon removed by kmFromLastUnloadingLabel.
        return TitledValue(kmFromLastUnloadingLabel(), params.kmFromLastUnloading.toString())
    }

    fun addWorkTimeTo() {
        addIfNotEmpty(params.workTimeTo, ::workTimeToRow)
    }

    open fun workTimeToRow(): TitledValue {
        return TitledValue(workingTimeToLabel(), params.workTimeTo)
    }

    fun addDrivingTimeLeft() {
        addIfNotEmpty(params.drivingTimeLeft, ::drivingTimeLeftRow)
    }

    open fun drivingTimeLeftRow(): TitledValue {
        // If drivingTimeLeft is an integer count of seconds, 9000 gives 150 minutes, then hour 2
        // and min 30. With integer division any leftover seconds are dropped, so 9059 gives the
        // same result. TimeUtil.formatHourMinute then builds the displayed text from the two
        // parts.
        val minutes = params.drivingTimeLeft / 60
        val hour = minutes / 60
        val min = minutes % 60
        val string = TimeUtil.formatHourMinute(hour, min)
        return TitledValue(remainingDrivingTimeLabel(), string)
    }

    open fun emptyValue(): String {
        return ""
    }

    /**
     * Clearing first keeps repeated calls from stacking rows. The method returns the live rows
     * list rather than a copy, so the next getRows call clears and refills the same list. A caller
     * that needs to keep an earlier result has to copy it first.
     */
    fun getRows(): ArrayList<TitledValue> {
        rows.clear()
        populateRows()
        return rows
    }

}
