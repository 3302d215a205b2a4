/*
 * Factory helpers that build sequences from an iterator or from generator functions; the
 * iterator-backed form and the seedless generator form are wrapped to allow one pass only.
 */
package schedulers

private fun <T : Any> invokeNext(nextFunction: () -> T?, it: T): T? =
        nextFunction()

public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

public fun <T> Sequence<T>.constrainOnce(): Sequence<T> =
        if (this is ConsumeOnceSequence<T>) this else ConsumeOnceSequence(this)

public fun <T : Any> generateSequence(nextFunction: () -> T?): Sequence<T> =
        GeneratorSequence(nextFunction, { invokeNext(nextFunction, it) }).constrainOnce()

public fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> =
        if (seed == null)
            /**
             * A null seed gives an empty sequence without calling nextFunction.
             */
            EmptySequence
        else
            GeneratorSequence({ seed }, nextFunction)
