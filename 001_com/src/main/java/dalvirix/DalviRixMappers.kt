/*
 * Maps between the damage scenario view model, network DTOs and database entities. buildSubmission
 * gathers view model state and the session user into a submission DTO, with photos from
 * toPhotoEntries. toLogRecord turns that DTO into a stored record, and toDictionaryEntries
 * flattens a server dictionary into one row per translation per language.
 */
package dalvirix

import app.common.Photo
import app.damage.DamageScenarioViewModel
import app.db.dalvirix.DalviRixDictEntity
import app.db.dalvirix.DalviRixEntity
import app.dalvirix.DalviRixDefaultDto
import app.dalvirix.DalviRixDictionaryDto
import app.dalvirix.DalviRixPhotosDto
import deviceinfo.Session
import java.util.Calendar
import app.util.TimeUtil

fun toPhotoEntries(
    protocolScenarioPhotos: List<Photo>
): List<DalviRixPhotosDto> {
    // The list is sized to the input, and each photo maps to one entry in the same order, with the
    // third argument always 0L.
    val result = ArrayList<DalviRixPhotosDto>(protocolScenarioPhotos.size)
    for (photo in protocolScenarioPhotos) {
        result.add(DalviRixPhotosDto(photo.id, photo.photoPath, 0L, photo.caption))
    }
    return result
}

/**
 * Returns null when the session has no user. Throws if selectedItem or protocolScenarioPhotos holds null.
 */
fun DamageScenarioViewModel.buildSubmission(session: Session): DalviRixDefaultDto? {
    val user = session.user ?: return null

    return DalviRixDefaultDto(
        dalviRixId = protocolSessionId.toString(),
        loggedVehicleId = session.flotaVehicleId,
        fleetId = user.flota_id,
        firmId = user.firma_id,
        vehicleId = protocolVehicles.value?.flota_vehicle_id,
        driverId = user.flota_user_id,
        relatesToId = selectedItem.value!!.id,
        eventTypeId = parentItem.value?.id,
        causeId = pendingItem.value?.id,
        secondVehicleId = selectedVehicle.value?.flota_vehicle_id,
        isCargoDamage = isLoading.value,
        damageTimestamp = selectedDate.value?.getTimeInMillis(),
        addRecordTimestamp = TimeUtil.now().time,
        photos = toPhotoEntries(protocolScenarioPhotos.value!!),
        latitude = currentLocation.value?.latitude,
        longitude = currentLocation.value?.longitude
    )
}

fun DalviRixDictionaryDto.toDictionaryEntries(): List<DalviRixDictEntity> {
    val entries = mutableListOf<DalviRixDictEntity>()
    // A null language list yields no entries. Two languages holding 3 and 4 translations yield 7
    // entities.
    val languages = languages ?: emptyList()

    languages.forEach { language ->
        language.translations.forEach { translation ->
            entries.add(
                DalviRixDictEntity(
                    fleetKey = translation.id,
                    translation = translation.translation,
                    languageCode = language.language
                )
            )
        }
    }

    return entries
}

/**
 * The registration number comes from the caller because the DTO has no field for it.
 */
fun DalviRixDefaultDto.toLogRecord(registrationNumber: String?) = DalviRixEntity(
    dalviRixId = this.dalviRixId,
    fleetId = this.fleetId,
    relatesToId = this.relatesToId,
    damageVehicleId = this.vehicleId,
    driverId = this.driverId,
    damageDate = Calendar.getInstance().apply {
        // This throws if the submission was built with no selected date, since buildSubmission
        // then leaves damageTimestamp null.
        timeInMillis = this@toLogRecord.damageTimestamp!!
    }.time,
    registrationNumber = registrationNumber
)
