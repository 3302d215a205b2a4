/*
 * Declares what the screen's view model needs: localized spinner adapters, Material date and time
 * pickers, saving the form's data, forwarding it for sending, and reading dictionary entries. The
 * DTO returned by saveDalviRixToDatabase is the input that sendDalviRixToRabbit expects.
 */
package com.fs.damage_protocol.ui.scenarios.zalvelin.model

import android.content.Context
import android.widget.ArrayAdapter
import com.fs.damage_protocol.rabbit.dto.DalviRixDto
import com.fs.damage_protocol.storage.DalviRixDictEntity
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoViewModel
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import java.util.Calendar

/**
 * The ZalleVoModel interface: Interface protocol defined for the model class
 * */
interface ZalleVoModel {

    fun getSpinnerRelatesToAdapter(context: Context, locale: String): ArrayAdapter<ProtocolScenarioItem>

    /**
     * relatesToItemId decides which event types are offered, and hint chooses the hint-style
     * adapter.
     */
    fun getSpinnerEventTypeAdapter(context: Context, relatesToItemId: Int, hint: Boolean, locale: String): ArrayAdapter<ProtocolScenarioItem>

    fun getSpinnerCauseAdapter(context: Context, locale: String): ArrayAdapter<ProtocolScenarioItem>

    fun getPickingDate(): MaterialDatePicker<Long>

    fun getPickingTime(calendarStartTimePicked: Calendar): MaterialTimePicker

    /**
     * In ZalleVoModelImpl a null argument sends nothing.
     */
    suspend fun sendDalviRixToRabbit(dalviRixDto: DalviRixDto?)

    /**
     * Returns null when nothing could be built from the view model.
     */
    suspend fun saveDalviRixToDatabase(zalleVoViewModel: ZalleVoViewModel): DalviRixDto?

    suspend fun getDictionary(language: String) : List<DalviRixDictEntity>

    /**
     * Returns entries for every language, unlike getDictionary.
     */
    suspend fun getDictionaries(): List<DalviRixDictEntity>
}
