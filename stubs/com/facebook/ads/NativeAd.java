// Stand-in for Facebook Audience Network's NativeAd: a native ad with media and an icon (see
// NativeAdBase for loading and its empty content).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /** The stand-in serves no clicks or impressions, so there is nothing to wire up. */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
    }
}
