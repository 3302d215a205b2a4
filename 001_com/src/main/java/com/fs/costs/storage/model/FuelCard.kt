/*
 * Pairs a fuel card name with its fleet type id.
 */
package com.fs.costs.storage.model

data class FuelCard(val name:String,val fleetTypeId:Int)
