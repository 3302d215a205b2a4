/*
 * Keeps the m_2 mapper passed at construction in a protected final field for subclasses to use. It
 * also declares constant Class references for Object, String, CharSequence, Iterable, Map.Entry
 * and Serializable.
 */
package cache;

import java.io.Serializable;
import java.util.Map;

import r7.m_2;

public abstract class TypeBase extends SerializerBase implements Serializable {

    private final static Class<?> OBJECT_TYPE = Object.class;

    private final static Class<?> STRING_TYPE = String.class;
    private final static Class<?> CHAR_SEQUENCE_TYPE = CharSequence.class;
    private final static Class<?> ITERABLE_TYPE = Iterable.class;
    private final static Class<?> MAP_ENTRY_TYPE = Map.Entry.class;
    private final static Class<?> SERIALIZABLE_TYPE = Serializable.class;

    protected final m_2 mapper;

    protected TypeBase(m_2 mapper) {
        this.mapper = mapper;
    }

}
