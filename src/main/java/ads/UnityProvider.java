/*
 * Shows Unity Ads banners and on-demand interstitials. Nothing happens unless both the app id and
 * the banner placement id are set; otherwise the provider never initializes and the rotation skips
 * it. The first showBanner call initializes the SDK. Its completion re-enters to build a 350 by 50
 * banner and marks the interstitial ready without loading one. showInterstitial then loads and
 * shows in one step, returning to showAd when the ad completes or fails.
 */
package ads;

import android.util.Log;
import android.view.View;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import com.torvedex.sportstv.AppUtils;

public class UnityProvider extends AdProvider {

    @Override
    public void showBanner(boolean showBanner){

        if(!AppUtils.unityAppId.isEmpty()
                && !AppUtils.unityAppBannerId.isEmpty()) {
            if (!initialized) {
                IUnityAdsInitializationListener initListener =
                new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        // Placing ads initialization completion logic
                        // in this callback ensures that all ad units are not
                        // requested until the SDK is finished initializing.
                        initialized = true;
                        // initialized is set first so this re-entry builds the banner instead of
                        // initializing again.
                        showBanner(showBanner);

                        // Ready here only means the SDK is up; no interstitial is loaded until
                        // showInterstitial runs.
                        interstitialReady = true;
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String errorMessage) {
                        // Both flags are reset, so a later showBanner call tries initializing
                        // again.
                        initialized = false;
                        interstitialReady = false;
                    }
                };

                    // The application context is passed, and test mode is on exactly when
                    // useTestAds equals 1.
                    UnityAds.initialize(activityRef.get().getApplicationContext(),
                    AppUtils.unityAppId,
                    AppUtils.useTestAds == 1,
                    initListener);
            } else {

                // Every call in this branch builds a new banner view.
                BannerView bottomBanner = new BannerView(activityRef.get(), AppUtils.unityAppBannerId, new UnityBannerSize(350, 50));
                bottomBanner.setListener(new BannerView.IListener() {
                    @Override
                    public void onBannerLoaded(BannerView bannerAdView) {
                        Log.v("UnityAdsExample", "onBannerLoaded: " + bannerAdView.getPlacementId());
                        bannerLoaded = true;
                    }

                    @Override
                    public void onBannerClick(BannerView bannerAdView) {
                        Log.v("UnityAdsExample", "onBannerClick: " + bannerAdView.getPlacementId());
                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                        Log.e("UnityAdsExample", "Unity Ads failed to load banner for " + bannerAdView.getPlacementId() + " with error: [" + errorInfo.errorCode + "] " + errorInfo.errorMessage);
                        bannerLoaded = false;
                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {
                        Log.v("UnityAdsExample", "onBannerLeftApplication: " + bannerView.getPlacementId());
                    }

                    @Override
                    public void onBannerShown(BannerView bannerView) {
                    }
                });

                // Loading starts before the view is attached; with showBanner false the banner
                // loads but is never added to the container.
                bottomBanner.load();
                if(showBanner) {
                    // Clearing first keeps this banner as the container's only child.
                    containerRef.get().removeAllViews();
                    containerRef.get().addView(bottomBanner);
                    containerRef.get().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The ad is loaded only when requested, and it is shown from the load callback; a failed
     * load returns to the rotation.
     */
    @Override
    public void showInterstitial() {

        // by demand
        UnityAds.load(AppUtils.unityAppInterstitialId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // show the loaded ad
                UnityAds.show(activityRef.get(), AppUtils.unityAppInterstitialId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String errorMessage) {
                        // Error showing the ad
                        showAd();
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        // Fired when the ad has started showing
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        // Fired when a user clicks on the ad
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        // Any completion state, skipped or finished, continues the rotation.
                        showAd();
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // interstitialReady stays true after a failed load, so the rotation can pick this
                // provider again on a later pass.
                showAd();
            }
        });
    }
}
