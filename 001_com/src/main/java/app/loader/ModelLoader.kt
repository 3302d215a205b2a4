/*
 * Contract for turning a model into a loadable result, given load options.
 */
package app.loader

import app.viewtarget.LoadOptions

interface ModelLoader<in T, out V> {
    fun fetch(model: T, options: LoadOptions): V
}
