package com.fs.damage_protocol.rabbit

import android.location.Location

import com.fs.common.protocol.ProtocolScenarioPhoto
import com.fs.damage_protocol.rabbit.dto.DalviRixDefaultDto
import com.fs.damage_protocol.rabbit.dto.DalviRixDictionaryDto
import com.fs.damage_protocol.rabbit.dto.DalviRixPhotosDto
import com.fs.damage_protocol.storage.DalviRixDictEntity
import com.fs.damage_protocol.storage.DalviRixEntity
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoViewModel
import com.fs.damage_protocol.ui.scenarios.zalvelin.model.ProtocolScenarioItem
import com.fs.db.Vehicles
import com.fs.helpers.TimeUtil
import deviceinfo.Session

import java.util.Calendar

fun ZalleVoViewModel.toDomain(session: Session): DalviRixDefaultDto? {
    // With no logged-in user there is nothing to attribute the protocol to, so the function
    // returns null and callers must handle that case.
    val currentLoggedInUser = session.currentLoggedInUser ?: return null
    return DalviRixDefaultDto(
        id.toString(),
        session.currentLoggedInFleetVehicleId,
        currentLoggedInUser.flota_id,
        currentLoggedInUser.firma_id,
        (mutableLiveDataVehicle.value as Vehicles?)?.flota_vehicle_id,
        currentLoggedInUser.flota_user_id,
        (mutableLiveDataRelatesTo.value as ProtocolScenarioItem).id,
        (mutableLiveDataEventType.value as ProtocolScenarioItem?)?.id,
        (mutableLiveDataCause.value as ProtocolScenarioItem?)?.id,
        (mutableLiveDataInSetWith.value as Vehicles?)?.flota_vehicle_id,
        mutableLiveDataIsCargoDamage.value as Boolean?,
        (mutableLiveDataCreateDalviRixDate.value as Calendar?)?.timeInMillis,
        TimeUtil.getCurrentTime().time,
        convertToDalviRixPhotos(mutableLiveDataZalleVoPhotos.value as List<ProtocolScenarioPhoto>),
        (mutableLiveDataLocation.value as Location?)?.latitude,
        (mutableLiveDataLocation.value as Location?)?.longitude
    )
}

fun DalviRixDefaultDto.toEntity(registrationNumber: String?): DalviRixEntity {
    val calendar = Calendar.getInstance()
    // damageTimestamp must be set before this call, because the !! throws on null.
    calendar.timeInMillis = damageTimestamp!!
    return DalviRixEntity(
        this.dalviRixId, fleetId, relatesToId, vehicleId, driverId,
        calendar.time, registrationNumber
    )
}

fun DalviRixDictionaryDto.toEntity(): List<DalviRixDictEntity> {
    val dalviRixDictEntityList = mutableListOf<DalviRixDictEntity>()
    // Null languages produce an empty list, which would leave the repository empty after a
    // refresh.
    val languages = this.languages ?: emptyList()
    languages.forEach { dalviRixLanguageDto ->
        dalviRixLanguageDto.translations.forEach { dalviRixTranslation ->
            with(dalviRixTranslation) {
                // Each translation becomes one row tagged with its language, so two languages with
                // three translations each give six entities.
                val dalviRixDictEntity = DalviRixDictEntity(
                    0,
                    id,
                    translation,
                    dalviRixLanguageDto.language
                )
                dalviRixDictEntityList.add(dalviRixDictEntity)
            }
        }
    }
    return dalviRixDictEntityList
}

fun convertToDalviRixPhotos(protocolScenarioPhotos: List<ProtocolScenarioPhoto>) =
    protocolScenarioPhotos.map {
        // Every photo gets 0L in the third field, whatever its source.
        DalviRixPhotosDto(it.typeId, it.photoPath, 0L, it.description)
    }
