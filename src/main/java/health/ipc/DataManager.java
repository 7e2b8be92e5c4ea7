/*
 * Defines a one-method Binder interface that passes a type string, an optional Bundle and an
 * optional callback across processes. DataManagerStub.asInterface turns an IBinder into a
 * DataManager: it returns the stub itself when the binder lives in this process and a
 * DataManagerProxy otherwise. The proxy writes the arguments into a Parcel and transacts. The
 * remote stub's onTransact reads them back in the same order and calls its own sendData. A
 * process-wide default implementation, stored at most once, handles calls whose code the remote
 * side did not handle.
 */
package health.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface DataManager extends IInterface {
    public static abstract class DataManagerStub extends Binder implements DataManager {
        /**
         * The proxy writes this as the interface token and onTransact checks it with
         * enforceInterface, so both sides must carry the same string.
         */
        public static final String DESCRIPTOR = "com.vivo.healthservice.ipc.IDataManager";
        /**
         * FIRST_CALL_TRANSACTION is 1, so sendData travels as code 1; proxy and stub must agree on
         * this number.
         */
        public static final int TRANSACTION_sendData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static class DataManagerProxy implements DataManager {
            /**
             * Static, so one fallback is shared by every proxy in the process; it is set only
             * through setDefaultImpl.
             */
            public static DataManager sDefaultImpl;
            public IBinder mRemote;

            public DataManagerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DataManagerStub.DESCRIPTOR;
            }

            public void sendData(String type, Bundle data, HealthIpcCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // The write order (token, type string, presence int, Bundle, callback binder)
                    // must match the reads in onTransact exactly, or each field is read from the
                    // wrong bytes.
                    _data.writeInterfaceToken(DataManagerStub.DESCRIPTOR);
                    _data.writeString(type);
                    // The 1 or 0 flag lets the receiver tell null from present; a null Bundle
                    // writes only the 0 and nothing after it.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    IBinder iBinder = null;
                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }

                    _data.writeStrongBinder(iBinder);
                    // Flags 0 makes this a blocking two-way call. A false result means the remote
                    // did not handle the code, and the call is replayed on the default
                    // implementation if one exists.
                    boolean _status = this.mRemote.transact(DataManagerStub.TRANSACTION_sendData, _data, _reply, 0);
                    if (!_status && DataManagerStub.getDefaultImpl() != null) {
                        DataManagerStub.getDefaultImpl().sendData(type, data, callback);
                        return;
                    }
                    // Consumes the no-exception header, or rethrows here an exception the remote
                    // side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Runs on every path, including the early return, so both pooled parcels are
                    // always recycled.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public DataManagerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static DataManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // queryLocalInterface finds the object registered by attachInterface when the
                // binder is in this process, so local calls skip marshalling; any other binder
                // gets a new proxy.
                return (iin != null && iin instanceof DataManager) ? (DataManager) iin : new DataManagerProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public static boolean setDefaultImpl(DataManager impl) {
            // Once a default is stored, any further call throws, even with null; before that, null
            // returns false and stores nothing.
            if (DataManagerProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                DataManagerProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static DataManager getDefaultImpl() {
            return DataManagerProxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_sendData) {
                Bundle _arg1 = null;
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                if (data.readInt() != 0) {
                    _arg1 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                }

                // The callback binder is converted with
                // HealthIpcCallback.ResponseCallback.asInterface before reaching this object's
                // sendData; the no-exception header is written only if that call returns normally.
                this.sendData(_arg0, _arg1, HealthIpcCallback.ResponseCallback.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == Binder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * No-op fallback that can be passed to setDefaultImpl; sendData does nothing and asBinder
     * returns null.
     */
    public static class DataManagerDefaultImpl implements DataManager {
        public IBinder asBinder() {
            return null;
        }

        public void sendData(String type, Bundle data, HealthIpcCallback callback) throws RemoteException {
        }
    }

    void sendData(String s, Bundle bundle, HealthIpcCallback healthIpcCallback) throws RemoteException;
}
