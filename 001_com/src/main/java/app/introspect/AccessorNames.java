package app.introspect;

import java.io.Serializable;

/**
 * Holds the prefixes used to recognise accessor methods.
 */
public class AccessorNames
    extends AccessorNamingProvider
    implements Serializable
{
    /**
     * Prefix for getter methods; "get" by default.
     */
    protected final String getterPrefix;

    /**
     * Prefix for "is-getter" methods; "is" by default.
     */
    protected final String isGetterPrefix;

    /**
     * Prefix for setter methods; "set" by default.
     */
    protected final String setterPrefix;

    /**
     * Prefix for "with" methods; "with" by default.
     */
    protected final String withPrefix;

    public AccessorNames() {
        // The argument order is setter, wither, getter, is-getter, as the constructor below
        // expects. Swapping two arguments swaps their prefixes.
        this("set", "with", "get", "is", null);
    }

    protected AccessorNames(String setter, String wither,
            String getter, String isGetter, BaseNameValidator nc)
    {
        setterPrefix = setter;
        withPrefix = wither;
        getterPrefix = getter;
        isGetterPrefix = isGetter;
    }
}
