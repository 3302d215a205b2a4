/*
 * Sends a ViewTarget to the matching ResultView method. The nested factory is the one
 * ResultHandler.Factory.defaultFactory returns.
 */
package app.dispatch

import app.viewtarget.DataTarget
import app.viewtarget.ValueTarget
import app.viewtarget.ViewTarget

class ResultDispatcher(
        private val view: ResultView,
        private val result: ViewTarget
) : ResultHandler {

    override fun dispatch() {
        // Smart casts on the private val result expose data or value without explicit casts.
        when(result){
            is DataTarget -> view.showData(result.data)
            is ValueTarget -> view.showValue(result.value)
        }
    }

    class PresenterFactory : ResultHandler.Factory {
        override fun create(view: ResultView, result: ViewTarget): ResultHandler {
            return ResultDispatcher(view, result)
        }
    }
}
