/*
 * Holds a zero constant and a one-element attribute id array.
 */
package app.res2;

public final class Attrs {
	public static final int NONE = 0;

	public static final int[] ATTRS = {
			2130969819
	};

}
