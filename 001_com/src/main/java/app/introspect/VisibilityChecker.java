/*
 * Generic interface parameterised by its own implementing type. Its nested Std class stores five
 * minimum visibility levels: getter, is-getter, setter, creator and field. Std offers two shared
 * presets and a constructor for custom levels, and its toString prints all five.
 */
package app.introspect;

import java.io.Serializable;

import i7.Visibility;

/**
 * Describes the minimum visibility of accessors, fields and creators.
 */
public interface VisibilityChecker<T extends VisibilityChecker<T>>
{
    public static class Std
    implements VisibilityChecker<VisibilityChecker.Std>,
        Serializable
{
    /**
     * Default checker.
     */
    protected final static VisibilityChecker.Std DEFAULT_CHECKER = new VisibilityChecker.Std(Visibility.PUBLIC_ONLY,
            Visibility.PUBLIC_ONLY, Visibility.ANY,
            Visibility.ANY, Visibility.PUBLIC_ONLY);

    /**
     * Checker that requires public visibility everywhere.
     */
    protected final static VisibilityChecker.Std PUBLIC_ONLY_CHECKER = new VisibilityChecker.Std(Visibility.PUBLIC_ONLY,
            Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY, Visibility.PUBLIC_ONLY);

    /**
     * Constructor argument order is getter, is-getter, setter, creator, field; swapping two
     * arguments silently moves a level to the wrong member kind.
     */
    protected final Visibility _getterMinLevel;
    protected final Visibility _isGetterMinLevel;
    protected final Visibility _setterMinLevel;
    protected final Visibility _creatorMinLevel;
    protected final Visibility _fieldMinLevel;

    /**
     * Constructor for creating custom instance with specified visibility
     * levels.
     */
    public Std(
            Visibility g, Visibility i, Visibility s, Visibility c, Visibility f)
    {
        _getterMinLevel = g;
        _isGetterMinLevel = i;
        _setterMinLevel = s;
        _creatorMinLevel = c;
        _fieldMinLevel = f;
    }

    /**
     * Shared preset: PUBLIC_ONLY for getters, is-getters and fields, and ANY for setters and
     * creators.
     */
    public static VisibilityChecker.Std getDefaultChecker() {
        return DEFAULT_CHECKER;
    }

    @Override
    public String toString() {
        // Prints the levels in constructor order, each through its own toString via %s.
        return String.format("[Visibility: getter=%s,isGetter=%s,setter=%s,creator=%s,field=%s]",
                _getterMinLevel, _isGetterMinLevel, _setterMinLevel, _creatorMinLevel, _fieldMinLevel);
    }
}

}
