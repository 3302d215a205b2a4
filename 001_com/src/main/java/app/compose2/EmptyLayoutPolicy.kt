/*
 * Measures the wrapped content with the incoming constraints and reports that same width and
 * height to the parent. Neighbouring layouts therefore still reserve room for it, while its
 * placement block stays empty.
 */
package app.compose2

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object EmptyLayoutPolicy : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable: Placeable = measurable.measure(constraints)
        // Keeps the content's size but places nothing, so it stays invisible
        return layout(placeable.width, placeable.height) {
        }
    }
}
