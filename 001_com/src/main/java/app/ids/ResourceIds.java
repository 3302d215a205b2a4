/*
 * Holds a single integer resource id as a public compile-time constant.
 */
package app.ids;

public final class ResourceIds {
    public static final int resourceId = 2131296548;
}
