/*
 * Keeps one AdMob interstitial preloaded and shows it on request, then tells the caller when the
 * screen can move on. loadInterAds resets the two status flags and starts a load that either
 * stores the ad in admobINter or marks a failure. showInter and showFiftyInter show that ad if
 * present, and once it appears they drop it and start the next load. AppOpenManagerNew.isShowingAd
 * is set true when an ad is shown and set false on every path that calls the close listener.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GoogleInterBAds {

    /**
     * Set on each successful load and cleared once it shows or on a load or show failure. Callers
     * treat non-null as ready to show.
     */
    public static InterstitialAd admobINter;
    /**
     * True once the latest load has succeeded. Together with intr_failde it tells apart a pending
     * load (both false), a success and a failure, and both flags are reset at the start of each
     * load.
     */
    private static boolean intr_loaded;
    private static boolean intr_failde;

    /**
     * Starts a new load and forgets the outcome of the previous one. A load already in progress is
     * not cancelled, so its callback can still set admobINter and the flags.
     */
    public static void loadInterAds(final Context context) {
        intr_loaded = false;
        intr_failde = false;

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, Glob.google_interstitial, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {


                        String error_code = "google_inter_failed_" + loadAdError;
                        GoogleInterBAds.admobINter = null;
                        intr_failde = true;

                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        GoogleInterBAds.admobINter = interstitialAd;
                        intr_loaded = true;


                    }
                });
    }

    /**
     * The context must be an Activity, since it is cast for show(). The close listener runs on
     * every path: at once when no ad is ready, and otherwise on dismissal or on a failure to show.
     */
    public static void showInter(final Context context, final OnMyAdsClose otnMyAdsClose) {

        if (GoogleInterBAds.admobINter != null) {

            AppOpenManagerNew.isShowingAd = true;
            GoogleInterBAds.admobINter.show((Activity) context);
            GoogleInterBAds.admobINter.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    // Reloads here only if the preload started when the ad appeared has already
                    // failed; a failed show reloads at once.
                    if (!intr_loaded && intr_failde) {
                        loadInterAds(context);
                    }

                    AppOpenManagerNew.isShowingAd = false;
                    otnMyAdsClose.onMyAdsCloseListener();
                }

                // A failed show discards the ad and reloads straight away, then lets the caller
                // continue.
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    String error_code = "google_inter_onAdFailedToShowFullScreenContent_ " + adError;
                    GoogleInterBAds.admobINter = null;
                    loadInterAds(context);
                    AppOpenManagerNew.isShowingAd = false;
                    otnMyAdsClose.onMyAdsCloseListener();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Drops the shown ad and preloads the next as soon as this one appears, so
                    // admobINter may be set again while the ad is still showing.
                    GoogleInterBAds.admobINter = null;
                    loadInterAds(context);
                }
            });

        } else {
            // With no ad ready, a reload starts only after a failed load; a load that is still
            // pending is left alone, so no second request is made. Either way, the caller
            // continues at once without an ad.
            if (intr_failde) {
                loadInterAds(context);
            }
            AppOpenManagerNew.isShowingAd = false;
            otnMyAdsClose.onMyAdsCloseListener();
        }
    }

    /**
     * Same flow as showInter, except that when an ad is ready it first writes fiftyBack = true to
     * the default shared preferences. commit writes synchronously, so the value is stored before
     * the ad shows.
     */
    public static void showFiftyInter(final Context context, final OnMyAdsClose otnMyAdsClose) {

        if (GoogleInterBAds.admobINter != null) {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("fiftyBack", true);
            editor.commit();

            AppOpenManagerNew.isShowingAd = true;
            GoogleInterBAds.admobINter.show((Activity) context);
            GoogleInterBAds.admobINter.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    if (!intr_loaded && intr_failde) {
                        loadInterAds(context);
                    }
                    AppOpenManagerNew.isShowingAd = false;
                    otnMyAdsClose.onMyAdsCloseListener();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    String error_code = "google_inter_onAdFailedToShowFullScreenContent_ " + adError;
                    GoogleInterBAds.admobINter = null;
                    loadInterAds(context);
                    AppOpenManagerNew.isShowingAd = false;
                    otnMyAdsClose.onMyAdsCloseListener();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    GoogleInterBAds.admobINter = null;
                    loadInterAds(context);
                }
            });

        } else {
            if (intr_failde) {
                loadInterAds(context);
            }
            AppOpenManagerNew.isShowingAd = false;
            otnMyAdsClose.onMyAdsCloseListener();
        }
    }

    /**
     * Callback for the point at which the caller may continue after an interstitial attempt,
     * whether or not an ad was shown.
     */
    public interface OnMyAdsClose {
        void onMyAdsCloseListener();
    }

}
