// Stand-in for Google Mobile Ads' AdListener: banner and native load events; every method is
// empty, so a listener overrides only the events it wants.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
