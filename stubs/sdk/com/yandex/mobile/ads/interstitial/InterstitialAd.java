// Stand-in for Yandex Mobile Ads' InterstitialAd (the SDK is served by no registry here): shown then dismissed at once.

package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {
    private InterstitialAdEventListener listener;

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // Kept in a local, because onAdDismissed may clear the listener.
        InterstitialAdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdShown();
            listener.onAdImpression(null);
            listener.onAdDismissed();
        }
    }
}
