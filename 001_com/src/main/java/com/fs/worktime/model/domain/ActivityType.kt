/*
 * Defines four fixed activity kinds: break, readiness, other work, driving.
 */
package com.fs.worktime.model.domain

enum class ActivityType() {
    BREAK,
    READINESS,
    OTHER_WORK,
    DRIVE
}
