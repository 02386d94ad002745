// Stand-in for Google Mobile Ads' MobileAds (the SDK is served by no registry here): initialisation that succeeds at once.

package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(() -> Collections.emptyMap());
    }
}
