// Stand-in for the app's account server, which can't be had here: HTTPS on localhost with a
// certificate it makes itself with keytool, users, reset tokens and invoices kept in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.torvedex.sportstv.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AccountServerStandIn {
    private static final String PASSWORD = "standin";
    private static AccountServerStandIn instance;

    static class User {
        final String id, username, email, jwt;
        String password;
        JSONObject invoice;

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
     * Starts the server once, at ServerConfig.HOST, and writes its certificate as PEM where
     * CURL_CA_BUNDLE points. Call it from a test or @Before: its TLS then comes from the security
     * provider that Robolectric puts first for tests.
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
        int port = Integer.parseInt(ServerConfig.HOST.substring(ServerConfig.HOST.indexOf(':') + 1));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext(ServerConfig.PATH + "/api/", standIn::handle);
        server.start();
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

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring((ServerConfig.PATH + "/api/").length());
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (route) {
                case "register": register(exchange, request); break;
                case "login": login(exchange, request); break;
                case "forgot_password": forgotPassword(exchange, request); break;
                case "reset_password": resetPassword(exchange, request); break;
                case "invoice": invoice(exchange, request); break;
                default: reply(exchange, 404, "NOT_FOUND");
            }
        } catch (JSONException e) {
            reply(exchange, 400, "BAD_REQUEST");
        }
    }

    private void register(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String username = request.getString("username");
        String email = request.getString("email");
        synchronized (users) {
            if (users.containsKey(username)) {
                reply(exchange, 409, "ERR_USER_ALREADY_EXISTS");
                return;
            }
            if (userByEmail(email) != null) {
                reply(exchange, 409, "ERR_EMAIL_ALREADY_EXISTS");
                return;
            }
            User user = new User(String.valueOf(nextId.getAndIncrement()), username, email, request.getString("password"));
            users.put(username, user);
            reply(exchange, 201, body("REGISTRATION_SUCCESS").put("user_info", userInfo(user)));
        }
    }

    private void login(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        User user = users.get(request.getString("username"));
        if (user == null) {
            reply(exchange, 404, "ERR_USER_NOT_EXIST");
        } else if (!user.password.equals(request.getString("password"))) {
            reply(exchange, 401, "ERR_WRONG_PASSWD");
        } else {
            JSONObject body = body("LOGIN_SUCCESS").put("user_info", userInfo(user));
            if (user.invoice != null) body.put("invoice_info", user.invoice);
            reply(exchange, 200, body);
        }
    }

    private void forgotPassword(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String email = request.getString("email");
        if (userByEmail(email) == null) {
            reply(exchange, 404, "ERR_EMAIL_NOT_EXIST");
            return;
        }
        String token = String.format("%06d", random.nextInt(1000000));
        resetTokens.put(email, token);
        System.out.println("[account server] mail to " + email + ": your reset token is " + token);
        reply(exchange, 200, "GEN_TOKEN_RESET_PASSWD_SUCCESS");
    }

    private void resetPassword(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String email = request.getString("email");
        User user = userByEmail(email);
        if (user == null || !request.getString("token").equals(resetTokens.get(email))) {
            reply(exchange, 400, "ERR_RESET_TOKEN_INVALID");
            return;
        }
        resetTokens.remove(email);
        user.password = request.getString("newPassword");
        reply(exchange, 200, "RESET_PASSWD_SUCCESS");
    }

    /**
     * A new unpaid invoice for the token's user.
     */
    private void invoice(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String token = request.optString("jwt_token");
        if (token.isEmpty()) {
            reply(exchange, 401, "AUTHORIZATION_TOKEN_REQUIRED");
            return;
        }
        User user = null;
        for (User u : users.values()) {
            if (u.jwt.equals(token)) user = u;
        }
        if (user == null) {
            reply(exchange, 401, "INVALID_OR_EXPIRED_TOKEN");
            return;
        }
        user.invoice = new JSONObject().put("invoice_id", "INV-" + nextId.getAndIncrement()).put("tx_id", "")
                .put("status", "pending").put("amount_btc", "0.00025").put("received_at", "")
                .put("pending_transactions", new JSONArray());
        reply(exchange, 201, body("INVOICE_CREATED").put("invoice_info", user.invoice));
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

    private static void reply(HttpExchange exchange, int status, String message) throws IOException {
        try {
            reply(exchange, status, body(message));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        AceStreamEngineStandIn.reply(exchange, status, body);
    }
}
