package app.introspect;

/**
 * Base class for annotated program elements.
 */
public abstract class AnnotatedBase
{
    /**
     * Protected, so only subclasses can create instances.
     */
    protected AnnotatedBase() { }
}
