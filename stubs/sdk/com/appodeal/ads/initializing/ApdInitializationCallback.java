// Stand-in for Appodeal's ApdInitializationCallback (the SDK is served by no registry here): told when initialisation ends.

package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}
