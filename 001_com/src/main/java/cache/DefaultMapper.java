/*
 * Concrete TypeBase whose DEFAULT_INSTANCE is one shared instance, built from a new m_2 when the
 * class initializes.
 */
package cache;

import java.io.Serializable;

import r7.m_2;

public class DefaultMapper extends TypeBase implements Serializable {

    private final static Class<?>[] THROWABLE_TYPES = {Throwable.class};

    public final static DefaultMapper DEFAULT_INSTANCE = new DefaultMapper(new m_2());

    public DefaultMapper(m_2 mapper) {
        super(mapper);
    }

}
