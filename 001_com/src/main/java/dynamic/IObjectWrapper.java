/*
 * Binder interface whose Stub.asInterface gives null for a null binder. It returns the local
 * object when the binder lives in this process and implements IObjectWrapper; otherwise it wraps
 * the binder in ObjectWrapperProxy.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import ipc.BinderStubBase;

public interface IObjectWrapper extends IInterface {
	
    static abstract class Stub extends BinderStubBase 
    			implements IObjectWrapper{

        public Stub() {
            super( "com.google.android.gms.dynamic.IObjectWrapper");
        }


        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must match the one the Stub and the proxy register, or the local
            // lookup fails.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) iInterface;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
