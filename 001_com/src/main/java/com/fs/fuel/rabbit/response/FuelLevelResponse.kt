package com.fs.fuel.rabbit.response

import serialization.FieldName

import com.fs.rabbit.response.BaseServerResponse

import fuel2.FuelLevel

/**
 * Server reply that carries one FuelLevel under the JSON field "data".
 */
data class FuelLevelResponse(
    @FieldName("data") val data: FuelLevel
) : BaseServerResponse() {
}
