/*
 * Abstract introspector with no behaviour of its own, shared through one anonymous-subclass
 * INSTANCE.
 */
package app.introspect;

import java.io.Serializable;

import p7.AnnotationIntrospector;

public abstract class EmptyIntrospector
extends AnnotationIntrospector
implements Serializable
{
    public final static EmptyIntrospector INSTANCE = new EmptyIntrospector() { };
}
