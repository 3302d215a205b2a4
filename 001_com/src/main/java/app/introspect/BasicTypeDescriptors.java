/*
 * Builds bean descriptions for String, boolean, int, long and Object once, at class load, so
 * callers can reuse them instead of introspecting again. Each is constructed with a null config,
 * so through BeanDescriptionImpl it gets a null introspector and an empty member list.
 */
package app.introspect;

import java.io.Serializable;

import c8.SimpleType;
import p7.JsonNode;

/**
 * Prebuilt descriptions for common basic types.
 */
public class BasicTypeDescriptors
extends AnnotationContainer
implements Serializable
{
    private static final Class<?> OBJECT_CLASS = Object.class;
    private static final Class<?> STRING_CLASS = String.class;
    /**
     * Despite the name, this refers to JsonNode.
     */
    private static final Class<?> TYPE_CLASS = JsonNode.class;

    /**
     * Same recipe below: SimpleType for the type, AnnotatedClassResolver.create for the class
     * info, construct with no config.
     */
    protected final static BeanDescriptionImpl STRING_DESC = BeanDescriptionImpl.construct(null,
            SimpleType.construct(String.class),
            AnnotatedClassResolver.create(String.class)
            );
    protected final static BeanDescriptionImpl BOOLEAN_DESC = BeanDescriptionImpl.construct(null,
            SimpleType.construct(boolean.class),
            AnnotatedClassResolver.create(boolean.class)
            );
    protected final static BeanDescriptionImpl INT_DESC = BeanDescriptionImpl.construct(null,
            SimpleType.construct(int.class),
            AnnotatedClassResolver.create(int.class)
            );
    protected final static BeanDescriptionImpl LONG_DESC = BeanDescriptionImpl.construct(null,
            SimpleType.construct(long.class),
            AnnotatedClassResolver.create(long.class)
            );
    protected final static BeanDescriptionImpl OBJECT_DESC = BeanDescriptionImpl.construct(null,
            SimpleType.construct(Object.class),
            AnnotatedClassResolver.create(Object.class)
            );

    
}
