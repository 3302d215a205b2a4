package com.obsatro.navapp;

/**
 * Stand-in for the NavApp client SDK's build info: the client API level this stand-in speaks.
 */
public final class Build
{
    public static final class Version
    {
        public static final int API_LEVEL = 9;
    }
}
