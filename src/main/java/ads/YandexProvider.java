/*
 * Shows Yandex Mobile Ads banners and interstitials. The first showBanner call initializes the
 * SDK, and its completion re-enters to build the banner and then starts the first interstitial
 * load. computeBannerSize derives a width from the container or the screen, and createBannerView
 * uses that width with a fixed 50 dp height. loadInterstitial stores each loaded ad in a static
 * field shared by all YandexProvider instances. showInterstitial shows it and, on dismissal,
 * releases it and loads the next.
 */
package ads;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import com.torvedex.sportstv.AppUtils;

public class YandexProvider extends AdProvider {
    static final String TAG = "YandexProvider";

    /**
     * Null until the first load finishes and again after a dismissal; a failed load leaves it
     * unchanged.
     */
    static InterstitialAd loadedInterstitial = null;
    /**
     * Replaced by createBannerView on every banner build.
     */
    BannerAdView bannerView = null;
    /**
     * Recreated by every loadInterstitial call.
     */
    InterstitialAdLoader interstitialLoader = null;

    @NonNull
    private BannerAdSize computeBannerSize() {
        // Calculate the ad size in DP from the container width (or the screen width)
        // and half of the screen height.
        Resources resources =  activityRef.get().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Half of the screen height in dp is the height passed below.
        // Example: 2340 px at density 3 gives 780 dp, so the height is 390 dp.
        int screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);

        // getWidth returns 0 before the container has been laid out, hence the fallback to the
        // screen width.
        int containerWidth = containerRef.get().getWidth();
        if (containerWidth == 0) {
            containerWidth = displayMetrics.widthPixels;
        }
        // Pixels to dp. Example: 1080 px at density 3 gives 360 dp.
        int adWidth = Math.round(containerWidth / displayMetrics.density);

        int adHeightDP = screenHeightDp / 2;

        // An inline size built from that width and the half-screen height.
        return BannerAdSize.inlineSize(activityRef.get().getApplicationContext(), adWidth, adHeightDP);
    }

    @NonNull
    private BannerAdView createBannerView(@NonNull BannerAdSize bannerSize) {
        // Replaces the bannerView field on every call, destroying the banner it held.
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Built on the application context, not on the activity.
        bannerView = new BannerAdView(activityRef.get().getApplicationContext());
        // The size is computed again here, and only its width is used, with the height fixed at 50
        // dp. Example: a 360 dp width gives a 360 by 50 banner.
        bannerSize = computeBannerSize();
        bannerView.setAdSize(BannerAdSize.fixedSize(activityRef.get().getApplicationContext(), bannerSize.getWidth(), 50));
        bannerView.setAdUnitId(AppUtils.yandexAppBannerId);
        // The listener only logs and never changes bannerLoaded.
        bannerView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "initAdsYandex,bannerAd onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError error) {
                Log.d(TAG, "initAdsYandex,bannerAd onAdFailedToLoad");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "initAdsYandex,bannerAd onAdClicked");
            }

            @Override
            public void onLeftApplication() {
                Log.d(TAG, "initAdsYandex,bannerAd onLeftApplication");
            }

            @Override
            public void onReturnedToApplication() {
                Log.d(TAG, "initAdsYandex,bannerAd onReturnedToApplication");
            }

            @Override
            public void onImpression(@Nullable final ImpressionData impressionData) {
                Log.d(TAG, "initAdsYandex,bannerAd onImpression");
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request starts before showBanner attaches the view.
        bannerView.loadAd(adRequest);
        return bannerView;
    }

    @Override
    public void showBanner(final boolean showBanner) {
        // initialized is set only in the callback, so a second call before it fires starts
        // initialization again.
        if (!initialized) {
            MobileAds.initialize(activityRef.get().getApplicationContext(), new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    // The SDK is initialized

                    initialized = true;
                    Log.d(TAG, "initAdsYandex, onInitializationCompleted: init done ");

                    // Re-entry with the captured flag now takes the else branch; the interstitial
                    // load starts after the banner is built.
                    showBanner(showBanner);
                    loadInterstitial(activityRef.get());
                }
            });
        } else {
            // Marked loaded as soon as the view is built, before the request has any result.
            bannerLoaded = true;
            BannerAdSize bannerSize = computeBannerSize();
            bannerView = createBannerView(bannerSize);
            // With showBanner false, the banner still loads but is never added to the container.
            if(showBanner) {
                containerRef.get().removeAllViews();
                containerRef.get().addView(bannerView);
                containerRef.get().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showInterstitial() {
        // The listener and the show call act on the same object. When no ad is loaded, or it fails
        // to show, the rotation moves on at once.
        final InterstitialAd interstitialAd = loadedInterstitial;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdFailedToShow(@NonNull final AdError adError) {
                    // The ad stays stored and interstitialReady is unchanged, so the rotation may
                    // pick it again.
                    showAd();
                }

                @Override
                public void onAdDismissed() {
                    // Called when ad is dismissed.
                    // Release the shown ad to prevent memory leaks.
                    if (loadedInterstitial != null) {
                        loadedInterstitial.setAdEventListener(null);
                        loadedInterstitial = null;
                    }
                    // The next load starts before showAd so that a later pass can find a fresh ad;
                    // until it finishes, interstitialReady is false.
                    loadInterstitial(activityRef.get());
                    showAd();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdImpression(@Nullable final ImpressionData impressionData) {

                }
            });
            interstitialAd.show(activityRef.get());
        } else {
            showAd();
        }
    }

    public void loadInterstitial(Activity context) {
        // A new loader replaces the previous one on every call; until it loads, the rotation
        // passes this provider over.
        interstitialReady = false;
        interstitialLoader = new InterstitialAdLoader(activityRef.get().getApplicationContext());
        interstitialLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                // The ad was loaded successfully. Now you can show loaded ad.
                Log.d(TAG, "initAdsYandex,mInterstitialAdLoader onAdLoaded");
                // Written to the static field shared by every YandexProvider.
                loadedInterstitial = interstitialAd;
                interstitialReady = true;
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError error) {
                //  Ad failed to load with AdRequestError.
                Log.d(TAG, "initAdsYandex,mInterstitialAdLoader onAdFailedToLoad");
                // loadedInterstitial keeps what it held, and nothing retries the load from here.
                interstitialReady = false;
            }
        });
        if (interstitialLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(AppUtils.yandexAppInterstitialId).build();
            interstitialLoader.loadAd(adRequestConfiguration);
        }
    }
}
