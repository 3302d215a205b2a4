/*
 * Client-side proxy for a remote IObjectWrapper binder, built within this package by
 * Stub.asInterface.
 */
package dynamic;

import android.os.IBinder;

import ipc.RemoteProxy;

public final  class ObjectWrapperProxy extends RemoteProxy 
			implements IObjectWrapper {
	ObjectWrapperProxy(IBinder binder) {
        super( binder,"com.google.android.gms.dynamic.IObjectWrapper");
    }

}
