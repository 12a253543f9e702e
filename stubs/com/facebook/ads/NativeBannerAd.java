// Stand-in for Facebook Audience Network's NativeBannerAd: a native ad with an icon and no media
// (see NativeAdBase for loading and its empty content).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    /** The stand-in serves no clicks or impressions, so there is nothing to wire up. */
    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
    }
}
