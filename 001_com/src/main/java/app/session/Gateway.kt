/*
 * Declares how sessions are created, matched, wrapped, resolved and removed by name. createWrapped
 * always builds a fresh SimpleGateway and returns it either as is or inside a WrappedGateway.
 */
package app.session

import app.model.Spec
import app.model.SpecKey

interface Gateway {
    fun createSession(spec: Spec): CoroutineBuilders

    fun accepts(session: SpecKey): Boolean

    fun wrap(session: SpecKey): CoroutineBuilders

    fun resolve(session: SpecKey): CoroutineBuilders

    fun remove(name: String): List<CoroutineBuilders>

    companion object {
        // The default gateway is the wrapped one
        fun createDefault(): Gateway = createWrapped(true)

        fun createWrapped(wrapped: Boolean): Gateway {
            val base = SimpleGateway()
            return if (wrapped) WrappedGateway(base) else base
        }
    }
}
