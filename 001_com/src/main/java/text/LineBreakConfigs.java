package text;

import android.graphics.text.LineBreakConfig;

public final class LineBreakConfigs {

    /** Create a {@code LineBreakConfig.Builder} instance. */
    public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }

}
