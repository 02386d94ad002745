/*
 * Robolectric test of navigation through the channel sources. Each tapped group adds a level to
 * MainActivity.navPath, and each back press removes one. The test writes a playlist and an arena
 * file to the data folder and walks from the top level to a playlist and back out. At the top
 * level, one more back press finishes the activity.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.waitFor;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvedex.sportstv.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import channels.Channel;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SourceFragmentTest {
    /**
     * Polls until the adapter exists and holds exactly the given titles, in order. A missing
     * adapter or a different count keeps it waiting.
     */
    private static void waitForRows(ListView list, String... titles) {
        waitFor("rows " + String.join(", ", titles), () -> {
            ListAdapter adapter = list.getAdapter();
            if (adapter == null || adapter.getCount() != titles.length) return false;
            for (int i = 0; i < titles.length; i++) {
                if (!((Channel) adapter.getItem(i)).title.equals(titles[i])) return false;
            }
            return true;
        });
    }

    @Test
    public void aGroupOpensAndBackLeavesIt() throws Exception {
        // The playlist has an acestream link and an http link. Both are expected to be playable
        // rows.
        TestSupport.writeData("channels.m3u", "#EXTM3U\n#EXTINF:-1,One\nacestream://one\n#EXTINF:-1,Two\nhttp://two.example/\n");
        TestSupport.writeData("arena.txt", "Three\tacestream://three\n");
        MainActivity activity = TestSupport.startMain();
        ListView list = activity.sourceFragment.mSourceListView;
        waitForRows(list, "Sports", "Events");
        // A group row, here "Sports", is marked not playable.
        assertEquals(true, ((Channel) list.getAdapter().getItem(0)).notPlayable);

        list.performItemClick(null, 0, 0);
        assertEquals("#Sports", MainActivity.navPath);
        waitForRows(list, "Playlist");
        list.performItemClick(null, 0, 0);
        waitForRows(list, "One", "Two");
        assertEquals(false, ((Channel) list.getAdapter().getItem(1)).notPlayable);

        // Each back press goes up one level: first to "#Sports", then to the top with an empty
        // navPath.
        activity.onBackPressed();
        assertEquals("#Sports", MainActivity.navPath);
        waitForRows(list, "Playlist");
        activity.onBackPressed();
        waitForRows(list, "Sports", "Events");
        assertEquals("", MainActivity.navPath);
        // At the top level, back finishes the activity instead of navigating.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
