/*
 * Shows banner and interstitial ads through the Google Mobile Ads SDK. The first showBanner call
 * only starts SDK initialization. Its completion callback calls showBanner again, which builds the
 * banner, and then starts the first interstitial load. The loaded interstitial sits in a static
 * field shared by every AdmobProvider instance, while interstitialReady is per instance.
 * showInterstitial shows that ad and hands control back to AdProvider.showAd when it is dismissed,
 * fails to show or is missing, and each ad that reaches the screen triggers the next load.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.metadata.MetaData;

import com.torvedex.sportstv.AppUtils;

import config.AppConfigHolder;

import java.util.Map;

public class AdmobProvider  extends AdProvider {
    static final String TAG = "AdmobProvider";
    /**
     * Written only by loadInterstitial and its callbacks; null whenever a load is pending or has
     * failed.
     */
    public static InterstitialAd interstitialAd;

    @Override
    public void showBanner(boolean showBanner){
        // initialized is set only inside the completion callback, so a call arriving before that
        // callback runs starts initialization again.
        if(!initialized) {
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(activityRef.get(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    // Set before re-entering showBanner, so the re-entry takes the banner branch
                    // instead of initializing once more.
                    initialized = true;
                    Log.d(TAG, "initAdsAdmob, onInitializationComplete: init done ");

                    // Logs each adapter's state and latency; nothing below depends on it.
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        AdapterStatus.State state = status.getInitializationState();
                        Log.d(TAG, String.format(
                                "Adapter_test name: %s, Description: %s, state=%s , Latency: %d",
                                adapterClass, status.getDescription(), state.name(), status.getLatency()));
                    }
                    // Re-enters with the showBanner value captured from the first call.
                    showBanner(showBanner);
                    loadInterstitial(activityRef.get());
                }
            });
        } else {
            // Both consent keys are written as true to Unity Ads metadata and committed before the
            // banner request.
            MetaData gdprMetaData = new MetaData(activityRef.get());
            gdprMetaData.set("gdpr.consent", true);
            gdprMetaData.commit();
            MetaData privacyMetaData = new MetaData(activityRef.get());
            privacyMetaData.set("privacy.consent", true);
            privacyMetaData.commit();


            // Every call that reaches this branch creates a new AdView.
            BaseAdView adView = new AdView(activityRef.get());
            Log.d(TAG, "initAdsAdmob, done new AdView");

            adView.setAdSize(AdSize.BANNER);

            String admob_app_banner = null;
            // Only the value 1 selects the test unit key and any other value the live one; both
            // are read from the app config by key.
            if (AppUtils.useTestAds == 1) {
                admob_app_banner = AppConfigHolder.getInstance().config.getStrConfig("ADMOB_APP_BANNER_TEST");
            } else {
                admob_app_banner = AppConfigHolder.getInstance().config.getStrConfig("ADMOB_APP_BANNER");
            }
            Log.d(TAG, "initAdsAdmob, admob_app_banner = " + admob_app_banner);

            adView.setAdUnitId(admob_app_banner);
            Log.d(TAG, "initAdsAdmob, done setAdUnitId");

            // Create an ad request
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.d(TAG, "initAdsAdmob, start adRequest = new AdRequest.Builder()");

            // Start loading the ad
            adView.loadAd(adRequest);
            Log.d(TAG, "initAdsAdmob, started request adView.loadAd");
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    Log.d(TAG, "initAdsAdmob,adView onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    Log.d(TAG, "initAdsAdmob,adView onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    Log.d(TAG, "initAdsAdmob,adView onAdFailedToLoad, msg=" + adError.getMessage());
                    // bannerLoaded only records the outcome of this view's latest load; no retry
                    // is made here.
                    bannerLoaded = false;

                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                    Log.d(TAG, "initAdsAdmob,adView onAdImpression");
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.d(TAG, "initAdsAdmob,adView onAdLoaded");
                    bannerLoaded = true;
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    Log.d(TAG, "initAdsAdmob,adView onAdOpened");
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    Log.d(TAG, "initAdsAdmob,adView onAdSwipeGestureClicked");
                }
            });

            // When showBanner is false, the view is still created and its request sent, but it is
            // never attached to a layout.
            if(showBanner) {
                // Clearing first leaves this banner as the container's only child, replacing any
                // earlier one.
                containerRef.get().removeAllViews();
                containerRef.get().addView(adView);
                containerRef.get().setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showInterstitial() {

        // With no ad loaded, the rotation moves on at once.
        if (interstitialAd != null) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "initAdsAdmob, FullScreenContentCallback, onAdClicked");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "initAdsAdmob, FullScreenContentCallback, onAdDismissedFullScreenContent");
                            // Dismissal returns to showAd, which either moves to the next provider
                            // or opens the pending link.
                            showAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when ad fails to show.
                            Log.d(TAG, "initAdsAdmob, FullScreenContentCallback, onAdFailedToShowFullScreenContent, msg=" + adError.getMessage());
                            // The failed ad is dropped, a fresh one is requested, and the
                            // rotation moves on.
                            loadInterstitial(activityRef.get());
                            showAd();
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "initAdsAdmob, FullScreenContentCallback, onAdImpression");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "initAdsAdmob, FullScreenContentCallback, onAdShowedFullScreenContent");
                            // Reloading here clears the static ad and this provider's ready flag
                            // while the current ad is still on screen, so the rotation skips this
                            // provider until the new load completes.
                            loadInterstitial(activityRef.get());
                        }
                    };

            // Set before show so that the events of this display reach the handler.
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

            // ---- Show the ad!
            interstitialAd.show(activityRef.get());
        } else {
            showAd();
        }
    }

    public void loadInterstitial(Activity context) {
        // Cleared first, so the rotation passes this provider over until this load succeeds.
        interstitialAd = null;
        interstitialReady = false;
        String admob_app_Interstitial = null;
        // Same test-or-live choice as the banner, using the interstitial keys.
        if (AppUtils.useTestAds == 1) {
            admob_app_Interstitial = AppConfigHolder.getInstance().config.getStrConfig("ADMOB_APP_Interstitial_TEST");
        } else {
            admob_app_Interstitial = AppConfigHolder.getInstance().config.getStrConfig("ADMOB_APP_Interstitial");
        }

        // The request is asynchronous; its callbacks later write the shared static ad and this
        // instance's ready flag. With two AdmobProvider entries, whichever load finishes last
        // fills the shared field.
        InterstitialAd.load(
                context, admob_app_Interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Once stored, the ad can be shown by showInterstitial on any
                        // AdmobProvider instance.
                        interstitialAd = ad;
                        Log.i(TAG, "initAdsAdmob,InterstitialAd , GlobalAdsActMgr.mAdmobInterstitialAd=" + interstitialAd);
                        interstitialReady = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, "initAdsAdmob, InterstitialAd onAdFailedToLoad, " + loadAdError.toString());
                        // No new load is started from here; this provider stays not ready until
                        // another loadInterstitial call, which the shown code makes only at init
                        // and around a display.
                        interstitialAd = null;
                        interstitialReady = false;
                    }
                });
    }
}
