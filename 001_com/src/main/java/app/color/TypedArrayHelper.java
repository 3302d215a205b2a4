/*
 * Reads values out of a TypedArray only when the matching XML parser actually carries the named
 * attribute in the android namespace, and otherwise returns the caller's default or null. Each
 * getter takes both the attribute name, which is checked against the parser, and the index into
 * the TypedArray, so the two must refer to the same attribute. The color helpers separate inline
 * color literals from resource references, and hand references to VehicleType.inflate or
 * ComplexColor.fromResource. obtainAttributes produces the TypedArray these getters read, styled
 * by a theme when one is given.
 */
package app.color;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Helper functions for extracting named attributes from {@link TypedArray}s.
 */
public class TypedArrayHelper {

    /**
     * Every presence check uses this namespace, so an attribute written under another prefix
     * counts as absent even when the TypedArray holds a value at its index.
     */
    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";

    public static boolean hasAttribute(@NonNull XmlPullParser xmlPullParser,
                                       @NonNull String attr) {
        // Only presence is tested: any non-null value, whatever its content, makes the attribute
        // count as set.
        return xmlPullParser.getAttributeValue(NAMESPACE, attr) != null;
    }

    @Nullable
    public static TypedValue peekNamedValue(@NonNull TypedArray typedArray,
                                            @NonNull XmlPullParser xmlPullParser,
                                            @NonNull String attr,
                                            int index) {
        // Returns null for an absent attribute instead of peeking, so callers can tell absence
        // apart from a stored value.
        return !hasAttribute(xmlPullParser, attr)
                ? null : typedArray.peekValue(index);
    }

    public static boolean getNamedBoolean(@NonNull TypedArray typedArray,
                                          @NonNull XmlPullParser xmlPullParser,
                                          @NonNull String attr,
                                          int index,
                                          boolean defaultValue) {
        // The parser check comes first, so the default wins whenever the XML omits the attribute,
        // even if the TypedArray carries a value from a style or theme at that index. The same
        // pattern holds for the other typed getters below.
        return !hasAttribute(xmlPullParser, attr)
                ? defaultValue : typedArray.getBoolean(index, defaultValue);
    }

    public static float getNamedFloat(@NonNull TypedArray typedArray,
                                      @NonNull XmlPullParser xmlPullParser,
                                      @NonNull String attr,
                                      int index,
                                      float defaultValue) {
        return !hasAttribute(xmlPullParser, attr)
                ? defaultValue : typedArray.getFloat(index, defaultValue);
    }

    public static int getNamedInt(@NonNull TypedArray typedArray,
                                  @NonNull XmlPullParser xmlPullParser,
                                  @NonNull String attr,
                                  int index,
                                  int defaultValue) {
        return !hasAttribute(xmlPullParser, attr)
                ? defaultValue : typedArray.getInt(index, defaultValue);
    }

    @ColorInt
    public static int getNamedColor(@NonNull TypedArray typedArray,
                                    @NonNull XmlPullParser xmlPullParser,
                                    @NonNull String attr,
                                    int index,
                                    @ColorInt int defaultValue) {
        return !hasAttribute(xmlPullParser, attr)
                ? defaultValue : typedArray.getColor(index, defaultValue);
    }

    /**
     * Returns a ColorStateList from typedArray, if it exists.
     */
    @Nullable
    public static ColorStateList getNamedColorStateList(@NonNull TypedArray typedArray,
                                                        @NonNull XmlPullParser xmlPullParser,
                                                        @Nullable Resources.Theme theme,
                                                        @NonNull String attr, int index) {
        if (hasAttribute(xmlPullParser, attr)) {
            final TypedValue value = new TypedValue();
            typedArray.getValue(index, value);
            // A theme attribute reference that the TypedArray left unresolved is rejected here
            // rather than read as a color.
            if (value.type == TypedValue.TYPE_ATTRIBUTE) {
                throw new UnsupportedOperationException(
                        "Failed to resolve attribute at index " + index + ": " + value);
            }

            // Any inline color literal type, such as #RGB or #AARRGGBB, becomes a single-color
            // list holding value.data.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return colorStateListFromValue(value);
            }

            // Anything else is treated as a resource reference. A value that is not a reference
            // yields id 0, which is passed on unchanged together with the theme.
            final int resourceId = typedArray.getResourceId(index, 0);
            return VehicleType.inflate(typedArray.getResources(), resourceId, theme);
        }
        return null;
    }

    @Nullable
    private static ColorStateList colorStateListFromValue(@NonNull TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    /**
     * Returns a ComplexColor from typedArray, if it exists.
     */
    @Nullable
    public static ComplexColor getNamedComplexColor(@NonNull TypedArray typedArray,
                                                    @NonNull XmlPullParser xmlPullParser,
                                                    @Nullable Resources.Theme theme,
                                                    @NonNull String attr, int index,
                                                    @ColorInt int defaultColor) {
        if (hasAttribute(xmlPullParser, attr)) {
            final TypedValue value = new TypedValue();
            typedArray.getValue(index, value);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColor.fromColor(value.data);
            }

            final int resourceId = typedArray.getResourceId(index, 0);
            // When ComplexColor.fromResource gives null for this resource, control drops through
            // to the default below, so an unusable resource ends up as a ComplexColor built from
            // defaultColor.
            final ComplexColor complexColor = ComplexColor.fromResource(typedArray.getResources(),
                    resourceId, theme);
            if (complexColor != null) {
                return complexColor;
            }
        }
        // Nothing usable in the typedArray, fall back to the default color.
        return ComplexColor.fromColor(defaultColor);
    }

    @Nullable
    public static String getNamedString(@NonNull TypedArray typedArray,
                                        @NonNull XmlPullParser xmlPullParser,
                                        @NonNull String attr,
                                        int index) {
        // Absent attributes give null rather than an empty string.
        return !hasAttribute(xmlPullParser, attr)
                ? null : typedArray.getString(index);
    }

    public static int getNamedResourceId(@NonNull TypedArray typedArray,
                                         @NonNull XmlPullParser xmlPullParser,
                                         @NonNull String attr,
                                         int index,
                                         int defaultValue) {
        return !hasAttribute(xmlPullParser, attr)
                ? defaultValue : typedArray.getResourceId(index, defaultValue);
    }

    public static TypedArray obtainAttributes(@NonNull Resources res, @Nullable Resources.Theme theme,
                                              @NonNull AttributeSet set, @NonNull int[] attrs) {
        // Without a theme, the plain Resources lookup is used, so theme attribute references stay
        // unresolved. With a theme, no default style attribute or style resource is applied. The
        // caller owns the returned array and should recycle it.
        return theme == null ? res.obtainAttributes(set, attrs)
                : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
