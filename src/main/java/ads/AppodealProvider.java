/*
 * Runs ads through the Appodeal SDK, initializing it once per ad type. The first showBanner call
 * initializes banners and, on success, re-enters. The second branch initializes interstitials and,
 * if asked, shows the bottom banner. interstitialReady reflects only interstitial initialization,
 * so showInterstitial checks Appodeal.isLoaded itself before showing.
 */
package ads;

import android.util.Log;

import androidx.annotation.Nullable;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;

import com.torvedex.sportstv.AppUtils;

import java.util.List;

public class AppodealProvider extends AdProvider {
    static final String TAG = "AppodealProvider";

    @Override
    public void showBanner(boolean showBanner){
        // initialized is set in the callback whatever the result, so after a failed banner setup
        // the next call goes straight to the interstitial branch.
        if (!initialized){
            // #MyApp Initialize Application with Appodeal
            Appodeal.initialize(activityRef.get(), AppUtils.appodealAppId,
                    Appodeal.BANNER_BOTTOM,
                    new ApdInitializationCallback() {
                        @Override
                        public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
                            // Banner was initialized
                            initialized = true;
                            // Only a null error list counts as success. Any list, even an empty
                            // one, leaves the banner marked not loaded and skips the re-entry.
                            if(errors == null) {
                                bannerLoaded = true;
                                showBanner(showBanner);
                            } else {
                                bannerLoaded = false;
                            }
                        }
                    });
        } else {
            // #MyApp Initialize Application with Appodeal
            Appodeal.initialize(activityRef.get(), AppUtils.appodealAppId,
                    Appodeal.INTERSTITIAL,
                    new ApdInitializationCallback() {
                        @Override
                        public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
                            // Interstitial was initialized
                            if(errors == null) {
                                // True means the interstitial type initialized, not that an ad is
                                // loaded; the rotation can pick this provider with nothing to
                                // show, and showInterstitial then falls back to showAd.
                                interstitialReady = true;

                            } else {
                                interstitialReady = false;
                            }

                        }
                    });

            // Appodeal places the bottom banner itself; containerRef is not used here. Like the
            // other providers, only the first one shows its banner.
            if (!showBanner) {
                return;
            }
            // Both outcomes of the show request are only logged.
            if (Appodeal.show(activityRef.get(), Appodeal.BANNER_BOTTOM)) {
                Log.d(TAG, "Appodeal.show Appodeal.BANNER_BOTTOM Appodeal.show==true");
            } else {
                Log.d(TAG, "Appodeal.show Appodeal.BANNER_BOTTOM Appodeal.show==false");
            }
        }
    }

    @Override
    public void showInterstitial() {
        // Callbacks are replaced on every call. Closing the ad, or its failing to show, continues
        // the rotation.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
               }
            @Override
            public void onInterstitialFailedToLoad() {

            }
            @Override
            public void onInterstitialShown() {

            }
            @Override
            public void onInterstitialShowFailed() {
                showAd();
            }
            @Override
            public void onInterstitialClicked() {

            }
            @Override
            public void onInterstitialClosed() {
                showAd();
            }
            @Override
            public void onInterstitialExpired() {
            }
        });
        // Checked after the callbacks are set, so a show failure still reaches them.
        boolean isLoaded = Appodeal.isLoaded(Appodeal.INTERSTITIAL);
        if(isLoaded) {
            if (Appodeal.show(activityRef.get(), Appodeal.INTERSTITIAL)) {
                Log.d(TAG, "ShowInterstitial Appodeal.show==true");
            } else {
                Log.d(TAG, "ShowInterstitial Appodeal.show==false");
                // A refused show is treated like a failure and moves the rotation on.
                showAd();
            }
        } else {
            showAd();
        }
    }

}
