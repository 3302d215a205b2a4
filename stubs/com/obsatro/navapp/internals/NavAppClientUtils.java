package com.obsatro.navapp.internals;

/**
 * Stand-in for the NavApp client SDK's utilities: degree to micro-degree conversion.
 */
public final class NavAppClientUtils
{
    public static int microDegreeFromDegree(double degrees)
    {
        return (int) Math.round(degrees * 1e6);
    }
}
