/*
 * Empty abstract Serializable base class with no members of its own.
 */
package cache;

import java.io.Serializable;

abstract public class SerialBase implements Serializable {
}
