/*
 * Holds one spinner choice; its label is text, which prints as "null" until set.
 */
package zallevo

class SpinnerItem(
    val id: Int,
    var text: String? = null,
    val stringRes: Int
) {
    override fun toString(): String {
        return text.toString()
    }
}
