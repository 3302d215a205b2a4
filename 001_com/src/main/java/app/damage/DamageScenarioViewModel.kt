/*
 * Holds the damage scenario form's UI state as LiveData and forwards adapter building, scenario
 * loading and saving, and dictionary lookups to an injected ScenarioModel. The Dagger component
 * fills zalleVoModel during construction, while the LocationProvider comes lazily from Koin. The
 * date and time pickers write into the single Calendar held by selectedDate, then re-set that same
 * object so observers are notified.
 */
package app.damage

import android.content.Context
import android.location.Location
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.common.Photo
import app.dalvirix.DalviRixForm
import app.db.dalvirix.DalviRixDictEntity
import app.di4.ComponentHolder
import com.fs.db.Vehicles
import com.google.android.material.timepicker.MaterialTimePicker
import deviceinfo.LocationProvider
import zallevo.ScenarioModel
import zallevo.SpinnerItem
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.adapter.DamageType

class DamageScenarioViewModel : ViewModel(), KoinComponent {

    init {
        // Injects in init so zalleVoModel is set before any method reads it. Reading a lateinit
        // early throws.
        ComponentHolder.dalviRixComponent.inject(this)
    }

    @Inject
    lateinit var zalleVoModel: ScenarioModel

    /**
     * Resolved from Koin on first use, which in this class is setCurrentLocation.
     */
    private val privateRepository: LocationProvider by inject()

    /**
     * Generated once per ViewModel instance.
     */
    val protocolSessionId = UUID.randomUUID()

    val protocolVehicles = MutableLiveData<Vehicles>()

    val selectedItem = MutableLiveData<SpinnerItem>()
    val parentItem = MutableLiveData<SpinnerItem>()
    val pendingItem = MutableLiveData<SpinnerItem>()

    val isEnabled = MutableLiveData(true)

    val selectedVehicle = MutableLiveData<Vehicles>()
    val isLoading = MutableLiveData(false)
    val selectedDate = MutableLiveData(Calendar.getInstance())

    /**
     * Starts as an empty list, not null.
     */
    val protocolScenarioPhotos = MutableLiveData<List<Photo>>(ArrayList())
    val currentLocation = MutableLiveData<Location>()

    /**
     * Photo limit per type; a null or unmapped type allows 1.
     */
    private fun maxPhotosFor(type: DamageType?): Int {
        return when (type) {
            DamageType.DAMAGE_PROTOCOL -> 3
            DamageType.DAMAGE -> 7
            DamageType.OTHER -> 5
            else -> 1
        }
    }

    /**
     * Re-assigns the current value so observers fire after the held object was changed in place;
     * setValue requires the main thread.
     */
    private fun <T> MutableLiveData<T>.refreshLiveData() {
        setValue(getValue())
    }

    fun createTypeAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem> {
        return zalleVoModel.getPerpetratorAdapter(context, locale)
    }

    fun createItemAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem>? {
        // Returns null while selectedItem is empty; the third argument is true only when
        // parentItem has id 3.
        selectedItem.value?.let {
            return zalleVoModel.getEventTypeAdapter(
                context,
                it.id,
                parentItem.value?.id == 3,
                locale
            )
        }

        return null
    }

    fun createDamageAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem> {
        return zalleVoModel.getRelatesToAdapter(context, locale)
    }

    /**
     * Counts photos whose id equals typeCode and returns true once that count reaches the type's
     * limit; e.g. DAMAGE allows 7, so 7 matches give true and 6 give false.
     */
    fun canAddPhoto(typeCode: Int, protocolScenarioPhotos: List<Photo>): Boolean {
        val photoType = DamageType.fromFsIdentifier(typeCode)

        val count = protocolScenarioPhotos.count { it.id == typeCode }
        return count >= maxPhotosFor(photoType)
    }

    fun isItemAllowed(relatesToItem: SpinnerItem): Boolean {
        val parent = parentItem.value
        // && binds tighter than ||: allowed with no parent, for items 1 or 2 under parent 3, or
        // for item 3 under any parent but 3; so parent 3 rejects item 3.
        return (parent == null) || (relatesToItem.id == 1 || relatesToItem.id == 2) && parent.id == 3 || (relatesToItem.id == 3 && parent.id != relatesToItem.id)
    }

    suspend fun loadScenarios(): DalviRixForm? {
        return zalleVoModel.buildScenario(this)
    }

    suspend fun saveScenario(form: DalviRixForm) {
        zalleVoModel.savePhotoMetadata(form)
    }

    suspend fun setCurrentLocation() {
        // Any failure from fetchLocation is swallowed and currentLocation keeps its previous
        // value.
        runCatching {
            currentLocation.setValue(privateRepository.fetchLocation())
        }
    }

    /**
     * Shows the date picker. If [showTimeAfter] is true, the time picker
     * is shown right after a date is selected.
     */
    fun showDatePicker(fragmentManager: FragmentManager, showTimeAfter: Boolean) {
        val picker = zalleVoModel.createDatePicker()
        picker.addOnPositiveButtonClickListener {
            onDateSelected(showTimeAfter, fragmentManager, it as Long)
        }

        picker.show(fragmentManager, null);

    }

    private fun onDateSelected(showTimeAfter: Boolean, fragmentManager: FragmentManager, time: Long) {
        // The picker's millis are read in UTC so the chosen day does not shift with the device's
        // offset.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.timeInMillis = time
        // Only year, month and day are copied; the existing hour and minute stay.
        selectedDate.value?.set(Calendar.YEAR, cal[Calendar.YEAR])
        selectedDate.value?.set(Calendar.MONTH, cal[Calendar.MONTH])
        selectedDate.value?.set(Calendar.DAY_OF_MONTH, cal[Calendar.DAY_OF_MONTH])

        selectedDate.refreshLiveData()

        if (showTimeAfter) {
            showTimePicker(fragmentManager)
        }
    }

    fun showTimePicker(fragmentManager: FragmentManager) {
        // Does nothing when selectedDate is null.
        selectedDate.value?.let {
            val picker = zalleVoModel.createTimePicker(it)
            picker.addOnPositiveButtonClickListener { _ -> onTimeSelected(picker) }
            picker.show(fragmentManager, null)
        }
    }

    private fun onTimeSelected(picker: MaterialTimePicker) {
        // Only hour and minute change; seconds and milliseconds already in the Calendar remain.
        selectedDate.value?.set(Calendar.HOUR_OF_DAY, picker.hour)
        selectedDate.value?.set(Calendar.MINUTE, picker.minute)

        selectedDate.refreshLiveData()
    }

    suspend fun loadDamageTypes(): List<DalviRixDictEntity> {
        return zalleVoModel.loadDamageProtocols()
    }

    suspend fun searchDamages(query: String): List<DalviRixDictEntity> {
        return zalleVoModel.loadDamageProtocolsForVehicle(query)
    }
}
