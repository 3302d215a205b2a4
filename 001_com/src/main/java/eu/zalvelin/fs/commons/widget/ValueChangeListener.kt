/*
 * Callback that receives the new value each time a value changes.
 */
package eu.zalvelin.fs.commons.widget

interface ValueChangeListener<T> {

    fun onValueChanged(value: T)

}
