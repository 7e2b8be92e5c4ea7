/*
 * Carries one decode result across a binder. The receiving side subclasses Stub and implements
 * onDecodeResult, while the sending side gets a Proxy from Stub.asInterface and calls that same
 * method. Proxy writes the interface token, a presence flag and the result into a Parcel, and
 * Stub.onTransact reads them back in the same order before calling the local method. Both sides
 * must agree on DESCRIPTOR and on the transaction code.
 */
package cn.obdavio.sdk.zallero;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.obdavio.sdk.zallero.entities.DecodeResultContent;

/**
 * Binder callback of ZalleRoService that hands back the result of an ID card decode (launchDecode); the Java an AIDL file would give, written by hand
 * (the build has no AIDL step).
 */
public interface IDecodeAidlListener extends IInterface {

    void onDecodeResult(DecodeResultContent result) throws RemoteException;

    abstract class Stub extends Binder implements IDecodeAidlListener {
        private static final String DESCRIPTOR = "cn.obdavio.sdk.zallero.IDecodeAidlListener";
        /**
         * onDecodeResult is the only method, so it takes the first user transaction code; Proxy
         * sends this code and onTransact matches on it.
         */
        static final int TRANSACTION_onDecodeResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDecodeAidlListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // When caller and listener share a process, the binder is this Stub itself and the
            // call skips parceling; across processes a Proxy wraps the binder.
            if (local instanceof IDecodeAidlListener) {
                return (IDecodeAidlListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onDecodeResult) {
                data.enforceInterface(DESCRIPTOR);
                // A leading 0 means the sender passed null and no body follows. Any other value
                // means the DecodeResultContent was written right after the flag.
                DecodeResultContent result = data.readInt() != 0 ? DecodeResultContent.CREATOR.createFromParcel(data) : null;
                onDecodeResult(result);
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDecodeAidlListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDecodeResult(DecodeResultContent result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call that waits for the listener's onTransact
                    // to finish. readException then rethrows any exception the listener side wrote
                    // into the reply.
                    remote.transact(TRANSACTION_onDecodeResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
