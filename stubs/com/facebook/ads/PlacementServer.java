// Stand-in for the Facebook Audience Network ad server (no class of the SDK): a load with an empty
// placement id fails, any other succeeds with an empty ad. The result reaches the listener later,
// on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class PlacementServer {

    private PlacementServer() {
    }

    static void load(Ad ad, String placementId, AdListener listener) {
        boolean empty = placementId == null || placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (empty) {
                listener.onError(ad, new AdError("No placement id"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }
}
