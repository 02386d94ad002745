// Stand-in for Unity Ads' UnityBannerSize (the SDK is served by no registry here): a banner size.

package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
        // The placeholder banner looks the same at every size.
    }
}
