/*
 * Carries one real-name check result for INiaAuthAidlListener across a binder. The listener side
 * subclasses Stub and implements onAuthResult; the reporting side calls onAuthResult on the Proxy
 * that Stub.asInterface returns. The Proxy sends the token, a presence flag and the
 * AuthResultContent, which onTransact checks and reads in the same order before calling the local
 * method.
 */
package cn.obdavio.sdk.zallero;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.obdavio.sdk.zallero.entities.AuthResultContent;

/**
 * Binder callback of ZalleRoService that hands back the result of a NIA real-name check; the Java an AIDL file would give, written by hand
 * (the build has no AIDL step).
 */
public interface INiaAuthAidlListener extends IInterface {

    void onAuthResult(AuthResultContent result) throws RemoteException;

    abstract class Stub extends Binder implements INiaAuthAidlListener {
        private static final String DESCRIPTOR = "cn.obdavio.sdk.zallero.INiaAuthAidlListener";
        /**
         * The single method uses the first user transaction code on both the Proxy and the Stub
         * side.
         */
        static final int TRANSACTION_onAuthResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INiaAuthAidlListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // An in-process listener is used directly; a binder from another process is wrapped in
            // a Proxy that parcels each call.
            if (local instanceof INiaAuthAidlListener) {
                return (INiaAuthAidlListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onAuthResult) {
                data.enforceInterface(DESCRIPTOR);
                // The flag tells null apart from a real object. This interface shares
                // AuthResultContent with IIdAuthAidlListener but has its own DESCRIPTOR, so the
                // enforceInterface check above keeps the two interfaces from being mixed.
                AuthResultContent result = data.readInt() != 0 ? AuthResultContent.CREATOR.createFromParcel(data) : null;
                onAuthResult(result);
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INiaAuthAidlListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAuthResult(AuthResultContent result) throws RemoteException {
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
                    // Flags of 0 make the caller wait for the reply. readException rethrows an
                    // exception that the listener side reported.
                    remote.transact(TRANSACTION_onAuthResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are released in finally, whether or not the transaction
                    // succeeded.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
