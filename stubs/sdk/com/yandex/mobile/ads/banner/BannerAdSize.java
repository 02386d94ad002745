// Stand-in for Yandex Mobile Ads' BannerAdSize (the SDK is served by no registry here): a banner size that keeps its width.

package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int width;

    private BannerAdSize(int width) {
        this.width = width;
    }

    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize(width);
    }

    public static BannerAdSize fixedSize(Context context, int width, int height) {
        return new BannerAdSize(width);
    }

    public int getWidth() {
        return width;
    }
}
