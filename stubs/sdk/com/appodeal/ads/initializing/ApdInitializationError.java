// Stand-in for Appodeal's ApdInitializationError (the SDK is served by no registry here): an initialisation error, never raised here.

package com.appodeal.ads.initializing;

public class ApdInitializationError {
}
