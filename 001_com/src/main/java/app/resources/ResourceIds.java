/*
 * Holds three fixed integer ids as compile-time constants, which callers inline wherever they are
 * referenced.
 */
package app.resources;

public final class ResourceIds {

    public static final int PRIMARY_ID = 2131296822;
    public static final int SECONDARY_ID = 2131297476;
    public static final int TERTIARY_ID = 2131297756;


}
