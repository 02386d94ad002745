// Stand-in for Google Mobile Ads' AdView (the SDK is served by no registry here): a placeholder banner.

package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
