// Stand-in for Unity Ads' IUnityAdsLoadListener (the SDK is served by no registry here): told when an ad loads or fails to.

package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
