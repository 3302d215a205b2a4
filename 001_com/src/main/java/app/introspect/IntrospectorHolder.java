package app.introspect;

import java.io.Serializable;

import d8.Annotations;

/**
 * Holds the shared default {@link Annotations} instance.
 */
public abstract class IntrospectorHolder
{
    /**
     * One shared instance, created when the class loads. getDefault always returns this same
     * object.
     */
    protected final static Annotations DEFAULT = new DefaultIntrospector();

    public static Annotations getDefault() { return DEFAULT; }

    /**
     * Default implementation; adds nothing.
     */
    public static class DefaultIntrospector implements Annotations, Serializable
    {
        /**
         * Package-private, so outside code reaches an instance only through getDefault.
         */
        DefaultIntrospector() { }

    }
}
