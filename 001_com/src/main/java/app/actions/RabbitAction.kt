package app.actions

import diag.ActionException
import org.json.JSONException

/**
 * Handles one incoming message from its header map; the result may be null.
 */
interface RabbitAction<T> {
    @Throws(ActionException::class, JSONException::class)
    fun handle(mRabbitHeaders: Map<String, Any>): T?
}
