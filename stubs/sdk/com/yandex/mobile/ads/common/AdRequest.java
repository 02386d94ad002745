// Stand-in for Yandex Mobile Ads' AdRequest (the SDK is served by no registry here): an empty banner request.

package com.yandex.mobile.ads.common;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
