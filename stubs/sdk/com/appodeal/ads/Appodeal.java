// Stand-in for Appodeal's Appodeal (the SDK is served by no registry here): initialisation that succeeds at once and ads that are always ready.

package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.initializing.ApdInitializationCallback;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER_BOTTOM = 8;

    private static InterstitialCallbacks interstitialCallbacks;

    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        callback.onInitializationFinished(null);
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static boolean isLoaded(int adTypes) {
        return true;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (adTypes == INTERSTITIAL) {
            InterstitialCallbacks callbacks = interstitialCallbacks;
            if (callbacks != null) {
                callbacks.onInterstitialShown();
                callbacks.onInterstitialClosed();
            }
        }
        return true;
    }
}
