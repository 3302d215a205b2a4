/*
 * Holds a single theme resource id, set in a static initializer.
 */
package res;

public final class ThemeIds {

    public final static int THEME_RES_ID;

    static {
        THEME_RES_ID = 2131886376;
    }

}
