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
    val result = ArrayList<DalviRixPhotosDto>(protocolScenarioPhotos.size)
    for (photo in protocolScenarioPhotos) {
        // The third field is always 0L here. Id, path and caption are copied as they are.
        result.add(DalviRixPhotosDto(photo.id, photo.path, 0L, photo.caption))
    }
    return result
}

/**
 * Returns null when the session has no user. Throws if selectedItem or protocolPhotos holds null.
 */
fun DamageScenarioViewModel.buildSubmission(session: Session): DalviRixDefaultDto? {
    val user = session.user ?: return null

    return DalviRixDefaultDto(
        dalviRixId = sessionId.toString(),
        fleetId = session.flotaVehicleId,
        language = user.flota_id,
        vehicleGroup = user.firma_id,
        vehicleId = vehicles.value?.flota_vehicle_id,
        driverId = user.flota_user_id,
        subject = selectedItem.value!!.id,
        childSubject = parentItem.value?.id,
        dropdownValue = pendingItem.value?.id,
        pendingProtocolVehicleId = selectedVehicle.value?.flota_vehicle_id,
        pendingProtocol = busy.value,
        pendingProtocolDate = selectedDate.value?.getTimeInMillis(),
        timeProtocolCreation = TimeUtil.now().time,
        protocolPhotos = toPhotoEntries(protocolPhotos.value!!),
        latitude = currentLocation.value?.latitude,
        longitude = currentLocation.value?.longitude
    )
}

/**
 * Builds one entity per translation, tagged with its language's code. Two languages with 3 and 4
 * translations give 7 entities. Null languages give an empty list, and the updater then clears the
 * table but still saves the version.
 */
fun DalviRixDictionaryDto.toDictionaryEntries(): List<DalviRixDictEntity> {
    val entries = mutableListOf<DalviRixDictEntity>()
    val languages = languages ?: emptyList()

    languages.forEach { language ->
        language.translations.forEach { translation ->
            entries.add(
                DalviRixDictEntity(
                    fleetKey = translation.translationId,
                    translation = translation.translation,
                    languageCode = language.languageCode
                )
            )
        }
    }

    return entries
}

/**
 * Throws if damageTimestamp is null. The resulting Date is the same instant whatever the default
 * time zone.
 */
fun DalviRixDefaultDto.toLogRecord(payload: String?) = DalviRixEntity(
    dalviRixId = this.dalviRixId,
    fleetId = this.fleetId,
    relatesTo = this.relatesToId,
    vehicleId = this.vehicleId,
    driverId = this.driverId,
    originalAt = Calendar.getInstance().apply {
        timeInMillis = this@toLogRecord.damageTimestamp!!
    }.time,
    packet = payload
)
