/*
 * Defines the Binder callback a service uses to send results back to a client: plain replies,
 * replies tied to a transaction number, exceptions wrapped in ApiException, and numeric errors.
 * Proxy on the sending side writes the interface token and then the arguments, giving each
 * nullable Parcelable a leading int flag of 1 or 0, and makes a blocking transact. Stub.onTransact
 * on the receiving side checks the token, reads the same fields in the same order, rebuilds
 * messages and exceptions through their CREATORs and calls the implementation. Each method has its
 * own transaction code, and Stub and Proxy must agree on codes and field order.
 */
package com.obsatro.navui.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApiServiceCallback extends IInterface {

    /*
     * The asynchronous reply from the service to an invoked operation
     */
    public void reply(ApiMessage msg);
    /**
     * Reports an exception for a numbered transaction; the exception is null when the sender
     * passed none.
     */
    public void onException(int transactionNumber, ApiException exception);
    /**
     * Takes the error code first and the transaction number second; the Stub reads the two ints
     * from the parcel in that order.
     */
    public void onError(int errorCode, int transactionNumber);

    /**
     * Reply to the operation with the given transaction number.
     */
    public void internalReply(int transactionNumber, ApiMessage reply);

    public static abstract class Stub extends Binder implements IApiServiceCallback {

        private static final String DESCRIPTOR = "com.obsatro.navui.api.IApiServiceCallback";

        static final int TRANSACTION_reply = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onException = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION; each Proxy method must send
         * the code its Stub case handles.
         */
        static final int TRANSACTION_internalReply = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IApiServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if ((iface != null) && (iface instanceof IApiServiceCallback)) {
                return (IApiServiceCallback) iface;
            }

            return new Proxy(binder); // Connecting from remote
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_reply:
                data.enforceInterface(DESCRIPTOR);
                ApiMessage msg = null;

                // The leading int is the presence flag Proxy writes: 0 means no message follows
                // and reply gets null. Even with flag 1 the message can be null, since
                // ApiMessage.CREATOR returns null when its JSON text fails to parse.
                if (data.readInt() != 0) {
                    msg = ApiMessage.CREATOR.createFromParcel(data);
                }

                /*
                 * Note that "reply" comes from the caller's invoked method. "reply(msg)" actually
                 * comes from the invoked server method replying back.
                 */
                reply(msg);

                // This header is what the sender's readException consumes after its blocking
                // transact returns.
                reply.writeNoException();

                return true;

            case TRANSACTION_onException:
                data.enforceInterface(DESCRIPTOR);
                // The transaction number is read before the presence flag because
                // Proxy.onException writes it first.
                int transactionNumber = data.readInt();
                ApiException exception = null;

                if (data.readInt() != 0) {
                    // Rebuilding throws IllegalStateException on an impossible stack trace count;
                    // otherwise the result wraps a RuntimeException.
                    exception = ApiException.CREATOR.createFromParcel(data);
                }

                onException(transactionNumber, exception);

                reply.writeNoException();

                return true;

            case TRANSACTION_onError:
                data.enforceInterface(DESCRIPTOR);
                int errorCode = data.readInt();
                // The first int goes to onError as the error code and the second as the
                // transaction number, matching the positions Proxy.onError writes them in.
                int resourceTranactionNumber = data.readInt();

                onError(errorCode, resourceTranactionNumber);

                reply.writeNoException();

                return true;

            case TRANSACTION_internalReply:
                data.enforceInterface(DESCRIPTOR);
                int transactionNr = data.readInt();
                ApiMessage internalMsg = null;

                if (data.readInt() != 0) {
                    // As with reply, a failed JSON parse leaves the message null even though the
                    // flag was 1.
                    internalMsg = ApiMessage.CREATOR.createFromParcel(data);
                }

                internalReply(transactionNr, internalMsg);

                reply.writeNoException();

                return true;
            }

            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /*
         * Rethrows a checked exception without declaring it
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException, so a checked RemoteException leaves the Proxy
            // methods, which declare no throws clause.
            throw (T) thrown;
        }

        private static class Proxy implements IApiServiceCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                // Connecting from caller so this will be called from the client side.
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The two ints are written in argument order and the Stub passes them on in the same
             * positions, so the interface's parameter order holds end to end.
             */
            public void onError(int resourceTranactionNumber, int errorCode) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resourceTranactionNumber);
                    data.writeInt(errorCode);

                    // Flag 0 makes this a synchronous call, so the reply parcel holds the
                    // receiver's header when transact returns.
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);

                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onException(int transactionNumber, ApiException exception) {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(transactionNumber);
                    // A null exception is sent as flag 0 alone, so the receiver passes null to
                    // onException.
                    if (exception != null) {
                        data.writeInt(1);
                        // The exception's fields follow the flag directly with no length prefix,
                        // so the Stub must read them immediately after the flag.
                        exception.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_onException, data, reply, 0);

                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reply(ApiMessage msg) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (msg != null) {
                        data.writeInt(1);
                        // ApiMessage chooses binary or JSON text from its own client API level, so
                        // this call can carry either encoding and the receiver tells them apart by
                        // the leading marker string.
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // This is a blocking call which will return here once the message has returned
                    mRemote.transact(TRANSACTION_reply, data, reply, 0);

                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void internalReply(int resourceTransactionNumber, ApiMessage reply) {
                Parcel data = Parcel.obtain();
                Parcel internalReply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The transaction number precedes the presence flag, the order the Stub reads
                    // them in.
                    data.writeInt(resourceTransactionNumber);

                    if (reply != null) {
                        data.writeInt(1);
                        reply.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // This is a blocking call which will return here once the message has returned
                    mRemote.transact(TRANSACTION_internalReply, data, internalReply, 0);

                    // A failure recorded by the receiving side is rethrown here, and the finally
                    // block still recycles both parcels.
                    internalReply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    internalReply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
