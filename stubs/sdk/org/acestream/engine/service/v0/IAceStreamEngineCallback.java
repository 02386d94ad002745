// Stand-in for the Ace Stream engine's AIDL callback interface (served by no registry here): the
// eight events AceStreamClient receives, written as the AIDL tool writes a oneway binder interface.
package org.acestream.engine.service.v0;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy sends every event as a oneway transaction, so it returns without waiting and gets no
 * reply; only onReady appends an int after the token. Stub.onTransact subtracts ON_UNPACKING to
 * choose the handler, so both sides must keep the same order: onReady(8080) travels as offset 3,
 * and 8080 is read back after the token check.
 */
public interface IAceStreamEngineCallback extends IInterface {
    void onUnpacking() throws RemoteException;

    void onStarting() throws RemoteException;

    void onStopped() throws RemoteException;

    void onReady(int listenPort) throws RemoteException;

    void onWaitForNetworkConnection() throws RemoteException;

    void onPlaylistUpdated() throws RemoteException;

    void onEPGUpdated() throws RemoteException;

    void onRestartPlayer() throws RemoteException;

    abstract class Stub extends Binder implements IAceStreamEngineCallback {
        static final String DESCRIPTOR = "org.acestream.engine.service.v0.IAceStreamEngineCallback";
        // transaction codes: FIRST_CALL_TRANSACTION + the event's place in the list above
        static final int ON_UNPACKING = IBinder.FIRST_CALL_TRANSACTION;
        static final int ON_RESTART_PLAYER = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAceStreamEngineCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAceStreamEngineCallback ? (IAceStreamEngineCallback) local : new Proxy(binder);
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
            if (code < ON_UNPACKING || code > ON_RESTART_PLAYER) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - ON_UNPACKING) {
                case 0: onUnpacking(); break;
                case 1: onStarting(); break;
                case 2: onStopped(); break;
                case 3: onReady(data.readInt()); break;
                case 4: onWaitForNetworkConnection(); break;
                case 5: onPlaylistUpdated(); break;
                case 6: onEPGUpdated(); break;
                default: onRestartPlayer(); break;
            }
            return true;
        }

        private static class Proxy implements IAceStreamEngineCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int event, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) data.writeInt(arg);
                    remote.transact(ON_UNPACKING + event, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override public void onUnpacking() throws RemoteException { send(0, null); }
            @Override public void onStarting() throws RemoteException { send(1, null); }
            @Override public void onStopped() throws RemoteException { send(2, null); }
            @Override public void onReady(int listenPort) throws RemoteException { send(3, listenPort); }
            @Override public void onWaitForNetworkConnection() throws RemoteException { send(4, null); }
            @Override public void onPlaylistUpdated() throws RemoteException { send(5, null); }
            @Override public void onEPGUpdated() throws RemoteException { send(6, null); }
            @Override public void onRestartPlayer() throws RemoteException { send(7, null); }
        }
    }
}
