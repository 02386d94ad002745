/*
 * Robolectric tests of PlaybackLauncher.playLink, whose decisions depend on static AppUtils
 * settings and AdProvider state. The tests check four paths: a link opens once after the ads, an
 * install dialog appears when the engine package is missing, tap counting applies when playing is
 * not allowed, and playback waits until a set time has passed since install. Each test checks
 * AppConfigHolder's pending link as well, because the link waits there while ads run.
 */
package com.torvedex.sportstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.torvedex.sportstv.usermgr.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.AdProvider;
import config.AppConfigHolder;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PlaybackLauncherTest {
    /**
     * A fixed acestream link used by every test, and expected back verbatim in the started intent.
     */
    private static final String LINK = "acestream://94c2fd8fb9bc8f2fc71a2cbe9d4b866f227a0209";

    @Test
    public void aStreamLinkOpensOnceAfterTheAds() {
        TestSupport.installPackage("org.acestream.live");
        MainActivity activity = TestSupport.startMain();
        // With adsInterval 1 the first tap runs the ads. A retryCount of -1 lets the test see that
        // playLink set it to loopAds.
        AppUtils.adsInterval = 1;
        AdProvider.retryCount = -1;

        assertTrue(PlaybackLauncher.playLink(activity, LINK, "One"));
        assertEquals(AppUtils.loopAds, AdProvider.retryCount);
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals(LINK, played.getDataString());
        // Only one activity is started, and the pending link is cleared afterwards.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppConfigHolder.getInstance().hasPendingLink);
        assertEquals("", AppConfigHolder.getInstance().pendingLink);
    }

    @Test
    public void withoutAceStreamTheInstallDialogOffersTheStoreAndTheApkForTheArchitecture() {
        MainActivity activity = TestSupport.startMain();
        // With no engine package installed, playLink returns false and offers two install options.
        assertFalse(PlaybackLauncher.playLink(activity, LINK, "One"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = dialog.getListView().getAdapter();
        assertEquals("Get from Play Store", rows.getItem(0));
        assertEquals("Download from Official APK file", rows.getItem(1));
        dialog.getListView().performItemClick(null, 1, 1);
        // The expected APK follows the JVM's os.arch. "i686" is checked before "x86_64", and any
        // other value falls back to armv7. For example, "amd64" contains none of the three names,
        // so it expects aceLinkOfficialAndroidArmv7.
        String arch = System.getProperty("os.arch");
        String apk = arch.contains("i686") ? AppUtils.aceLinkOfficialAndroidX86
                : arch.contains("x86_64") ? AppUtils.aceLinkOfficialAndroidX86_64
                : arch.contains("aarch64") ? AppUtils.aceLinkOfficialAndroidArmv8 : AppUtils.aceLinkOfficialAndroidArmv7;
        assertEquals(apk, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("", AppConfigHolder.getInstance().pendingLink);
    }

    @Test
    public void withPlayNotAllowedTapsOnlyCountAndShowAdsOnEveryIntervalTap() {
        TestSupport.installPackage("org.acestream.live");
        MainActivity activity = TestSupport.startMain();
        // When playing is not allowed, taps are only counted. With an interval of 2, the first tap
        // leaves retryCount at -1, and the second sets it to loopAds.
        AppUtils.allowPlay = false;
        AppUtils.adsInterval = 2;
        AdProvider.retryCount = -1;

        assertTrue(PlaybackLauncher.playLink(activity, LINK, "One"));
        assertEquals(1, AppUtils.count);
        assertEquals(-1, AdProvider.retryCount);
        assertTrue(PlaybackLauncher.playLink(activity, LINK, "One"));
        assertEquals(AppUtils.loopAds, AdProvider.retryCount);
        // No stream is opened in this mode.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // In requireAdsFreeplay mode with no ad ready, the account screen is offered instead.
        AppUtils.requireAdsFreeplay = true;
        for (AdProvider provider : AdProvider.providers) provider.interstitialReady = false;
        // Two more taps make the second of them an interval tap again. With no interstitial ready,
        // that tap shows the account dialog.
        PlaybackLauncher.playLink(activity, LINK, "One");
        PlaybackLauncher.playLink(activity, LINK, "One");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the start of LoginActivity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInstallOffsetHoldsPlayBackUntilItHasPassed() {
        TestSupport.installPackage("org.acestream.live");
        MainActivity activity = TestSupport.startMain();
        // Install times are in seconds, matching allowPlayMinOffset of 600 s.
        long now = System.currentTimeMillis() / 1000;
        AppUtils.allowPlayMinOffset = 600;

        // Installed 500 s ago, which is under 600 s: playLink still returns true, but nothing
        // starts and no link is kept pending.
        MainActivity.saveInstallTimestamp(now - 500);
        assertTrue(PlaybackLauncher.playLink(activity, LINK, "One"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", AppConfigHolder.getInstance().pendingLink);

        // At 700 s the offset has passed, and the link opens.
        MainActivity.saveInstallTimestamp(now - 700);
        PlaybackLauncher.playLink(activity, LINK, "One");
        assertEquals(LINK, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
