/*
 * Cost kinds; their declaration order is the numeric code that getTypeOfCost matches.
 */
package com.fs.costs.type.model

enum class TypeOfCosts {
    FUELING,
    FUELING_TRAILER,
    ADDITIONAL_COSTS,
}
