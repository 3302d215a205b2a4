/*
 * Abstract base that shares one empty g_2 array with its subclasses.
 */
package cache;

public abstract class SerializerBase {

    protected final static g_2[] noSerializers = new g_2[0];

}
