package app.introspect;

/**
 * Base class for annotation containers.
 */
public abstract class AnnotationContainer
{
    /**
     * Protected, so instances exist only as subclasses.
     */
    protected AnnotationContainer() { }

    /**
     * Marker type for objects that take part in annotation resolution.
     */
    public interface Marker { }
}
