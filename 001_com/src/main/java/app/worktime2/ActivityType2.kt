/*
 * Kinds of driver activity that a WorkTime record may carry.
 */
package app.worktime2

enum class ActivityType2 {
    BREAK, READINESS, OTHER_WORK, DRIVE
}
