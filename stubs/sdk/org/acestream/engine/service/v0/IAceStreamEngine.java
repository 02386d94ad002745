// Stand-in for the Ace Stream engine's AIDL interface (served by no registry here): what
// AceStreamClient calls, written as the AIDL tool writes a binder interface.
package org.acestream.engine.service.v0;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * asInterface returns the Stub itself when the binder is this process's own Stub, and otherwise
 * wraps it in Proxy. Proxy.call writes the interface token, plus the callback's binder for
 * registerCallback, transacts synchronously and rethrows any remote exception; the caller must
 * recycle the returned reply. Stub.onTransact reverses this: it answers the descriptor query,
 * passes unknown codes to Binder, checks the token, then dispatches.
 */
public interface IAceStreamEngine extends IInterface {
    void registerCallback(IAceStreamEngineCallback callback) throws RemoteException;

    void startEngine() throws RemoteException;

    int getHttpApiPort() throws RemoteException;

    abstract class Stub extends Binder implements IAceStreamEngine {
        static final String DESCRIPTOR = "org.acestream.engine.service.v0.IAceStreamEngine";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startEngine = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getHttpApiPort = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAceStreamEngine asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAceStreamEngine ? (IAceStreamEngine) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_getHttpApiPort) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_registerCallback) {
                registerCallback(IAceStreamEngineCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == TRANSACTION_startEngine) {
                startEngine();
                reply.writeNoException();
            } else {
                int port = getHttpApiPort();
                reply.writeNoException();
                reply.writeInt(port);
            }
            return true;
        }

        private static class Proxy implements IAceStreamEngine {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, IAceStreamEngineCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_registerCallback) {
                        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IAceStreamEngineCallback callback) throws RemoteException {
                call(TRANSACTION_registerCallback, callback).recycle();
            }

            @Override
            public void startEngine() throws RemoteException {
                call(TRANSACTION_startEngine, null).recycle();
            }

            @Override
            public int getHttpApiPort() throws RemoteException {
                Parcel reply = call(TRANSACTION_getHttpApiPort, null);
                int port = reply.readInt();
                reply.recycle();
                return port;
            }
        }
    }
}
