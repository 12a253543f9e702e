/*
 * Keeps one app open ad in static state shared by all callers: loadAd fills appOpenAd when its
 * asynchronous callback runs, and showAdIfAvailable1 consumes it. isShowingAd stops a second show
 * while one is on screen, and isFailedtoLoad reports the latest load's outcome. Calls must come in
 * the order load, wait for the callback, then show; showing before the load completes finds no ad
 * and calls the listener at once.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The splash screen's app open ad, loaded from Glob.splash_appopen and shown at most once.
 */
public class SplashOpenAds {
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    /**
     * Set when the last load failed; the splash then goes on without waiting for an ad.
     */
    public static boolean isFailedtoLoad = false;
    private CreateSDKApplication myApplication;

    public SplashOpenAds(CreateSDKApplication myApplication) {
        this.myApplication = myApplication;
    }

    public static void loadAd(Context context) {
        // AppOpenAd.load returns before the ad arrives, so isAdAvailable right after this call
        // still reflects the previous state.
        AppOpenAd.load(context, Glob.splash_appopen, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        SplashOpenAds.appOpenAd = ad;
                        // A success clears the flag left by an earlier failed attempt.
                        isFailedtoLoad = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure leaves any earlier appOpenAd in place, so isAdAvailable can
                        // still be true.
                        isFailedtoLoad = true;
                    }
                });
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * The listener runs once the ad is dismissed or fails to show, or at once when there is no ad.
     */
    public static void showAdIfAvailable1(Activity activity, OnShowAdCompleteListener listener) {
        // A call made while an ad is on screen returns without ever calling its listener.
        if (isShowingAd) {
            return;
        }
        if (!isAdAvailable()) {
            listener.onShowAdComplete();
            return;
        }
        // The callback is set before show so every event of this display reaches it.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Each ad is shown only once.
                appOpenAd = null;
                isShowingAd = false;
                listener.onShowAdComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show also drops the ad, so the next call goes straight to the listener.
                appOpenAd = null;
                isShowingAd = false;
                listener.onShowAdComplete();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // isShowingAd turns true only when this event arrives, not when show is called.
                isShowingAd = true;
            }
        });
        appOpenAd.show(activity);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
