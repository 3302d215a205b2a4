package com.thanosfisherman.wifiutils.wifiConnect;

/**
 * Part of the small WifiUtils replacement: the result of a connection attempt.
 */
public interface ConnectionSuccessListener
{
    void success();

    void failed(ConnectionErrorCode errorCode);
}
