/*
 * Robolectric test that the app's launcher entry opens MainActivity with its four section buttons
 * and a banner. The activity is built from the class named in the launch intent, so the test
 * follows whatever the manifest declares. It checks that Live is the section shown at start, that
 * the About button swaps it for About, and that the ad container fills in later.
 */
package com.torvedex.sportstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.worldsoccer.event.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensTheSectionsAndTheBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is taken from the package manager, so this checks the manifest's
        // launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        // The ids and the expected labels are paired by index.
        int[] buttons = {R.id.btn_live, R.id.btn_channels, R.id.btn_favourites, R.id.btn_about};
        String[] names = {"Live", "Channels", "Favourites", "About"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = activity.findViewById(buttons[i]);
            assertEquals(names[i], button.getText().toString());
            assertTrue(button.isShown());
        }
        MainActivity main = (MainActivity) activity;
        // Live is visible right after setup. Tapping About shows the About view and hides Live.
        assertTrue(main.liveFragment.getView().isShown());
        activity.findViewById(R.id.btn_about).performClick();
        assertTrue(main.aboutFragment.getView().isShown());
        assertFalse(main.liveFragment.getView().isShown());

        FrameLayout banner = activity.findViewById(R.id.ad_container);
        // The banner loads asynchronously. The container must become visible with exactly one
        // child, whose text is "Ad".
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() == 1);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }
}
