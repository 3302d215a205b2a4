/*
 * Abstracts handing a result to a view; @JvmField lets Java read the default factory as a static
 * field.
 */
package app.dispatch

import app.viewtarget.ViewTarget

interface ResultHandler {

    fun dispatch()

    interface Factory {
        companion object {
            @JvmField
            val defaultFactory: Factory
                    = ResultDispatcher.PresenterFactory()
        }

        fun create(view: ResultView, result: ViewTarget): ResultHandler
    }
}
