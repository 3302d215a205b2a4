package selection

/**
 * Told the current selection of a scenario choice widget; null or empty when nothing is chosen.
 */
interface SelectionCallback<T> {
    fun onSelectionChanged(selection: T?)
}
