// Stand-in for Yandex Mobile Ads' AdRequestConfiguration (the SDK is served by no registry here): an empty interstitial request.

package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    public static class Builder {
        public Builder(String adUnitId) {
            // The placeholder serves no unit.
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
