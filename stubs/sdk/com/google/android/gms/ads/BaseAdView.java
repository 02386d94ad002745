// Stand-in for Google Mobile Ads' BaseAdView (the SDK is served by no registry here): a solid box saying "Ad" that reports loaded.

package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public abstract class BaseAdView extends TextView {
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
        setText("Ad");
        setBackgroundColor(0xFF455A64);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        // The placeholder looks the same at every size.
    }

    public void setAdUnitId(String adUnitId) {
        // The placeholder serves no unit.
    }

    public void loadAd(AdRequest adRequest) {
        // Posted, because the listener may be set only after this call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
