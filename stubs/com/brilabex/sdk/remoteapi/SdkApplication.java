package com.brilabex.sdk.remoteapi;

/**
 * Stand-in for the Brilabex SDK's application flag: whether the client last saw the navigation
 * app running (set by the client from the app's events).
 */
public class SdkApplication
{
    public static volatile boolean sRunning;
}
