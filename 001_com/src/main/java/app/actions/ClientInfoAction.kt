/*
 * Reports client state as a string map: every AppSettings entry plus the stored
 * miliseconds_difference config value.
 */
package app.actions

import com.fs.FS
import app.util.AppSettings

class ClientInfoAction : RabbitAction<Map<String, String>> {

    override fun handle(mRabbitHeaders: Map<String, Any>): Map<String, String>? {
        val map = HashMap<String, String>()
        map.putAll(AppSettings.getAllSettings())
        // Written after putAll, so it overrides any setting with the same key. It becomes "0" when
        // the config holds no value.
        map["miliseconds_difference"] = FS
            .getLibraryConfig()
            .getLong(
                "miliseconds_difference",
                0L
            ).toString()

        return map
    }
}
