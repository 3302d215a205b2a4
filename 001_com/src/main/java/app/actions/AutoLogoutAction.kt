/*
 * Counterpart of the logon action for AUTO_LOGOUT. It reads the user id under AutoLogonAction's
 * key, logs it, and publishes the full header map only when the id is non-null.
 */
package app.actions

import app.headers.RabbitUtil
import com.fs.FS
import diag.DiagnosticHandler
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade

/**
 * Publishes an AUTO_LOGOUT event with the received headers when they carry a user id.
 */
class AutoLogoutAction(private val fs: FS) : RabbitAction<Boolean> {
    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        val userId = RabbitUtil.getIntValue(mRabbitHeaders, AutoLogonAction.userIdKey)
        LogFacade.debug(
            DiagnosticHandler.TAG,
            "logout action, userId: $userId"
        )

        userId?.let {
            fs.publishEventWithData(
                EventType.AUTO_LOGOUT,
                mRabbitHeaders
            )
        }

        // Returns true whether or not an event was sent, so callers cannot tell a missing id from
        // a published one.
        return true
    }
}
