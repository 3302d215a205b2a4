/*
 * An abstract p7.u_2 subclass with one empty concrete nested subclass.
 */
package z7;

import java.io.Serializable;

import p7.u_2;

public abstract class d_2 extends u_2  implements Serializable{

	protected d_2() {
	}

	
	 public static final class a_2 extends d_2
	 {
	 }

}
