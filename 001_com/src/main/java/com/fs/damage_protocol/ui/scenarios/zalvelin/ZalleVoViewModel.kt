/*
 * Holds the state of one damage-report form in LiveData fields and hands dictionary lookups,
 * picker creation, saving and sending to the injected model. The date and time pickers edit one
 * shared Calendar in place and then re-post it so observers update, and picking a date can chain
 * into picking a time. The event-type adapter needs a relates-to selection first. Saving passes
 * this view model itself to the model, while the location fetch and the photo-limit check are
 * handled here.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin

import android.content.Context
import android.location.Location
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fs.common.protocol.ProtocolScenarioPhoto
import com.fs.damage_protocol.rabbit.dto.DalviRixDto
import com.fs.damage_protocol.storage.DalviRixDictEntity
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ZalleVoModel
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ProtocolScenarioItem
import com.fs.db.Vehicles
import com.fs.handover_protocol.ui.scenarios.FsIdentifierType
import com.fs.injection.Injector

import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

import javax.inject.Inject

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ZalleVoViewModel : ViewModel(), KoinComponent {
    /**
     * A fresh random id is made for each view-model instance, so it differs every time the
     * ViewModel is recreated.
     */
    val id: UUID = UUID.randomUUID()

    @Inject
    lateinit var zalleVoModel: ZalleVoModel

    private val location by inject<com.fs.system.Location>()

    val mutableLiveDataVehicle = MutableLiveData<Vehicles>()
    val mutableLiveDataRelatesTo = MutableLiveData<ProtocolScenarioItem>()
    val mutableLiveDataEventType = MutableLiveData<ProtocolScenarioItem>()
    val mutableLiveDataCause = MutableLiveData<ProtocolScenarioItem>()

    /**
     * Defaults: in-set-with starts true, cargo damage false, the date starts at the current time,
     * and the photo list starts empty and mutable.
     */
    val mutableLiveDataIsInSetWith = MutableLiveData(true)
    val mutableLiveDataInSetWith = MutableLiveData<Vehicles?>()
    val mutableLiveDataIsCargoDamage = MutableLiveData(false)

    val mutableLiveDataCreateDalviRixDate = MutableLiveData(Calendar.getInstance())
    val mutableLiveDataZalleVoPhotos = MutableLiveData(mutableListOf<ProtocolScenarioPhoto>())
    val mutableLiveDataLocation = MutableLiveData<Location?>()


    init {
        // Injection runs at construction, so zalleVoModel is set before any method uses it.
        Injector.getDalviRixComponent().inject(this)
    }

    fun getSpinnerRelatesToAdapter(context: Context, locale: String): ArrayAdapter<ProtocolScenarioItem> {
        return zalleVoModel.getSpinnerRelatesToAdapter(context, locale)
    }

    fun getSpinnerEventAdapter(context: Context, locale: String): ArrayAdapter<ProtocolScenarioItem>? {
        // Returns null until a relates-to item is chosen; the hint flag is true only while the
        // chosen event type has id 3.
        return mutableLiveDataRelatesTo.value?.let {
            zalleVoModel.getSpinnerEventTypeAdapter(
                context = context,
                relatesToItemId = it.id,
                hint = mutableLiveDataEventType.value?.id == 3,
                locale = locale
            )
        }
    }

    fun getSpinnerCauseAdapter(context: Context, locale: String): ArrayAdapter<ProtocolScenarioItem> {
        return zalleVoModel.getSpinnerCauseAdapter(context, locale)
    }

    fun startPickingDate(fragmentManager: FragmentManager, showTimeAsWell: Boolean) {
        val datePicker = zalleVoModel.getPickingDate()
        datePicker.addOnPositiveButtonClickListener { dateInMillis ->
            // The picker gives UTC midnight, so its day is read in UTC.
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = dateInMillis
                // Only year, month and day are copied into the stored Calendar, so a time already
                // set survives: with 14:30 stored, picking another day gives that day at 14:30.
                mutableLiveDataCreateDalviRixDate.value?.set(Calendar.YEAR, get(Calendar.YEAR));
                mutableLiveDataCreateDalviRixDate.value?.set(Calendar.MONTH, get(Calendar.MONTH));
                mutableLiveDataCreateDalviRixDate.value?.set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH));
            }
            notifyObserver(mutableLiveDataCreateDalviRixDate);

            if (showTimeAsWell) {
                startPickingTime(fragmentManager)
            }
        }
        datePicker.show(fragmentManager, null)
    }

    fun startPickingTime(fragmentManager: FragmentManager) {
        // The time picker is seeded from the stored Calendar; if that value is null, no picker is
        // made or shown.
        val timePicker =
            mutableLiveDataCreateDalviRixDate.value?.let { zalleVoModel.getPickingTime(it) }
        timePicker?.addOnPositiveButtonClickListener {
            // Hour and minute go into the same Calendar the date picker edited, so the two pickers
            // together build one timestamp.
            mutableLiveDataCreateDalviRixDate.value?.set(Calendar.HOUR_OF_DAY, timePicker.hour)
            mutableLiveDataCreateDalviRixDate.value?.set(Calendar.MINUTE, timePicker.minute)
            notifyObserver(mutableLiveDataCreateDalviRixDate)
        }
        timePicker?.show(fragmentManager, null)
    }

    // Re-sets the current value so observers see in-place changes.
    private fun <T> notifyObserver(liveData: MutableLiveData<T>) {
        val currentValue = liveData.value
        liveData.value = currentValue
    }

    fun relatesToChanged(relatesToItem: ProtocolScenarioItem): Boolean {
        val eventTypeItem: ProtocolScenarioItem? = mutableLiveDataEventType.value
        // With no event type chosen the answer is always true; otherwise, for example, relates-to
        // 2 with event 3 gives true, relates-to 3 with event 3 gives false, and relates-to 1 with
        // event 1 gives false.
        return if (eventTypeItem == null)
            true
        else
            (((relatesToItem.id == 1 || relatesToItem.id == 2)
                    && eventTypeItem.id == 3)
                    || (relatesToItem.id == 3 && eventTypeItem.id != relatesToItem.id))
    }

    suspend fun saveDalviRixToDatabase(): DalviRixDto? {
        return zalleVoModel.saveDalviRixToDatabase(this)
    }

    suspend fun sendDalviRixToRabbit(dalviRixDto: DalviRixDto) {
        zalleVoModel.sendDalviRixToRabbit(dalviRixDto)
    }

    suspend fun setCurrentLocation() {
        try {
            // CancellationException is rethrown so coroutine cancellation still propagates; any
            // other failure is dropped and the previous location value stays.
            mutableLiveDataLocation.value = location.currentLocation()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
        }
    }

    suspend fun getDictionary(locale: String): List<DalviRixDictEntity> {
        return zalleVoModel.getDictionary(locale)
    }

    suspend fun getDictionaries(): List<DalviRixDictEntity> {
        return zalleVoModel.getDictionaries()
    }

    fun hasReachedPhotoLimit(typeId: Int, protocolScenarioPhotos: List<ProtocolScenarioPhoto>): Boolean {
        val fsIdentifierType = FsIdentifierType.fromInt(typeId)
        // Only photos whose typeId matches are counted, so each type has its own quota.
        val currentCount = protocolScenarioPhotos.count { it.typeId == typeId }
        val photoLimit = getPhotoLimit(fsIdentifierType)
        // The limit counts as reached at equality: with the DAMAGE limit of 7, six photos give
        // false and seven give true.
        return currentCount >= photoLimit
    }

    private fun getPhotoLimit(fsIdentifierType: FsIdentifierType?): Int {
        // Any type not listed, including a null from an unknown typeId, falls to a limit of 1.
        return when (fsIdentifierType) {
            FsIdentifierType.DAMAGE -> 7
            FsIdentifierType.OTHER -> 5
            FsIdentifierType.DAMAGE_PROTOCOL -> 3
            else -> 1
        }
    }
}
