package com.brilabex.sdk.remoteapi.callback;

/**
 * Stand-in for the Brilabex SDK's base of asynchronous callbacks: CallbacksManager hands each
 * callback result to triggerCallback.
 */
public abstract class SdkCallbackBase
{
    abstract void triggerCallback(String data);
}
