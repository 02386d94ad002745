// Stand-in for Google Mobile Ads' LoadAdError (the SDK is served by no registry here): a load error with a message.

package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "LoadAdError: " + getMessage();
    }
}
