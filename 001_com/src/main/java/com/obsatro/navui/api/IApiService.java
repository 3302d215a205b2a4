/*
 * Defines the Binder interface a client uses to obtain an IApiSession, with Stub as the
 * service-side dispatcher and Proxy as the client-side marshaller. asInterface returns the local
 * object when the binder lives in the same process and otherwise wraps it in a Proxy. Proxy writes
 * the interface token and arguments and makes a synchronous transact call; Stub.onTransact checks
 * the token, calls the matching method and writes a no-exception header followed by the session
 * binder. Transaction codes and argument order must match on both sides.
 */
package com.obsatro.navui.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApiService extends IInterface {

    public IApiSession getSession();

    /**
     * Same as getSession but also sends the client's API level as a single int after the interface
     * token.
     */
    public IApiSession getSession2(int clientApiLevel);

    public static abstract class Stub extends Binder implements IApiService {

        private static final String DESCRIPTOR = "com.obsatro.navui.api.IApiService";

        static final int TRANSACTION_getSession = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match what Proxy sends; reusing
         * or shifting one would route calls to the wrong method.
         */
        static final int TRANSACTION_getSession2 = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so in-process
            // callers of asInterface get it directly without any parcelling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IApiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor is used as is; anything else is
            // treated as a remote binder.
            if ((iface != null) && (iface instanceof IApiService)) {
                return (IApiService) iface;
            }

            return new Proxy(binder); // Connecting from remote
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IBinder result = null;
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_getSession:
                // enforceInterface throws if the caller's token names a different descriptor, so a
                // parcel meant for another interface is not dispatched.
                data.enforceInterface(DESCRIPTOR);

                IApiSession session = getSession();
                // A null session is written as a null binder rather than failing the call.
                result = session != null ? session.asBinder() : null;

                // The no-exception header must come before the result because Proxy calls
                // readException before readStrongBinder.
                reply.writeNoException();
                reply.writeStrongBinder(result);

                return true;

            case TRANSACTION_getSession2:
                data.enforceInterface(DESCRIPTOR);

                IApiSession session2 = getSession2(data.readInt());
                result = session2 != null ? session2.asBinder() : null;

                reply.writeNoException();
                reply.writeStrongBinder(result);

                return true;
            }

            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /*
         * Rethrows a checked exception without declaring it
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call site, so a checked RemoteException
            // escapes without a throws clause; the return type only lets callers write throw
            // sneakyThrow(e) so the method visibly ends in a throw.
            throw (T) thrown;
        }

        private static class Proxy implements IApiService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IApiSession getSession() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so reply is filled when transact returns.
                    mRemote.transact(TRANSACTION_getSession, data, reply, 0);

                    // readException rethrows any exception the service side recorded in the reply
                    // header, before the binder is read.
                    reply.readException();
                    return IApiSession.Stub.asInterface(reply.readStrongBinder());
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    // Both parcels come from a shared pool and are handed back in finally, on
                    // success and failure alike.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IApiSession getSession2(int clientApiLevel) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(clientApiLevel);
                    mRemote.transact(TRANSACTION_getSession2, data, reply, 0);

                    reply.readException();
                    return IApiSession.Stub.asInterface(reply.readStrongBinder());
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
