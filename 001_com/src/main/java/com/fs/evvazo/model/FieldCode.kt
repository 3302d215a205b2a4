/*
 * Numbers the input fields that activity forms can carry, grouped by kind in blocks: cost from 1,
 * advance from 20, event from 30, load from 40, repair from 50, other at 60 and container from 70.
 */
package com.fs.evvazo.model

import util.IntConvertible

enum class FieldCode(
    var value: Int) : IntConvertible
{
    // Unknown takes 0. Codes skip both between and within groups (12 to 19, 72), so values cannot
    // serve as array indexes. No lookup from a number back to an entry is defined here.
    Unknown(0),
    // cost
    CostName(1),
    CostDescription(2),
    CostCurrency(3),
    CostValue(4),
    PaymentMethod(5),
    GasStation(6),
    Fuel(7),
    RefuelFull(8),
    CostCountryCode(9),
    AdBlue(10),
    PaymentCard(11),
    // advance
    AdvanceCurrency(20),
    AdvanceValue(21),
    // event
    Odometer(30),
    AdBlueCounter(31),
    AggregateFuelCounter(32),
    FuelCounter(33),
    TrailerLicensePlate(34),
    // load
    PackagingType(40),
    PacketsUnloaded(41),
    PacketsLoaded(42),
    ProductForPacket(43),
    LoadWeight(44),
    LoadVolume(45),
    LoadName(46),
    LoadDescription(47),
    Temperature(48),
    // repair
    RepairGeneral(50),
    RepairDetail(51),
    RepairDescription(52),
    // other
    Identifier(60),
    // Container
    ContainerNumber(70),
    SealNumber(71),
    // common
    LoadComment(73);

    override fun toInt(): Int
    {
        return value
    }
    // Returns the code, so "$Odometer" gives "30", not the entry name.
    override fun toString(): String
    {
        return value.toString()
    }
}
