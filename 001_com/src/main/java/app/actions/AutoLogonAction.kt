/*
 * Forwards an auto-logon request. handle reads user_id as an integer and logs it. When the id is
 * non-null, it republishes the whole header map as an AUTO_LOGON event through the injected FS.
 */
package app.actions

import app.headers.RabbitUtil
import com.fs.FS
import diag.DiagnosticHandler
import event.EventType
import eu.zalvelin.fs.commons.logger.LogFacade

/**
 * Publishes an AUTO_LOGON event with the received headers when they carry a user id.
 */
class AutoLogonAction(private val fs: FS) : RabbitAction<Boolean> {
    companion object {
        private const val USER_ID_KEY = "user_id"
        /**
         * Exposes the private key so that AutoLogoutAction reads the same header.
         */
        val userIdKey get() = USER_ID_KEY
    }

    override fun handle(mRabbitHeaders: Map<String, Any>): Boolean {
        val userId = RabbitUtil.getIntValue(mRabbitHeaders, USER_ID_KEY)
        LogFacade.debug(
            DiagnosticHandler.TAG,
            "logon action, userId: $userId"
        )

        userId?.let {
            fs.publishEventWithData(
                EventType.AUTO_LOGON,
                mRabbitHeaders
            )
        }
        // Returns true even when no user id was found and nothing was published.
        return true
    }
}
