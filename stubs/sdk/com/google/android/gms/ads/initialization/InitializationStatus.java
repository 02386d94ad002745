// Stand-in for Google Mobile Ads' InitializationStatus (the SDK is served by no registry here): the adapter states after initialisation.

package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
