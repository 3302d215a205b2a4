/*
 * Packs the enabled state of up to 31 format features into one int, with one bit per feature mask.
 */
package app.json.format;

import java.io.Serializable;

public final class FeatureSet<F extends FormatFeature> implements Serializable {

    protected int flags;

    protected FeatureSet(int f) {
        flags = f;
    }

    public static <F extends FormatFeature> FeatureSet<F> of(F[] defaults) {
        // More than 31 entries cannot each get their own bit in the int, so such an array is
        // refused.
        if (defaults.length > 31) {
            final String format = "Can not use type `%s` with JacksonFeatureSet: too many entries (%d > 31)";
            throw new IllegalArgumentException(String.format(format, defaults[0].getClass().getName(), defaults.length));
        }
        int flags = 0;
        for (F value : defaults) {
            if (value.enabledByDefault()) {
                // Example: masks 1, 2 and 4, with the first and third on by default, give flags 5.
                flags |= value.getMask();
            }
        }
        return new FeatureSet<F>(flags);
    }

    public FeatureSet<F> with(F flag) {
        int newFlags = flags | flag.getMask();
        if (newFlags == flags) {
            // Returns this same instance when the bit is already set, as with flags 5 and mask 4;
            // mask 2 would give a new set with flags 7.
            return this;
        }
        return new FeatureSet<F>(newFlags);
    }
}
