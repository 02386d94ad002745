// Stand-in for Yandex Mobile Ads' AdRequestError (the SDK is served by no registry here): a load error, never raised here.

package com.yandex.mobile.ads.common;

public class AdRequestError {
}
