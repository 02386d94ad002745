// Stand-in for Yandex Mobile Ads' MobileAds (the SDK is served by no registry here): initialisation that succeeds at once.

package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
