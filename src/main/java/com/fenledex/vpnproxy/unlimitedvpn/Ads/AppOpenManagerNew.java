/*
 * Shows an app open ad each time the process comes to the foreground and keeps one loaded. The
 * constructor hooks activity callbacks, which keep currentActivity pointing at the latest started
 * or resumed activity. It also hooks the process lifecycle, whose ON_START calls
 * showAdIfAvailable. fetchAd stores a loaded ad and its load time in static state, and
 * isAdAvailable treats that ad as usable for four hours. The static isShowingAd flag, also set by
 * the interstitial code, stops an app open ad from showing over another full-screen ad.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

/**
 * Loads app open ads and shows one when the app comes to the foreground.
 */
public class AppOpenManagerNew  implements LifecycleObserver,
        Application.ActivityLifecycleCallbacks {
    private  static  final  String LOG_TAG = "AppOpenManager";
    private CreateSDKApplication myApplication;
    public static boolean isShowingAd = false;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    /**
     * Milliseconds since the epoch when the current ad loaded; 0 until the first load.
     */
    private long loadTime = 0;
    public AppOpenManagerNew(CreateSDKApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
    private AdRequest getAdRequest() {

        return new AdRequest.Builder().build();


    }
    public void fetchAd() {
        // An unexpired ad is already held, so no second request is made.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManagerNew.appOpenAd = ad;
                        AppOpenManagerNew.this.loadTime = (new Date()).getTime();
                    }
                    // Failures are ignored; nothing retries until fetchAd is called again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {  }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(this.myApplication, Glob.google_open_ads, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);


    }
    public boolean isAdAvailable() {
        // Four hours: an ad loaded at time T is usable until T + 14,400,000 ms and is refetched
        // after that.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }
    public void showAdIfAvailable() {


        // When an ad is already showing or none is usable, the else branch only tries to load one.
        if (!isShowingAd && isAdAvailable()) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before fetchAd makes isAdAvailable false, so a new
                            // load starts.
                            AppOpenManagerNew.appOpenAd = null;
                            AppOpenManagerNew.isShowingAd = false;
                            fetchAd();
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that could not show is dropped and a new one fetched, as on dismissal.
                            AppOpenManagerNew.appOpenAd = null;
                            fetchAd();
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppOpenManagerNew.isShowingAd = true;
                        }



                    };
            // Shows on the activity recorded by the lifecycle callbacks; the content callback is
            // attached right after the show call.
            appOpenAd.show(currentActivity);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        } else {
            fetchAd();
        }
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {  }
    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so showAdIfAvailable uses the one in front.
        currentActivity = activity;
    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {

    }
    @Override
    public void onActivityPaused(Activity activity) {  }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {  }
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any activity clears the reference.
        currentActivity = null;
    }
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }
}
