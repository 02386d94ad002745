/*
 * Starts the app's main screen. onCreate records the first-start time, loads settings and sources
 * through AppConfigHolder, and reads any saved live events. It then creates the four section
 * fragments before inflating the layout, points AdProvider at this activity and its ad container,
 * and hands the sources to SourceFragment. The class also holds navPath, the shared position in
 * the channel tree that Back and SourceFragment move through. It serves as SourceFragment's host.
 */
package com.torvedex.sportstv;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.worldsoccer.event.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import ads.AdProvider;
import app.fragments.AboutFragment;
import app.fragments.BrowseFragment;
import app.fragments.FavouritesFragment;
import app.fragments.LiveFragment;
import app.fragments.SourceFragment;
import config.AppConfigHolder;

/**
 * The main screen: the four sections under the BrowseFragment, and the ad banner.
 */
public class MainActivity extends AppCompatActivity implements SourceFragment.SourceHost {
    static final String TAG = "MainActivity";
    private static final String PREFS = "MainActivity";

    /**
     * The channel tree's current node: "" at the root, "#category#label" below it.
     */
    public static String navPath = "";
    /**
     * Application context kept statically for AppUtils and the install-time helpers; null until
     * onCreate runs.
     */
    static Context appContext;

    public LiveFragment liveFragment;
    public SourceFragment sourceFragment;
    public FavouritesFragment favouritesFragment;
    public AboutFragment aboutFragment;

    /**
     * Seconds since the epoch of the first start.
     */
    public static long getInstallTimestamp() {
        // Gives 0 when nothing is stored, though onCreate stores a value on the first start.
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("install_ts", 0);
    }

    public static void saveInstallTimestamp(long timestamp) {
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("install_ts", timestamp).apply();
    }

    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads chunks of up to 8192 bytes until read returns -1, then decodes all the bytes at
        // once as UTF-8. A multi-byte character split across chunks therefore decodes intact. The
        // caller closes the stream.
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * Encrypted playlists are not decoded: no key ships with the app, so the text comes back
     * unchanged and plain m3u sources load.
     */
    public static String decryptWithStoredKeys(String content) {
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Only the first start writes, so later starts keep the original time, in seconds.
        if (!getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("install_ts")) {
            saveInstallTimestamp(System.currentTimeMillis() / 1000);
        }
        AppConfigHolder holder = AppConfigHolder.getInstance();
        try {
            holder.init(this);
            File live = new File(holder.dataPath, "live.json");
            if (live.exists()) {
                try (FileInputStream in = new FileInputStream(live)) {
                    // A read or parse failure is logged and the screen still builds, with
                    // jarr_live left as it was.
                    LiveFragment.jarr_live = new JSONArray(readStreamToString(in));
                }
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "settings or live events not read", e);
        }

        // Created before setContentView, so they exist when the layout's BrowseFragment reads them
        // in its onCreate.
        liveFragment = new LiveFragment();
        sourceFragment = new SourceFragment();
        favouritesFragment = new FavouritesFragment();
        aboutFragment = new AboutFragment();
        setContentView(R.layout.activity_main);

        AdProvider.activityRef = new WeakReference<>(this);
        AdProvider.containerRef = new WeakReference<>((FrameLayout) findViewById(R.id.ad_container));
        AdProvider.createProviders();

        sourceFragment.loadSources(holder.sources);
    }

    /**
     * Starts one interstitial chain; the pending link opens when it ends.
     */
    public void checkAdsThenRun() {
        // Resets the retry counter and sets showPending before the first attempt, so each call
        // begins a new chain.
        AdProvider.retryCount = 0;
        AdProvider.showPending = true;
        AdProvider.tryNextInterstitial();
    }

    /**
     * Below the root, Back leaves the current group.
     */
    @Override
    public void onBackPressed() {
        if (navPath.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Drops the last "#segment": "#Sports#List" becomes "#Sports", and "#Sports" becomes "",
        // the root.
        navPath = navPath.substring(0, navPath.lastIndexOf('#'));
        sourceFragment.loadSources(null);
    }

    @Override
    public BrowseFragment getBrowseFragment() {
        return (BrowseFragment) getSupportFragmentManager().findFragmentById(R.id.browse_fragment);
    }

    @Override
    public SourceFragment getSourceFragment() {
        return sourceFragment;
    }

    @Override
    public boolean isFavorite(String key) {
        return favouritesFragment.isFavourite(key);
    }
}
