/*
 * Keeps an application Context in a static field shared by every instance and an optional
 * per-instance Handler, and offers static helpers that choose which installed engine package to
 * use. getServicePackage first checks a fixed list of package ids, then any other package that
 * exposes a service for the engine intent, reading each version through getVersionCode. It returns
 * the first package holding the highest version, or null when none is installed.
 */
package com.torvedex.sportstv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseClient {

    /**
     * Static, so each constructor call replaces the context that getContext returns for all
     * instances.
     */
    private static Context appContext;
    private Handler handler = null;

    BaseClient(Context context) {
        appContext = context;
    }



    /**
     * Returns -1 when the package is not installed; callers treat -1 as "absent", so a real
     * version is assumed never to be -1.
     */
    static int getVersionCode(Context context, String id) {
        int version = -1;
        try {
            version = context.getPackageManager().getPackageInfo(id, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("BaseClient", "Failed to get package version: " + e.getMessage());
        }
        return version;
    }


    static String getServicePackage(Context context) {
        List<Pair<String, Integer>> packages = new ArrayList<>();
        List<String> list = new ArrayList() {{
            add("org.acestream.media");
            add("org.acestream.media.atv");
            add("org.acestream.core");
            add("org.acestream.core.atv");
        }};

        // Starting at -1 means that, when nothing is found, packages stays empty and the selection
        // loop leaves selected as null.
        int maxVer = -1;

        for (String id : list) {
            int version = getVersionCode(context, id);
            if (version != -1) {
                Log.v("BaseClient", "getServicePackage: found known: id=" + id + " version=" + version);
                packages.add(new Pair(id, version));
                if (version > maxVer) {
                    maxVer = version;
                }
            }
        }

        Intent intent = new Intent("org.acestream.engine.service.v0.IAceStreamEngine");
        List<ResolveInfo> resolveInfoList = resolveIntent(context, intent);

        if (resolveInfoList != null) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                int version = getVersionCode(context, resolveInfo.serviceInfo.packageName);
                // Packages already counted from the fixed list are skipped so none is added twice.
                if (version != -1 && !list.contains(resolveInfo.serviceInfo.packageName)) {
                    Log.v("BaseClient", "getServicePackage: found by service: id=" + resolveInfo.serviceInfo.packageName + " version=" + version);
                    packages.add(new Pair(resolveInfo.serviceInfo.packageName, version));
                    if (version > maxVer) {
                        maxVer = version;
                    }
                }
            }
        }

        String selected = null;
        // On a tie the earliest entry wins, so fixed-list ids, in list order, beat service-found
        // ones. Example: media at 100 and core at 100 selects media.
        for (Pair<String, Integer> pair : packages) {
            if (pair.second == maxVer) {
                selected = pair.first;
                break;
            }
        }

        Log.v("BaseClient", "getServicePackage: selected: id=" + selected);
        return selected;
    }

    private static List<ResolveInfo> resolveIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty result is turned into null so the caller needs only one null check.
        if (resolveInfoList != null && resolveInfoList.size() != 0) {
            return resolveInfoList;
        } else {
            Log.d("BaseClient", "resolveIntent: nothing found");
            return null;
        }
    }


    final Context getContext() {
        return appContext;
    }


    final Handler getHandler() {
        return handler;
    }

    /**
     * Until this is called, getHandler returns null.
     */
    public void setHandler(Handler mHandler) {
        handler = mHandler;
    }

}
