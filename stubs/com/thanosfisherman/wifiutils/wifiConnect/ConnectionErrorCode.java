package com.thanosfisherman.wifiutils.wifiConnect;

/**
 * Part of the small WifiUtils replacement: why a connection attempt failed.
 */
public enum ConnectionErrorCode
{
    COULD_NOT_CONNECT, TIMEOUT_REACHED
}
