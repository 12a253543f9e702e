// Stand-in for Google Mobile Ads' InterstitialAd: a load gives an empty ad for a well-formed ad
// unit id (see StandInAdServer), else an invalid-request error. show posts "shown" and then
// "dismissed" on the main looper, each to the callback set at that moment (callers may set it
// after show); with no callback the event is skipped.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAdServer;

public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        StandInAdServer.load(adUnitId, () -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        // No ad is drawn and the activity goes unused, unlike the SDK, which shows the ad full
        // screen over it.
        StandInAdServer.show(() -> fullScreenContentCallback);
    }
}
