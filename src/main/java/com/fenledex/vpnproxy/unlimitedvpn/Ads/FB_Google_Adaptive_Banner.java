/*
 * Loads a Facebook banner and a Google banner into two separate frame containers. Whichever banner
 * loads makes its own container visible, sets the other to GONE, and hides a third placeholder
 * layout with INVISIBLE. Show_Adaptive_Banner also stores screen width, height and density in
 * Glob, and getAdSize reads those fields to work out a width in dp. Each call adds a new ad view
 * to its container, and the static fields keep only the view from the latest call.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class FB_Google_Adaptive_Banner extends Activity {
    private static AdView mFbBannerAdView;
    public static com.google.android.gms.ads.AdView mGoogleBannerAdView;

    /**
     * Metrics are read before the ad request. If reading fails, the trace is printed and any Glob
     * field not yet assigned keeps its earlier value.
     */
    public static void Show_Adaptive_Banner(final Activity activity, final FrameLayout mGoogleFrameLayout, final FrameLayout mFbFrameLayout, final FrameLayout mHideFrameLayout) {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            final DisplayMetrics displayMetric = new DisplayMetrics();
            display.getMetrics(displayMetric);
            Glob.width = displayMetric.widthPixels;
            Glob.height = displayMetric.heightPixels;
            Glob.density = displayMetric.density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Glob.fb_banner supplies the placement id, and the banner uses the fixed 50-dp-high size.
        mFbBannerAdView = new AdView(activity, Glob.fb_banner, AdSize.BANNER_HEIGHT_50);
        mFbFrameLayout.addView(mFbBannerAdView);
        NativeAdListener bannerAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // GONE takes the Google container out of the layout entirely. INVISIBLE on the
                // placeholder keeps the space it occupies.
                mGoogleFrameLayout.setVisibility(View.GONE);
                mFbFrameLayout.setVisibility(View.VISIBLE);
                mHideFrameLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };
        mFbBannerAdView.loadAd(mFbBannerAdView.buildLoadAdConfig().withAdListener(bannerAdListener).build());
    }

    public static void Show_Google_Adaptive_Banner(Activity activity, FrameLayout mGoogleFrameLayout, FrameLayout mFbFrameLayout, FrameLayout mHideFrameLayout) {
        mGoogleBannerAdView = new com.google.android.gms.ads.AdView(activity);
        mGoogleBannerAdView.setAdUnitId(Glob.google_banner);
        mGoogleFrameLayout.addView(mGoogleBannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mGoogleBannerAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

        mGoogleBannerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Visibility changes only on a successful load, so after a failure all three containers
        // keep their current visibility.
        mGoogleBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mFbFrameLayout.setVisibility(View.GONE);
                mGoogleFrameLayout.setVisibility(View.VISIBLE);
                mHideFrameLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
        });
        // Loading is asynchronous; the listener above runs later on the result.
        mGoogleBannerAdView.loadAd(adRequest);
    }

    public static com.google.android.gms.ads.AdSize getAdSize(Context context) {
        // The pixel width is divided by density to get dp. For example, 1080 px at density 2.75
        // gives about 392.7, which the cast truncates to 392.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (Glob.width / Glob.density));
    }

}
