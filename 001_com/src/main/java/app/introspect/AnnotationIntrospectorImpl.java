/*
 * Holds the fixed sets of annotation types checked for serialization and for deserialization, a
 * JDK 7 helper loaded once per class, and a small per-instance cache. Only a no-argument
 * constructor exists, so all of this is ready once the class and the instance are initialised.
 */
package app.introspect;

import java.io.Serializable;
import java.lang.annotation.Annotation;

import d8.ExceptionUtil;
import d8.LruMap;
import i7.JsonBackReference;
import i7.JsonFormat;
import i7.JsonManagedReference;
import i7.JsonMerge;
import i7.JsonRawValue;
import i7.JsonTypeInfo;
import i7.JsonUnwrapped;
import i7.JsonView;
import p7.AnnotationIntrospector;
import q7.JsonDeserialize;
import q7.JsonSerialize;
import u7.Java7Support;

/**
 * Introspector for the standard annotations.
 */
public class AnnotationIntrospectorImpl
    extends AnnotationIntrospector
    implements Serializable
{
    /**
     * Created as Class<?>[] and cast because Java cannot create an array of a generic type
     * directly. It holds eight types, including JsonSerialize and JsonRawValue.
     */
    private final static Class<? extends Annotation>[] ANNOTATIONS_TO_INFER_SER = (Class<? extends Annotation>[]) new Class<?>[] {
            JsonSerialize.class,
            JsonView.class,
            JsonFormat.class,
            JsonTypeInfo.class,
            JsonRawValue.class,
            JsonUnwrapped.class,
            JsonBackReference.class,
            JsonManagedReference.class
    };

    /**
     * Also eight types: JsonDeserialize and JsonMerge take the places of JsonSerialize and
     * JsonRawValue from the serialization set.
     */
    private final static Class<? extends Annotation>[] ANNOTATIONS_TO_INFER_DESER = (Class<? extends Annotation>[]) new Class<?>[] {
        JsonDeserialize.class,
        JsonView.class,
        JsonFormat.class,
        JsonTypeInfo.class,
        JsonUnwrapped.class,
        JsonBackReference.class,
        JsonManagedReference.class,
        JsonMerge.class
    };

    /**
     * JDK 7 support; null if it could not be loaded.
     */
    private final static Java7Support JDK_TYPES;
    static {
        Java7Support t;
        // Any Throwable leaves JDK_TYPES null, so class initialisation still completes.
        // ExceptionUtil.rethrowIfFatal then gets the chance to rethrow the errors it treats as
        // fatal.
        try {
            t = Java7Support.getInstance();
        } catch (Throwable e) {
            t = null;
            ExceptionUtil.rethrowIfFatal(e);
        }
        JDK_TYPES = t;
    }

    /**
     * Transient, so Java serialization does not write it; both size arguments of the LruMap are
     * 48.
     */
    protected transient LruMap<String, Boolean> cache = new LruMap<String, Boolean>(48,48);
    
    protected boolean enabled = true;

    public AnnotationIntrospectorImpl() { }
}
