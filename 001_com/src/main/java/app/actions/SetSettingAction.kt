/*
 * Changes one application setting from the key and value headers, then runs
 * SettingsManager.doExecuteAction. Both headers must be non-blank; otherwise the action logs the
 * problem and returns false without touching any setting.
 */
package app.actions

import com.fs.clientTCP.server_frames_managers.SettingsManager
import app.headers.RabbitUtil
import app.util.AppSettings
import diag.DiagnosticHandler
import eu.zalvelin.fs.commons.logger.LogFacade

/**
 * Set any application setting
 * Needed headers:
 * - key     :   should match key in AppSettings
 * - value   :   should be suitable for provided key
 */
class SetSettingAction : RabbitAction<Boolean> {
    companion object {
        private const val KEY_HEADER = "key"
        private const val VALUE_HEADER = "value"
    }

    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        val key = RabbitUtil.getStringValue(mRabbitHeaders, KEY_HEADER)
        val value = RabbitUtil.getStringValue(mRabbitHeaders, VALUE_HEADER)

        // A whitespace-only value counts as missing, so this action cannot set a setting to blank.
        if (key.isBlank() || value.isBlank()) {
            LogFacade.info(
                DiagnosticHandler.TAG,
                "Missing required headers (key||value)"
            )
            return false
        }

        LogFacade.debug(
            DiagnosticHandler.TAG,
            "setting '$key' = '$value'"
        )

        // Set the setting
        AppSettings.setSetting(key, value)
        // Called only after setSetting has stored the new value, and only on the success path.
        SettingsManager.doExecuteAction()
        return true
    }
}
