// Stand-in for Yandex Mobile Ads' InterstitialAdLoadListener (the SDK is served by no registry here): told when an interstitial loads or fails to.

package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}
