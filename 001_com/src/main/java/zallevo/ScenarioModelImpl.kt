/*
 * Backs the damage-scenario screen by reading damage-protocol dictionary entries from DalviRixDao,
 * building localized, uppercased spinner adapters from fixed id lists, and creating Material date
 * and time pickers. buildScenario turns the screen state into a DalviRixForm and writes its record
 * and photo rows through the DAO. It then queues blob-file metadata for each scenario photo
 * through ItemDao without waiting for it. Spinner items are created fresh on every adapter
 * request, so labels filled in for one adapter never leak into another.
 */
package zallevo

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ArrayAdapter
import app.blob.ItemDao
import app.common.getLocalizedString
import app.damage.DamageScenarioViewModel
import app.damage.ui.DamageSpinnerAdapter
import com.fs.blobFiles.data.BlobFile
import app.db.dalvirix.DalviRixDao
import app.db.dalvirix.DalviRixDictEntity
import app.db.dalvirix.DalviRixPhotosEntity
import app.dalvirix.DalviRixForm
import app.settings.DalviRixApi
import com.fs.activities.R
import com.fs.db.Vehicles
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import dalvirix.buildSubmission
import dalvirix.toLogRecord
import deviceinfo.Session
import eu.zalvelin.fs.commons.logger.LogFacade
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import java.util.Calendar
import java.util.Locale

class ScenarioModelImpl(
    private var session: Session,
    private val schedulers: SchedulerProvider,
    private val dbFlowBlobFilesStorageRepo: ItemDao,
    private val dalviRixDao: DalviRixDao
) : ScenarioModel {

    private companion object {
        const val TAG = "ZalleVoModelImpl"
    }

    /**
     * The insert is fire-and-forget: nothing is returned, onSaved runs on the io scheduler only
     * after success, and a failure is only logged and never reaches the caller.
     */
    @SuppressLint("CheckResult")
    private fun saveAndNotify(
        filesToStore: List<BlobFile>,
        onSaved: (List<BlobFile>) -> Unit
    ) {
        dbFlowBlobFilesStorageRepo.insertAll(filesToStore)
            .observeOn(schedulers.io())
            .subscribe({
                onSaved(filesToStore)
            }, { error ->
                LogFacade.error(TAG, "Unable to save photo metadata.", error)
            })
    }

    /**
     * Id 0 is the Select prompt, and ids 1 to 4 follow display order.
     */
    private fun getPerpetratorItems() = arrayOf(
        SpinnerItem(0, stringRes = R.string.Select),
        SpinnerItem(1, stringRes = R.string.faultOfShipper),
        SpinnerItem(2, stringRes = R.string.faultOfTheDriver),
        SpinnerItem(3, stringRes = R.string.anotherPerpetrator),
        SpinnerItem(4, stringRes = R.string.noPerpetrator)
    )

    private fun getEventTypeItems() = arrayOf(
        SpinnerItem(0, stringRes = R.string.Select),
        SpinnerItem(1, stringRes = R.string.withAnotherVehicle),
        SpinnerItem(2, stringRes = R.string.noOtherVehicle),
        SpinnerItem(3, stringRes = R.string.load)
    )

    /**
     * Unlike the other lists, this one has no Select prompt at id 0, so its first entry is a real
     * choice.
     */
    private fun getRelatesToItems() = arrayOf(
        SpinnerItem(1, stringRes = R.string.vehicle),
        SpinnerItem(2, stringRes = R.string.semiTrailer),
        SpinnerItem(3, stringRes = R.string.load)
    )

    private fun createSpinnerAdapter(
        context: Context,
        items: Array<SpinnerItem>,
        useDefaultLayout: Boolean,
        locale: String
    ): ArrayAdapter<SpinnerItem> {
        // Fills each item's text in place. Uppercasing with Locale.ROOT keeps the case mapping
        // independent of the device locale.
        items.forEach {
            it.text = context.getLocalizedString(it.stringRes, locale).uppercase(Locale.ROOT)
        }
        // True picks DamageSpinnerAdapter. False uses a plain ArrayAdapter with the
        // dp_spinner_item_view layout, which shows each item's toString, that is, its text.
        val adapter = if (useDefaultLayout) {
            DamageSpinnerAdapter(context, items)
        } else {
            ArrayAdapter(context, R.layout.dp_spinner_item_view, items)
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    override suspend fun loadDamageProtocols(): List<DalviRixDictEntity> {
        return dalviRixDao.getDictionaryEntries()
    }

    override suspend fun loadDamageProtocolsForVehicle(code: String): List<DalviRixDictEntity> {
        return dalviRixDao.getDictionaryEntriesByLanguage(code)
    }

    override fun getEventTypeAdapter(
        context: Context,
        eventType: Int,
        defaultLayout: Boolean,
        locale: String
    ): ArrayAdapter<SpinnerItem> {
        LogFacade.verbose(TAG, "Getting Event Type adapter")
        // Event type 3 is offered on its own; for any other type it is left out.
        val items =
            if (eventType == 3) getEventTypeItems().filter { it.id == eventType }
                .toTypedArray() else getEventTypeItems().filter { it.id != 3 }
                .toTypedArray()
        // For example, eventType 1 yields Select, withAnotherVehicle and noOtherVehicle, while 3
        // yields only the load entry, so no Select prompt appears.
        return createSpinnerAdapter(context, items, defaultLayout, locale)
    }

    override fun getPerpetratorAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem> {
        return createSpinnerAdapter(context, getPerpetratorItems(), true, locale)
    }

    override fun getRelatesToAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem> {
        LogFacade.verbose(TAG, "Getting Relates To adapter")
        return createSpinnerAdapter(context, getRelatesToItems(), false, locale)
    }

    override suspend fun buildScenario(scenario: DamageScenarioViewModel): DalviRixForm? {
        // A null submission ends the call before anything is written.
        val submission = scenario.buildSubmission(session) ?: return null
        // The nullable cast lets a null vehicle value through, giving a null registration.
        val registration = (scenario.protocolVehicles.value as Vehicles?)?.registration_number
        val dalviRix = submission.toLogRecord(registration)
        // Each photo row takes the fleet id of the session user; a null user throws here.
        val photos = submission.photos.map { photo ->
            DalviRixPhotosEntity(
                fileName = photo.fileName,
                fleetId = session.user!!.flota_id
            )
        }.toMutableList()
        // The record and photo rows are written first. The blob metadata save that follows is
        // asynchronous, so the submission is returned before that save completes.
        dalviRixDao.insertDalviRixWithPhotos(dalviRix, photos)
        saveDamageProtocols(scenario)
        return submission
    }

    private fun saveDamageProtocols(scenario: DamageScenarioViewModel) {
        // protocolScenarioPhotos must hold a list here. Each photo's id becomes the blob file name.
        val photoFiles = scenario.protocolScenarioPhotos.value!!.map { photo ->
            BlobFile(
                photo.photoPath,
                BlobFile.Bucket.DAMAGE_PROTOCOL,
                photo.id
            )
        }
        saveAndNotify(
            photoFiles
        ) { saved: List<BlobFile> ->
            LogFacade.verbose(
                TAG,
                "the metadata of the photos have been saved in the database, count: + ${photoFiles.size}"
            )
        }
    }

    /**
     * Indexes 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the picker opens at the
     * given time in 24-hour form.
     */
    override fun createTimePicker(calendarStartTimePicked: Calendar): MaterialTimePicker {
        return MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(calendarStartTimePicked[11]).setMinute(
                calendarStartTimePicked[12]
            ).build()
    }

    override fun createDatePicker(): MaterialDatePicker<Long> {
        LogFacade.verbose(TAG, "Start Picking start date")
        val today = Calendar.getInstance()
        // Preselects the current instant in milliseconds.
        return MaterialDatePicker.Builder.datePicker().setSelection(today.timeInMillis).build()
    }

    /**
     * Sends the form through DalviRixApi; a null form sends nothing.
     */
    override suspend fun savePhotoMetadata(form: DalviRixForm?) {
        if (form != null) {
            DalviRixApi.defaults.sendDalviRixToRabbit(form)
        }
    }

}
