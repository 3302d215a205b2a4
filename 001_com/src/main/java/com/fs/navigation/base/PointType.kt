/*
 * Marks a tunnel point as a start, finish, via or regular point.
 */
package com.fs.navigation.base

enum class PointType {
    START,
    FINISH,
    VIA,
    REGULAR
}
