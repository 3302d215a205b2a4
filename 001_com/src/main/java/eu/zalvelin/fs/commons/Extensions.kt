/*
 * Extensions that draw non-negative random numbers by clearing the sign bit, and format doubles to
 * fixed decimals.
 */
package eu.zalvelin.fs.commons

import java.util.Random

fun Random.nextIntPositive() = nextInt() and 0x7fff_ffff

fun Random.nextLongPositive() = nextLong() and 0x7fff_ffff_ffff_ffff

/**
 * nextInt(bound) already yields 0 to 32766, so the mask leaves it unchanged.
 */
fun Random.nextShortPositive(): Short = (nextInt(Short.MAX_VALUE.toInt()) and 0x7fff_ffff).toShort()

fun Double.format(digits: Int) = "%.${digits}f".format(this)
