/*
 * Rotates interstitial ads over a list of ad-network providers, then opens a pending link once the
 * rotation stops. createProviders builds the list from the space-separated AppUtils.adsBrand and
 * starts every provider through showBanner, so activityRef and containerRef must be set before it
 * runs. showAd is the single re-entry point. With showPending set, it calls tryNextInterstitial,
 * which walks the list through nextProvider. Each provider calls showAd again when its ad closes,
 * fails or is missing. The static fields are shared by all subclasses, and the instance flags are
 * set by each subclass's SDK callbacks.
 */
package ads;

import android.util.Log;
import android.widget.FrameLayout;

import com.torvedex.sportstv.AppUtils;
import com.torvedex.sportstv.MainActivity;
import com.torvedex.sportstv.PlaybackLauncher;

import config.AppConfigHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdProvider {
    static final String TAG = "AdProvider";

    public static ArrayList<AdProvider> providers;
    /**
     * -1 means no rotation yet; createProviders sets 0 only when the brand string is not empty.
     */
    public static int currentIndex = -1;
    public static WeakReference<MainActivity> activityRef;
    public static WeakReference<FrameLayout> containerRef;
    /**
     * While true, showAd keeps rotating ads; it is cleared only when checkRetryLimit reports the
     * limit.
     */
    public static boolean showPending = false;
    /**
     * Number of wraps back to index 0, compared with AppUtils.loopAds by checkRetryLimit.
     */
    public static int retryCount = 0; 
    public boolean initialized = false;
    public boolean bannerLoaded = false;
    public boolean interstitialReady = false;
    public void showInterstitial(){}
    public void showBanner(boolean show){}


    static public void showAd() {
        // Without a pending rotation, only the link is handled.
        if (showPending) {
            if (checkRetryLimit()) {
                // Both the flag and a non-empty link are needed, and clearing them afterwards
                // keeps a later showAd from opening the same link again.
                if (AppConfigHolder.getInstance().hasPendingLink && !AppConfigHolder.getInstance().pendingLink.isEmpty()) {
                    PlaybackLauncher.openLink(AppConfigHolder.getInstance().pendingLink);
                    AppConfigHolder.getInstance().hasPendingLink = false;
                    AppConfigHolder.getInstance().pendingLink = "";
                }
                showPending = false;
            } else {
                tryNextInterstitial();
            }
        } else {
            if (AppConfigHolder.getInstance().hasPendingLink && !AppConfigHolder.getInstance().pendingLink.isEmpty()) {
                PlaybackLauncher.openLink(AppConfigHolder.getInstance().pendingLink);
                AppConfigHolder.getInstance().hasPendingLink = false;
                AppConfigHolder.getInstance().pendingLink = "";
            }
        }
    }

    public static AdProvider nextProvider() {
        if (providers == null || providers.isEmpty() || currentIndex < 0) return null;
        AdProvider current = providers.get(currentIndex);
        // Returns the provider at the index, then advances with wrap-around. Example: with three
        // providers at index 2, the third is returned and the index becomes 0.
        currentIndex = (currentIndex + 1) % providers.size();
        return current;
    }

    public static void createProviders(){
        if(providers == null) {
            providers = new ArrayList<>();
        } else {
            providers.clear();
        }

        if(!AppUtils.adsBrand.isEmpty()){
            // Each word adds one provider. Duplicates add duplicates, and unknown words, including
            // the empty strings left by double spaces, add an AdmobProvider.
            String[] listAdsBrand = AppUtils.adsBrand.split(" ");
            for (String ads : listAdsBrand) {
                Log.d(TAG, "ads=" + ads);
                switch (ads) {
                    case "admob":
                        providers.add(new AdmobProvider());
                        break;

                    case "appodeal":
                        providers.add(new AppodealProvider());
                        break;

                    case "yandex":
                        providers.add(new YandexProvider());
                        break;

                    case "unity":
                        providers.add(new UnityProvider());
                        break;

                    default:
                        providers.add(new AdmobProvider());
                        break;
                }
            }
            // With an empty brand string the list stays empty and the index keeps its old value.
            currentIndex = 0;
        }

        // init ALL ads networks but show BANNER only on 1st
        for(int x = providers.size()-1; x >= 0; x--){
            // The loop counts down, so index 0 gets its call last; for a provider not yet
            // initialized the call only starts SDK setup.
            if(x == 0) {
                providers.get(x).showBanner(true);
            } else {
                providers.get(x).showBanner(false);
            }
        }
    }

    /**
     * Counts one pass each time the rotation is back at index 0. Example: two providers, loopAds
     * 1, none ready: true comes on the second wrap, after four attempts. With no provider to
     * rotate through, the limit is reached at once.
     */
    public static boolean checkRetryLimit() {
        if (providers == null || providers.isEmpty() || currentIndex < 0) return true;
        if (currentIndex == 0 && retryCount == AppUtils.loopAds) {
            return true;
        }
        if (currentIndex == 0) retryCount++;
        return false;
    }

    public static void tryNextInterstitial() {
        AdProvider provider = nextProvider();
        // A missing or unready provider counts as one attempt, and recursion continues until a
        // ready one is shown or the limit is hit. At the limit, showAd calls checkRetryLimit
        // again, which still returns true at index 0 and opens the pending link.
        if (provider == null || !provider.interstitialReady) {
            if (checkRetryLimit()) {
                showAd();
            } else {
                tryNextInterstitial();
            }
        } else {
            provider.showInterstitial();
        }
    }

    public static boolean isCurrentReady() {
        if (providers == null || providers.isEmpty() || currentIndex < 0) return false;
        // Reads the provider that nextProvider would return next.
        return providers.get(currentIndex).interstitialReady;
    }
}
