/*
 * Robolectric tests of PlayerActivity against an engine that AceStreamEngineStandIn installs.
 * openPlayer builds the activity with a stream id, records each text that statusView shows, and
 * waits for the stream's playback URL. The tests cover engine start, stats and play, the
 * back-press confirmation, and stop. They also check that a non-JSON or failed reply keeps the
 * last StreamInfo, and the behaviour with no engine installed. The client and port live in the
 * shared AppConfigHolder, so setUp clears them, and tearDown ends the stat loop and the engine.
 */
package com.torvedex.sportstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.waitFor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import config.AppConfigHolder;
import standin.AceStreamEngineStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every text that statusView takes, in order, appended by the watcher added in openPlayer.
     */
    private final List<String> statuses = new ArrayList<>();
    private AceStreamEngineStandIn engine;
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity player;

    @Before
    public void setUp() {
        // Clears the engine connection and port left in the shared holder by an earlier test.
        AppConfigHolder.getInstance().client = null;
        AppConfigHolder.getInstance().enginePort = null;
    }

    @After
    public void tearDown() {
        // Clearing monitoring ends the stat loop, so a test that never presses stop leaves no
        // thread running.
        if (player != null) player.monitoring = false;
        if (engine != null) engine.stop();
    }

    /**
     * Only create() is run before the watcher is attached. The method returns once streamInfo has
     * a playback URL.
     */
    private void openPlayer() {
        engine = AceStreamEngineStandIn.install(app);
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("INTENT_TAG_STREAM_ID", "94c2fd8f");
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).create();
        player = controller.get();
        player.statusView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                statuses.add(s.toString());
            }
        });
        waitFor("the stream's info", () -> player.streamInfo != null && player.streamInfo.playbackUrl != null);
    }

    @Test
    public void theEngineStartsTheStreamPlaysShowsItsStatsAndStops() throws Exception {
        openPlayer();
        waitFor("the stats", () -> "dl".equals(player.statusView.getText().toString()));
        // The first two statuses show the engine starting and then ready. Afterwards the status
        // turns to "dl" with peers above 0, a download of 512, and a prebuffer shaped as
        // digits_digits.
        assertEquals(List.of("ENGINE_STARTING", "ENGINE_READY"), statuses.subList(0, 2));
        assertTrue(Integer.parseInt(player.peersView.getText().toString()) > 0);
        assertEquals("512", player.downloadView.getText().toString());
        assertTrue(player.prebufferView.getText().toString().matches("\\d+_\\d+"));
        assertEquals(1, engine.sessions.size());

        player.playButton.performClick();
        // Play gives the video view the playback URL, which is served from the local loopback
        // address.
        assertEquals(player.streamInfo.playbackUrl, shadowOf(player.videoView).getVideoURIString());
        assertTrue(player.streamInfo.playbackUrl.startsWith("http://127.0.0.1:"));

        // Back asks for confirmation instead of finishing the screen.
        player.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(player.isFinishing());
        ask.dismiss();

        player.stopButton.performClick();
        // Stop ends the engine session and the stat monitor thread, which gets up to 3 s to
        // finish.
        waitFor("the stop", () -> statuses.contains("ENGINE_STOPPED") && engine.sessions.isEmpty());
        player.statMonitor.join(3000);
        assertFalse(player.statMonitor.isAlive());
    }

    @Test
    public void aFailedOrNonJsonReplyLeavesTheLastStreamInfo() {
        openPlayer();
        PlayerActivity.StreamInfo info = player.streamInfo;
        List<String> replies = new ArrayList<>();
        // Listens for the same reply action, so the test knows when each reply has been handled.
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent.getStringExtra("STATE_ENGINE_PLAYING"));
            }
        }, new IntentFilter("ACTION_ENGINE_GET_MAIN_RESPONSE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // A reply whose text is not JSON must leave the same StreamInfo object in place.
        player.sendBroadcast(new Intent("ACTION_ENGINE_GET_MAIN_RESPONSE").setPackage(app.getPackageName())
                .putExtra("STATE_ENGINE_PLAYING", "<html>busy</html>"));
        waitFor("the non-JSON reply", () -> replies.contains("<html>busy</html>"));
        assertSame(info, player.streamInfo);

        // With the engine stopped, the info request fails and is answered with an empty reply, and
        // StreamInfo is again unchanged.
        engine.stop();
        player.infoButton.performClick();
        waitFor("the failed request", () -> replies.contains(""));
        assertSame(info, player.streamInfo);
    }

    @Test
    public void withNoEngineInstalledTheScreenSaysSoAndBindsNothingThenTheNextScreenGetsTheEngine() throws Exception {
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("INTENT_TAG_STREAM_ID", "94c2fd8f");
        // Runs the full life cycle with no engine present. The screen shows a toast, and the
        // client stays unbound with no service connection left.
        Robolectric.buildActivity(PlayerActivity.class, intent).setup().pause().stop().destroy();
        assertEquals("Ace Stream is not installed", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfigHolder.getInstance().client.bound);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // Once the engine is installed, a new screen gets its states, and leaving it without a
        // stop ends its stat monitor.
        openPlayer();
        waitFor("the engine's states on the new screen", () -> statuses.contains("ENGINE_READY"));
        controller.destroy();
        player.statMonitor.join(3000);
        assertFalse(player.statMonitor.isAlive());
    }
}
