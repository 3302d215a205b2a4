/*
 * Descriptor that also carries an a_2 name and a string value.
 */
package schema;

import pp.a_2;

public interface NamedValue extends Descriptor {
    a_2 getName();

    String getValue();
}
