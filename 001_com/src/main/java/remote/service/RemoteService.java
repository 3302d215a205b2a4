/*
 * Declares a Binder-based remote interface whose methods exchange strings, ints, int arrays and
 * Bundles with another process, and adds a client-side proxy that turns each call into one Parcel
 * transaction. Callers get an implementation from Stub.asInterface, which returns the local object
 * when the binder lives in this process and otherwise wraps it in Proxy. Each Proxy method writes
 * the shared descriptor token and its arguments into a request parcel, sends it with its own fixed
 * transaction code, rethrows any remote exception, then decodes the reply. ParcelHelper supplies
 * the presence-marker encoding that Proxy uses for nullable Bundles in both directions.
 */
package remote.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through Proxy, each call is a synchronous Binder
 * transaction that can fail in transport or carry an exception back from the remote side.
 */
public interface RemoteService extends IInterface
{
    /**
     * The callback is not copied; Proxy sends its binder object, so the receiver holds a live
     * reference back into this process.
     */
    void addListener(ServiceCallback serviceCallback) throws RemoteException;

    Bundle fetchData(String str, String str2, int i) throws RemoteException;

    Bundle fetchDataForIds(int[] iArr, int i, int i2) throws RemoteException;

    Bundle applyBundle(Bundle bundle, int i) throws RemoteException;

    Bundle configure(Bundle bundle, int i, boolean z, int i2) throws RemoteException;

    Bundle executeQuery(String str, String str2, String str3, int i) throws RemoteException;

    /**
     * This method and getItems are the only ones returning arrays; Proxy builds them with
     * createTypedArray instead of the presence-marker read used for single Bundles.
     */
    Bundle[] listItems(String str, boolean z, int i) throws RemoteException;

    Bundle getConfig(boolean z, int i) throws RemoteException;

    Bundle getItem(int i) throws RemoteException;

    Bundle getItemsByIds(int[] iArr, int i) throws RemoteException;

    Bundle getStatus(int i) throws RemoteException;

    Bundle getDataByName(String str, int i, int i2) throws RemoteException;

    Bundle getNamedData(String str, int i, int i2) throws RemoteException;

    Bundle[] getItems(int i) throws RemoteException;

    /**
     * This is the only method whose result is a String; Proxy reads it directly from the reply
     * without a presence marker.
     */
    String resolveString(String str, String str2, boolean z) throws RemoteException;

    Bundle processBundle(Bundle bundle, int i) throws RemoteException;

    /**
     * Takes no arguments, so the request parcel holds only the descriptor token; the reply int is
     * mapped to a boolean.
     */
    boolean isReady() throws RemoteException;

    /**
     * Supplies only the static factory and the client proxy; implementations extend it to also be
     * Binder objects.
     */
    abstract class Stub extends Binder implements RemoteService {
        public static RemoteService asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            // This returns a non-null object only when the binder was set up in this process under
            // the same descriptor, which lets same-process callers skip parceling entirely.
            IInterface iin = obj.queryLocalInterface("com.brilabex.sdk.aidl.IRemoteBrilabexService");
            // The instanceof test keeps a local object registered under this descriptor but not
            // implementing RemoteService from being cast; such objects fall back to a Proxy.
            if (iin == null || !(iin instanceof RemoteService)) {
                return new Proxy(obj);
            }
            return (RemoteService) iin;
        }

        /**
         * Each method follows the same sequence: obtain two parcels, write token then arguments,
         * transact, read the exception slot, decode the result, recycle in finally.
         */
        private static class Proxy implements RemoteService {
            /**
             * The remote binder every transaction goes through; asBinder hands it back so the
             * proxy can be passed on or compared.
             */
            private IBinder binder;

            Proxy(IBinder obj) {
                this.binder = obj;
            }

            public void addListener(ServiceCallback serviceCallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first and must equal the descriptor the receiving
                    // side checks; the same literal appears in every method and in asInterface, so
                    // changing it in one place only breaks those calls.
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    // writeStrongInterface writes the callback's binder, or null when the callback
                    // is null.
                    _data.writeStrongInterface(serviceCallback);
                    // Flags 0 makes the call blocking: the thread waits until the remote side
                    // fills the reply.
                    binder.transact(3, _data, _reply, 0);
                    // The reply starts with an exception header; readException rethrows a remote
                    // failure here, before any result is read.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws; nothing may touch them afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle fetchData(String _arg0, String _arg1, int _arg2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    // Arguments are read back purely by position, so the write order here must
                    // match the order the remote side reads them.
                    data.writeString(_arg0);
                    data.writeString(_arg1);
                    data.writeInt(_arg2);
                    binder.transact(87, data, reply, 0);
                    reply.readException();

                    // The result is read before finally recycles the reply; a zero marker in the
                    // reply yields null rather than an empty Bundle.
                    return ParcelHelper.readNullable(reply, Bundle.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Bundle fetchDataForIds(int[] _arg0, int _arg1, int _arg2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    // writeIntArray writes the length then each element, with a null array encoded
                    // as length -1, so the remote side can tell null from empty.
                    data.writeIntArray(_arg0);
                    data.writeInt(_arg1);
                    data.writeInt(_arg2);
                    binder.transact(46, data, reply, 0);
                    reply.readException();

                    return ParcelHelper.readNullable(reply, Bundle.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Bundle applyBundle(Bundle _arg0, int _arg1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    // Passes the Bundle through the presence-marker encoding so a null argument is
                    // legal and takes only one int in the request.
                    ParcelHelper.writeNullable(data, _arg0, 0);
                    data.writeInt(_arg1);
                    binder.transact(30, data, reply, 0);
                    reply.readException();

                    return ParcelHelper.readNullable(reply, Bundle.CREATOR);
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder, not the proxy itself, which is what the
             * IInterface contract expects.
             */
            public IBinder asBinder() {
                return binder;
            }

            public Bundle configure(Bundle _arg0, int _arg1, boolean _arg2, int _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    ParcelHelper.writeNullable(_data, _arg0, 0);
                    _data.writeInt(_arg1);
                    // Parcels have no boolean slot here; true is sent as 1 and false as 0, and the
                    // remote side must decode with the same convention.
                    _data.writeInt(_arg2 ? 1 : 0);
                    _data.writeInt(_arg3);
                    binder.transact(17, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle executeQuery(String _arg0, String _arg1, String _arg2, int _arg3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeString(_arg0);
                    _data.writeString(_arg1);
                    _data.writeString(_arg2);
                    _data.writeInt(_arg3);
                    binder.transact(28, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle[] listItems(String _arg0, boolean _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeString(_arg0);
                    _data.writeInt(_arg1 ? 1 : 0);
                    _data.writeInt(_arg2);
                    binder.transact(32, _data, _reply, 0);
                    _reply.readException();
                    // createTypedArray reads a length followed by one marker-prefixed Bundle per
                    // element, so individual entries can be null and a length of -1 gives a null
                    // array.
                    return _reply.createTypedArray(Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle getConfig(boolean _arg0, int _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeInt(_arg0 ? 1 : 0);
                    _data.writeInt(_arg1);
                    binder.transact(15, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle getItem(int _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeInt(_arg0);
                    binder.transact(18, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle getItemsByIds(int[] _arg0, int _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeIntArray(_arg0);
                    _data.writeInt(_arg1);
                    binder.transact(37, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle getStatus(int _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeInt(_arg0);
                    binder.transact(89, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle getDataByName(String _arg0, int _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeString(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeInt(_arg2);
                    binder.transact(20, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle getNamedData(String _arg0, int _arg1, int _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeString(_arg0);
                    _data.writeInt(_arg1);
                    _data.writeInt(_arg2);
                    binder.transact(60, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle[] getItems(int _arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeInt(_arg0);
                    binder.transact(35, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArray(Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String resolveString(String _arg0, String _arg1, boolean _arg2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    _data.writeString(_arg0);
                    _data.writeString(_arg1);
                    _data.writeInt(_arg2 ? 1 : 0);
                    binder.transact(97, _data, _reply, 0);
                    _reply.readException();
                    // The String is read straight from the reply after the exception header and
                    // can itself be null.
                    return _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bundle processBundle(Bundle _arg0, int _arg1) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    // Same request layout as applyBundle, a nullable Bundle then an int, but sent
                    // under a different transaction code, so the two calls are told apart only by
                    // that code.
                    ParcelHelper.writeNullable(_data, _arg0, 0);
                    _data.writeInt(_arg1);
                    binder.transact(27, _data, _reply, 0);
                    _reply.readException();

                    return ParcelHelper.readNullable(_reply, Bundle.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.brilabex.sdk.aidl.IRemoteBrilabexService");
                    binder.transact(6, _data, _reply, 0);
                    _reply.readException();

                    // Any non-zero int counts as true, so a reply of 1 or 2 both give true and
                    // only 0 gives false.
                    return (0 != _reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Both helpers are private, yet Proxy can call them because nested classes of the same
     * top-level interface may reach each other's private members.
     */
    class ParcelHelper {
        /**
         * Reads a one-int presence marker: non-zero means an object follows and the creator builds
         * it from the same parcel position; zero means null and nothing further is consumed.
         */
        private static <T> T readNullable(Parcel p, Parcelable.Creator<T> creator) {
            if (p.readInt() != 0) {
                return creator.createFromParcel(p);
            }
            return null;
        }

        /**
         * Mirror of readNullable: a null value writes only 0, while a present value writes 1
         * followed by its own fields. For example, a null Bundle adds four bytes to the request,
         * and the reader must consume that marker before the next argument.
         */
        private static <T extends Parcelable> void writeNullable(Parcel p, T val, int flags) {
            if (val != null) {
                p.writeInt(1);
                // Flags are passed through unchanged; every Proxy call uses 0, so the Bundle is
                // written with no special write-mode handling.
                val.writeToParcel(p, flags);
            } else {
                p.writeInt(0);
            }
        }
    }
}
