/*
 * Loads a Google native banner ad and shows it in the caller's FrameLayout, hiding the
 * RelativeLayout placeholder once an ad arrives. Show_Native_Banner starts the load, and
 * googleViewInflateAd builds the view from ads_google_native_banner with an icon, headline, body
 * and call to action. A failed load leaves the layout unchanged.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenledex.vpnproxy.unlimitedvpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class Google_Native_Banner extends Activity {


    public static void Show_Native_Banner(final Activity activity, final FrameLayout frameLayout, final RelativeLayout frameLayoutHide) {
        // The load listener hides the placeholder before inflating, so an exception during
        // inflation is only logged and leaves the placeholder hidden.
        AdLoader.Builder builder = new AdLoader.Builder(activity, Glob.google_native_banner);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        try {

                            frameLayoutHide.setVisibility(View.INVISIBLE);
                            googleViewInflateAd(activity, nativeAd, frameLayout);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the banner view for the passed ad and replaces frameLayout's content with it.
     */
    public static void googleViewInflateAd(Activity activity, NativeAd mNativeAd, FrameLayout frameLayout) {


        View adView = activity.getLayoutInflater().inflate(R.layout.ads_google_native_banner, null);

        NativeAdView customAdView = adView.findViewById(R.id.gl_native_banner_ad_unified_view);

        // The icon view is registered in every case, but an image is set only when the ad has one;
        // otherwise the view keeps whatever the layout gives it.
        customAdView.setIconView(customAdView.findViewById(R.id.gl_native_ad_icon));

        if (mNativeAd.getIcon() != null) {
            ((ImageView) customAdView.getIconView()).setImageDrawable(mNativeAd.getIcon().getDrawable());
        }

        customAdView.setHeadlineView(customAdView.findViewById(R.id.gl_native_ad_headline));
        TextView nativeAdBody = customAdView.findViewById(R.id.gl_native_banner_ad_body);

        TextView nativeAdCallToAction = customAdView.findViewById(R.id.gl_native_banner_ad_call_to_action);

        customAdView.setBodyView(nativeAdBody);
        customAdView.setCallToActionView(nativeAdCallToAction);

        ((TextView) customAdView.getHeadlineView()).setText(mNativeAd.getHeadline());
        ((TextView) customAdView.getBodyView()).setText(mNativeAd.getBody());
        ((TextView) customAdView.getCallToActionView()).setText(mNativeAd.getCallToAction());

        // Binding after the asset views are set and filled lets the SDK attach to the finished
        // view; removing the old children keeps a single ad in the container.
        customAdView.setNativeAd(mNativeAd);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }


}
