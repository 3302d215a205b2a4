/*
 * Declares what the damage-scenario screen needs: suspending dictionary lookups, localized spinner
 * adapters, Material date and time pickers, and suspending steps that build a scenario into a
 * DalviRixForm and pass that form on. buildScenario may return null and savePhotoMetadata accepts
 * null, so one result can go straight into the other.
 */
package zallevo

import android.content.Context
import android.widget.ArrayAdapter
import app.damage.DamageScenarioViewModel
import app.dalvirix.DalviRixForm
import app.db.dalvirix.DalviRixDictEntity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.Calendar

interface ScenarioModel {

    suspend fun loadDamageProtocols(): List<DalviRixDictEntity>
    suspend fun loadDamageProtocolsForVehicle(code: String): List<DalviRixDictEntity>
    fun getEventTypeAdapter(
        context: Context,
        eventType: Int,
        defaultLayout: Boolean,
        locale: String
    ): ArrayAdapter<SpinnerItem>

    fun getPerpetratorAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem>
    fun getRelatesToAdapter(context: Context, locale: String): ArrayAdapter<SpinnerItem>
    suspend fun buildScenario(scenario: DamageScenarioViewModel): DalviRixForm?
    suspend fun savePhotoMetadata(form: DalviRixForm?)
    fun createTimePicker(calendarStartTimePicked: Calendar): MaterialTimePicker
    fun createDatePicker(): MaterialDatePicker<Long>
}
