/*
 * Converts Contrans orders and stations between three shapes: RabbitMQ DTOs become storage
 * entities, and stored order entities become domain orders with nested stations. The DTO mappers
 * copy fields directly. The domain mapper also builds addresses, resolves station types and turns
 * a separate latitude and longitude into one map coordinate.
 */
package com.fs.contrans

import com.fs.contrans.model.domain.Address
import com.fs.contrans.model.domain.Order
import com.fs.contrans.model.domain.Station
import com.fs.contrans.model.domain.StationType
import com.fs.contrans.model.entity.OrderEntity
import com.fs.contrans.model.entity.StationEntity
import com.fs.contrans.model.rabbit.OrderDto
import com.fs.contrans.model.rabbit.StationDto
import com.fs.navappclient_common.model.MapsGeocordinate

/**
 * The truck registration number is not in the DTO, so the caller must supply it. Missing optional
 * text fields become empty strings rather than null, while order and container numbers are copied
 * as they are.
 */
fun OrderDto.toEntity(registrationNumber: String): OrderEntity {
    val entity = OrderEntity()
    entity.orderNumber = orderNumber
    entity.truckRegistrationNumber = registrationNumber
    entity.containerNumber = containerNumber
    entity.containerSeal = containerSeal ?: ""
    entity.joinWithOrderNumber = joinWithOrderNumber ?: ""
    entity.comment = comment ?: ""
    entity.productInfo = productInfo ?: ""
    entity.loadingInfo = loadingInfo ?: ""
    entity.unloadingInfo = unloadingInfo ?: ""
    entity.sequenceForRoutes = sequenceForRoutes.toInt()
    return entity
}

fun StationDto.toEntity(): StationEntity {
    val entity = StationEntity()
    entity.stationId = stationId
    entity.type = type
    entity.name = name
    entity.country = country
    entity.postalCode = postalCode
    entity.city = city
    entity.street = street
    entity.streetNumber = streetNumber
    entity.latitude = latitude
    entity.longitude = longitude
    return entity
}

/**
 * The first station is required, and a null firstStation throws NullPointerException at the !!. A
 * missing second station just gives a null secondStation.
 */
fun OrderEntity.toDomain(): Order {
    val fs = this.firstStation!!
    val firstSt = Station(
        id = fs.id,
        stationId = fs.stationId,
        type = getStationType(fs.type),
        name = fs.name,
        address = Address(
            country = fs.country,
            postalCode = fs.postalCode,
            city = fs.city,
            street = fs.street,
            streetNumber = fs.streetNumber,
            geocordinate = getMapCoordinates(fs)
        ),
        status = fs.status
    )
    val fss = this.secondStation
    val secondSt = if (fss != null) Station(
        id = fss.id,
        stationId = fss.stationId,
        type = getStationType(fss.type),
        name = fss.name,
        address = Address(
            country = fss.country,
            postalCode = fss.postalCode,
            city = fss.city,
            street = fss.street,
            streetNumber = fss.streetNumber,
            geocordinate = getMapCoordinates(fss)
        ),
        status = fss.status
    ) else null
    return Order(
        orderNumber = orderNumber,
        containerNumber = containerNumber,
        containerSeal = containerSeal,
        comment = comment,
        productInfo = productInfo,
        loadingInfo = loadingInfo,
        unloadingInfo = unloadingInfo,
        joinedOrder = joinWithOrderNumber,
        status = status,
        firstStation = firstSt,
        secondStation = secondSt
    )
}

/**
 * Both values must be present, otherwise the result is null. For example, latitude 52.2 and
 * longitude 21.0 give MapsGeocordinate(21.0, 52.2).
 */
private fun getMapCoordinates(stationEntity: StationEntity): MapsGeocordinate? {
    val lat = stationEntity.latitude
    val lon = stationEntity.longitude
    return if (lat != null && lon != null) {
        // MapsGeocordinate takes longitude first
        MapsGeocordinate(lon, lat)
    } else {
        null
    }
}

/**
 * Matches the stored string against each StationType id. A null or unknown value falls back to
 * PICK_UP.
 */
private fun getStationType(type: String?): StationType {
    return StationType.values().firstOrNull { it.id == type } ?: StationType.PICK_UP
}
