package com.obsatro.navapp.internals;

/**
 * Stand-in for the NavApp client SDK's reflection helper that the tree's navui ApiException uses
 * to rebuild a remote RuntimeException.
 */
public final class ReflectionUtils
{
    /** A new instance of clz with the message, or null when clz is no RuntimeException or has no (String) constructor. */
    public static RuntimeException createRuntimeExceptionFromClass(Class<?> clz, String message)
    {
        if (!RuntimeException.class.isAssignableFrom(clz))
            return null;
        try
        {
            return (RuntimeException) clz.getConstructor(String.class).newInstance(message);
        } catch (ReflectiveOperationException e)
        {
            return null;
        }
    }
}
