/*
 * Robolectric tests of the ad rotation, driven through the static state that AdProvider, AppUtils
 * and AppConfigHolder share. The first test checks that createProviders builds one provider per
 * word of AppUtils.adsBrand, in order, and that only the first provider puts a banner in the
 * container. The other tests fill AdProvider.providers by hand and then start a play request. They
 * check that the interstitial chain ends and opens the pending link exactly once, including when
 * an ad is missing or fails to show.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.waitFor;

import android.app.Activity;
import android.widget.FrameLayout;

import com.torvedex.sportstv.AppUtils;
import com.torvedex.sportstv.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torvedex.sportstv.PlaybackLauncher;
import com.worldsoccer.event.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import config.AppConfigHolder;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {
    /**
     * A provider of the rotation that counts its interstitials; each closes at once.
     */
    static class CountingProvider extends AdProvider {
        /**
         * Incremented on each call of showInterstitial, which the rotation makes only for a
         * provider it picks.
         */
        int shown;

        /**
         * Sets the inherited interstitialReady flag directly, so the rotation either picks this
         * provider or passes over it without loading anything.
         */
        CountingProvider(boolean ready) {
            interstitialReady = ready;
        }

        @Override
        public void showInterstitial() {
            shown++;
            showAd();
        }
    }

    @Test
    public void providersComeFromAdsBrandAndOnlyTheFirstShowsItsBanner() {
        // The activity is started first, and the ad settings are written afterwards, just before
        // createProviders reads them.
        MainActivity activity = TestSupport.startMain();
        AppUtils.adsBrand = "yandex bogus unity";
        AppUtils.unityAppId = "unity-app";
        AppUtils.unityAppBannerId = "unity-banner";
        AdProvider.createProviders();

        // "bogus" matches no known brand, yet it still yields a provider, an AdmobProvider, in the
        // second slot.
        assertEquals(3, AdProvider.providers.size());
        assertTrue(AdProvider.providers.get(0) instanceof YandexProvider);
        assertTrue(AdProvider.providers.get(1) instanceof AdmobProvider);
        assertTrue(AdProvider.providers.get(2) instanceof UnityProvider);
        FrameLayout container = activity.findViewById(R.id.ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerAdView);
        // The second and third banners load in the background without being attached, so the test
        // polls instead of asserting at once.
        waitFor("the banners", () -> AdProvider.providers.get(1).bannerLoaded && AdProvider.providers.get(2).bannerLoaded);
        assertTrue(AdProvider.providers.get(0).interstitialReady);
    }

    /**
     * An AdMob interstitial that fails to show.
     */
    static class UnshownAd extends InterstitialAd {
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
        }
    }

    /**
     * Replaces the shared provider list and restarts the rotation at index 0. With loopAds 1 and
     * adsInterval 1, the first playLink runs the ads at once. The second getNextStartedActivity
     * being null proves that the link opened only once, and the last two asserts prove that no
     * pending state is left behind.
     */
    private static void playThroughTheRotation(MainActivity activity, AdProvider... rotation) {
        AdProvider.providers.clear();
        for (AdProvider provider : rotation) AdProvider.providers.add(provider);
        AdProvider.currentIndex = 0;
        AppUtils.loopAds = 1;
        AppUtils.adsInterval = 1;
        PlaybackLauncher.playLink(activity, "acestream://pending", "Pending");
        assertEquals("acestream://pending", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AdProvider.showPending);
        assertFalse(AppConfigHolder.getInstance().hasPendingLink);
    }

    @Test
    public void theRotationEndsOnTheRetryLimitAndOpensThePendingLinkOnce() {
        // With this package installed, playLink opens the link after the ads instead of showing
        // the install dialog.
        TestSupport.installPackage("org.acestream.live");
        MainActivity activity = TestSupport.startMain();
        CountingProvider first = new CountingProvider(true);
        CountingProvider second = new CountingProvider(true);
        // With loopAds 1, each of the two ready providers is expected to be shown twice before the
        // chain stops.
        playThroughTheRotation(activity, first, second);
        assertEquals(2, first.shown);
        assertEquals(2, second.shown);

        // A provider with no interstitial ready is passed over; the limit still ends the chain.
        CountingProvider ready = new CountingProvider(true);
        CountingProvider notReady = new CountingProvider(false);
        playThroughTheRotation(activity, ready, notReady);
        assertEquals(2, ready.shown);
        assertEquals(0, notReady.shown);
    }

    @Test
    public void anInterstitialThatIsMissingOrFailsPassesTheRotationOn() {
        TestSupport.installPackage("org.acestream.live");
        MainActivity activity = TestSupport.startMain();
        // Ready, but the AdMob ad is still reloading, Unity has no placement id to load, and the
        // Yandex ad is gone with its reload pending.
        AdmobProvider admob = new AdmobProvider();
        UnityProvider unity = new UnityProvider();
        YandexProvider yandex = new YandexProvider();
        // All three claim to be ready, yet each has nothing to show once the lines below clear
        // their ads.
        admob.interstitialReady = unity.interstitialReady = yandex.interstitialReady = true;
        AdmobProvider.interstitialAd = null;
        AppUtils.unityAppInterstitialId = "";
        YandexProvider.loadedInterstitial = null;
        // The chain must still end and open the link, even though no interstitial appears.
        playThroughTheRotation(activity, admob, unity, yandex);

        // An AdMob ad that fails to show.
        AdmobProvider.interstitialAd = new UnshownAd();
        playThroughTheRotation(activity, admob);

        // With no ad brand set since the start, a chain ends at once and opens its link.
        AppUtils.adsBrand = "";
        // The rotation index is reset, and the providers are rebuilt from the empty brand before
        // the chain starts.
        AdProvider.currentIndex = -1;
        AdProvider.createProviders();
        // The pending link is set by hand, because checkAdsThenRun is called directly instead of
        // through playLink.
        AppConfigHolder.getInstance().pendingLink = "acestream://pending";
        AppConfigHolder.getInstance().hasPendingLink = true;
        activity.checkAdsThenRun();
        assertEquals("acestream://pending", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(AdProvider.showPending);
    }
}
