// Stand-in for Unity Ads' UnityAdsShowOptions (the SDK is served by no registry here): empty show options.

package com.unity3d.ads;

public class UnityAdsShowOptions {
}
