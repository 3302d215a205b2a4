/*
 * Names each diagnostic action by the string carried in a message's action header. fromKey maps
 * such a string back while ignoring case, and falls back to UNKNOWN for a null or unmatched key.
 */
package com.fs.system.diag

enum class EDiagActionType(val key: String) {
    UPLOAD_LOGS("upload_logs"),

    GET_DIAG_DATA("get_diag_data"),

    SET_CONFIG("set_config"),

    GET_CONFIG("get_config"),

    LOGON("logon"),

    LOGOUT("logout"),

    RESTART("restart"),

    ALERT("alert"),

    TRAFFIC("traffic"),

    SQL("sql"),

    UPDATE_APK("update_apk"),

    CLEAR_APP_DATA("clear_app_data"),

    FIRST_SYNC_AGAIN("first_sync_again"),

    UNKNOWN("");

    companion object {
        fun fromKey(strKey: String?): EDiagActionType =
            entries.firstOrNull {
                it.key.equals(strKey, ignoreCase = true)
            } ?: UNKNOWN
    }
}
