/*
 * Receives the currency labels the presenter loaded.
 */
package app.model

interface CurrencyListView {
    fun showItems(items: List<Label>)
}
