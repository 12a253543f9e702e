// Stand-in for Google Mobile Ads' AppOpenAd: a load gives an empty ad for a well-formed ad unit id
// (see StandInAdServer), else an invalid-request error. show posts "shown" and then "dismissed" on
// the main looper, each to the callback set at that moment (callers set it after show); with no
// callback the event is skipped.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAdServer;

public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    /** The orientation is accepted and not used: the stand-in's ads have no layout. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        StandInAdServer.load(adUnitId, () -> callback.onAdLoaded(new AppOpenAd()), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        // No ad is drawn and the activity goes unused, unlike the SDK, which shows the ad full
        // screen over it.
        StandInAdServer.show(() -> fullScreenContentCallback);
    }

    /** The result of load; both methods are empty. */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
