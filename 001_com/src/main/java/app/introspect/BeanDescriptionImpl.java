package app.introspect;

import java.util.Collections;
import java.util.List;

import p7.AnnotationIntrospector;
import p7.BeanDescription;
import p7.JavaType;
import r7.MapperConfig;

/**
 * Basic implementation of {@link BeanDescription}.
 */
public class BeanDescriptionImpl
    extends BeanDescription
{
    private final static Class<?>[] NO_CLASSES = new Class<?>[0];

	/**
	 * Information being introspected
	 */
	protected final AnnotatedClass classInfo;

	/**
	 * Introspector taken from the configuration, or null without one.
	 */
	protected final AnnotationIntrospector annotationIntrospector;

	protected List<Object> members;

    /**
     * @param type Declared type of value being represented by the bean
     * @param ac Annotated class this bean represents
     */
    protected BeanDescriptionImpl(MapperConfig<?> config,
            JavaType type, AnnotatedClass ac, List<Object> props)
    {
        super(type);
        // valueType holds the config itself, which may be null.
        valueType = config;
        // A null config yields a null introspector instead of an exception. The shared descriptors
        // rely on this.
        annotationIntrospector = (config == null) ? null : config.getAnnotationIntrospector();
        classInfo = ac;
        members = props;
    }

    /**
     * Creates a description without members.
     */
    public static BeanDescriptionImpl construct(MapperConfig<?> config,
            JavaType type, AnnotatedClass ac)
    {
        // Passes an empty list rather than null, so members is never null for descriptions built
        // here.
        return new BeanDescriptionImpl(config, type, ac, Collections.<Object> emptyList());
    }

    /**
     * Configuration in use; may be null.
     */
    protected final MapperConfig<?> valueType;

}
