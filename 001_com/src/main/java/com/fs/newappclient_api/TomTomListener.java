package com.fs.newappclient_api;

/**
 * Listener that callers register on an IMyTomTom client.
 */
public interface TomTomListener {
}
