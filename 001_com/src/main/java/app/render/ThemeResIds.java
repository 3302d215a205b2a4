/*
 * Holds one int resource constant, THEME, fixed at compile time.
 */
package app.render;

public final class ThemeResIds {

   public static final int THEME = 2131886408;

}
