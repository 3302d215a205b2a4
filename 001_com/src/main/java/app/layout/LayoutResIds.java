/*
 * Holds one int resource constant, LAYOUT, fixed at compile time.
 */
package app.layout;

public final class LayoutResIds {

   public static final int LAYOUT = 2131297754;

}
