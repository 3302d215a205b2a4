package app.imaging

import coil3.size.Dimension
import coil3.size.Size

class SizeThresholdPolicy(

    logger: Logger) : SizeFilter {

    companion object {
    }

    override val isEnabled: Boolean
        get() {
        return AvailabilityCheck.isAvailable(null)
    }

    // Both dimensions must exceed 100 px; a non-pixel dimension counts as unbounded.
    override fun isAboveSizeThreshold(size: Size): Boolean {
        val w = (size.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        val h = (size.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        // The check is strict: 100 x 400 returns false, while undefined width with height 101
        // returns true.
        return w > 100 && h > 100
    }
}
