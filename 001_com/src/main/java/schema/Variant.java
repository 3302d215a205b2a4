/*
 * Descriptor subtype used as the scope type and adding no methods.
 */
package schema;

public interface Variant extends Descriptor {
}
