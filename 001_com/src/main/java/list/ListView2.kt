/*
 * Receives the list of DalviRixEntity items the presenter should display.
 */
package list

import app.db.dalvirix.DalviRixEntity

interface ListView {
    fun showItems(items: List<DalviRixEntity>)
}
