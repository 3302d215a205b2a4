/*
 * Describes an element by its Kind, its enclosing Variant scope and its c_2 location.
 */
package schema;

import qp.c_2;

public interface Descriptor {
    Kind getKind();

    Variant getScope();

    c_2 getLocation();

}
