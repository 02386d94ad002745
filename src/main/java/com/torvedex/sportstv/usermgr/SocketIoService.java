/*
 * Runs a foreground service that holds a Socket.IO connection to LoginActivity.serverHost and
 * turns payment events into notifications. onCreate builds a client-certificate TLS OkHttp client,
 * with a key from a PKCS12 asset and platform trust plus a public-key pin check in the hostname
 * verifier, and installs it as the library default before creating the socket. onStartCommand,
 * reached through start, puts the service in the foreground, connects, and sends registerUser with
 * the user ID on connect. Connect and transactionUpdate events both run updateTransactionStatus,
 * which reads the invoice and subscription held by the RegisterActivity.Session singleton,
 * refreshes the ongoing notification, and calls stopSelf once a subscription exists or the invoice
 * is neither paid nor awaiting payment.
 */
package com.torvedex.sportstv.usermgr;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.worldsoccer.event.R;

import config.AppConfig;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import billing.InvoiceInfo;
import billing.SubscriptionInfo;

import config.AppConfigHolder;

public class SocketIoService extends Service {
    /**
     * Stays null when onCreate fails, which is why onStartCommand and onDestroy check it.
     */
    private Socket socket;

    private static final String socketUrl = "wss://" + LoginActivity.serverHost;
    /**
     * Taken from the USER_ID extra of the latest start intent and read by the connect wrapper
     * installed in onStartCommand.
     */
    private String userId;

    /**
     * Set inside createSslContext. The OkHttp builder reads it at build time and the verifier
     * reads it at handshake time, so createSslContext must run before the client is built.
     */
    private X509TrustManager trustManager;

    /**
     * Kept in fields so that the same instances can be passed to off in onDestroy.
     */
    private Emitter.Listener connectListener = this::onSocketConnected;
    private Emitter.Listener disconnectListener = this::onSocketDisconnected;
    private Emitter.Listener connectErrorListener = this::onSocketConnectError;
    private Emitter.Listener transactionUpdateListener = this::onTransactionUpdate;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("SocketIoService", "Service onCreate");
        // The channel is created before any notification because buildNotification posts to this
        // channel's ID.
        createNotificationChannel();

        try {
            // Holds Base64 strings that the verifier compares against SHA-256 digests of public
            // keys.
            final Set<String> pinnedCerts = new HashSet<String>() {{
                add("TkVWBaPc5THhmsdnAqxwLs4knkgcGsZ/vHPT0lRm2eo=");
            }};

            // Accepts the host when any public key of the validated peer chain matches a pinned SHA-256 hash, else falls back to the default check
            HostnameVerifier pinningVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    try {
                        Certificate[] certs = session.getPeerCertificates();
                        X509Certificate[] peerChain = new X509Certificate[certs.length];
                        for (int i = 0; i < certs.length; i++) {
                            // Casting assumes an X.509 peer chain; any other type throws and the
                            // verifier rejects the host.
                            peerChain[i] = (X509Certificate) certs[i];
                        }
                        // Throws when the chain does not lead to a root in the platform trust
                        // store; the catch below turns that into a rejection. The result is the
                        // validated chain, not the raw peer list.
                        List<X509Certificate> verifiedChain = new X509TrustManagerExtensions(trustManager)
                                .checkServerTrusted(peerChain, "RSA", hostname);
                        boolean pinFound = false;

                        for (int i = 0; i < verifiedChain.size(); i++) {
                            // The pin covers the encoded public key rather than the whole
                            // certificate, so a reissued certificate with the same key still
                            // matches; a fresh digest is made for each certificate.
                            byte[] publicKeyBytes = verifiedChain.get(i).getPublicKey().getEncoded();
                            MessageDigest md = MessageDigest.getInstance("SHA-256");
                            md.update(publicKeyBytes, 0, publicKeyBytes.length);
                            String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                            if (pinnedCerts.contains(pin)) {
                                pinFound = true;
                                break;
                            }
                        }
                        return pinFound || defaultVerifier.verify(hostname, session);
                    } catch (Exception e) {
                        // Any failure (cast, untrusted chain, missing algorithm) rejects the
                        // connection.
                        return false;
                    }
                }
            };

            // The keystore password comes from the config holder, and the same chars unlock both
            // the store and its key.
            SSLContext sslContext = createSslContext(this, AppConfigHolder.getInstance().config.getStrConfig("sports_tv_28").toCharArray());

            // trustManager is non-null here because createSslContext has just set it.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(pinningVerifier)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();

            // These are static library defaults, so every IO socket created later in the process
            // also uses this client; they must be set before IO.socket below.
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            IO.setDefaultOkHttpCallFactory(okHttpClient);

            // forceNew gives this socket its own manager. Reconnection is practically unbounded,
            // with a 1 s delay, and only the websocket transport is allowed, with no polling
            // fallback.
            IO.Options opts = IO.Options.builder()
                    .setForceNew(true)
                    .setReconnection(true)
                    .setReconnectionAttempts(Integer.MAX_VALUE)
                    .setReconnectionDelay(1000)
                    .setTransports(new String[]{"websocket"})
                    .setPath(LoginActivity.serverPath + "/socket")
                    .build();

            socket = IO.socket(socketUrl, opts);
        } catch (URISyntaxException e) {
            Log.e("SocketIoService", "Lỗi cú pháp URL Socket: " + e.getMessage());
            // A bad URL stops the service. Key or certificate errors below only return, leaving
            // the socket null and the service alive.
            stopSelf();
            return;
        } catch (UnrecoverableKeyException | CertificateException | KeyStoreException | IOException |
                 NoSuchAlgorithmException | KeyManagementException e) {
            Log.e("SocketIoService", "Error: " + e.getMessage());
            return;
        }

        // Registering listeners does not connect; the connection starts in onStartCommand.
        socket.on(Socket.EVENT_CONNECT, connectListener);
        socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
        socket.on(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
        socket.on("transactionUpdate", transactionUpdateListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SocketIoService", "Service onDestroy");
        if (socket == null) return;
        socket.disconnect();
        socket.off(Socket.EVENT_CONNECT, connectListener);
        socket.off(Socket.EVENT_DISCONNECT, disconnectListener);
        socket.off(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
        socket.off("transactionUpdate", transactionUpdateListener);
    }

    /**
     * Fires on the first connection and on every reconnection, and refreshes status without a
     * broadcast or alert.
     */
    private void onSocketConnected(Object... args) {
        Log.d("SocketIoService", "Socket Đã kết nối!");
        showNotification(getResources().getString(R.string.connected_to_notification_server));

        updateTransactionStatus(false);
    }

    private void onSocketDisconnected(Object... args) {
        Log.d("SocketIoService", "Socket Đã ngắt kết nối.");
        showNotification(getResources().getString(R.string.disconnected_to_notification_server));
    }

    private void onSocketConnectError(Object... args) {
        // Falls back to fixed text when the event carries no argument.
        String error = args.length > 0 ? args[0].toString() : "Unknown error";
        Log.e("SocketIoService", "Lỗi kết nối Socket: " + error);
        showNotification(getResources().getString(R.string.connection_error_notification_server));
    }

    private void onTransactionUpdate(Object... args) {
        // The first argument is taken to be a JSONObject; any other type throws
        // ClassCastException, which the JSONException catch does not handle.
        JSONObject data = (JSONObject) args[0];

        try {
            RegisterActivity.Session session = RegisterActivity.Session.getInstance();

            // The session absorbs the payload first, so the subscription and invoice read below
            // already reflect it.
            session.handleBackendInfo(getApplicationContext(), data);

            String message = data.has("message") ? data.getString("message") : "";

            // The message only chooses which fields get logged; the status update that follows
            // does not depend on it.
            boolean isSubscription = message.equals("SUBSCRIPTION_INFO");

            SubscriptionInfo subInfo = RegisterActivity.Session.getInstance().subscription;
            InvoiceInfo invInfo = RegisterActivity.Session.getInstance().invoice;

            String id = isSubscription ? subInfo.id : invInfo.invoiceId;
            String txId = isSubscription ? "" : invInfo.txId;
            String status = isSubscription ? subInfo.status : invInfo.status;

            Log.d("SocketIoService", "Nhận được cập nhật giao dịch từ server: message = " + message + ", id=" + id + ", txid=" + txId + ", Status=" + status);

            // True makes updateTransactionStatus broadcast the result and post an alert.
            updateTransactionStatus(true);
        } catch (JSONException e) {
            Log.e("SocketIoService", "Lỗi phân tích JSON từ transactionUpdate: " + e.getMessage());
        }
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26; on earlier versions the channel ID given to the builder
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "SocketIoServiceChannel";

            CharSequence name = "Socket.IO Service Channel";

            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel serviceChannel = new NotificationChannel(channelId, name, importance);

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    private Notification buildNotification(String contentText) {
        String channelId = "SocketIoServiceChannel";

        return new NotificationCompat.Builder(this, channelId)
                .setContentTitle("Transaction Notification")
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_settings)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    @Override
    @SuppressLint("ForegroundServiceType")
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SocketIoService", "Service onStartCommand");

        Notification notification = buildNotification("Đang kết nối nhận thông báo...");
        // Must follow startForegroundService from start. ID 1 is shared with showNotification, so
        // later status texts replace this notification instead of stacking.
        startForeground(1, notification);
        // A sticky restart delivers a null intent, and a failed onCreate leaves the socket null;
        // both take the else branch, with no user ID and no connect.
        if (intent != null && socket != null) {
            userId = intent.getStringExtra("USER_ID");
            Log.d("SocketIoService", "Received User ID: " + userId);

            if (!socket.connected()) {
                socket.connect();
            } else {
                // Already connected means no connect event will fire, so status is refreshed
                // directly, and registerUser is not re-sent until the next reconnection.
                updateTransactionStatus(false);
            }

            // Replaces the plain connect listener with a wrapper that also emits registerUser, so
            // the ID goes out on every later connect with whatever userId holds at that time.
            socket.off(Socket.EVENT_CONNECT, connectListener);
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    connectListener.call(args);
                    if (userId != null && !userId.isEmpty()) {
                        socket.emit("registerUser", userId);
                        Log.d("SocketIoService", "Sent registerUser event from service on connect.");
                    }
                }
            });
        } else {
            Log.w("SocketIoService", "Service started with null intent. No user ID received.");
        }

        // START_STICKY asks the system to restart the service after it is killed, and that restart
        // arrives with a null intent.
        return START_STICKY;
    }

    private SSLContext createSslContext(Context context, char[] passwd) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException, KeyManagementException {
        KeyStore kStore = KeyStore.getInstance("PKCS12");

        // The asset stream is closed by try-with-resources even when load throws, for example on a
        // wrong password.
        try (InputStream kFile = context.getAssets().open(AppConfig.clientKeystoreAsset)) {
            kStore.load(kFile, passwd);
        }

        KeyManagerFactory kManager = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kManager.init(kStore, passwd);

        KeyManager[] keyManagers = kManager.getKeyManagers();

        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted CAs.
        tmFactory.init((KeyStore) null);

        X509TrustManager defaultTrustManager = null;
        // Picks the first X509TrustManager; if there is none, the KeyStoreException reaches
        // onCreate's catch.
        for (TrustManager tm : tmFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) tm;
                break;
            }
        }
        if (defaultTrustManager == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }

        trustManager = defaultTrustManager;

        SSLContext sslContext = SSLContext.getInstance("TLS");

        // A null SecureRandom makes the context use the default source.
        sslContext.init(keyManagers, new TrustManager[]{defaultTrustManager}, null);

        return sslContext;
    }

    private void showTransactionAlert(String title, String message) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "TransactionAlerts";
            // Called on every alert with the alert title as the channel name; creating an existing
            // ID does not add a second channel.
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "TransactionAlerts")
                .setSmallIcon(R.drawable.ic_account_circle)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        // The millisecond clock truncated to int usually gives successive alerts distinct IDs, so
        // they stack rather than replace the ID-1 status notification.
        int notifyId = (int) System.currentTimeMillis();
        manager.notify(notifyId, builder.build());
    }

    public static void start(Context context) {
        Intent serviceIntent = new Intent(context, SocketIoService.class);
        // The user ID is read from the session when start is called; if it is null or empty, the
        // connect wrapper skips registerUser.
        serviceIntent.putExtra("USER_ID", RegisterActivity.Session.getInstance().userId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a service started this way must call startForeground, which
            // onStartCommand does first.
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public static void stop(Context context) {
        Context appContext = context.getApplicationContext();
        Intent serviceIntent = new Intent(appContext, SocketIoService.class);

        // Stopping the service leads to onDestroy, which disconnects the socket.
        context.stopService(serviceIntent);
    }

    private void showNotification(String text) {
        Notification notification = buildNotification(text);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Reuses ID 1, the foreground notification, so only its text changes.
            manager.notify(1, notification);
        }
    }

    /**
     * Called with false on connect and when already connected, and with true for transactionUpdate
     * events. Example: with no subscription, invoice ID "abc" and payment received, the title is
     * the payment_receive_at text plus receivedAt, the content lists invoice, tx and amount plus
     * the confirming line, the ongoing notification shows that line, and the service keeps
     * running.
     */
    void updateTransactionStatus(boolean isFromNotice) {
        RegisterActivity.Session session = RegisterActivity.Session.getInstance();

        SubscriptionInfo subInfo = RegisterActivity.Session.getInstance().subscription;
        InvoiceInfo invInfo = RegisterActivity.Session.getInstance().invoice;

        String noticeTitle = "";
        String noticeContent = "";

        boolean hasSubs = session.hasSubscription();

        // A subscription takes precedence over any invoice; the invoice is cleared and the service
        // stops.
        if (hasSubs) {
            noticeTitle = getResources().getString(R.string.pay_success);
            noticeContent = "ID: " + subInfo.id + "\nExp-date: " + subInfo.getExpiryDate();

            RegisterActivity.Session.getInstance().clearInvoice(getApplicationContext());  // Reset invoice

            stopSelf();
        } else if (! invInfo.invoiceId.isEmpty()) {
            boolean invoiceValid = invInfo.isPaymentReceived();

            if (invoiceValid) {
                String charged = getResources().getString(R.string.payment_receive_at);

                noticeTitle = charged + invInfo.receivedAt;
                noticeContent = "Invoice ID: " + invInfo.invoiceId + "\ntxID: " + invInfo.txId + "\nAmountBTC: " + invInfo.amountBtc;

                String message = getResources().getString(R.string.trans_is_being_confirm);

                noticeContent = noticeContent + "\n" + message;
                showNotification(message);
            } else if (! invInfo.isAwaitingPayment()) {
                RegisterActivity.Session.getInstance().clearInvoice(getApplicationContext());  // Reset invoice
                stopSelf();

                noticeTitle = getResources().getString(R.string.invoice_expired_deleted);
                noticeContent = "Invoice ID: " + invInfo.invoiceId;
            } else {
                String message = getResources().getString(R.string.INVOICE_WATTING_PAY);
                showNotification(message);
            }
        }

        if (isFromNotice) {
            // LocalBroadcastManager delivers only within this app's process, to receivers
            // registered for TRANSACTION_UPDATE_ACTION.
            Intent intent = new Intent("TRANSACTION_UPDATE_ACTION");
            intent.putExtra("noticeTitle", noticeTitle);
            intent.putExtra("noticeContent", noticeContent);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // isNotificationSuppressed returns false as shown, so every notice-driven update also
            // posts a high-priority alert, even one with an empty title.
            if (! isNotificationSuppressed(this)) {
                showTransactionAlert(noticeTitle, noticeContent);
            }
        }
    }

    private boolean isNotificationSuppressed(Context context) {
        return false;
    }
}
