// Stand-in for Unity Ads' IUnityAdsInitializationListener (the SDK is served by no registry here): told when initialisation ends.

package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
