/*
 * Holds two integer resource identifiers, assigned once in a static initializer.
 */
package ui.resources;

public final class ResourceIds {

    public static final int primaryResId;
    public static final int secondaryResId;

    static {
        primaryResId = 2131297071;
        secondaryResId = 2131297333;
    }
}
