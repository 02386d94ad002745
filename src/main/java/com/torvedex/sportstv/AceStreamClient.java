/*
 * Connects to an installed Ace Stream engine service over AIDL and passes its lifecycle events on
 * as Handler messages. bindToEngine binds once, guarded by the bound flag. When the connection
 * arrives, the service interface is stored, the callback is registered and the engine is started.
 * The callbacks that matter to the player post a message with a numeric what code (4, 5, 6, 7 or
 * 8) to the handler returned by getHandler; the other callbacks only log.
 */
package com.torvedex.sportstv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import org.acestream.engine.service.v0.IAceStreamEngine;
import org.acestream.engine.service.v0.IAceStreamEngineCallback;

public class AceStreamClient extends BaseClient {

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; onReady reads it, and a null
     * here leaves the HTTP API port at 0.
     */
    private IAceStreamEngine engine = null;
    /**
     * Public so a screen can check whether binding already happened; true from a successful
     * bindService call until onServiceDisconnected.
     */
    public boolean bound = false;

    AceStreamClient(Context context) {
        super(context);
    }

    public void bindToEngine() {
        // A repeated call while bound only shows a toast, so the service is not bound twice.
        if(this.bound) {
            Toast.makeText(this.getContext(), "Already bound", Toast.LENGTH_SHORT).show();
            return;
        }

        String servicePackage = BaseClient.getServicePackage(this.getContext());
        if(servicePackage == null) {
            Toast.makeText(this.getContext(), "Ace Stream is not installed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The action is the AIDL interface's fully qualified name, and setPackage makes the intent
        // explicit, which bindService requires for service intents on recent Android versions.
        Intent intent = new Intent(IAceStreamEngine.class.getName());
        intent.setPackage(servicePackage);
        // A true result only means the request was accepted; engine stays null until
        // onServiceConnected runs.
        this.bound = this.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if(!this.bound) {
            Toast.makeText(this.getContext(), "Failed to bind", Toast.LENGTH_SHORT).show();
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            Log.d("AIDLClient", "onServiceConnected: package=" + componentName.getPackageName());
            AceStreamClient.this.engine = IAceStreamEngine.Stub.asInterface(binder);

            try {
                // The callback is registered before startEngine so the starting and ready events
                // caused by the start can reach it.
                AceStreamClient.this.engine.registerCallback(AceStreamClient.this.callback);
                AceStreamClient.this.engine.startEngine();
            }
            catch (RemoteException e) {
                Log.e("AIDLClient", "error", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d("AIDLClient", "onServiceDisconnected: package=" + componentName.getPackageName());
            AceStreamClient.this.engine = null;
            AceStreamClient.this.bound = false;
        }
    };

    /**
     * These methods run on binder threads, not the UI thread, so each event that must change the
     * screen goes through the handler instead of touching views.
     */
    private IAceStreamEngineCallback callback = new IAceStreamEngineCallback.Stub() {
        @Override
        public void onEPGUpdated() {
            Log.d("AIDLClient", "onEPGUpdated");
        }

        @Override
        public void onPlaylistUpdated() {
            Log.d("AIDLClient", "onPlaylistUpdated");
        }

        @Override
        public void onReady(int listenPort) {
            Handler handler = AceStreamClient.this.getHandler();
            // arg1 carries the listen port and arg2 the HTTP API port, which stays 0 if the
            // service is gone or the query fails; the player substitutes its default for 0.
            int httpApiPort = 0;

            if(AceStreamClient.this.engine != null) {
                try {
                    httpApiPort = AceStreamClient.this.engine.getHttpApiPort();
                }
                catch(RemoteException e) {
                    Log.e("AIDLClient", "Failed to get HTTP API port", e);
                }
            }

            Message msg = handler.obtainMessage(6, listenPort, httpApiPort);
            handler.sendMessage(msg);

            Log.d("AIDLClient", "onReady, listenPort = " + listenPort + ", httpApiPort = " + httpApiPort);
        }

        @Override
        public void onRestartPlayer() {
            Log.d("AIDLClient", "onRestartPlayer");
        }

        @Override
        public void onStarting() {
            Handler handler = AceStreamClient.this.getHandler();
            Message msg = handler.obtainMessage(5);
            handler.sendMessage(msg);
            Log.d("AIDLClient", "onStarting");
        }

        @Override
        public void onStopped() {
            Handler handler = AceStreamClient.this.getHandler();
            Message msg = handler.obtainMessage(7);
            handler.sendMessage(msg);
            Log.d("AIDLClient", "onStopped");
        }

        @Override
        public void onUnpacking() {
            Handler handler = AceStreamClient.this.getHandler();
            Message msg = handler.obtainMessage(4);
            handler.sendMessage(msg);
            Log.d("AIDLClient", "onUnpacking");
        }

        @Override
        public void onWaitForNetworkConnection() {
            Handler handler = AceStreamClient.this.getHandler();
            Message msg = handler.obtainMessage(8);
            handler.sendMessage(msg);
            Log.d("AIDLClient", "onWaitForNetworkConnection");
        }
    };
}
