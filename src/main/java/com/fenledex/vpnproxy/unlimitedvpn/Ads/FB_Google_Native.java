/*
 * Loads a Google native ad and shows it in a caller's FrameLayout, after sizing a Space to a fifth
 * of the screen height. Show_Native_Ad records the screen size in Glob and then calls
 * Show_Gl_Native_Ad, which starts the load. When an ad arrives, the CardView placeholder is made
 * invisible and googleViewInflateAd builds the ad view. That method sizes the ad's media area to
 * the same fifth of Glob.height, so Show_Native_Ad must run first for that value to be current.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.fenledex.vpnproxy.unlimitedvpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class FB_Google_Native extends Activity {
    public static NativeAd mNativeAd;

    public static void Show_Native_Ad(final Activity activity, final FrameLayout frameLayout, NativeAdLayout frameLayout_fb_controllor, final LinearLayout main_ad, final Space space, final CardView frameLayoutHide) {
        try {
            // Stores the display's pixel size and density in Glob so later sizing can read them;
            // if this throws, Glob keeps whatever values it held before.
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            Glob.width = outMetrics.widthPixels;
            Glob.height = outMetrics.heightPixels;
            Glob.density = outMetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        // A fifth of the screen height, truncated to an int: for a display 2340 px tall this gives
        // 468 px.
        int Height = (int) (Glob.height / 5);
        layoutParams.height = Height; //this is in pixels
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(layoutParams);
        Show_Gl_Native_Ad(activity, frameLayout, main_ad, frameLayoutHide);

    }

    public static void Show_Gl_Native_Ad(final Activity activity, final FrameLayout frameLayout, final LinearLayout main_ad, final CardView frameLayoutHide) {

        // Loads one native ad for the Glob.google_native unit. On success the placeholder becomes
        // INVISIBLE, so it stops showing but still takes its space, and the ad is inflated into
        // frameLayout. On failure nothing in the layout changes, so the placeholder stays as it
        // was.
        AdLoader.Builder builder = new AdLoader.Builder(activity, Glob.google_native);
        builder.forNativeAd(
                new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        frameLayoutHide.setVisibility(View.INVISIBLE);
                        googleViewInflateAd(activity, frameLayout, nativeAd);
                    }
                });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                String error = loadAdError.getMessage();
            }
        }).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Builds a Google native ad view and makes it the only child of frameLayout. The parameter
     * mNativeAd hides the static field of the same name, so every read below uses the passed ad.
     */
    public static void googleViewInflateAd(Activity activity, FrameLayout frameLayout, com.google.android.gms.ads.nativead.NativeAd mNativeAd) {

        // Inflated without a parent, so the layout root's own size attributes are not applied;
        // frameLayout supplies default layout parameters when the view is added at the end.
        View adView = activity.getLayoutInflater().inflate(R.layout.ads_google_native, null);

        NativeAdView customAdView = adView.findViewById(R.id.gl_native_ad_unified_view);

        customAdView.setIconView(customAdView.findViewById(R.id.gl_native_ad_icon));
        customAdView.setHeadlineView(customAdView.findViewById(R.id.gl_native_ad_headline));
        customAdView.setBodyView(customAdView.findViewById(R.id.gl_native_ad_body));
        MediaView mMediaView = customAdView.findViewById(R.id.gl_native_ad_media_view);


        // The media area gets the same height as the Space in Show_Native_Ad, Glob.height / 5, and
        // the full width.
        ViewGroup.LayoutParams params = mMediaView.getLayoutParams();
        params.height = (int) (Glob.height / 5);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mMediaView.setLayoutParams(params);
        customAdView.setMediaView(mMediaView);
        customAdView.setCallToActionView(customAdView.findViewById(R.id.gl_native_ad_call_to_action));

        // A missing icon is GONE, so its space collapses, while a missing body or call to action
        // below is only INVISIBLE and keeps its space.
        if (mNativeAd.getIcon() == null) {
            customAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) customAdView.getIconView()).setImageDrawable(mNativeAd.getIcon().getDrawable());
            customAdView.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) customAdView.getHeadlineView()).setText(mNativeAd.getHeadline());

        if (mNativeAd.getBody() == null) {
            customAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            customAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) customAdView.getBodyView()).setText(mNativeAd.getBody());
        }


        if (mNativeAd.getCallToAction() == null) {
            customAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            customAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) customAdView.getCallToActionView()).setText(mNativeAd.getCallToAction());
        }

        // Called after every asset view is registered and filled, so the SDK binds the ad to the
        // finished view; the container is then emptied first so a repeat call leaves a single ad
        // in it.
        customAdView.setNativeAd(mNativeAd);

        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }

}
