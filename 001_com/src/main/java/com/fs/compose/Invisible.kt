package com.fs.compose

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Keeps the measured size but places nothing, so the content takes up space without being shown.
internal object Invisible : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Measured with the incoming constraints unchanged, so the reserved space matches what the
        // content would occupy when visible.
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {}
    }
}
