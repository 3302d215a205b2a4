/*
 * Serializable Marker that holds another Marker, stored as given for the package and subclasses.
 */
package app.introspect;

import java.io.Serializable;

public class MarkerWrapper
    implements AnnotationContainer.Marker, Serializable
{
    protected final AnnotationContainer.Marker wrapped;

    public MarkerWrapper(AnnotationContainer.Marker marker) {
        wrapped = marker;
    }
}
