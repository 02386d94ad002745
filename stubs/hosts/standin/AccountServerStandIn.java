// Stand-in for the app's account server, which can't be had here: HTTPS on localhost (okhttp's
// MockWebServer) with a certificate it makes itself with keytool; users, reset tokens, invoices and
// subscriptions kept in memory; and the notification socket at {PATH}/socket/, a small
// Socket.IO 5 / Engine.IO 4 server over WebSocket.
package standin;

import com.torvedex.sportstv.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AccountServerStandIn extends Dispatcher {
    private static final String PASSWORD = "standin";
    /**
     * The open packet announces PING_TIMEOUT, but this stub ignores the client's pong replies and
     * never closes a silent socket. An Engine.IO 4 server drops the connection when no pong
     * arrives within pingInterval plus pingTimeout.
     */
    private static final long PING_INTERVAL = 25000, PING_TIMEOUT = 20000;
    private static AccountServerStandIn instance;

    static class User {
        final String id, username, email, jwt;
        String password;
        JSONObject invoice, subscription;

        User(String id, String username, String email, String password) {
            this.id = id;
            this.username = username;
            this.email = email;
            this.password = password;
            this.jwt = UUID.randomUUID().toString();
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final SecureRandom random = new SecureRandom();
    /**
     * Each user's socket, by user id, once it has sent registerUser.
     */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pings = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "account-server-pings");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Starts the server once, at ServerConfig.HOST, writes its certificate as PEM where
     * CURL_CA_BUNDLE points and makes its keystore the JVM's trust store, as the host's CA store.
     * Call it from a test or @Before: its TLS then comes from the security provider that
     * Robolectric puts first for tests.
     */
    public static synchronized AccountServerStandIn start() throws Exception {
        if (instance != null) return instance;
        String caBundle = System.getenv("CURL_CA_BUNDLE");
        if (caBundle == null || caBundle.isEmpty()) throw new IllegalStateException("CURL_CA_BUNDLE is not set");
        File pem = new File(caBundle);
        File keystore = new File(pem.getParentFile(), "account-server.p12");
        pem.delete();
        keystore.delete();
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", keystore.getPath(), "-storepass", PASSWORD,
                "-file", pem.getPath());

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        AccountServerStandIn standIn = new AccountServerStandIn();
        MockWebServer server = new MockWebServer();
        server.useHttps(tls.getSocketFactory(), false);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(standIn);
        server.start(InetAddress.getByName("localhost"), Integer.parseInt(ServerConfig.HOST.substring(ServerConfig.HOST.indexOf(':') + 1)));
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        instance = standIn;
        return standIn;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool failed: " + output);
    }

    /**
     * The reset token that /api/forgot_password "mailed" to this email, or null.
     */
    public String resetTokenFor(String email) {
        return resetTokens.get(email);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals(ServerConfig.PATH + "/socket/")) return new MockResponse().withWebSocketUpgrade(new EngineSocket());
        if (!path.startsWith(ServerConfig.PATH + "/api/")) return reply(404, "NOT_FOUND");
        try {
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            switch (path.substring((ServerConfig.PATH + "/api/").length())) {
                case "register": return register(body);
                case "login": return login(body);
                case "forgot_password": return forgotPassword(body);
                case "reset_password": return resetPassword(body);
                case "invoice": return invoice(body);
                default: return reply(404, "NOT_FOUND");
            }
        } catch (JSONException e) {
            return reply(400, "BAD_REQUEST");
        }
    }

    /**
     * For tests only: a payment arrives for the user's pending invoice, which then awaits
     * confirmation; the user's socket is told.
     */
    public void recordPayment(String username) throws JSONException {
        User user = users.get(username);
        String tx = "tx-" + nextId.getAndIncrement();
        user.invoice.put("status", "processing").put("tx_id", tx)
                .put("received_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()))
                .put("pending_transactions", new JSONArray().put(tx));
        notifyUser(user, body("INVOICE_INFO").put("invoice_info", user.invoice));
    }

    /**
     * For tests only: the payment is confirmed, the user gets a 30-day subscription and no
     * longer an invoice; the user's socket is told.
     */
    public void confirmPayment(String username) throws JSONException {
        User user = users.get(username);
        long expiry = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        user.subscription = new JSONObject().put("id", "SUB-" + nextId.getAndIncrement()).put("status", "active")
                .put("exp_date", expiry).put("certificate_name", "sub-" + user.id)
                .put("expiry_history", new JSONArray().put(expiry));
        user.invoice = null;
        notifyUser(user, body("SUBSCRIPTION_INFO").put("sub_info", user.subscription));
    }

    /**
     * Sends a transactionUpdate event to the user's socket, waiting up to 15 s for it to register.
     */
    private void notifyUser(User user, JSONObject update) {
        long end = System.currentTimeMillis() + 15000;
        while (!sockets.containsKey(user.id)) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("no socket for user " + user.id);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        sockets.get(user.id).send("42" + new JSONArray().put("transactionUpdate").put(update));
    }

    /**
     * One Engine.IO 4 connection carrying Socket.IO 5 packets of the main namespace: it opens,
     * pings every PING_INTERVAL, answers the namespace connect and binds itself to the user that
     * registerUser names.
     */
    private class EngineSocket extends WebSocketListener {
        private final String sid = UUID.randomUUID().toString();
        private ScheduledFuture<?> ping;

        @Override
        public void onOpen(WebSocket socket, Response response) {
            socket.send("0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":" + PING_INTERVAL
                    + ",\"pingTimeout\":" + PING_TIMEOUT + ",\"maxPayload\":1000000}");
            ping = pings.scheduleAtFixedRate(() -> socket.send("2"), PING_INTERVAL, PING_INTERVAL, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            // Any packet starting with 40 gets the main-namespace reply, so a connect to another
            // namespace, such as 40/name, is answered as if for the main one. A Socket.IO 5 server
            // answers in the namespace asked for. Pongs and every packet type other than 40 and 42
            // are ignored here.
            if (text.startsWith("40")) {
                // This stub reuses the Engine.IO session id as the Socket.IO id, whereas a
                // Socket.IO 5 server gives each namespace connection an id of its own.
                socket.send("40{\"sid\":\"" + sid + "\"}");
            } else if (text.startsWith("42")) {
                try {
                    JSONArray event = new JSONArray(text.substring(2));
                    // Only registerUser events are acted on. An event carrying an acknowledgement
                    // id, such as 421[...], leaves a string that does not start with an array, so
                    // the parse throws and the socket is closed with 1003, where a Socket.IO
                    // server would accept it.
                    if (event.optString(0).equals("registerUser")) sockets.put(event.optString(1), socket);
                } catch (JSONException e) {
                    socket.close(1003, "bad packet");
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            closed(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            closed(socket);
        }

        private void closed(WebSocket socket) {
            if (ping != null) ping.cancel(false);
            sockets.values().remove(socket);
        }
    }

    private MockResponse register(JSONObject request) throws JSONException {
        String username = request.getString("username");
        String email = request.getString("email");
        synchronized (users) {
            if (users.containsKey(username)) {
                return reply(409, "ERR_USER_ALREADY_EXISTS");
            }
            if (userByEmail(email) != null) {
                return reply(409, "ERR_EMAIL_ALREADY_EXISTS");
            }
            User user = new User(String.valueOf(nextId.getAndIncrement()), username, email, request.getString("password"));
            users.put(username, user);
            return reply(201, body("REGISTRATION_SUCCESS").put("user_info", userInfo(user)));
        }
    }

    private MockResponse login(JSONObject request) throws JSONException {
        User user = users.get(request.getString("username"));
        if (user == null) {
            return reply(404, "ERR_USER_NOT_EXIST");
        } else if (!user.password.equals(request.getString("password"))) {
            return reply(401, "ERR_WRONG_PASSWD");
        } else {
            JSONObject body = body("LOGIN_SUCCESS").put("user_info", userInfo(user));
            if (user.invoice != null) body.put("invoice_info", user.invoice);
            if (user.subscription != null) body.put("sub_info", user.subscription);
            return reply(200, body);
        }
    }

    private MockResponse forgotPassword(JSONObject request) throws JSONException {
        String email = request.getString("email");
        if (userByEmail(email) == null) {
            return reply(404, "ERR_EMAIL_NOT_EXIST");
        }
        String token = String.format("%06d", random.nextInt(1000000));
        resetTokens.put(email, token);
        System.out.println("[account server] mail to " + email + ": your reset token is " + token);
        return reply(200, "GEN_TOKEN_RESET_PASSWD_SUCCESS");
    }

    private MockResponse resetPassword(JSONObject request) throws JSONException {
        String email = request.getString("email");
        User user = userByEmail(email);
        if (user == null || !request.getString("token").equals(resetTokens.get(email))) {
            return reply(400, "ERR_RESET_TOKEN_INVALID");
        }
        resetTokens.remove(email);
        user.password = request.getString("newPassword");
        return reply(200, "RESET_PASSWD_SUCCESS");
    }

    /**
     * A new unpaid invoice for the token's user.
     */
    private MockResponse invoice(JSONObject request) throws JSONException {
        String token = request.optString("jwt_token");
        if (token.isEmpty()) {
            return reply(401, "AUTHORIZATION_TOKEN_REQUIRED");
        }
        User user = null;
        for (User u : users.values()) {
            if (u.jwt.equals(token)) user = u;
        }
        if (user == null) {
            return reply(401, "INVALID_OR_EXPIRED_TOKEN");
        }
        user.invoice = new JSONObject().put("invoice_id", "INV-" + nextId.getAndIncrement()).put("tx_id", "")
                .put("status", "pending").put("amount_btc", "0.00025").put("received_at", "")
                .put("pending_transactions", new JSONArray());
        return reply(201, body("INVOICE_CREATED").put("invoice_info", user.invoice));
    }

    private User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equals(email)) return user;
        }
        return null;
    }

    private static JSONObject userInfo(User user) throws JSONException {
        return new JSONObject().put("id", user.id).put("username", user.username).put("email", user.email)
                .put("jwt_token", user.jwt);
    }

    private static JSONObject body(String message) throws JSONException {
        return new JSONObject().put("message", message);
    }

    private static MockResponse reply(int status, String message) {
        try {
            return reply(status, body(message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse reply(int status, JSONObject body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}
