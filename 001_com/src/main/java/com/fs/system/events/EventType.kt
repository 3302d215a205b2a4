/*
 * Lists the kinds of application events, such as login, logout, vehicle changes and connection
 * changes.
 */
package com.fs.system.events

enum class EventType {
    USER_LOGIN,
    USER_LOGOUT,
    AUTO_LOGON,
    AUTO_LOGOUT,
    NEW_APK,
    MESSAGE,
    AUTO_SIGN_VEHICLE_CHANGED,
    VEHICLE_CHANGED,
    ON_TERMINATE,
    ON_CONNECTION_CHANGED,
    ON_EXCEEDING_WORK_TIME,
    ON_AUTOMATIC_FIRST_SYNC
}
