/*
 * Helpers shared by the Robolectric tests: polling the main looper, writing files into the app's
 * files directory, calling the account server through the app's HTTP client, reading the latest
 * dialog, registering packages and resetting static state before MainActivity opens. waitFor lets
 * work finished on background threads post back to the main thread. post instead blocks the
 * calling thread on a future.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.torvedex.sportstv.AppUtils;
import com.torvedex.sportstv.MainActivity;
import com.torvedex.sportstv.usermgr.HttpResponseCallback;
import com.torvedex.sportstv.usermgr.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.fragments.LiveFragment;
import config.AppConfigHolder;

public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; background threads go on meanwhile.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds. Each pass idles the looper, checks the condition, then
        // sleeps 20 ms, so work posted during the sleep runs on the next pass. The condition is
        // checked once more after the deadline passes, before the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void writeData(String name, String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Creating the parent directories lets a name include subdirectories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Posts a JSON body to the account server through the app's own HTTP client; the reply's
     * body, with its HTTP status under "status".
     */
    public static JSONObject post(String route, JSONObject body) throws Exception {
        CompletableFuture<JSONObject> reply = new CompletableFuture<>();
        // jDoPost takes a file path for the reply, and every call here passes the same one.
        String file = RuntimeEnvironment.getApplication().getFilesDir() + "/test_reply.json";
        // The URL is baseUrl + "/api/" + route; for example, the route "login" gives
        // baseUrl/api/login.
        LoginActivity.httpClient.jDoPost("", "", "", LoginActivity.baseUrl + "/api/" + route, file, body.toString(),
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseBody, String headers, String cookie) {
                        try {
                            // The HTTP status is merged into the body, so error statuses still
                            // complete normally; a wrong login yields its JSON with status 401. A
                            // body that is not JSON fails the future.
                            reply.complete(new JSONObject(responseBody).put("status", statusCode));
                        } catch (JSONException e) {
                            reply.completeExceptionally(e);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        reply.completeExceptionally(new AssertionError(error));
                    }
                });
        // Waits up to 15 seconds without idling the main looper, so this works only when the
        // client calls back from another thread.
        return reply.get(15, TimeUnit.SECONDS);
    }

    /**
     * Registers a new user with the password "secret1"; its username, also the start of its
     * email.
     */
    public static String registerUser() throws Exception {
        // The registration reply is not checked; the caller relies on the username being new.
        String username = "user" + System.nanoTime();
        post("register", new JSONObject().put("username", username).put("email", username + "@mail.example")
                .put("password", "secret1"));
        return username;
    }

    /**
     * The message of the dialog shown last.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // Returns null when no dialog exists or it has no message view; callers compare with
        // "text".equals(...), which accepts null.
        return message == null ? null : message.getText().toString();
    }

    public static void installPackage(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package with Robolectric's PackageManager so the app's lookups find it
        // installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Opens the main screen with the process-wide state as a fresh start has it, played long
     * after the install.
     */
    public static MainActivity startMain() {
        // These static fields live for the whole JVM and would otherwise keep the values an
        // earlier test left in them.
        MainActivity.navPath = "";
        AppUtils.count = 0;
        LiveFragment.jarr_live = null;
        AppConfigHolder holder = AppConfigHolder.getInstance();
        holder.pendingLink = "";
        holder.hasPendingLink = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The install time is overwritten only after setup has run, so it affects later checks
        // rather than the first launch.
        MainActivity.saveInstallTimestamp(0);
        return activity;
    }
}
