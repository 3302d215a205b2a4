/*
 * Builds an ordered list of title and content rows that summarise the additional params of a route
 * event status change. generate() empties the shared row list and runs order(), which calls
 * section methods in a fixed sequence. Each section method hands a params field and a row builder
 * to add(), which appends the row only when that field is present. Row titles come from open
 * properties and functions, so subclasses can change labels, and they can override order() to
 * pick, reorder or add sections, including ones the default order() never calls.
 */
package com.fs.tms.ui.scenarios.base

import com.fs.activities.R
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtil
import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel
import eu.zalvelin.fs.commons.utils.Utils
import kotlin.math.roundToInt

/**
 * Fields of params are read each time generate() runs, not copied at construction, so later
 * changes to the same params object show up in the next summary.
 */
open class SummaryGenerator(val params: ChangeRouteEventStatusModel.Data.AdditionalParams) {
	/**
	 * Getters call this on every read and nothing is cached, so a title always reflects the
	 * current string resources.
	 */
	private fun getStr(resId: Int): String = Helper.getStr(resId)

	/**
	 * The list is cleared first because summaryRows persists between calls. The same list instance
	 * is returned each time, not a copy, so a list a caller got earlier is emptied and refilled by
	 * the next call.
	 */
	fun generate(): ArrayList<SummaryRow> {
		summaryRows.clear()
		order()
		return summaryRows
	}

	/**
	 * Call order here is display order. Each step appends at most one row. weightInt,
	 * stampedDocDiff, the semitrailer methods, typeOfUnloading, weightsDifferences, ldms and
	 * sealNumber are not called here, so their rows appear only if a subclass calls them from its
	 * own order().
	 */
	open fun order() {
		docTypes()
		customsDocTypes()
		docTypesDiff()
		docTypesDiffComment()
		goodsType()
		loadingUnderInspection()
		loadingUnderInspectionReason()
		underControl()
		stampRecipient()
		stampRecipientWithDate()
		cmrNote()
		weight()
		weightsEqual()
		count()
		vehicleCount()
		minderladung()
		keysProtected()
		europallets()
		europalletsCount()
		europalletsExchange()
		europalletsDamaged()
		europalletsComment()
		europalletsDamagedCount()
		europalletsIssuedReceipt()
		gitterbox()
		gitterboxCount()
		gitterboxExchange()
		gitterboxDamaged()
		gitterboxDamagedCount()
		gitterboxIssuedReceipt()
		boxesCount()
		industryPalletesCount()
		ewpCount()
		colliCount()
		otherCount()
		freezerTurnedOnInspection()
		temperatureInspection()
		goodsProtected()
		goodsProtectedComment()
		sealed()
		arrangement()
		goodsChecked()
		goodsCheckedComment()
		goodsDamaged()
		damageDescription()
		protocol()
		sentMonitored()
		unloadLate()
		quantitiesEqual()
		packageQuantity()
		temperatureEqual()
		photosCount()
		documentsNote()
		comment()
		kmFromLastUnloading()
		workTimeTo()
		drivingTimeLeft()
		prohibitedGoods()
		prohibitedGoodsAccepter()
	}

	//region scenario-specific texts
	/**
	 * Texts can differ between scenarios, so subclasses may override them.
	 */
	open val weightS: String
		get() = getStr(R.string.weight)
	/**
	 * This title has no S suffix and shares its name with the weightsEqual() section method;
	 * Kotlin allows this because one is a property and the other a function.
	 */
	open val weightsEqual: String
		get() = getStr(R.string.weights_equal)
	open val countS: String
		get() = getStr(R.string.amount)
	/**
	 * By default this uses the same resource as countS, so the two rows carry identical titles
	 * unless a subclass overrides one.
	 */
	open val vehicleCountS: String
		get() = getStr(R.string.amount)
	open val minderladungS: String
		get() = getStr(R.string.Minderladung)
	open val europalletsCountS: String
		get() = getStr(R.string.pallets_quantity)
	open val boxesCountS: String
		get() = getStr(R.string.boxes_count)
	open val industryPalletesCountS: String
		get() = getStr(R.string.industry_pallets_count)
	open val EWPCountS: String
		get() = getStr(R.string.ewpCount)
	open val colliCountS: String
		get() = getStr(R.string.colliCount)
	open val gitterboxCountS: String
		get() = getStr(R.string.countOfGitterBox)
	open val otherCountS: String
		get() = getStr(R.string.othersCount)
	open val goodsProtectedCommentS: String
		get() = getStr(R.string.additionalNoteToProtectedGoods)
	open val sealedS: String
		get() = getStr(R.string.SealIs)
	open val goodsCheckedS: String
		get() = getStr(R.string.GoodsAreChecked)
	open val goodsCheckedCommentTitle: String
		get() = getStr(R.string.additionalNoteToCheckedGoods)
	open val goodsProtectedS: String
		get() = getStr(R.string.GoodIsProtected)
	open val protectedKeysS: String
		get() = getStr(R.string.checkCargo)
	open val goodsDamagedS: String
		get() = getStr(R.string.GoodIsDamaged)
	open val damageDescriptionS: String
		get() = getStr(R.string.damagesDescription)
	open val protocolS: String
		get() = getStr(R.string.ProtocolIs)
	open val docTypesS: String
		get() = getStr(R.string.listOfDocuments)
	open val customsDocTypesS: String
		get() = getStr(R.string.dokumentyCelne)
	open val docTypesDiffTitle: String
		get() = getStr(R.string.ListOfMissingDocuments)
	open val docTypesDiffCommentTitle: String
		get() = getStr(R.string.commentToMissingDocuments)

	open val documentsNoteS: String
		get() = getStr(R.string.comments)
	open val photosCountS: String
		get() = getStr(R.string.CountOfPhotosToSend)

	open val unloadingUnderControlS: String
		get() = getStr(R.string.loadUnderControl)
	open val stampRecipientS: String
		get() = getStr(R.string.RecipientStamp)
	open val stampRecipientWithDateS: String
		get() = getStr(R.string.cmrConfirmed)
	open val cmrNoteS: String
		get() = getStr(R.string.cmr_note)
	open val goodsTypeS: String
		get() = getStr(R.string.material)
	open val commentS: String
		get() = getStr(R.string.comment)

	/**
	 * substringBeforeLast(':') drops the last colon and everything after it, so a text such as
	 * "Km: " becomes "Km"; a text without a colon is kept whole. The same applies to the next two
	 * titles.
	 */
	open val kmFromLastUnloadingS: String
		get() = getStr(R.string.km_from_last_unloading).substringBeforeLast(':')
	open val workTimeToS: String
		get() = getStr(R.string.working_time_to).substringBeforeLast(':')
	open val drivingTimeLeftS: String
		get() = getStr(R.string.remaining_driving_time).substringBeforeLast(':')
	open val arrangementS: String
		get() = getStr(R.string.arrangement)
	open val sentMonitoredS: String
		get() = getStr(R.string.sentMonitoredSummary)
	open val unloadLateS: String
		get() = getStr(R.string.unloadLateSummary)
	open val stampedDocTitleS: String
		get() = getStr(R.string.signedStampedDocument)
	open val quantitiesEqualS: String
		get() = getStr(R.string.quantitiesEqual)
	open val packageQuantityS: String
		get() = getStr(R.string.packageQuantity)
	open val temperatureEqualS: String
		get() = getStr(R.string.temperatureEqual)
	//endregion

	//region Europallets, Gitterbox titles
	open fun europalletsRowTitle(): String = getStr(R.string.europallets)

	/**
	 * The exchange and receipt titles use the same resources for europallets and gitterbox, so
	 * both sections show identical labels by default.
	 */
	open fun europalletsExchangeRowTitle(): String = getStr(R.string.Exchange)

	open fun europalletsDamagedRowTitle(): String = getStr(R.string.damagedEuropallets)

	open fun europalletsDamagedCountRowTitle(): String = getStr(R.string.CountOfDamagedEuropallets)

	open fun europalletsIssuedReceiptRowTitle(): String = getStr(R.string.Receipt)

	/**
	 * Uses the same resource as commentS, so this row and the general comment row share a title
	 * unless overridden.
	 */
	open fun europalletsCommentRowTitle(): String = getStr(R.string.comment)

	open fun gitterboxRowTitle(): String = getStr(R.string.GitterBox)

	open fun gitterboxExchangeRowTitle(): String = getStr(R.string.Exchange)

	open fun gitterboxDamagedRowTitle(): String = getStr(R.string.Damaged)

	open fun gitterboxDamagedCountRowTitle(): String = getStr(R.string.CountOfDamagedGitterBox)

	open fun gitterboxIssuedReceiptRowTitle(): String = getStr(R.string.Receipt)
	//endregion

	//region Prohibited goods
	open val prohibitedGoodsTitle: String
		get() = getStr(R.string.prohibited_goods)

	open val prohibitedGoodsAccepterTitle: String
		get() = getStr(R.string.WhoAccepted)
	//endregion

	//region Loading inspection
	open fun loadingUnderInspectionTitle(): String = getStr(R.string.loadingUnderInspection)

	/**
	 * Title for the row showing underInspectionComment, which loadingUnderInspectionReason() adds.
	 */
	open fun loadingUnderInspectionCommentTitle(): String = getStr(R.string.reason)

	open val freezerTurnedOn: String
		get() = getStr(R.string.freezer)

	open val temperature: String
		get() = getStr(R.string.temperature)

	open val cleaningVerifiedS: String
		get() = getStr(R.string.is_clean_verified)

	open val cleaningCertS: String
		get() = getStr(R.string.is_clean_cert_presented)
	//endregion

	//region Unloading type
	open fun geTypeOfUnloadingS(): String = getStr(R.string.way_of_unloading)
	//endregion

	//region Weights differences
	open fun weightsDifferencesS(): String = getStr(R.string.weights_differences)
	//endregion

	//region Free loading meters
	open val ldmsS: String
		get() = getStr(R.string.ldmsFree)
	//endregion

	//region Seal number
	open val sealNumberS: String
		get() = getStr(R.string.sealNumber)
	//endregion

	//region SummaryRow functions

	fun unloadingUnderControlRow() = SummaryRow(
		title = unloadingUnderControlS,
		content = params.unloadingUnderControl
	)

	/**
	 * Built only through typeOfUnloading(), which the default order() does not call.
	 */
	fun typeOfUnloadingRow() = SummaryRow(
		title = geTypeOfUnloadingS(),
		content = params.unloadingType
	)

	/**
	 * Expects docTypesDifference to have at least three entries and labels positions 0, 1 and 2 in
	 * that order; for example ["1","2","3"] gives "WZ:1\nWR:2\nR:3". Any further entries are not
	 * shown.
	 */
	fun weightsDifferencesRow() = SummaryRow(
		title = weightsDifferencesS(),
		content = "WZ:${params.docTypesDifference[0]}\nWR:${params.docTypesDifference[1]}\nR:${params.docTypesDifference[2]}"
	)

	fun stampRecipientRow() = SummaryRow(
		title = stampRecipientS,
		content = params.stampRecipient
	)

	fun stampRecipientWithDateRow() = SummaryRow(
		title = stampRecipientWithDateS,
		content = params.stampRecipientWithDate
	)

	fun cmrNoteRow() = SummaryRow(
		title = cmrNoteS,
		content = params.cmrNote
	)

	fun goodsTypeRow() = SummaryRow(
		title = goodsTypeS,
		content = params.goodsType
	)

	/**
	 * Shows the weight as stored, followed by the kg resource text. weightIntRow is the rounded
	 * variant.
	 */
	fun weightRow() = SummaryRow(
		title = weightS,
		content = "${params.weight} ${getStr(R.string.kg)}"
	)

	/**
	 * roundToInt rounds ties upward, so 12.5 shows as 13 and 12.4 as 12.
	 */
	fun weightIntRow() = SummaryRow(
		title = weightS,
		content = "${params.weight.roundToInt()} ${getStr(R.string.kg)}"
	)

	fun weightsEqualRow() = SummaryRow(
		title = weightsEqual,
		content = params.weightsEqual
	)

	/**
	 * The %d pattern needs an integer value, and String.format uses the default locale. The other
	 * count rows follow this same "number pieces" pattern.
	 */
	fun countRow() = SummaryRow(
		title = countS,
		content = String.format("%d %s", params.count, getStr(R.string.pieces))
	)

	fun vehicleCountRow() = SummaryRow(
		title = vehicleCountS,
		content = String.format("%d %s", params.vehiclesCount, getStr(R.string.pieces))
	)

	/**
	 * 1 maps to yes, 0 to no, and any other value maps to not applicable. Through minderladung() a
	 * null never reaches here, so the else branch covers only integers other than 0 and 1.
	 */
	fun minderladungRow() = SummaryRow(
		title = minderladungS,
		content = when (params.minderlandug) {
			1 -> Helper.getStr(R.string.yes)
			0 -> Helper.getStr(R.string.no)
			else -> Helper.getStr(R.string.notApplicable)
		}
	)

	fun europalletsCountRow() = SummaryRow(
		title = europalletsCountS,
		content = String.format("%d %s", params.europalletsCount, getStr(R.string.pieces))
	)

	fun ewpCountRow() = SummaryRow(
		title = EWPCountS,
		content = String.format("%d %s", params.ewpCount, getStr(R.string.pieces))
	)

	fun colliCountRow() = SummaryRow(
		title = colliCountS,
		content = String.format("%d %s", params.colliCount, getStr(R.string.pieces))
	)

	fun gitterboxCountRow() = SummaryRow(
		title = gitterboxCountS,
		content = String.format("%d %s", params.gitterboxCount, getStr(R.string.pieces))
	)

	fun boxesCountRow() = SummaryRow(
		title = boxesCountS,
		content = String.format("%d %s", params.boxCount, getStr(R.string.pieces))
	)

	fun industryPalletesCountRow() = SummaryRow(
		title = industryPalletesCountS,
		content = String.format("%d %s", params.industryPalletsCount, getStr(R.string.pieces))
	)

	fun otherCountRow() = SummaryRow(
		title = otherCountS,
		content = String.format("%d %s", params.othersCount, getStr(R.string.pieces))
	)

	fun goodsProtectedCommentRow() = SummaryRow(
		title = goodsProtectedCommentS,
		content = params.goodsProtectedComment
	)

	fun sealedRow() = SummaryRow(
		title = sealedS,
		content = params.seal
	)

	fun goodsCheckedRow() = SummaryRow(
		title = goodsCheckedS,
		content = params.checkedGoods
	)

	fun goodsCheckedCommentRow() = SummaryRow(
		title = goodsCheckedCommentTitle,
		content = params.checkedGoodsComment
	)

	fun protectedKeysRow() = SummaryRow(
		title = protectedKeysS,
		content = params.protectedKeysAndWindows
	)

	fun goodsProtectedRow() = SummaryRow(
		title = goodsProtectedS,
		content = params.goodsProtected
	)

	fun goodsDamagedRow() = SummaryRow(
		title = goodsDamagedS,
		content = params.goodsDamaged
	)

	fun damageDescriptionRow() = SummaryRow(
		title = damageDescriptionS,
		content = params.damageDescription
	)

	fun sentMonitoredRow() = SummaryRow(
		title = sentMonitoredS,
		content = params.sentMonitored
	)

	fun unloadLateRow() = SummaryRow(
		title = unloadLateS,
		content = params.unloadLate
	)

	fun quantitiesEqualRow() = SummaryRow(
		title = quantitiesEqualS,
		content = params.quantityEqual
	)

	/**
	 * Each entry is prefixed with "- " and entries are joined by newlines; for example ["a","b"]
	 * gives "- a\n- b". trim() strips whitespace at both ends of the result. The document-list
	 * rows below use the same format.
	 */
	fun packageQuantityRow() = SummaryRow(
		title = packageQuantityS,
		content = params.packagesQuantity.joinToString("\n") { "- $it" }.trim()
	)

	fun temperatureEqualRow() = SummaryRow(
		title = temperatureEqualS,
		content = params.temperatureEqual
	)

	fun protocolRow() = SummaryRow(
		title = protocolS,
		content = params.protocol
	)

	fun docTypesRow() = SummaryRow(
		title = docTypesS,
		content = params.docTypes.joinToString("\n") { "- $it" }.trim()
	)

	fun customsDocTypesRow() = SummaryRow(
		title = customsDocTypesS,
		content = params.customsDocs.joinToString("\n") { "- $it" }.trim()
	)

	fun docTypesDiffRow() = SummaryRow(
		title = docTypesDiffTitle,
		content = params.docTypesDifference.joinToString("\n") { "- $it" }.trim()
	)

	fun stampedDocRow() = SummaryRow(
		title = stampedDocTitleS,
		content = params.stampedDoc.joinToString("\n") { "- $it" }.trim()
	)

	fun docTypesDiffCommentRow() = SummaryRow(
		title = docTypesDiffCommentTitle,
		content = params.docTypesDifferenceComment
	)

	/**
	 * Shows only how many photos there are, not the photos themselves.
	 */
	fun photoCountRow() = SummaryRow(
		title = photosCountS,
		content = params.photos.size.toString()
	)

	fun documentsNoteRow() = SummaryRow(
		title = documentsNoteS,
		content = params.documentsNote
	)

	fun commentRow() = SummaryRow(
		title = commentS,
		content = params.comment
	)

	fun kmFromLastUnloadingRow() = SummaryRow(
		title = kmFromLastUnloadingS,
		content = params.kmFromLastUnloading.toString()
	)

	fun workTimeToRow() = SummaryRow(
		title = workTimeToS,
		content = params.workTimeTo
	)

	/**
	 * The value is split as seconds: 9000 gives 2 hours and 30 minutes. Leftover seconds are
	 * dropped, so 9059 also gives 2 and 30.
	 */
	fun drivingTimeLeftRow(): SummaryRow {
		val hours = params.drivingTimeLeft / 3600
		val minutes = (params.drivingTimeLeft % 3600) / 60
		return SummaryRow(
			title = drivingTimeLeftS,
			content = TimeUtil.getTime(hours, minutes)
		)
	}

	fun europalletsRow() = SummaryRow(
		title = europalletsRowTitle(),
		content = params.europallets
	)

	fun europalletsExchangeRow() = SummaryRow(
		title = europalletsExchangeRowTitle(),
		content = params.europalletsExchange
	)

	fun europalletsDamagedRow() = SummaryRow(
		title = europalletsDamagedRowTitle(),
		content = params.europalletsDamaged
	)

	fun europalletsDamagedCountRow() = SummaryRow(
		title = europalletsDamagedCountRowTitle(),
		content = String.format("%d %s", params.europalletsDamagedCount, getStr(R.string.pieces))
	)

	fun europalletsIssuedReceiptRow() = SummaryRow(
		title = europalletsIssuedReceiptRowTitle(),
		content = params.europalletsIssuedReceipt
	)

	fun europalletsCommentRow() = SummaryRow(
		title = europalletsCommentRowTitle(),
		content = params.europalletsComment
	)

	fun gitterboxRow() = SummaryRow(
		title = gitterboxRowTitle(),
		content = params.gitterbox
	)

	fun gitterboxExchangeRow() = SummaryRow(
		title = gitterboxExchangeRowTitle(),
		content = params.gitterboxExchange
	)

	fun gitterboxDamagedRow() = SummaryRow(
		title = gitterboxDamagedRowTitle(),
		content = params.gitterboxDamaged
	)

	fun gitterboxDamagedCountRow() = SummaryRow(
		title = gitterboxDamagedCountRowTitle(),
		content = String.format("%d %s", params.gitterboxDamagedCount, getStr(R.string.pieces))
	)

	fun gitterboxIssuedReceiptRow() = SummaryRow(
		title = gitterboxIssuedReceiptRowTitle(),
		content = params.gitterboxIssuedReceipt
	)

	/**
	 * takeIf keeps the no text when the list is not non-empty according to Utils.isNotEmpty or has
	 * no elements. Otherwise takeIf yields null and the elvis operator shows only the first entry,
	 * so any later entries are not shown.
	 */
	fun prohibitedGoodsRow() = SummaryRow(
		title = prohibitedGoodsTitle,
		content = getStr(R.string.no)
			.takeIf { !Utils.isNotEmpty(params.prohibitedGoods) || params.prohibitedGoods.size <= 0 }
			?: params.prohibitedGoods[0]
	)

	fun prohibitedGoodsAccepterRow() = SummaryRow(
		title = prohibitedGoodsAccepterTitle,
		content = params.whoAcceptedProhibitedGoods
	)

	/**
	 * Each product becomes "name: chamber-shortcut zoneId", and products are separated by "; ". A
	 * product with a blank name gets the cargo shortcut plus its zero-based index. For example
	 * Milk in zone 2 and an unnamed product in zone 5 give "Milk: <chamber>2; <cargo>1:
	 * <chamber>5".
	 */
	fun arrangementRow(): SummaryRow {
		val arrangement = StringBuilder()
		val cargoShortcut = getStr(R.string.cargo_shortcut)
		val chamberShortcut = getStr(R.string.chamber_shortcut)

		params.products.forEachIndexed { index, product ->
			if (product.name.isNotBlank()) {
				arrangement.append(product.name)
			} else {
				arrangement.append(cargoShortcut)
				arrangement.append(index)
			}

			arrangement.append(": ")
			arrangement.append(chamberShortcut)
			arrangement.append(product.zoneId)

			// The separator goes only between entries, so the text never ends with "; ". An empty
			// product list gives an empty string.
			if (index != params.products.lastIndex) {
				arrangement.append("; ")
			}
		}

		return SummaryRow(
			title = arrangementS,
			content = arrangement.toString(),
		)
	}

	fun loadingUnderInspectionRow() = SummaryRow(
		title = loadingUnderInspectionTitle(),
		content = params.loadingUnderControl
	)

	fun loadingUnderInspectionCommentRow() = SummaryRow(
		title = loadingUnderInspectionCommentTitle(),
		content = params.underInspectionComment
	)

	fun freezerTurnedOnRow() = SummaryRow(
		title = freezerTurnedOn,
		content = params.freezer
	)

	/**
	 * %s accepts any type of value; the degree Celsius sign is appended. temperatureInspection()
	 * adds this row only when the value is non-null.
	 */
	fun temperatureRow() = SummaryRow(
		title = temperature,
		content = String.format("%s \u00B0C", params.temperature)
	)

	fun cleanVerifiedRow() = SummaryRow(
		title = cleaningVerifiedS,
		content = params.cleaningVerified
	)

	fun cleanCertRow() = SummaryRow(
		title = cleaningCertS,
		content = params.cleaningCert
	)

	/**
	 * The free loading meters value is printed as is, with an LDM suffix.
	 */
	fun ldmsRow() = SummaryRow(
		title = ldmsS,
		content = String.format("%s LDM", params.ldmsFree)
	)

	fun sealNumberRow() = SummaryRow(
		title = sealNumberS,
		content = params.sealNumber
	)
	//endregion

	/**
	 * Alert message for the summary; empty by default, subclasses may override it.
	 */
	open fun summaryAlertMessage(): String = ""

	//region adding rows in order
	// set empty as default (cleared in generate())
	private val summaryRows = ArrayList<SummaryRow>()

	/**
	 * Zero and negative counts become null, so add() skips them: 0 gives null and 3 gives 3.
	 * Counts passed without this filter, such as count or europalletsDamagedCount, produce a row
	 * even at zero.
	 */
	private fun positiveIntOrNull(value: Int?): Int? = value.takeIf { it != null && it > 0 }

	// adds the row only for a non-null field that is neither a blank string nor an empty array
	fun add(field: Any?, function: () -> SummaryRow) {
		// A null field never produces a row, and the builder is not invoked, so builders may
		// assume their field is non-null.
		if (field != null) {
			if (field is String) {
				// Blank strings, including whitespace-only ones, are skipped. The return stops a
				// non-blank string from falling through and being added twice.
				if (!field.isBlank()) summaryRows.add(function.invoke())
				return
			}
			// Only arrays are checked for emptiness. Lists, numbers (including 0) and other
			// non-null values always add their row.
			if (field is Array<*> && field.isEmpty()) return
			summaryRows.add(function.invoke())
		}
	}

	/**
	 * Appends a row built from the title alone, whatever params holds. It is not called by the
	 * default order().
	 */
	fun addTitle(title: String) {
		summaryRows.add(SummaryRow(title))
	}

	internal fun underControl() {
		add(params.unloadingUnderControl, ::unloadingUnderControlRow)
	}

	internal fun stampRecipient() {
		add(params.stampRecipient, ::stampRecipientRow)
	}

	internal fun stampRecipientWithDate() {
		add(params.stampRecipientWithDate, ::stampRecipientWithDateRow)
	}

	internal fun cmrNote() {
		add(params.cmrNote, ::cmrNoteRow)
	}

	internal fun goodsType() {
		add(params.goodsType, ::goodsTypeRow)
	}

	internal fun weight() {
		add(params.weight, ::weightRow)
	}

	internal fun weightInt() {
		add(params.weight, ::weightIntRow)
	}

	internal fun weightsEqual() {
		add(params.weightsEqual, ::weightsEqualRow)
	}

	/**
	 * The raw count is passed, so a count of zero still gives a "0 pieces" row. The pallet and box
	 * counts below go through positiveIntOrNull instead.
	 */
	internal fun count() {
		add(params.count, ::countRow)
	}

	internal fun vehicleCount() {
		add(params.vehiclesCount, ::vehicleCountRow)
	}

	internal fun minderladung() {
		add(params.minderlandug, ::minderladungRow)
	}

	/**
	 * Shown only when the count is above zero.
	 */
	internal fun europalletsCount() {
		add(positiveIntOrNull(params.europalletsCount), ::europalletsCountRow)
	}

	internal fun boxesCount() {
		add(positiveIntOrNull(params.boxCount), ::boxesCountRow)
	}

	internal fun ewpCount() {
		add(positiveIntOrNull(params.ewpCount), ::ewpCountRow)
	}

	internal fun colliCount() {
		add(positiveIntOrNull(params.colliCount), ::colliCountRow)
	}

	internal fun gitterboxCount() {
		add(positiveIntOrNull(params.gitterboxCount), ::gitterboxCountRow)
	}

	internal fun industryPalletesCount() {
		add(positiveIntOrNull(params.industryPalletsCount), ::industryPalletesCountRow)
	}

	internal fun otherCount() {
		add(positiveIntOrNull(params.othersCount), ::otherCountRow)
	}

	internal fun goodsProtectedComment() {
		add(params.goodsProtectedComment, ::goodsProtectedCommentRow)
	}

	internal fun sealed() {
		add(params.seal, ::sealedRow)
	}

	internal fun goodsChecked() {
		add(params.checkedGoods, ::goodsCheckedRow)
	}

	internal fun goodsCheckedComment() {
		add(params.checkedGoodsComment, ::goodsCheckedCommentRow)
	}

	internal fun keysProtected() {
		add(params.protectedKeysAndWindows, ::protectedKeysRow)
	}

	internal fun goodsProtected() {
		add(params.goodsProtected, ::goodsProtectedRow)
	}

	internal fun goodsDamaged() {
		add(params.goodsDamaged, ::goodsDamagedRow)
	}

	internal fun damageDescription() {
		add(params.damageDescription, ::damageDescriptionRow)
	}

	internal fun protocol() {
		add(params.protocol, ::protocolRow)
	}

	internal fun sentMonitored() {
		add(params.sentMonitored, ::sentMonitoredRow)
	}

	internal fun unloadLate() {
		add(params.unloadLate, ::unloadLateRow)
	}

	internal fun quantitiesEqual() {
		add(params.quantityEqual, ::quantitiesEqualRow)
	}

	internal fun packageQuantity() {
		// An empty packagesQuantity that is not an array still passes add(), which produces a row
		// with empty content.
		add(params.packagesQuantity, ::packageQuantityRow)
	}

	internal fun temperatureEqual() {
		add(params.temperatureEqual, ::temperatureEqualRow)
	}

	internal fun docTypes() {
		// Checked directly rather than through add(), so an empty collection of any type is
		// skipped here.
		if (params.docTypes != null && params.docTypes?.isNotEmpty() == true)
			summaryRows.add(docTypesRow())
	}

	internal fun docTypesDiff() {
		// Emptiness is decided by Utils.isNotEmpty, not by add(), so this row is skipped for an
		// empty list as well.
		if (Utils.isNotEmpty(params.docTypesDifference))
			summaryRows.add(docTypesDiffRow())
	}

	internal fun customsDocTypes() {
		if (params.customsDocs != null && params.customsDocs?.isNotEmpty() == true)
			summaryRows.add(customsDocTypesRow())
	}

	internal fun stampedDocDiff() {
		// Not in the default order(); a subclass must call it to get the stamped documents row.
		if (Utils.isNotEmpty(params.stampedDoc))
			summaryRows.add(stampedDocRow())
	}

	internal fun docTypesDiffComment() {
		add(params.docTypesDifferenceComment, ::docTypesDiffCommentRow)
	}

	internal fun photosCount() {
		// The row is added whenever photos is non-null and not an empty array, and then shows its
		// size.
		add(params.photos, ::photoCountRow)
	}

	internal fun documentsNote() {
		add(params.documentsNote, ::documentsNoteRow)
	}

	internal fun comment() {
		add(params.comment, ::commentRow)
	}

	internal fun kmFromLastUnloading() {
		add(params.kmFromLastUnloading, ::kmFromLastUnloadingRow)
	}

	internal fun workTimeTo() {
		add(params.workTimeTo, ::workTimeToRow)
	}

	internal fun drivingTimeLeft() {
		// The null check is on the raw seconds value; the row then shows it as hours and minutes.
		add(params.drivingTimeLeft, ::drivingTimeLeftRow)
	}

	internal fun arrangement() {
		// Any non-null product list that is not an empty array gives a row, so an empty list
		// yields a row with empty content.
		add(params.products, ::arrangementRow)
	}

	internal fun europallets() {
		add(params.europallets, ::europalletsRow)
	}

	internal fun europalletsExchange() {
		add(params.europalletsExchange, ::europalletsExchangeRow)
	}

	internal fun europalletsDamaged() {
		add(params.europalletsDamaged, ::europalletsDamagedRow)
	}

	internal fun europalletsDamagedCount() {
		// Not filtered through positiveIntOrNull, so a damaged count of zero still appears. The
		// same is true of gitterboxDamagedCount.
		add(params.europalletsDamagedCount, ::europalletsDamagedCountRow)
	}

	internal fun europalletsIssuedReceipt() {
		add(params.europalletsIssuedReceipt, ::europalletsIssuedReceiptRow)
	}

	internal fun europalletsComment() {
		add(params.europalletsComment, ::europalletsCommentRow)
	}

	internal fun gitterbox() {
		add(params.gitterbox, ::gitterboxRow)
	}

	internal fun gitterboxExchange() {
		add(params.gitterboxExchange, ::gitterboxExchangeRow)
	}

	internal fun gitterboxDamaged() {
		add(params.gitterboxDamaged, ::gitterboxDamagedRow)
	}

	internal fun gitterboxDamagedCount() {
		add(params.gitterboxDamagedCount, ::gitterboxDamagedCountRow)
	}

	internal fun gitterboxIssuedReceipt() {
		add(params.gitterboxIssuedReceipt, ::gitterboxIssuedReceiptRow)
	}

	internal fun prohibitedGoods() {
		// Row content is the no text or only the first entry, as prohibitedGoodsRow decides.
		add(params.prohibitedGoods, ::prohibitedGoodsRow)
	}

	internal fun prohibitedGoodsAccepter() {
		add(params.whoAcceptedProhibitedGoods, ::prohibitedGoodsAccepterRow)
	}

	internal fun loadingUnderInspection() {
		add(params.loadingUnderControl, ::loadingUnderInspectionRow)
	}

	internal fun loadingUnderInspectionReason() {
		add(params.underInspectionComment, ::loadingUnderInspectionCommentRow)
	}

	internal fun freezerTurnedOnInspection() {
		add(params.freezer, ::freezerTurnedOnRow)
	}

	internal fun temperatureInspection() {
		add(params.temperature, ::temperatureRow)
	}

	internal fun semitrailerCleanVerified() {
		add(params.cleaningVerified, ::cleanVerifiedRow)
	}

	internal fun semitrailerCertPresented() {
		add(params.cleaningCert, ::cleanCertRow)
	}

	internal fun semitrailerSealed() {
		// Uses the same field and row as goodsProtectedComment(), so calling both in one order()
		// adds that row twice.
		add(params.goodsProtectedComment, ::goodsProtectedCommentRow)
	}

	internal fun typeOfUnloading() {
		add(params.unloadingType, ::typeOfUnloadingRow)
	}

	internal fun weightsDifferences() {
		// add() skips only null or an empty array here; the row itself reads the first three
		// entries of docTypesDifference.
		add(params.docTypesDifference, ::weightsDifferencesRow)
	}

	internal fun ldms() {
		// The row is added for any non-null value, including zero.
		add(params.ldmsFree, ::ldmsRow)
	}

	internal fun sealNumber() {
		add(params.sealNumber, ::sealNumberRow)
	}
	//endregion
}
