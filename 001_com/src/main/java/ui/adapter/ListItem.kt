package ui.adapter

/**
 * A picture with its caption, shown by ItemListAdapter and SelectableListAdapter.
 */
interface ListItem {
    val imageRes: Int
    val title: Int
}

/**
 * A trailer template: its id, its picture and the string id of its name.
 */
data class TrailerType(val templateId: Int, override val imageRes: Int, override val title: Int) : ListItem
