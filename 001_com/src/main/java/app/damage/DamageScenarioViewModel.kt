package app.damage

import android.content.Context
import android.location.Location
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.c0_2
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
import java.util.UUID
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.adapter.DamageType

class DamageScenarioViewModel : ViewModel(), KoinComponent {

    init {
        // Injects in init so zalleVoModel is set before any method reads it. Reading a lateinit
        // early throws.
        ComponentHolder.component.inject(this)
    }

    @Inject
    lateinit var zalleVoModel: ScenarioModel

    private val privateRepository: LocationProvider by inject()

    /**
     * One random id per ViewModel instance.
     */
    val protocolSessionId = UUID.randomUUID()

    val protocolVehicles = c0_2<Vehicles>()

    val selectedItem = c0_2<SpinnerItem>()
    val parentItem = c0_2<SpinnerItem>()
    val pendingItem = c0_2<SpinnerItem>()

    val isEnabled = c0_2(true)

    val selectedVehicle = c0_2<Vehicles>()
    val isLoading = c0_2(false)
    val selectedDate = c0_2(Calendar.getInstance())

    val protocolScenarioPhotos = c0_2<List<Photo>>(ArrayList())
    val currentLocation = c0_2<Location>()

    /**
     * Per-type photo limits. Any other type, including null, allows 1.
     */
    private fun maxPhotosFor(type: DamageType?): Int {
        return when (type) {
            DamageType.DAMAGE_PROTOCOL -> 3
            DamageType.DAMAGE -> 7
            DamageType.OTHER -> 5
            else -> 1
        }
    }

    private fun <T> c0_2<T>.refreshLiveData() {
        q(e())
    }

    fun createTypeAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem> {
        return zalleVoModel.getPerpetratorAdapter(context, locale)
    }

    fun createItemAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem>? {
        // Null until an item is selected. The flag is true only when the parent id is 3.
        selectedItem.e()?.let {
            return zalleVoModel.getEventTypeAdapter(
                context,
                it.id,
                parentItem.e()?.id == 3,
                locale
            )
        }

        return null
    }

    fun createDamageAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem> {
        return zalleVoModel.getRelatesToAdapter(context, locale)
    }

    fun canAddPhoto(typeCode: Int, protocolScenarioPhotos: List<Photo>): Boolean {
        val photoType = DamageType(typeCode)

        // Photos count toward a type when their id equals typeCode.
        val count = protocolScenarioPhotos.count { it.id == typeCode }
        return count >= maxPhotosFor(photoType)
    }

    fun isItemAllowed(relatesToItem: SpinnerItem): Boolean {
        val parent = parentItem.e()
        // && binds tighter than ||. Allowed when there is no parent, or item 1 or 2 under parent
        // 3, or item 3 under any parent other than 3.
        return (parent == null) || (relatesToItem.id == 1 || relatesToItem.id == 2) && parent.id == 3 || (relatesToItem.id == 3 && parent.id != relatesToItem.id)
    }

    suspend fun loadScenarios(): DalviRixForm {
        return zalleVoModel.buildScenario(this)
    }

    suspend fun saveScenario(form: DalviRixForm) {
        zalleVoModel.savePhotoMetadata(form)
    }

    suspend fun setCurrentLocation() {
        // Any failure is swallowed and currentLocation keeps its previous value.
        runCatching {
            currentLocation.q(privateRepository.fetchLocation())
        }
    }

    /**
     * Shows the date picker. If [showTimeAfter] is true, the time picker
     * is shown right after a date is selected.
     */
    fun showDatePicker(fragmentManager: FragmentManager, showTimeAfter: Boolean) {
        val picker = zalleVoModel.createDatePicker()
        picker.G1 {
            onDateSelected(showTimeAfter, fragmentManager, it as Long)
        }

        picker.C1(fragmentManager, null);

    }

    private fun onDateSelected(showTimeAfter: Boolean, fragmentManager: FragmentManager, time: Long) {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // Only the calendar date is copied from the picked instant, so hour and minute chosen
        // earlier are kept. With no held date, nothing changes.
        selectedDate.e()?.set(Calendar.YEAR, cal[Calendar.YEAR])
        selectedDate.e()?.set(Calendar.MONTH, cal[Calendar.MONTH])
        selectedDate.e()?.set(Calendar.DAY_OF_MONTH, cal[Calendar.DAY_OF_MONTH])

        selectedDate.refreshLiveData()

        if (showTimeAfter) {
            showTimePicker(fragmentManager)
        }
    }

    fun showTimePicker(fragmentManager: FragmentManager) {
        // No picker is shown while no date is held.
        selectedDate.e()?.let {
            val picker = zalleVoModel.createTimePicker(it)
            picker.L1 { _ -> onTimeSelected(picker) }
            picker.C1(fragmentManager, null)
        }
    }

    private fun onTimeSelected(picker: MaterialTimePicker) {
        // Only hour and minute are set. Seconds and milliseconds stay as they were.
        selectedDate.e()?.set(Calendar.HOUR_OF_DAY, picker.N1())
        selectedDate.e()?.set(Calendar.MINUTE, picker.O1())

        selectedDate.refreshLiveData()
    }

    suspend fun loadDamageTypes(): List<DalviRixDictEntity> {
        return zalleVoModel.loadDamageProtocols()
    }

    suspend fun searchDamages(query: String): List<DalviRixDictEntity> {
        return zalleVoModel.loadDamageProtocolsForVehicle(query)
    }
}
