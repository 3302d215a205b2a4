/*
 * Keeps the current InputSourceType in a holder made by n5_2.f from initialSource. source reads
 * that holder's value and setSource replaces it.
 */
package input.source

import u0.n5_2
import u0.o2_2

class SourceState(initialSource: InputSourceType, predicate: (InputSourceType) -> Boolean): InputSourceManager {

    private val predicate: (InputSourceType) -> Boolean
    private val state: o2_2<InputSourceType>

    init {
        this.predicate = predicate
        state = n5_2.f(initialSource)
    }

    override val source: InputSourceType
        get() = state.value

    fun setSource(source: InputSourceType) {
        state.value = source
    }
}
