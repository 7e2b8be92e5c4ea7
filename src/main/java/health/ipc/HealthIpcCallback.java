/*
 * Binder interface carrying one completion call with an optional Bundle across processes. The stub
 * checks the interface token, unpacks the Bundle behind a leading presence flag and calls
 * onComplete in the receiving process. The proxy writes the same layout and blocks on transact
 * until the other side returns or reports an exception. asInterface picks between the local object
 * and a proxy, so callers in the same process skip marshalling.
 */
package health.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the health service answers a call on: one onComplete with the reply bundle.
 * ResponseCallback is its stub, which the kit subclasses; a remote binder is wrapped in a proxy.
 */
public interface HealthIpcCallback extends IInterface {

    abstract class ResponseCallback extends Binder implements HealthIpcCallback {
        public static final String DESCRIPTOR = "com.vivo.healthservice.ipc.IHealthIpcCallback";
        public static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION;

        public ResponseCallback() {
            // Registering the descriptor lets queryLocalInterface return this object, which
            // asInterface relies on for the same-process case.
            attachInterface(this, DESCRIPTOR);
        }

        public static HealthIpcCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // An object in this process is returned as it is, so its onComplete runs as a plain
            // method call.
            if (local instanceof HealthIpcCallback) {
                return (HealthIpcCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onComplete) {
                // Rejects a parcel written for another interface before anything is read from it.
                data.enforceInterface(DESCRIPTOR);
                // The int flag mirrors the proxy: 0 means null, and any other value means a Bundle
                // follows.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onComplete(bundle);
                // Writing no exception marks the reply as successful, which the proxy's
                // readException checks.
                reply.writeNoException();
                return true;
            }
            // Other codes, including the platform's interface queries, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements HealthIpcCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onComplete(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    // Rethrows on this side any exception that the remote onComplete reported in
                    // the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onComplete(Bundle bundle) throws RemoteException;
}
