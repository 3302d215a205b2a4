/*
 * Serializable base that passes a SerializerBase and a TypeCache to p7.f_2; the nested Default
 * gives each instance its own new TypeCache.
 */
package cache;

import java.io.Serializable;

public abstract class BaseWithLock extends p7.f_2 implements Serializable {
    protected BaseWithLock(SerializerBase base, TypeCache types) {
        super(base, types);
    }

    public final static class Default extends BaseWithLock {
        public Default(SerializerBase base) {
            super(base, new TypeCache());
        }
    }
}
