// Stand-in for Unity Ads' MetaData (the SDK is served by no registry here): values kept in a map.

package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        // The values stay in the map; there is no SDK to send them to.
    }
}
