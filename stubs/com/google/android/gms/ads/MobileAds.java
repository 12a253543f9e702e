// Stand-in for Google Mobile Ads' MobileAds: initialization has nothing to set up, so it only
// reports completion to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
        };
        StandInAdServer.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(status);
            }
        });
    }
}
