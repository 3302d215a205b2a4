/*
 * Represents one raw class for annotation introspection, with equality and hashing based only on
 * the raw Class object. The single package-private constructor sets neutral values: no type
 * parameters, empty TypeBindings, the shared default Annotations from IntrospectorHolder, and
 * nulls for the introspector, context and factory. MemberLists pairs a constructor list with a
 * creator list, and NO_MEMBERS is its empty instance.
 */
package app.introspect;

import c8.TypeBindings;
import c8.TypeFactory;
import d8.Annotations;
import d8.ClassUtil;
import p7.AnnotationIntrospector;
import p7.JavaType;

import java.util.Collections;
import java.util.List;

/**
 * Annotation information collected for a single class.
 */
public final class AnnotatedClass extends AnnotatedBase
{
    /**
     * Shared empty member lists.
     */
    private final static MemberLists NO_MEMBERS = new MemberLists(null, Collections.<AnnotatedConstructor>emptyList(), Collections.<Object>emptyList());

    /**
     * Final with an initialiser, so it stays null for every instance; a constructor cannot assign
     * it.
     */
    protected final JavaType type = null;

    protected final Class<?> rawType;

    protected final List<JavaType> parameters;

    protected final Class<?> primaryType;

    protected final Annotations typeBindings;

    protected final TypeBindings bindings;

    protected final AnnotationIntrospector annotationIntrospector;

    protected final AnnotationContainer.Marker resolutionContext;

    protected final TypeFactory typeFactory;

    protected final boolean skipSetters;

    /**
     * rawType must not be null, because hashCode and toString dereference it without a check.
     */
    AnnotatedClass(Class<?> rawType)
    {
        this.rawType = rawType;
        this.parameters = Collections.emptyList();
        primaryType = null;
        // All instances built here share the single default Annotations object held by
        // IntrospectorHolder.
        typeBindings = IntrospectorHolder.getDefault();
        bindings = TypeBindings.empty();
        annotationIntrospector = null;
        resolutionContext = null;
        typeFactory = null;
        skipSetters = false;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // ClassUtil.hasClass screens o before the cast. Identity comparison of rawType is then
        // enough, because the JVM has one Class object per class and loader.
        if (!ClassUtil.hasClass(o, AnnotatedClass.class)) return false;
        return ((AnnotatedClass) o).rawType == rawType;
    }

    @Override
    public int hashCode() { return rawType.hashCode(); }
    
    @Override
    public String toString() {
        return "[AnnotedClass "+rawType.getName()+"]";
    }
    
    public final static class MemberLists
    {
        public final List<AnnotatedConstructor> fields;
        public final List<Object> creators;

        /**
         * Both lists are stored by reference, so later changes to them show through this holder.
         */
        public MemberLists(AnnotatedConstructor defaultCtor,
                List<AnnotatedConstructor> f, List<Object> cr)
        {
            fields = f;
            creators = cr;
        }
    }
}
