// Stand-in for Google Mobile Ads' AdSize (the SDK is served by no registry here): the one banner size used.

package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
