/*
 * Carries the service calls across a binder. The client gets a Proxy from Stub.asInterface and
 * calls the nine methods; each call becomes one transaction that the service's Stub subclass
 * decodes in onTransact and dispatches to its own implementation. The four set...Callback methods
 * send listener binders, through which the service can later call back into the client.
 * setZalleRoConfig and the launch methods send Parcelable requests, except launchGaAuth, which
 * sends a string and an int. Proxy.call and onTransact must write and read each transaction's
 * arguments in the same order, and both rely on the codes being consecutive in the declared order.
 */
package cn.obdavio.sdk.zallero;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

/**
 * The binder interface of ZalleRoService (bound with action "android.intent.action.zallero.service"): result
 * listeners, settings and the launches; the Java an AIDL file would give, written by hand (the build has no AIDL
 * step).
 */
public interface IZalleRoAidlInterface extends IInterface {

    void setIdAuthResultCallback(IIdAuthAidlListener listener) throws RemoteException;

    void setDecodeResultCallback(IDecodeAidlListener listener) throws RemoteException;

    void setLivenessResultCallback(IILivenessAidlListener listener) throws RemoteException;

    void setNiaAuthResultCallback(INiaAuthAidlListener listener) throws RemoteException;

    void setZalleRoConfig(ZalleRoConfigBean config) throws RemoteException;

    void launchAuth(AuthRequestContent content) throws RemoteException;

    void launchDecode(AuthRequestContent content) throws RemoteException;

    void launchGaAuth(String certToken, int mode) throws RemoteException;

    void launchLivenessDetect(LvdtRequestContent content) throws RemoteException;

    abstract class Stub extends Binder implements IZalleRoAidlInterface {
        private static final String DESCRIPTOR = "cn.obdavio.sdk.zallero.IZalleRoAidlInterface";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION in this order. The range check
         * in onTransact and the first branch in Proxy.call both depend on that order, so
         * reordering or inserting codes would misroute calls in both places.
         */
        static final int TRANSACTION_setIdAuthResultCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setDecodeResultCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setLivenessResultCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setNiaAuthResultCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setZalleRoConfig = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_launchAuth = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_launchDecode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_launchGaAuth = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_launchLivenessDetect = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local Stub when the service runs in the caller's
         * process. Any other binder gets a Proxy that parcels every call.
         */
        public static IZalleRoAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IZalleRoAidlInterface) {
                return (IZalleRoAidlInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the presence flag that Proxy.call writes before a Parcelable: 0 gives null, and
         * any other value builds the object with the given creator.
         */
        private static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This check comes before the token check because the interface query carries no
            // interface token; it answers with DESCRIPTOR.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the nine method codes go to Binder's own handling, so the switch below
            // only ever sees method codes.
            if (code < TRANSACTION_setIdAuthResultCallback || code > TRANSACTION_launchLivenessDetect) {
                return super.onTransact(code, data, reply, flags);
            }
            // The call fails if the token written by Proxy.call is not DESCRIPTOR, and no argument
            // is read in that case.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setIdAuthResultCallback:
                    // A null binder gives a null listener. A binder from another process becomes
                    // that listener's Proxy, so later calls on it go back to the client.
                    setIdAuthResultCallback(IIdAuthAidlListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setDecodeResultCallback:
                    setDecodeResultCallback(IDecodeAidlListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setLivenessResultCallback:
                    setLivenessResultCallback(IILivenessAidlListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setNiaAuthResultCallback:
                    setNiaAuthResultCallback(INiaAuthAidlListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setZalleRoConfig:
                    setZalleRoConfig(read(data, ZalleRoConfigBean.CREATOR));
                    break;
                case TRANSACTION_launchAuth:
                    launchAuth(read(data, AuthRequestContent.CREATOR));
                    break;
                case TRANSACTION_launchDecode:
                    launchDecode(read(data, AuthRequestContent.CREATOR));
                    break;
                case TRANSACTION_launchGaAuth:
                    // The string is read before the int, which matches the order Proxy.call writes
                    // them.
                    launchGaAuth(data.readString(), data.readInt());
                    break;
                // After the range check, the only code left here is
                // TRANSACTION_launchLivenessDetect, so default acts as its case.
                default:
                    launchLivenessDetect(read(data, LvdtRequestContent.CREATOR));
                    break;
            }
            // This is reached only when the method returns normally; the client's readException
            // then finds no exception and returns.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IZalleRoAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Builds one transaction per call. The code decides which of listener, value, or text
             * with number gets written, and the other arguments are ignored.
             */
            private void call(int code, IInterface listener, Parcelable value, String text, Integer number)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // True for exactly the first four codes, the set...Callback methods, which
                    // send the listener's binder or null.
                    if (code <= TRANSACTION_setNiaAuthResultCallback) {
                        data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    } else if (code == TRANSACTION_launchGaAuth) {
                        data.writeString(text);
                        // This unboxes number, so the branch needs a non-null value; launchGaAuth
                        // always passes its int mode here.
                        data.writeInt(number);
                    } else if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags of 0 make the client wait until the service's onTransact returns.
                    // readException rethrows an exception the service reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setIdAuthResultCallback(IIdAuthAidlListener listener) throws RemoteException {
                call(TRANSACTION_setIdAuthResultCallback, listener, null, null, null);
            }

            @Override
            public void setDecodeResultCallback(IDecodeAidlListener listener) throws RemoteException {
                call(TRANSACTION_setDecodeResultCallback, listener, null, null, null);
            }

            @Override
            public void setLivenessResultCallback(IILivenessAidlListener listener) throws RemoteException {
                call(TRANSACTION_setLivenessResultCallback, listener, null, null, null);
            }

            @Override
            public void setNiaAuthResultCallback(INiaAuthAidlListener listener) throws RemoteException {
                call(TRANSACTION_setNiaAuthResultCallback, listener, null, null, null);
            }

            @Override
            public void setZalleRoConfig(ZalleRoConfigBean config) throws RemoteException {
                call(TRANSACTION_setZalleRoConfig, null, config, null, null);
            }

            @Override
            public void launchAuth(AuthRequestContent content) throws RemoteException {
                call(TRANSACTION_launchAuth, null, content, null, null);
            }

            @Override
            public void launchDecode(AuthRequestContent content) throws RemoteException {
                call(TRANSACTION_launchDecode, null, content, null, null);
            }

            @Override
            public void launchGaAuth(String certToken, int mode) throws RemoteException {
                call(TRANSACTION_launchGaAuth, null, null, certToken, mode);
            }

            @Override
            public void launchLivenessDetect(LvdtRequestContent content) throws RemoteException {
                call(TRANSACTION_launchLivenessDetect, null, content, null, null);
            }
        }
    }
}
