package com.fs.system.events

/**
 * All the const keys for Events, which can be used for
 * sending and receiving values from the Event params map
 * */
object EventsConst {
    const val KEY_NEW_APK_PATH = "new_apk_path"
    /**
     * This has the same text as ActionUpdateApk.HEADER_KEY_VERSION but is a separate constant.
     */
    const val KEY_VERSION = "version"
}
