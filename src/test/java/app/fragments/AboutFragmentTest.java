/*
 * Robolectric tests of the About screen. They write files into the data folder before MainActivity
 * starts, so those files are read at startup. The first test checks that own/help.txt is shown as
 * rendered text, that the time-zone line is present, and that both buttons stay hidden when no
 * apkFolder is set. The second test checks that setting apkFolder in config.json shows the
 * versions button, and that tapping it opens that URL.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvedex.sportstv.MainActivity;
import com.worldsoccer.event.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Test
    public void showsTheHelpTheZoneLineAndNoVersionsButtonWithoutApkFolder() throws Exception {
        // The markup is rendered, so the expected text "How to watch" has no tags.
        TestSupport.writeData("own/help.txt", "<b>How</b> to watch");
        View about = TestSupport.startMain().aboutFragment.getView();
        assertEquals("How to watch", ((TextView) about.findViewById(R.id.TEXT_VIEW)).getText().toString());
        // The pattern requires a non-empty zone name inside the parentheses.
        assertTrue(((TextView) about.findViewById(R.id.TEXT_VIEW1)).getText().toString().matches("Times are shown in your time zone \\(.+\\)"));
        assertEquals(View.GONE, about.findViewById(R.id.btn_view_all_version).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.btn_active).getVisibility());
    }

    @Test
    public void theVersionsButtonOpensApkFolderFromTheDataFolderSettings() throws Exception {
        JSONObject config;
        // The bundled config.json is used as the base, so the only change is apkFolder under
        // "settings".
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config.json")) {
            config = new JSONObject(MainActivity.readStreamToString(in));
        }
        config.getJSONObject("settings").put("apkFolder", "https://apk.example/all/");
        TestSupport.writeData("config.json", config.toString());
        MainActivity activity = TestSupport.startMain();
        View button = activity.aboutFragment.getView().findViewById(R.id.btn_view_all_version);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Tapping the button should start a view of exactly the configured URL.
        button.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://apk.example/all/", opened.getDataString());
    }
}
