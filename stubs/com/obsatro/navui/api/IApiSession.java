package com.obsatro.navui.api;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the NavApp UI API's session interface that the tree's IApiService hands out; no
 * session call is made here, so it only carries its binder.
 */
public interface IApiSession extends IInterface
{
    abstract class Stub
    {
        private static final String DESCRIPTOR = "com.obsatro.navui.api.IApiSession";

        public static IApiSession asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IApiSession)
                return (IApiSession) local;
            return () -> binder;
        }
    }
}
