// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the SDK is served by no registry here): told when initialisation ends.

package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
