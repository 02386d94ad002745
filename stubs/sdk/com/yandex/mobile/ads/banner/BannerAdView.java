// Stand-in for Yandex Mobile Ads' BannerAdView (the SDK is served by no registry here): a solid box saying "Ad" that reports loaded.

package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends TextView {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
        setText("Ad");
        setBackgroundColor(0xFF455A64);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(BannerAdSize adSize) {
        // The placeholder looks the same at every size.
    }

    public void setAdUnitId(String adUnitId) {
        // The placeholder serves no unit.
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
