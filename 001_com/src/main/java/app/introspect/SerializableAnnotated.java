/*
 * Abstract AnnotatedBase that only adds Java serializability; it declares no members.
 */
package app.introspect;

import java.io.Serializable;

public abstract class SerializableAnnotated
    extends AnnotatedBase
    implements Serializable
{
}
