// Stand-in for Yandex Mobile Ads' ImpressionData (the SDK is served by no registry here): data about an impression.

package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
