/*
 * Decides when to show a cached full-screen interstitial and keeps the next one loading, all
 * through static state shared by every caller. GoogleIntrestial loads an ad into admobINter. Its
 * callbacks count shown ads, start a cooldown on dismissal, load the next ad right after one
 * shows, and report failures through aderror. The two googleinter_show variants show the cached
 * ad; the second also calls a listener once the ad closes, or at once when none shows. Until the
 * first ad has shown, any cached ad shows on request; after that a click gap, a cooldown and a
 * total cap apply.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AppInterAds {


    /**
     * Cap on interstitials shown in this process; once Origional_ads_show equals it, no load
     * starts and AdsShowornot refuses.
     */
    public static int ginter_max_inter_ads_show = 10;
    /**
     * Cooldown length in milliseconds, counted from each dismissal by starttimner.
     */
    public static int ginter_CountDownTimer = 30000;
    /**
     * Number of counted show requests needed between two ads once the first ad has shown.
     */
    public static int ginter_gapbetweentwointer = 3;


    /**
     * Set by the listener variant of googleinter_show and called by the ad callbacks while interad
     * is true.
     */
    public static onAdsClose onAdsCloseListener;

    public static InterstitialAd admobINter;
    public static boolean inter = false;
    public static int adsclick = 0;
    /**
     * Ads actually shown, raised in onAdShowedFullScreenContent and compared against
     * ginter_max_inter_ads_show by equality.
     */
    public static int Origional_ads_show = 0;
    /**
     * Becomes true on the first successful show and is never reset here, which switches both show
     * methods to the gated path.
     */
    public static boolean firsttime = false;
    public static boolean interad = false;
    /**
     * True while the cooldown timer runs after a dismissal.
     */
    public static boolean AdsShowIntervaltime = false;
    /**
     * True after a failed load or show, telling the show methods to start a fresh load.
     */
    public static boolean aderror = false;


    /**
     * Gate for every show after the first: it refuses during the cooldown, until adsclick reaches
     * the gap, and at the cap. Only a yes resets adsclick, so with a gap of 3 the first two
     * counted requests refuse and the third passes, putting the counter back to 0.
     */
    private static boolean AdsShowornot() {

        if (AdsShowIntervaltime) {

            return false;

        } else {

            if (adsclick >= ginter_gapbetweentwointer) {

                if (Origional_ads_show == ginter_max_inter_ads_show) {
                    return false;
                } else {

                    adsclick = 0;
                    return true;
                }

            } else {
                return false;
            }

        }
    }

    public static void GoogleIntrestial(Activity thiss) {

        Glob.FireBaseLogEvent("ComInter_load_mathod_call",thiss);

        // At the cap no new load starts, so admobINter keeps whatever it holds.
        if (Origional_ads_show == ginter_max_inter_ads_show) {
            return;
        }
        inter = true;
        AdRequest adRequestInter = new AdRequest.Builder().build();
        InterstitialAd.load(

                thiss,
                Glob.google_interstitial,
                adRequestInter,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {


                        Glob.FireBaseLogEvent("ComInter_Loaded_success",thiss);

                        aderror = false;

                        // The cached ad that googleinter_show displays; it is cleared when a load
                        // or show fails, and a failed show still calls the listener variant back.
                        admobINter = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Code to be invoked when the ad dismissed full screen content.

                                Glob.FireBaseLogEvent("ComInter_close_math_call",thiss);

                                AppOpenManagerNew.isShowingAd = false;

                                // Starts the cooldown, so AdsShowornot refuses for
                                // ginter_CountDownTimer ms after every dismissal.
                                starttimner();

                                // Only the listener variant sets interad and the plain variant
                                // clears it, so only an ad the listener variant showed calls
                                // onAdsCloseListener.
                                if (interad) {
                                    onAdsCloseListener.AdsIsClose();
                                }

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {


                                Glob.FireBaseLogEvent("ComInter_FailedToShow_"+adError.getCode(),thiss);

                                adError.getCode();
                                adError.getMessage();
                                // Dropping the ad and setting aderror makes the next online show
                                // request start a fresh load.
                                admobINter = null;
                                aderror = true;

                                // An ad that could not show is closed too for the listener variant.
                                if (interad) {
                                    onAdsCloseListener.AdsIsClose();
                                }

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                Glob.FireBaseLogEvent("ComInter_onAdShowed",thiss);

                                // The count and firsttime change here rather than at the show
                                // call, so an ad that fails to show is not counted.
                                firsttime = true;
                                Origional_ads_show = Origional_ads_show + 1;
                                // Marks a full-screen ad as up so the app open manager does not
                                // show its own ad over it.
                                AppOpenManagerNew.isShowingAd = true;

                                // Starts loading the next ad at once; admobINter still holds the
                                // shown ad until that load replaces it.
                                GoogleIntrestial(thiss);
                            }
                        });

                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {



                        Glob.FireBaseLogEvent("ComInter_failed_"+loadAdError.getCode(),thiss);

                        loadAdError.getCode();
                        loadAdError.getMessage();
                        // With admobINter null and aderror set, the next online show request
                        // triggers a new load.
                        admobINter = null;
                        aderror = true;

                    }
                });
    }


    public static void googleinter_show(Activity ss) {


        Glob.FireBaseLogEvent("ComInter_show_math_call",ss);

        // Clears interad so that closing the ad shown here does not call a listener stored by the
        // other variant.
        interad = false;

        if (!firsttime) {

            Glob.FireBaseLogEvent("ComInter_adclick_firsttime",ss);

            // Before the first show, no click gap, cooldown or cap check applies.
            if (admobINter != null) {
                admobINter.show(ss);
            } else {
                if (isOnline(ss)) {
                    // When the last load or show failed, a reload starts; otherwise only an event
                    // is logged. Offline, nothing happens.
                    if (aderror) {

                        Glob.FireBaseLogEvent("ComInter_Show_to_fail",ss);

                        GoogleIntrestial(ss);
                    } else {
                        inter = true;

                        Glob.FireBaseLogEvent("ComInter_progress",ss);

                    }

                }
            }

        } else {
            // Every request after the first show counts toward the gap, even when no ad is cached
            // or the gate refuses.
            adsclick = adsclick + 1;
            if (admobINter != null) {
                if (AdsShowornot()) {
                    admobINter.show(ss);
                }
            } else {
                if (isOnline(ss)) {
                    if (aderror) {

                        Glob.FireBaseLogEvent("ComInter_Show_to_fail",ss);

                        GoogleIntrestial(ss);
                    } else {
                        inter = true;

                        Glob.FireBaseLogEvent("ComInter_progress",ss);

                    }

                }
            }
        }
    }

    public static boolean isOnline(Activity ss) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ss.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // Online only when an active network exists and reports itself connected.
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * Each call starts a new timer; an earlier timer still running clears the flag when it
     * finishes.
     */
    public static void starttimner() {

        AdsShowIntervaltime = true;

        CountDownTimer timer = new CountDownTimer(ginter_CountDownTimer, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
            }

            public void onFinish() {

                AdsShowIntervaltime = false;

            }
        }.start();
    }


    /**
     * Same gating as the variant without a listener, but every path either shows the ad, leaving
     * the listener to the ad's dismiss or fail callback, or calls the listener at once. This way
     * the caller is called back on every path.
     */
    public static void googleinter_show(final Activity ss, onAdsClose onAdsClose) {

        Glob.FireBaseLogEvent("ComInter_show_math_exite_call",ss);

        interad = true;

        // Stored globally; a later call replaces it, so only the latest caller is told about a
        // close.
        onAdsCloseListener = onAdsClose;

        if (!firsttime) {

            if (admobINter != null) {

                Glob.FireBaseLogEvent("ComInter_showing_Mcall_exite",ss);

                admobINter.show(ss);
            } else {
                if (isOnline(ss)) {
                    if (aderror) {

                        GoogleIntrestial(ss);
                        // No ad shows while it reloads, so the caller goes on at once.
                        onAdsCloseListener.AdsIsClose();

                    } else {

                        onAdsCloseListener.AdsIsClose();
                    }
                } else {

                    onAdsCloseListener.AdsIsClose();
                }
            }

        } else {

            // Counts this request toward the click gap, as the plain variant does.
            adsclick = adsclick + 1;

            if (admobINter != null) {
                if (AppInterAds.AdsShowornot()) {

                    Glob.FireBaseLogEvent("ComInter_showing_Mcall_exite",ss);

                    admobINter.show(ss);

                } else {

                    // The gate refused because of the gap, the cooldown or the cap, so the caller
                    // goes on without an ad.
                    onAdsCloseListener.AdsIsClose();

                }
            } else {
                if (isOnline(ss)) {
                    // A reload starts only after a failure, but the listener is called at once
                    // either way.
                    if (aderror) {
                        GoogleIntrestial(ss);
                    }
                    onAdsCloseListener.AdsIsClose();
                } else {

                    onAdsCloseListener.AdsIsClose();
                }
            }
        }
    }


    /**
     * Callback for callers that must wait until an interstitial is gone or until it is clear that
     * none will show.
     */
    public interface onAdsClose {
        void AdsIsClose();
    }
}
