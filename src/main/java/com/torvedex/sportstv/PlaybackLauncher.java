/*
 * Decides what happens when the user taps a link in MainActivity. playLink stores the activity in
 * a static weak reference that every other method here reads, so it must run first. Based on
 * AppUtils flags, the link's prefix and suffix, and the time since install, it shows ads, hands
 * plain http links to the ad step, records group links in the navigation path, or queues a stream
 * link as pending in AppConfigHolder. showInterstitialAds either starts the activity's ad flow or,
 * when no ad is ready, opens the pending link through openLink, which falls back to the install
 * dialog.
 */
package com.torvedex.sportstv;

import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ads.AdProvider;
import com.torvedex.sportstv.usermgr.LoginActivity;
import com.worldsoccer.event.R;
import config.AppConfigHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class PlaybackLauncher {
    static final String TAG = "PlaybackLauncher";
    /**
     * Set by playLink; held weakly so this static field does not keep the activity alive.
     */
    private static WeakReference<MainActivity> activityRef;

    /**
     * Returns true as soon as one of the listed package ids is installed; the order only changes
     * how many are checked.
     */
    static boolean isAnyAcestreamInstalled() {
        boolean result = false;
        ArrayList<String> array = new ArrayList(Arrays.asList("org.acestream.core.web", "org.acestream.live", "org.acestream.media.web", "org.acestream.node.web"));
        for (String pkg : array) {
            if (pkg.isEmpty()) {
                continue;
            }


            result = AppUtils.isPackageInstalled(pkg);
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * The message is the ads_er string with AppUtils.freeTrialPremium formatted into it; the
     * positive button opens LoginActivity and Cancel only closes the dialog.
     */
    public static void showAdsErrorDialog() {
        new AlertDialog.Builder(activityRef.get())
                .setMessage(String.format(activityRef.get().getResources().getString(R.string.ads_er), AppUtils.freeTrialPremium))
                .setPositiveButton("Goto Account", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activityRef.get(), LoginActivity.class);
                activityRef.get().startActivity(intent);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).show();
    }

    public static void showInstallDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityRef.get());
        alertDialogBuilder.setTitle(activityRef.get().getString(R.string.please_install_acestream)).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Adapter rows and links are index-aligned: row 0 is the Play Store link, row 1 the
        // official APK for this CPU, so the click handler uses which directly as an index into
        // links.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activityRef.get(), android.R.layout.select_dialog_singlechoice);
        final ArrayList<String> links = new ArrayList<>();
        adapter.add("Get from Play Store");
        adapter.add("Download from Official APK file");
        if (isTvMode(activityRef.get())) {
            links.add(AppUtils.aceLinkPlaystoreAndroidTv);
            // Matched by substring, in order: "i686", then "x86_64", then "aarch64"; anything
            // else, for example "armv7l", gets the ARMv7 build. Example: "aarch64" adds the ARMv8
            // TV link.
            String arch = System.getProperty("os.arch");
            Log.d("jordan, arch: ", arch);
            if (arch.contains("i686")) {
                links.add(AppUtils.aceLinkOfficialAndroidTvX86);
            }else if (arch.contains("x86_64")) {
                links.add(AppUtils.aceLinkOfficialAndroidTvX86_64);
            } else if (arch.contains("aarch64")) {
                links.add(AppUtils.aceLinkOfficialAndroidTvArmv8);
            } else {
                links.add(AppUtils.aceLinkOfficialAndroidTvArmv7);
            }
            if (links.size() > 1) {
                Log.d("jordan, link: ", links.get(1));
            }
        } else {
            links.add(AppUtils.aceLinkPlaystoreAndroid);
            String arch = System.getProperty("os.arch");
            Log.d("jordan, arch: ", arch);
            if (arch.contains("i686")) {
                links.add(AppUtils.aceLinkOfficialAndroidX86);
            } else if (arch.contains("x86_64")) {
                links.add(AppUtils.aceLinkOfficialAndroidX86_64);
            } else if (arch.contains("aarch64")) {
                links.add(AppUtils.aceLinkOfficialAndroidArmv8);
            } else {
                links.add(AppUtils.aceLinkOfficialAndroidArmv7);
            }
            if (links.size() > 1) {
                Log.d("jordan, link: ", links.get(1));
            }
        }

        alertDialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String link = links.get(which);
                // If no app can handle the view intent, a plain message dialog replaces it.
                try {
                    activityRef.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    System.out.print("err cmnr");

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    };
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityRef.get());
                    alertDialogBuilder.setMessage("Your device has no PlayStore app or any Browser!").setPositiveButton("OK", dialogClickListener).show();

                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * The result comes back to the activity with request code 133. Any failure to start the intent
     * opens the install dialog, so a link that nothing can open leads the user to the install
     * options.
     */
    public static void openLink(String link) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            activityRef.get().startActivityForResult(i, 133);
            Log.d("StartIntentPlay", "Utils.numOfClick=" + AppUtils.count);
        } catch (Exception e) {
            showInstallDialog();
        }
    }

    /**
     * True only in television UI mode; every other mode gets the phone download links.
     */
    public static boolean isTvMode(MainActivity activity) {
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return false;
    }

    public static boolean playLink(MainActivity activity, String link, String title) {
        activityRef = new WeakReference<>(activity);
        // When play is blocked, each tap only counts a click, and when ads are enabled every
        // adsInterval-th click shows an interstitial. Example: with an interval of 3, clicks 3, 6
        // and 9 do. The link itself is not opened.
        if (!AppUtils.allowPlay) {

            AppUtils.count++;
            if (AppUtils.enabled && AppUtils.count % AppUtils.adsInterval == 0) {
                if (!showInterstitialAds()) {
                    showAdsErrorDialog();
                }
            }
            return true;
        }
        boolean isStream = link.startsWith(AppConfigHolder.getInstance().config.getStrConfig("STREAM_PREFIX"));
        boolean isHttp = link.startsWith("http");
        boolean isLive = isHttp && link.endsWith(".acelive");
        if (!(isStream || isLive)) {
            // Plain http links go only through the ad step; the video player offer appears only if
            // that step throws.
            if (isHttp) {
                try {
                    AppUtils.count++;
                    showInterstitialAds();
                } catch (Exception e) {
                    DialogInterface.OnClickListener playerClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel shares this listener and does nothing. The market URI is
                            // tried first, then the web store page.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    activityRef.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                                } catch (ActivityNotFoundException notFound) {
                                    activityRef.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad")));
                                }
                            }
                        }
                    };
                    new AlertDialog.Builder(activityRef.get())
                            .setMessage("Please install MxPlayer or another Video player from GooglePlay to play this content!")
                            .setPositiveButton("Install MxPlayer", playerClickListener).setNegativeButton("Cancel", playerClickListener).show();
                }
                return true;
            }
            // Each group link appends "#" + link to navPath.
            Toast.makeText(activityRef.get(), "Group " + title, Toast.LENGTH_LONG).show();
            MainActivity.navPath += "#" + link;
            // False here and at 325 marks a link that was not queued for playback.
            return false;
        }
        // Seconds since the epoch minus MainActivity's install timestamp; play goes ahead only
        // once this gap is greater than allowPlayMinOffset. Example: an offset of 3600 and a gap
        // of 1200 is not fully spent.
        long curTs = Calendar.getInstance().getTime().getTime() / 1000;
        long spendTs = curTs - MainActivity.getInstallTimestamp();
        boolean fullySpend = spendTs > AppUtils.allowPlayMinOffset;

        // Before the offset has passed, only an ad is shown and the link is dropped.
        if (!fullySpend){
            showInterstitialAds();
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            String curTSStr = String.format("%d", spendTs);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityRef.get());
            alertDialogBuilder.setMessage(AppConfigHolder.getInstance().config.getStrConfig("NOT_ACTIVE") + "\nOffset = " + curTSStr + "\n").setPositiveButton("OK", dialogClickListener);
            return true;
        }
        try {
            // With no engine app installed, the install dialog is shown and nothing is queued.
            if (!isAnyAcestreamInstalled()) {
                showInstallDialog();
                return false;
            }
            AppUtils.count++;
            // The link is stored before any ad runs so the ad flow or showInterstitialAds can open
            // it afterwards.
            AppConfigHolder.getInstance().pendingLink = link;
            AppConfigHolder.getInstance().hasPendingLink = true;
            // Every adsInterval-th play, when showAds is 1, goes through showInterstitialAds, and
            // its failure shows the ads error dialog; every other play calls AdProvider.showAd
            // directly. Exceptions in this block are swallowed and true is still returned.
            if (AppUtils.count % AppUtils.adsInterval == 0 && AppUtils.showAds == 1) {
                if (!showInterstitialAds()) {
                    showAdsErrorDialog();
                }
            } else {
                AdProvider.showAd();
            }
        } catch (Exception e) {
        }
        return true;

    }

    /**
     * In free-play mode at least one provider must have a ready interstitial; false is returned
     * when none does, which callers turn into the ads error dialog. Otherwise, if the current
     * provider has no ad ready, the pending link is opened directly, and if it has one, the
     * activity's ad flow runs.
     */
    public static boolean showInterstitialAds() {
        Log.d(TAG, "showAds, begin show interstitial AdsProcess.bInterstitialLoaded=" +
                AdProvider.isCurrentReady());
        boolean result = true;
        if (AppUtils.requireAdsFreeplay) {
            boolean isAdsAvailable = false;
            for (int i = 0; i < AdProvider.providers.size(); i ++) {
                AdProvider ads = AdProvider.providers.get(i);
                Log.d(TAG, "ads=" + ads + ", bInterstitialLoaded=" + ads.interstitialReady);
                if (ads.interstitialReady) {
                    isAdsAvailable = true;
                    break;
                }
            }
            if (!isAdsAvailable) {
                return false;
            }
            activityRef.get().checkAdsThenRun();
            return true;
        }
        if (!AdProvider.isCurrentReady()) {
            if (AppConfigHolder.getInstance().hasPendingLink && !AppConfigHolder.getInstance().pendingLink.isEmpty()) {
                openLink(AppConfigHolder.getInstance().pendingLink);
                // Cleared after opening so a later call cannot open the same link again.
                AppConfigHolder.getInstance().hasPendingLink = false;
                AppConfigHolder.getInstance().pendingLink = "";
                return true;
            }
        } else {
            activityRef.get().checkAdsThenRun();
        }
        // Outside free-play mode this stays true, even when nothing was pending and nothing was
        // opened.
        return result;

    }
}
