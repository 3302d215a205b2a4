package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's connection listener: told when a provider's service is
 * ready or gone.
 */
public interface IConnectionListener<T>
{
    void onServiceConnected(T provider);

    void onServiceDisconnected(T provider);
}
