package app.color;

/**
 * Viewing conditions used by the CAM16 color appearance model.
 *
 * <p>This class caches intermediate values of the CAM16 conversion process that depend only on
 * viewing conditions.
 */
final class ViewingConditions {

    private final float surround;
    private final float aw;
    private final float n;
    private final float ncb;
    private final float nbb;
    private final float surroundFactor;
    private final float[] rgbD;
    private final float fl;
    private final float flRoot;
    private final float z;
    /**
     * Built once at class load: D65 white, adapting luminance of yFromLstar(50) scaled by 200/π
     * and divided by 100, a background of L* 50, surround 2.0 and no discounting.
     */
    static final ViewingConditions DEFAULT = create(ColorMath.WHITE_POINT_D65, (float) (ColorMath.yFromLstar(50.0f) * 63.66197723675813 / 100.0), 50.0f, 2.0f, false);

    private ViewingConditions(
            float surround,
            float aw,
            float n,
            float ncb,
            float nbb,
            float surroundFactor,
            float[] rgbD,
            float fl,
            float flRoot,
            float z) {
        this.surround = surround;
        this.aw = aw;
        this.n = n;
        this.ncb = ncb;
        this.nbb = nbb;
        this.surroundFactor = surroundFactor;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    /**
     * Create ViewingConditions from a simple, physically relevant, set of parameters.
     *
     * @param whitePoint White point, measured in the XYZ color space.
     * @param adaptingLuminance The luminance of the adapting field.
     * @param backgroundLstar The lightness of the area surrounding the color, measured by L* in
     *                        L*a*b*.
     * @param surround A general description of the lighting surrounding the color. 0 is pitch dark,
     *                 1.0 is a dimly lit room, 2.0 means there is no difference between the
     *                 lighting on the color and around it.
     * @param discounting Whether the eye accounts for the tint of the ambient lighting.
     */
    static ViewingConditions create(
            float[] whitePoint,
            float adaptingLuminance,
            float backgroundLstar,
            float surround,
            boolean discounting) {
        final float[] xyz = whitePoint;
        final float[][] matrix = ColorMath.XYZ_TO_CAM16RGB;
        final float rW = xyz[0] * matrix[0][0] + xyz[1] * matrix[0][1] + xyz[2] * matrix[0][2];
        final float gW = xyz[0] * matrix[1][0] + xyz[1] * matrix[1][1] + xyz[2] * matrix[1][2];
        final float bW = xyz[0] * matrix[2][0] + xyz[1] * matrix[2][1] + xyz[2] * matrix[2][2];
        // Surround 0..2 maps f to 0.8..1.0, and c is interpolated over two segments. For example,
        // surround 2 gives f = 1.0 and c = lerp(0.59, 0.69, 1.0) = 0.69.
        final float f = 0.8f + (surround / 10.0f);
        final float c =
                f >= 0.9
                        ? ColorMath.lerp(0.59f, 0.69f, ((f - 0.9f) * 10.0f))
                        : ColorMath.lerp(0.525f, 0.59f, ((f - 0.8f) * 10.0f));
        // Degree of adaptation: discounting forces 1.0, and the formula result is clamped to [0,
        // 1].
        float d = discounting ? 1.0f : f * (1.0f - ((1.0f / 3.6f) * (float)Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));
        if (d > 1.0) {
            d = 1.0f;
        } else if (d < 0.0) {
            d = 0.0f;
        }
        // With d = 1 each channel is scaled so the white point reaches 100; with d = 0 every
        // factor is 1 and no adaptation applies.
        final float[] rgbD =
                new float[]{
                        d * (100.0f / rW) + 1.0f - d,
                        d * (100.0f / gW) + 1.0f - d,
                        d * (100.0f / bW) + 1.0f - d
                };
        final float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        final float k4 = k * k * k * k;
        final float k4F = 1.0f - k4;

        final float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * (float)Math.cbrt(5.0 * adaptingLuminance));
        // This is the background Y relative to the white point's Y. An n of 0 makes nbb infinite,
        // because nbb divides by a power of n.
        final float n = ColorMath.yFromLstar(backgroundLstar) / whitePoint[1];
        final float z = 1.48f + (float)Math.sqrt(n);
        final float nbb = 0.725f / (float)Math.pow(n, 0.2);
        final float ncb = nbb;
        final float[] rgbAFactors =
                new float[]{
                        (float)Math.pow((fl * rgbD[0] * rW) / 100.0, 0.42),
                        (float)Math.pow((fl * rgbD[1] * gW) / 100.0, 0.42),
                        (float)Math.pow((fl * rgbD[2] * bW) / 100., 0.42)
                };
        final float[] rgbA =
                new float[]{
                        (400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
                        400.0f * rgbAFactors[1] / (rgbAFactors[1] + 27.13f),
                        400.0f * rgbAFactors[2] / (rgbAFactors[2] + 27.13f),
                };
        final float aw = ((2.0f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * nbb;
        // Arguments bind by position, not by name: the surround field holds n, the n field holds
        // nbb, the nbb field holds c and surroundFactor holds f. The getters return those values.
        return new ViewingConditions(n, aw, nbb, ncb, c, f, rgbD, fl, (float)Math.pow(fl, 0.25), z);
    }

    float getAw() {
        return aw;
    }

    float getNbb() {
        return nbb;
    }

    float getFl() {
        return fl;
    }

    float getFlRoot() {
        return flRoot;
    }

    float getSurround() {
        return surround;
    }

    float getN() {
        return n;
    }

    float getSurroundFactor() {
        return surroundFactor;
    }

    float getNcb() {
        return ncb;
    }

    /**
     * Returns the cached array itself, so writing into it changes every user of this instance,
     * DEFAULT included.
     */
    float[] getRgbD() {
        return rgbD;
    }

    float getZ() {
        return z;
    }
}
