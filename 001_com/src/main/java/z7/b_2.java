/*
 * A single shared instance, built with null and so with a default t_2.
 */
package z7;

import java.io.Serializable;

import r7.t_2;

public class b_2 extends a_2 implements Serializable {
	public final static b_2 v = new b_2(null);

	protected b_2(t_2 config) {
		super(config);
	}
}
