/*
 * Robolectric tests of the live-events list. The first test writes live.json to the data folder
 * and checks three things: events are sorted by start time, an event that started long ago is
 * dropped, and tapping a premium channel leads to LoginActivity. The second test replaces the
 * shared LiveFragment.jarr_live with an array that blocks each background builder on a latch. It
 * then recreates and removes the fragment's view while builders are held, and checks that nothing
 * crashes and that the list is still built.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.torvedex.sportstv.MainActivity;
import com.torvedex.sportstv.usermgr.LoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import adapters.ChannelEntry;
import adapters.LiveItem;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    /**
     * Builds one event in the JSON shape the list reads. The keys are spelt exactly as given, and
     * date_value is epoch milliseconds stored as a string. Each channel is an array of name, link
     * and quality.
     */
    private static JSONObject event(long startMillis, String team1, String team2, JSONArray channels) throws Exception {
        return new JSONObject().put("date_value", String.valueOf(startMillis)).put("compettion", "Cup")
                .put("team", new JSONArray().put(team1).put(team2)).put("sport", "football")
                .put("available_channels", channels);
    }

    @Test
    public void eventsAreSortedStaleOnesDroppedAndAPremiumChannelOffersTheAccountScreen() throws Exception {
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000;
        JSONArray channels = new JSONArray()
                .put(new JSONArray().put("Free One").put("acestream://free").put(""))
                .put(new JSONArray().put("Gold").put("PREMIUM_HASH_ID").put("HD"));
        // The events start at +48 h, -4 h, -1 h and +1 h from now. Only three are expected, so the
        // one from 4 hours ago is dropped while the one from 1 hour ago is kept.
        JSONArray events = new JSONArray()
                .put(event(now + 48 * hour, "Late", "Side", channels))
                .put(event(now - 4 * hour, "Stale", "Side", channels))
                .put(event(now - hour, "Early", "Side", channels))
                .put(event(now + hour, "Next", "Side", channels));
        TestSupport.writeData("live.json", events.toString());
        MainActivity activity = TestSupport.startMain();
        ListView list = activity.liveFragment.mLiveListView;
        waitFor("the events", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // Sorted by start time: -1 h, +1 h, +48 h.
        String[] expected = {"Early - Side", "Next - Side", "Late - Side"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((LiveItem) list.getAdapter().getItem(i)).teams);
        }

        // Taps "Next - Side". Its channels dialog lists both channels, and the second one, whose
        // link is PREMIUM_HASH_ID, is expected to be premium.
        list.performItemClick(null, 1, 1);
        AlertDialog channelDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = channelDialog.getListView().getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Free One", ((ChannelEntry) rows.getItem(0)).name);
        assertTrue(((ChannelEntry) rows.getItem(1)).premium);

        channelDialog.getListView().performItemClick(null, 1, 1);
        AlertDialog premiumDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        premiumDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the start of LoginActivity is recorded
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void whileTheListIsBuiltARecreatedViewWaitsForItAndLeavingDoesNotCrash() throws Exception {
        long now = System.currentTimeMillis();
        MainActivity activity = TestSupport.startMain();
        LiveFragment fragment = activity.liveFragment;
        FragmentManager manager = fragment.getParentFragmentManager();
        // The workers stop at their first event until the latch opens.
        CountDownLatch hold = new CountDownLatch(1);
        List<Thread> workers = new CopyOnWriteArrayList<>();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The array is rebuilt from text so that super.getJSONObject returns the real event. The
        // override records each new calling thread, makes that thread's uncaught exceptions land
        // in crashes, and blocks every call until hold opens.
        LiveFragment.jarr_live = new JSONArray(new JSONArray().put(event(now, "Home", "Away", new JSONArray())).toString()) {
            @Override
            public JSONObject getJSONObject(int index) throws JSONException {
                if (!workers.contains(Thread.currentThread())) {
                    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
                    workers.add(Thread.currentThread());
                }
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.getJSONObject(index);
            }
        };
        // Detaching and attaching recreates the view, which starts a worker that stops at the
        // first event.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        waitFor("the first worker", () -> workers.size() == 1);
        // A second recreation while the first worker is held must start another worker and must
        // leave the new list without an adapter for now.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        assertNull(fragment.mLiveListView.getAdapter());

        waitFor("the second worker", () -> workers.size() == 2);
        // The fragment is removed while both workers are still blocked. Only then is the latch
        // opened, so the workers finish after the fragment has left.
        manager.beginTransaction().remove(fragment).commitNow();
        hold.countDown();
        // Each worker gets up to 15 s to finish, and none may have thrown.
        for (Thread worker : workers) worker.join(15000);
        assertEquals(List.of(), crashes);
        // The one event starts now, so it is not stale and the adapter ends up with one row.
        waitFor("the list", () -> fragment.live_listview_adapter != null && fragment.live_listview_adapter.getCount() == 1);
    }
}
