/*
 * Keeps the app's settings as public static fields whose initial values work without any config.
 * applySettings overwrites them by matching each JSON key to a field name through reflection. The
 * class also checks whether a package is installed, using MainActivity's application context. It
 * saves and loads a list of Channels as a JSON array file.
 */
package com.torvedex.sportstv;

import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Vector;

import channels.Channel;

/**
 * The app's settings, with working defaults, set from the "settings" of config.json, and the
 * favourites file.
 */
public class AppUtils {
    public static int count = 0;
    public static boolean allowPlay = true;
    public static boolean enabled = true;
    /**
     * Every adsInterval-th tap shows an ad; never 0.
     */
    public static int adsInterval = 3;
    public static int showAds = 1;
    public static boolean requireAdsFreeplay = false;
    /**
     * Seconds after the install before play is allowed.
     */
    public static long allowPlayMinOffset = 0;
    public static String adsBrand = "admob";
    public static int loopAds = 1;
    public static int useTestAds = 1;
    public static String appodealAppId = "";
    public static String unityAppId = "";
    public static String unityAppBannerId = "";
    public static String unityAppInterstitialId = "";
    public static String yandexAppBannerId = "";
    public static String yandexAppInterstitialId = "";
    public static String apkFolder = "";
    public static String unlockCode = "";
    public static int freeTrialPremium = 3;
    public static String aceLinkPlaystoreAndroid = "";
    public static String aceLinkPlaystoreAndroidTv = "";
    public static String aceLinkOfficialAndroidArmv7 = "";
    public static String aceLinkOfficialAndroidArmv8 = "";
    public static String aceLinkOfficialAndroidX86 = "";
    public static String aceLinkOfficialAndroidX86_64 = "";
    public static String aceLinkOfficialAndroidTvArmv7 = "";
    public static String aceLinkOfficialAndroidTvArmv8 = "";
    public static String aceLinkOfficialAndroidTvX86 = "";
    public static String aceLinkOfficialAndroidTvX86_64 = "";

    /**
     * Each key names one of the fields above; unknown keys are left alone.
     */
    public static void applySettings(JSONObject settings) throws JSONException {
        // Without a settings object every field keeps its default.
        if (settings == null) return;
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                // getField finds only public fields, so a key with no such field throws
                // NoSuchFieldException and is skipped.
                Field field = AppUtils.class.getField(key);
                Class<?> type = field.getType();
                // The value is read as the field's own type: int, long or boolean, and a string
                // otherwise. A value that does not convert, such as "x" for an int field, throws a
                // JSONException that ends the whole call. Keys not yet reached then keep their
                // values.
                field.set(null, type == int.class ? settings.getInt(key) : type == long.class ? settings.getLong(key)
                        : type == boolean.class ? settings.getBoolean(key) : settings.getString(key));
            } catch (NoSuchFieldException | IllegalAccessException e) {
            }
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Needs MainActivity.appContext, which MainActivity.onCreate sets, so this must run
            // after that activity has been created.
            MainActivity.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes the channels as a JSON array of {title, link, logo}.
     */
    public static void saveList(Vector<Channel> list, String path) {
        JSONArray array = new JSONArray();
        try (FileOutputStream out = new FileOutputStream(path)) {
            for (Channel channel : list) {
                // Only title, link and logo are stored; loadList rebuilds isFav and notPlayable.
                array.put(new JSONObject().put("title", channel.title).put("link", channel.link).put("logo", channel.logo));
            }
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * The channels saved by saveList, or an empty list when the file is missing or unreadable.
     */
    public static Vector<Channel> loadList(String path) {
        Vector<Channel> list = new Vector<>();
        try (FileInputStream in = new FileInputStream(path)) {
            JSONArray array = new JSONArray(MainActivity.readStreamToString(in));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Each loaded channel is a playable favourite. The constructor builds a link from
                // the current navPath, and the next line overwrites it with the stored key.
                Channel channel = new Channel(o.getString("title"), o.optString("logo"), true, false);
                channel.link = o.getString("link");
                list.add(channel);
            }
        } catch (IOException | JSONException e) {
            // Any bad entry discards those already read, so the result is either the whole file or
            // empty.
            list.clear();
        }
        return list;
    }
}
