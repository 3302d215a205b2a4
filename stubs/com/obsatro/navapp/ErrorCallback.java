package com.obsatro.navapp;

/**
 * Stand-in for the NavApp client SDK's error callback: told when the client fails.
 */
public interface ErrorCallback
{
    void onError(NavAppError error);
}
