/*
 * Defines the Binder interface for a service with ten calls covering sessions, data requests and
 * queries, listener and callback registration, configuration updates and two status checks.
 * HealthManagerStub.asInterface yields either the local stub or a HealthManagerProxy. Each proxy
 * method writes its arguments to a Parcel under its own transaction code. The stub's onTransact
 * switches on that code, reads the arguments back in the same order and calls the matching method
 * on itself. Calls that return a boolean or an IBinder read the result from the reply after the
 * exception header. When a remote does not handle a code, the proxy forwards the call to a default
 * implementation set once per process.
 */
package health.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface HealthManager extends IInterface {
    public static abstract class HealthManagerStub extends Binder implements HealthManager {
        /**
         * Every proxy call writes this as its interface token and every stub case checks it with
         * enforceInterface, so a caller and a service with different strings reject each other's
         * calls.
         */
        public static final String DESCRIPTOR = "com.vivo.healthservice.ipc.IHealthManager";
        /**
         * Codes are FIRST_CALL_TRANSACTION (1) plus an offset, giving values 1 to 10 with no gaps;
         * for example getSessionBinder is 1 + 3 = 4. Declaration order differs from numeric order,
         * and only the numbers cross the process boundary, so both sides must share them.
         */
        public static final int TRANSACTION_getSessionBinder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_isActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        public static final int TRANSACTION_isEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_queryData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        public static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        public static final int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_requestData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        public static final int TRANSACTION_startSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_stopSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_updateConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        public static class HealthManagerProxy implements HealthManager {
            /**
             * One fallback shared by all proxies in the process, consulted only when transact
             * returns false.
             */
            public static HealthManager sDefaultImpl;
            /**
             * Binder that every call is sent through; asBinder hands it out so the proxy can
             * itself be passed on as a binder.
             */
            public IBinder mRemote;

            public HealthManagerProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return HealthManagerStub.DESCRIPTOR;
            }

            /**
             * Wire layout: token, presence int, the Bundle if present, then the callback binder;
             * the stub's startSession case reads exactly this sequence.
             */
            public void startSession(Bundle data, HealthIpcCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    IBinder iBinder = null;
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    // The 1/0 flag lets the stub rebuild null as null; without it the stub could
                    // not tell whether a Bundle follows.
                    if (null != data) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }

                    // A null callback writes a null binder, which the stub reads back before
                    // converting it.
                    _data.writeStrongBinder(iBinder);
                    // Flags 0 is a blocking two-way call. A false result means the remote did not
                    // handle the code, and the call is replayed on the default implementation if
                    // one exists, skipping readException.
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_startSession, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        HealthManagerStub.getDefaultImpl().startSession(data, callback);
                        return;
                    }
                    // Consumes the header written by writeNoException, or rethrows here an
                    // exception the remote wrote into the reply.
                    _reply.readException();
                } finally {
                    // The finally block runs even after the early return, returning both parcels
                    // to the pool; neither may be used after recycling.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as startSession; only the transaction code tells the two calls apart on
             * the wire.
             */
            public void stopSession(Bundle data, HealthIpcCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    IBinder iBinder = null;
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    if (null != data) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }

                    _data.writeStrongBinder(iBinder);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_stopSession, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        HealthManagerStub.getDefaultImpl().stopSession(data, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Here the type string goes before the Bundle flag, unlike the other Bundle calls, and
             * the stub's requestData case reads the string first to match.
             */
            public void requestData(String requestDataType, Bundle data, HealthIpcCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    IBinder iBinder = null;
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    _data.writeString(requestDataType);
                    if (null != data) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }

                    _data.writeStrongBinder(iBinder);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_requestData, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        HealthManagerStub.getDefaultImpl().requestData(requestDataType, data, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Layout matches startSession: presence flag, optional Bundle, callback binder, sent
             * under the queryData code.
             */
            public void queryData(Bundle queryData, HealthIpcCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    IBinder iBinder = null;
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    if (null != queryData) {
                        _data.writeInt(1);
                        queryData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }

                    _data.writeStrongBinder(iBinder);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_queryData, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        HealthManagerStub.getDefaultImpl().queryData(queryData, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Also presence flag, optional Bundle and callback binder, sent under the
             * registerListener code.
             */
            public void registerListener(Bundle params, HealthIpcCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    IBinder iBinder = null;
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    if (null != params) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }

                    _data.writeStrongBinder(iBinder);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_registerListener, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        HealthManagerStub.getDefaultImpl().registerListener(params, callback);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token; the result binder is read after readException, so a remote
             * exception is thrown before any result is read.
             */
            public IBinder getSessionBinder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IBinder _result;
                try {
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_getSessionBinder, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        // In the fallback path the default's answer is returned directly, and the
                        // finally block still recycles both parcels.
                        return HealthManagerStub.getDefaultImpl().getSessionBinder();
                    }

                    _reply.readException();
                    // Can be null, since the stub writes whatever its own getSessionBinder
                    // returned, null included.
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_isEnabled, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        return HealthManagerStub.getDefaultImpl().isEnabled();
                    }

                    _reply.readException();
                    // The stub encodes the boolean as 1 or 0; any nonzero int reads as true here.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * Carries no Bundle and no presence flag: an int, a string, then the callback binder,
             * in that order.
             */
            public void registerCallback(int declaredType, String registerDataType, HealthIpcCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    IBinder iBinder = null;
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    _data.writeInt(declaredType);
                    _data.writeString(registerDataType);
                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }

                    _data.writeStrongBinder(iBinder);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_registerCallback, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        HealthManagerStub.getDefaultImpl().registerCallback(declaredType, registerDataType, callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Same shape as isEnabled under a different code; HealthManagerDefaultImpl answers
             * false to both.
             */
            public boolean isActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_isActive, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        return HealthManagerStub.getDefaultImpl().isActive();
                    }
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * The only call with no callback: token, presence flag and optional Bundle.
             */
            public void updateConfig(Bundle config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(HealthManagerStub.DESCRIPTOR);
                    if (null != config) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(HealthManagerStub.TRANSACTION_updateConfig, _data, _reply, 0);
                    if (!_status && HealthManagerStub.getDefaultImpl() != null) {
                        HealthManagerStub.getDefaultImpl().updateConfig(config);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface can return it directly to
         * callers in the same process.
         */
        public HealthManagerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null input gives null. A binder from this process yields the stub itself, so calls run
         * directly without parcels; any other binder is wrapped in a new proxy on every call.
         */
        public static HealthManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof HealthManager) ? (HealthManager) iin : new HealthManagerProxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Once a default is stored, any further call throws, even with null; before that, null
         * returns false and stores nothing.
         */
        public static boolean setDefaultImpl(HealthManager impl) {
            if (HealthManagerProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                HealthManagerProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static HealthManager getDefaultImpl() {
            return HealthManagerProxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read fields in the order its proxy method wrote them; reading in
            // another order would take the wrong bytes for each argument.
            switch (code) {
                case TRANSACTION_startSession:
                    Bundle _arg0;
                    // enforceInterface rejects the transaction if the token the proxy wrote does
                    // not equal DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    // A 0 flag means the proxy sent null, so no Bundle follows and _arg0 stays
                    // null.
                    if (data.readInt() != 0) {
                        _arg0 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    }

                    // The callback binder is the last field and is turned back into a callback
                    // object with HealthIpcCallback.ResponseCallback.asInterface.
                    this.startSession(_arg0, HealthIpcCallback.ResponseCallback.asInterface(data.readStrongBinder()));
                    // Written only after the call returns normally; the proxy's readException
                    // reads this header.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopSession:
                    Bundle _arg1;
                    data.enforceInterface(DESCRIPTOR);
                    _arg1 = null;
                    if (data.readInt() != 0) {
                        _arg1 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    }

                    this.stopSession(_arg1, HealthIpcCallback.ResponseCallback.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerListener:
                    Bundle _arg2;
                    data.enforceInterface(DESCRIPTOR);
                    _arg2 = null;
                    if (data.readInt() != 0) {
                        _arg2 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    }

                    this.registerListener(_arg2, HealthIpcCallback.ResponseCallback.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSessionBinder:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder _result = this.getSessionBinder();
                    // The header must come before the result because the proxy reads the exception
                    // state before calling readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_isEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result1 = this.isEnabled();
                    reply.writeNoException();
                    // Booleans cross as 1 or 0 ints, matching the proxy's nonzero test.
                    reply.writeInt(_result1 ? 1 : 0);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // No presence flag here: int, string, then binder, as registerCallback's proxy
                    // wrote them.
                    int _arg01 = data.readInt();
                    String _arg11 = data.readString();
                    this.registerCallback(_arg01, _arg11, HealthIpcCallback.ResponseCallback.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_queryData:
                    Bundle _arg02;
                    data.enforceInterface(DESCRIPTOR);
                    _arg02 = null;
                    if (data.readInt() != 0) {
                        _arg02 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    }

                    this.queryData(_arg02, HealthIpcCallback.ResponseCallback.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isActive:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result2 = this.isActive();
                    reply.writeNoException();
                    reply.writeInt(_result2 ? 1 : 0);
                    return true;
                case TRANSACTION_updateConfig:
                    Bundle _arg03;
                    data.enforceInterface(DESCRIPTOR);
                    _arg03 = null;
                    if (data.readInt() != 0) {
                        _arg03 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    }

                    // No callback binder follows for updateConfig, so the reply carries only the
                    // no-exception header.
                    this.updateConfig(_arg03);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_requestData:
                    Bundle _arg12;
                    data.enforceInterface(DESCRIPTOR);
                    // requestData is the one case whose string comes before the Bundle flag.
                    String _arg04 = data.readString();
                    _arg12 = null;
                    if (data.readInt() != 0) {
                        _arg12 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    }

                    this.requestData(_arg04, _arg12, HealthIpcCallback.ResponseCallback.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Answers the descriptor query with DESCRIPTOR and performs no token check.
                case Binder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Binder's own handling returns false for codes it does not recognize, and the
                    // proxy then sees transact return false and tries its default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Fallback that does nothing: void calls return at once, both status checks answer false, and
     * getSessionBinder and asBinder return null; it can be passed to setDefaultImpl.
     */
    static class HealthManagerDefaultImpl implements HealthManager {
        public boolean isActive() throws RemoteException {
            return false;
        }

        public void registerCallback(int declaredType, String registerDataType, HealthIpcCallback callback) throws RemoteException {
        }

        public boolean isEnabled() throws RemoteException {
            return false;
        }

        public IBinder asBinder() {
            return null;
        }

        public void requestData(String requestDataType, Bundle data, HealthIpcCallback callback) throws RemoteException {
        }

        public void updateConfig(Bundle config) throws RemoteException {
        }

        public void registerListener(Bundle params, HealthIpcCallback callback) throws RemoteException {
        }

        public IBinder getSessionBinder() throws RemoteException {
            return null;
        }

        public void startSession(Bundle data, HealthIpcCallback callback) throws RemoteException {
        }

        public void stopSession(Bundle bundle, HealthIpcCallback callback) throws RemoteException {
        }

        public void queryData(Bundle queryData, HealthIpcCallback callback) throws RemoteException {
        }
    }

    /**
     * Implemented on the service side by a HealthManagerStub subclass and on the caller side by
     * HealthManagerProxy, which transacts.
     */
    IBinder getSessionBinder() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void queryData(Bundle bundle, HealthIpcCallback healthIpcCallback) throws RemoteException;

    void registerCallback(int i, String str, HealthIpcCallback healthIpcCallback) throws RemoteException;

    void registerListener(Bundle bundle, HealthIpcCallback healthIpcCallback) throws RemoteException;

    void requestData(String str, Bundle bundle, HealthIpcCallback healthIpcCallback) throws RemoteException;

    void startSession(Bundle bundle, HealthIpcCallback healthIpcCallback) throws RemoteException;

    void stopSession(Bundle bundle, HealthIpcCallback healthIpcCallback) throws RemoteException;

    void updateConfig(Bundle bundle) throws RemoteException;
}
