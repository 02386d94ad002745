/*
 * These tests check that DataModel parses an M3U playlist and a tab-separated list into a tree
 * addressed by "#"-joined paths, and that it reads string settings. Each file's entries go under
 * the category and the label passed to the parse call, so the path "" lists categories, "#Sports"
 * lists labels and "#Sports#Playlist" lists channels. getChannelInfo(field, path, index) reads the
 * link (0), the name (1) or the logo (2) of the entry at that index; for a category, fields 0 and
 * 1 both give its name.
 */
package config;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {
    private DataModel model;

    @Before
    public void setUp() throws Exception {
        AppConfigHolder.getInstance().init(RuntimeEnvironment.getApplication());
        model = new DataModel();
    }

    @Test
    public void sourcesParseIntoCategoriesLabelsAndChannelsSkippingMalformedLinesAndMissingFiles() throws Exception {
        // The EXTINF line without a comma is dropped together with its link, and the blank line is
        // skipped. The name is everything after the first comma, so "Alpha, the first" keeps its
        // own comma. group-title creates no group of its own, since only two channels land under
        // the given label.
        TestSupport.writeData("list.m3u", "#EXTM3U\n"
                + "#EXTINF:-1 tvg-logo=\"http://logo/a.png\" group-title=\"x,y\",Alpha, the first\n"
                + "acestream://alpha\n"
                + "#EXTINF:-1 no comma here\n"
                + "acestream://orphan\n"
                + "\n"
                + "#EXTINF:-1,Beta\n"
                + "http://beta.example/live.acelive\n");
        // Lines without a tab and blank lines are skipped, which leaves Gamma and Delta.
        TestSupport.writeData("arena.txt", "Gamma\tacestream://gamma\nno tab on this line\n\nDelta\tacestream://delta\n");
        model.parse_file("/list.m3u", "Playlist", "Sports");
        model.parse_arena_file("/arena.txt", "Arena", "Sports");
        // Missing files add nothing and throw nothing, so the "Other" category never appears and
        // the root keeps a single category.
        model.parse_arena_file("/missing.txt", "Gone", "Other");
        model.parse_file("/missing.m3u", "Gone", "Other");

        assertEquals(1, model.getSize(""));
        assertEquals("Sports", model.getChannelInfo(1, "", 0));
        assertEquals("Sports", model.getChannelInfo(0, "", 0));
        assertEquals(2, model.getSize("#Sports"));
        assertEquals("Arena", model.getChannelInfo(1, "#Sports", 1));

        assertEquals(2, model.getSize("#Sports#Playlist"));
        assertEquals("Alpha, the first", model.getChannelInfo(1, "#Sports#Playlist", 0));
        assertEquals("acestream://alpha", model.getChannelInfo(0, "#Sports#Playlist", 0));
        assertEquals("http://logo/a.png", model.getChannelInfo(2, "#Sports#Playlist", 0));
        assertEquals("http://beta.example/live.acelive", model.getChannelInfo(0, "#Sports#Playlist", 1));
        // Beta has no tvg-logo attribute, so its logo reads as "".
        assertEquals("", model.getChannelInfo(2, "#Sports#Playlist", 1));

        assertEquals(2, model.getSize("#Sports#Arena"));
        assertEquals("Delta", model.getChannelInfo(1, "#Sports#Arena", 1));
        // Looking up by a full path ending in a channel name returns that channel's link, and an
        // unknown name gives "".
        assertEquals("acestream://gamma", model.getChannelInfoByKey(true, "#Sports#Arena#Gamma"));
        assertEquals("", model.getChannelInfoByKey(true, "#Sports#Arena#Nobody"));
        assertEquals(0, model.getSize("#Nowhere"));

        model.clear();
        assertEquals(0, model.getSize(""));
    }

    @Test
    public void stringsComeFromTheSettingsAndAreEmptyWhenAbsent() {
        // The shared settings are a DataModel too; getStrConfig returns "" for a key that is
        // absent.
        DataModel settings = AppConfigHolder.getInstance().config;
        assertEquals("acestream://", settings.getStrConfig("STREAM_PREFIX"));
        assertEquals("", settings.getStrConfig("NO_SUCH_KEY"));
    }
}
