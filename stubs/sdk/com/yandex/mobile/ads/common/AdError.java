// Stand-in for Yandex Mobile Ads' AdError (the SDK is served by no registry here): a show error, never raised here.

package com.yandex.mobile.ads.common;

public class AdError {
}
