package com.brilabex.sdk.remoteapi;

/**
 * Stand-in for the Brilabex remote API's client callback: connection state and app events
 * (codes in ApiEvents).
 */
public interface ApiCallback
{
    void onServiceConnected();

    void onServiceDisconnected();

    void onEvent(int event, String data);
}
