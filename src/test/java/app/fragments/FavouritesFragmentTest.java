/*
 * Robolectric test of a favourite's life cycle: it is added from a playlist row, survives a
 * restart, plays its stream, and is removed by a long click. A favourite is stored by its
 * navigation path rather than by its stream URL, so playing one needs the sources to be loaded
 * first. Restarting MainActivity through TestSupport.startMain checks that both adding and
 * removing are persisted.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvedex.sportstv.MainActivity;
import com.worldsoccer.event.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import channels.Channel;
import config.AppConfigHolder;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {
    @Test
    public void aFavouriteIsAddedKeptPlayedAndRemoved() throws Exception {
        // The playlist has two entries. In this setup they appear under the path #Sports#Playlist.
        TestSupport.writeData("channels.m3u", "#EXTM3U\n#EXTINF:-1,One\nacestream://one\n#EXTINF:-1,Two\nacestream://two\n");
        // With this package installed, playing a channel starts an ACTION_VIEW intent for the
        // stream link.
        TestSupport.installPackage("org.acestream.core.web");
        MainActivity activity = TestSupport.startMain();
        ListView channels = activity.sourceFragment.mSourceListView;
        // The top level shows a single category before any navigation.
        waitFor("the category", () -> channels.getAdapter() != null && channels.getAdapter().getCount() == 1);
        // Sets the shared navPath directly and reloads, which jumps straight into the playlist
        // without tapping through the levels.
        MainActivity.navPath = "#Sports#Playlist";
        activity.sourceFragment.loadSources(null);
        waitFor("the channels", () -> channels.getAdapter().getCount() == 2);
        // Builds the view for row 1 ("Two") so that its favourite button can be clicked.
        View row = channels.getAdapter().getView(1, null, channels);
        row.findViewById(R.id.atomPay_removePay).performClick();

        ListView favourites = activity.favouritesFragment.listView;
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("#Sports#Playlist#Two", ((Channel) favourites.getAdapter().getItem(0)).link);

        MainActivity restarted = TestSupport.startMain();
        ListView kept = restarted.favouritesFragment.listView;
        assertEquals(1, kept.getAdapter().getCount());
        // The favourite resolves to its stream only after the sources are loaded again, so the
        // click waits for the playlist's two entries.
        waitFor("the sources", () -> AppConfigHolder.getInstance().config.getSize("#Sports#Playlist") == 2);
        kept.performItemClick(null, 0, 0);
        Intent played = shadowOf(restarted).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("acestream://two", played.getDataString());

        View favouriteRow = kept.getAdapter().getView(0, null, kept);
        kept.getOnItemLongClickListener().onItemLongClick(kept, favouriteRow, 0, 0);
        assertEquals(0, kept.getAdapter().getCount());
        // A fresh start also shows no favourites, so the removal was saved.
        assertEquals(0, TestSupport.startMain().favouritesFragment.listView.getAdapter().getCount());
    }
}
