/*
 * Implements ZalleVoModel. Spinner adapters are built from fixed item arrays whose display names
 * are filled with localized, upper-cased strings, and the event-type list is narrowed by the
 * relates-to choice. Saving converts the view model to a DalviRixDto, inserts the record and its
 * photo rows through DalviRixDao, then queues photo metadata as blob files on an Rx stream that
 * completes later. It returns the DTO so the caller can pass it to sendDalviRixToRabbit. Pickers
 * are preset from the current date or from a given Calendar, and dictionary reads go straight to
 * the DAO.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin.model

import android.content.Context
import android.widget.ArrayAdapter
import com.fs.activities.R
import com.fs.blobFiles.data.BlobFile
import com.fs.blobFiles.storage.BlobFilesStorageDomain
import com.fs.common.protocol.ProtocolScenarioPhoto
import com.fs.common.protocol.getLocalizedString
import com.fs.damage_protocol.rabbit.model.DalviRixRabbitModel
import com.fs.damage_protocol.rabbit.dto.DalviRixDto
import com.fs.damage_protocol.rabbit.toDomain
import com.fs.damage_protocol.rabbit.toEntity
import com.fs.damage_protocol.storage.DalviRixDao
import com.fs.damage_protocol.storage.DalviRixDictEntity
import com.fs.damage_protocol.storage.DalviRixPhotosEntity
import com.fs.damage_protocol.ui.scenarios.DpHintSpinnerAdapter
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoViewModel
import com.fs.db.Vehicles
import com.fs.rx.ISchedulerProvider
import deviceinfo.Session
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import io.sentry.Sentry
import java.util.Calendar

private const val TAG = "ZalleVoModelImpl"

open class ZalleVoModelImpl(
    var session: Session,
    private val schedulers: ISchedulerProvider,
    val dbFlowBlobFilesStorageRepo: BlobFilesStorageDomain,
    private val dalviRixDao: DalviRixDao
) : ZalleVoModel {
    /**
     * Static items for the related to spinner and its fill
     * */
    private fun getRelatesToItems(): Array<ProtocolScenarioItem> {
        // A new array is built on each call, so the names written by getSpinnerAdapter change only
        // that adapter's items.
        return arrayOf(
            ProtocolScenarioItem(1, stringId = R.string.vehicle),
            ProtocolScenarioItem(2, stringId = R.string.semiTrailer),
            ProtocolScenarioItem(3, stringId = R.string.load)
        )
    }

    /**
     * Static items for the Event Type spinner and its fill
     * */
    private fun getEventTypeItems(): Array<ProtocolScenarioItem> {
        // The id 0 entry carries the Select string and comes first. getSpinnerEventTypeAdapter
        // filters on id 3, the load entry.
        return arrayOf(
            ProtocolScenarioItem(0, stringId = R.string.Select),
            ProtocolScenarioItem(1, stringId = R.string.withAnotherVehicle),
            ProtocolScenarioItem(2, stringId = R.string.noOtherVehicle),
            ProtocolScenarioItem(3, stringId = R.string.load)
        )
    }

    /**
     * Static items for the Cause spinner and its fill
     * */
    private fun getCauseItems(): Array<ProtocolScenarioItem> {
        // These items are always shown through the hint adapter, from getSpinnerCauseAdapter.
        return arrayOf(
            ProtocolScenarioItem(0, stringId = R.string.Select),
            ProtocolScenarioItem(1, stringId = R.string.faultOfShipper),
            ProtocolScenarioItem(2, stringId = R.string.faultOfTheDriver),
            ProtocolScenarioItem(3, stringId = R.string.anotherPerpetrator),
            ProtocolScenarioItem(4, stringId = R.string.noPerpetrator)
        )
    }

    override fun getSpinnerRelatesToAdapter(
        context: Context,
        locale: String
    ): ArrayAdapter<ProtocolScenarioItem> {
        LogMgr.v(TAG, "Getting Relates To adapter")
        return getSpinnerAdapter(context, getRelatesToItems(), locale = locale)
    }

    override fun getSpinnerEventTypeAdapter(
        context: Context,
        relatesToItemId: Int,
        hint: Boolean,
        locale: String
    ): ArrayAdapter<ProtocolScenarioItem> {
        LogMgr.v(TAG, "Getting Event Type adapter")
        // With relatesToItemId 3 only the load item is kept, so even Select is dropped. Any other
        // id, for example 1, keeps ids 0, 1 and 2 and drops load.
        val eventTypeItemsFiltered = getEventTypeItems().filter {
            if (relatesToItemId == 3) {
                it.id == relatesToItemId
            } else {
                it.id != 3
            }
        }.toTypedArray()

        // The caller's hint flag is passed through unchanged, unlike the cause spinner.
        return getSpinnerAdapter(
            context,
            eventTypeItemsFiltered,
            hint,
            locale
        )
    }

    override fun getSpinnerCauseAdapter(
        context: Context,
        locale: String
    ): ArrayAdapter<ProtocolScenarioItem> {
        // The hint adapter is always used here.
        return getSpinnerAdapter(context, getCauseItems(), true, locale)
    }

    /**
     * Function to obtain the spinner adapter
     * */
    private fun getSpinnerAdapter(
        context: Context,
        items: Array<ProtocolScenarioItem>,
        hint: Boolean = false,
        locale: String
    ): ArrayAdapter<ProtocolScenarioItem> {
        /*** Update the item names with the strings localized to the given language */
        items.forEach {
            // The items are changed in place. Since toString returns name, this upper-cased text
            // is what the adapter shows.
            it.name = context.getLocalizedString(it.stringId, locale).uppercase()
        }
        // When hint is true, DpHintSpinnerAdapter is built from the same items. Otherwise a plain
        // ArrayAdapter with the dp_spinner_item_view row layout is used.
        val adapter = if (hint) {
            DpHintSpinnerAdapter(
                context = context,
                items = items
            )
        } else {
            ArrayAdapter(
                context,
                R.layout.dp_spinner_item_view,
                items
            )
        }
        // Both branches get the same platform dropdown row layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    /**
     * The picker opens with the current moment's milliseconds as its selection.
     */
    override fun getPickingDate(): MaterialDatePicker<Long> {
        LogMgr.v(TAG, "Start Picking start date")

        // creating an instance of the current date
        val calendarStartDatePicked = Calendar.getInstance()

        // Build an instance of the MaterialDatePicker
        return MaterialDatePicker.Builder.datePicker()
            .setSelection(
                calendarStartDatePicked.timeInMillis
            )
            .build()
    }

    override fun getPickingTime(calendarStartTimePicked: Calendar): MaterialTimePicker {
        // The picker uses a 24-hour clock, and HOUR_OF_DAY ranges from 0 to 23. For example, a
        // calendar at 15:07 opens the picker at hour 15, minute 7.
        return MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(calendarStartTimePicked[Calendar.HOUR_OF_DAY])
            .setMinute(calendarStartTimePicked[Calendar.MINUTE])
            .build()

    }

    /**
     * Suspend function to send the messages to Rabbit
     * */
    override suspend fun sendDalviRixToRabbit(dalviRixDto: DalviRixDto?) {
        // A null DTO does nothing, and a non-null one goes to the shared DalviRixRabbitModel
        // instance.
        dalviRixDto?.let {
            DalviRixRabbitModel.instance.sendDalviRixToRabbit(it)
        }
    }

    /**
     * Function to save metadata of photos to DB
     * */
    private fun savePhotosToBlobFile(zalleVoViewModel: ZalleVoViewModel) {
        // The photos LiveData must hold a list, because a null value throws here.
        val photos: List<ProtocolScenarioPhoto> =
            zalleVoViewModel.mutableLiveDataZalleVoPhotos.value!!

        /**
         * Create and save the metadata of the photos in the blobfiles for the synch periodically
         * process
         * */
        val blobFiles: List<BlobFile> = photos.map { it ->
            BlobFile(
                it.photoPath, BlobFile.Bucket.DAMAGE_PROTOCOL,
                it.typeId
            )
        }

        // The callback only logs the count, and it runs after the stream reports success.
        addBlobFiles(blobFiles) {
            LogMgr.v(
                TAG,
                "the metadata of the photos have been saved in the database, count: + ${blobFiles.size}"
            )
        }
    }

    /**
     * The call returns at once. On success, callback runs on the UI scheduler. A failure is only
     * reported to Sentry and is not passed back to the caller.
     */
    private fun addBlobFiles(
        blobFiles: List<BlobFile>,
        callback: (List<BlobFile>) -> Unit
    ) {
        dbFlowBlobFilesStorageRepo.addBlobFiles(blobFiles)
            .observeOn(schedulers.ui())
            .subscribe({
                callback(blobFiles)
            }, { error ->
                Sentry.captureException(error)
            })
    }

    /**
     * function to persist the DP in local database
     * */
    override suspend fun saveDalviRixToDatabase(zalleVoViewModel: ZalleVoViewModel): DalviRixDto? {
        val zalleVoDto = zalleVoViewModel.toDomain(session)
        // Convert DTO to Entity
        return zalleVoDto?.let { dalviRixDto ->
            val dpEntity = dalviRixDto.toEntity((zalleVoViewModel.mutableLiveDataVehicle.value as Vehicles?)?.registration_number)


            // Each photo row takes the fleet id of the current user, so a logged-in user is
            // required or this throws.
            val photoEntities = dalviRixDto.photos.map { photoDto ->
                DalviRixPhotosEntity(
                    fileName = photoDto.fileName,
                    fleetId = session.currentLoggedInUser!!.flota_id
                )
            }.toList()
            // Insert into Room
            dalviRixDao.insertDalviRixWithPhotos(dpEntity, photoEntities)

            // This step runs after the DAO insert, but it reads photos from the view model's
            // LiveData rather than from dalviRixDto.photos. Its blob-file write may still be
            // pending when the DTO is returned.
            savePhotosToBlobFile(zalleVoViewModel)


            // The returned DTO fits sendDalviRixToRabbit, which ignores null.
            dalviRixDto
        }
    }

    /**
     * function to get the dictionary selected based on language
     * */
    override suspend fun getDictionary(language: String): List<DalviRixDictEntity> {
        // The language filter is applied inside the DAO query.
        return dalviRixDao.getDictionaryByLanguage(language)
    }

    /**
     * function to get the dictionary everything
     * */
    override suspend fun getDictionaries(): List<DalviRixDictEntity> {
        // The list is returned just as the DAO gives it.
        return dalviRixDao.getDictionaries()
    }
}
