/*
 * True returns the receiver unchanged; false appends EmptyLayoutPolicy, which hides the content
 * but keeps its space.
 */
package app.compose2

import androidx.compose.ui.Modifier

fun Modifier.modifyIf(
    condition: Boolean,
): Modifier = when {
    condition -> this
    else -> then(EmptyLayoutPolicy)
}
