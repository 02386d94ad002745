// Stand-in for the Ace Stream engine, an Android app that no registry serves: its engine service's
// binder, and the engine's HTTP API on 127.0.0.1, answering from its own playback sessions.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.RemoteException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.acestream.engine.service.v0.IAceStreamEngine;
import org.acestream.engine.service.v0.IAceStreamEngineCallback;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AceStreamEngineStandIn extends IAceStreamEngine.Stub {
    public static final String PACKAGE = "org.acestream.core";

    private IAceStreamEngineCallback callback;
    private HttpServer server;
    private final AtomicInteger nextSession = new AtomicInteger(1);
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();

    public static class Session {
        final String contentId;
        int polls;
        long downloaded;
        long uploaded;

        Session(String contentId) {
            this.contentId = contentId;
        }
    }

    /**
     * Does the host's part: installs the engine package and hands this binder to bindService for
     * the engine's intent.
     */
    public static AceStreamEngineStandIn install(Application app) {
        AceStreamEngineStandIn engine = new AceStreamEngineStandIn();
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(IAceStreamEngine.class.getName()).setPackage(PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(PACKAGE, PACKAGE + ".EngineService"), engine);
        return engine;
    }

    @Override
    public void registerCallback(IAceStreamEngineCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports starting, then starts the HTTP API on its own thread and reports ready.
     */
    @Override
    public void startEngine() throws RemoteException {
        callback.onStarting();
        new Thread(() -> {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/ace/", this::handle);
                server.start();
                callback.onReady(0);
            } catch (IOException | RemoteException e) {
                throw new IllegalStateException(e);
            }
        }).start();
    }

    @Override
    public int getHttpApiPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        String base = "http://127.0.0.1:" + getHttpApiPort() + "/ace/";
        try {
            if (path.length == 3 && path[2].equals("manifest.m3u8")) {
                String id = param(query, "id");
                if (id == null) {
                    reply(exchange, 400, new JSONObject().put("response", JSONObject.NULL).put("error", "missing content id"));
                    return;
                }
                String sid = String.valueOf(nextSession.getAndIncrement());
                sessions.put(sid, new Session(id));
                reply(exchange, 200, new JSONObject().put("error", JSONObject.NULL).put("response", new JSONObject()
                        .put("is_encrypted", 0).put("is_live", 1).put("playback_session_id", sid)
                        .put("stat_url", base + "stat/" + sid).put("command_url", base + "cmd/" + sid)
                        .put("playback_url", base + "r/" + sid)));
                return;
            }
            Session session = path.length == 4 ? sessions.get(path[3]) : null;
            if (session == null) {
                reply(exchange, 404, new JSONObject().put("response", JSONObject.NULL).put("error", "unknown playback session"));
            } else if (path[2].equals("stat")) {
                synchronized (session) {
                    // These figures are made up per poll rather than measured. Each poll adds 512
                    // KiB down, 64 KiB up and 25 to progress, so the fourth poll reports 2 MiB
                    // downloaded, 5 peers and progress 100, whereas the real engine reports what
                    // it has actually fetched.
                    session.polls++;
                    session.downloaded += 512 * 1024;
                    session.uploaded += 64 * 1024;
                    int progress = Math.min(100, session.polls * 25);
                    reply(exchange, 200, new JSONObject().put("error", JSONObject.NULL).put("response", new JSONObject()
                            .put("status", "dl").put("peers", Math.min(session.polls + 1, 10)).put("speed_down", 512)
                            .put("speed_up", 64).put("downloaded", session.downloaded).put("uploaded", session.uploaded)
                            .put("progress", progress).put("total_progress", progress).put("time", session.polls)
                            .put("playback_session_id", path[3]).put("is_live", 1).put("is_encrypted", 0)));
                }
            } else if (path[2].equals("cmd") && "stop".equals(param(query, "method"))) {
                sessions.remove(path[3]);
                reply(exchange, 200, new JSONObject().put("response", "ok").put("error", JSONObject.NULL));
            } else if (path[2].equals("r")) {
                // This stub returns a fixed one-segment playlist named after the content id
                // instead of relaying the live stream the engine would serve.
                byte[] playlist = ("#EXTM3U\n#EXT-X-TARGETDURATION:5\n#EXTINF:5,\n" + session.contentId + ".ts\n").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, playlist.length);
                exchange.getResponseBody().write(playlist);
                exchange.close();
            } else {
                reply(exchange, 400, new JSONObject().put("response", JSONObject.NULL).put("error", "unknown command"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
