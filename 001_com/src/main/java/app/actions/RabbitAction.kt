/*
 * Contract for actions that turn message headers into a result, which may be null.
 */
package app.actions

import diag.DiagException
import org.json.JSONException

interface RabbitAction<T> {
    @Throws(DiagException::class, JSONException::class)
    fun handle(mRabbitHeaders: Map<String, Any>): T?
}
