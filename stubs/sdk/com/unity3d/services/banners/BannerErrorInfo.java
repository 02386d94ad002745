// Stand-in for Unity Ads' BannerErrorInfo (the SDK is served by no registry here): why a banner failed to load.

package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorCode;
    public final String errorMessage;

    public BannerErrorInfo(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
