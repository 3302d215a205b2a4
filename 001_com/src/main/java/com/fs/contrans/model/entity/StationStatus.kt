/*
 * Progress stages of a single station, NEW through FINISHED.
 */
package com.fs.contrans.model.entity

enum class StationStatus {
    NEW,
    IN_PROGRESS,
    FINISHED
}
