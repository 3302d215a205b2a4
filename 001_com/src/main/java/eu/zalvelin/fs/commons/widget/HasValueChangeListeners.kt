/*
 * Registers and unregisters listeners that accept T or any supertype of it.
 */
package eu.zalvelin.fs.commons.widget

interface HasValueChangeListeners<T> {

    fun addValueChangeListener(listener: ValueChangeListener<in T>)

    fun removeValueChangeListener(listener: ValueChangeListener<in T>)

}
