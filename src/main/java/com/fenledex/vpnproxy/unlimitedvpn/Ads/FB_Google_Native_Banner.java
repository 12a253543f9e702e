/*
 * Shows a native banner ad with a three-step fallback: a Facebook native banner, then a Google
 * native banner, then a layout from the app itself. Show_Native_Banner starts the Facebook load,
 * and its onError calls Show_Google_Native_Banner, whose load failure calls
 * Show_App_Native_Banner. Each step that shows something first makes the RelativeLayout
 * placeholder invisible. The Facebook ad goes into the NativeAdLayout, the Google ad into the
 * FrameLayout, and the app's own layout is appended to the LinearLayout, so the caller's screen
 * must hold all three containers.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.fenledex.vpnproxy.unlimitedvpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class FB_Google_Native_Banner extends Activity {

    /**
     * Held statically because fbViewInflateAd reads the ad from here, not from a parameter. Each
     * Show_Native_Banner call replaces it, and each load callback sets it back to the ad it loaded.
     */
    public static NativeBannerAd nativeBannerAd;

    public static void Show_Native_Banner(final Activity activity, final FrameLayout frameLayout, NativeAdLayout fb_controller, final LinearLayout main_ad, final RelativeLayout frameLayoutHide) {

        // A new ad object is created on each call; the load below runs asynchronously and reports
        // through the listener.
        nativeBannerAd = new NativeBannerAd(activity, Glob.fb_native_banner);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook load error, whatever its message, moves on to the Google native
                // banner with the same containers.
                String error = adError.getErrorMessage();
                Show_Google_Native_Banner(activity, frameLayout, main_ad,frameLayoutHide);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The placeholder is hidden before inflation, so if fbViewInflateAd throws, the
                // exception is only logged and the placeholder stays hidden.
                try {
                    frameLayoutHide.setVisibility(View.INVISIBLE);
                    // The ad that loaded, not a later call's ad that may still be loading.
                    nativeBannerAd = (NativeBannerAd) ad;
                    fbViewInflateAd(activity, fb_controller);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Fills adContainer with the ad held in nativeBannerAd, so that field must already refer to a
     * loaded ad. Unregistering first releases any views the ad was bound to on an earlier call,
     * before it is bound again at the end.
     */
    public static void fbViewInflateAd(Activity activity, NativeAdLayout adContainer) {
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);

        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly in place of any earlier ad.
        View adView = inflater.inflate(R.layout.ads_facebook_native_banner, adContainer, false);
        adContainer.removeAllViews();
        adContainer.addView(adView);

        MediaView nativeAdIcon = adView.findViewById(R.id.fb_native_banner_icon_view);
        TextView nativeAdBody = adView.findViewById(R.id.fb_native_banner_ad_body);

        TextView sponsoredLabText = adView.findViewById(R.id.fb_native_banner_ad_sponsored_label);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.fb_native_banner_ad_choices_container);
        // The ad choices control is built for this ad and container and inserted at index 0 of its
        // own holder, which is emptied first so repeated calls do not stack controls.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdCallToAction = adView.findViewById(R.id.fb_native_banner_call_to_action);

        nativeAdBody.setText(nativeBannerAd.getAdBodyText());

        sponsoredLabText.setText(nativeBannerAd.getSponsoredTranslation());
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Only the body text and the call-to-action button react to clicks; the icon MediaView is
        // passed separately as the ad's icon, and the sponsored label is not clickable.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIcon, clickableViews);
    }

    public static void Show_Google_Native_Banner(final Activity activity, final FrameLayout frameLayout, final LinearLayout main_ad, final RelativeLayout frameLayoutHide) {

        // Loads one ad for Glob.google_native_banner. A load failure falls through to the app's
        // own banner in main_ad, while an exception during inflation is only logged after the
        // placeholder has been hidden.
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
                Show_App_Native_Banner(activity, main_ad, frameLayoutHide);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public static void Show_App_Native_Banner(Activity activity, final LinearLayout main_ad, final RelativeLayout frameLayoutHide) {

        // Nothing is inflated into an activity that is already finishing, and the placeholder then
        // keeps its visibility.
        if (!activity.isFinishing()) {

            frameLayoutHide.setVisibility(View.INVISIBLE);
            // The view is appended to main_ad without removing earlier children, so each call adds
            // another copy.
            View internal_ads_view = activity.getLayoutInflater().inflate(R.layout.ads_my_apps_native_banner, null);
            main_ad.addView(internal_ads_view);

            final ImageView icon = internal_ads_view.findViewById(R.id.apps_native_banner_ad_icon);
            final TextView body = internal_ads_view.findViewById(R.id.apps_native_banner_ad_body);
            final TextView CallToAction = internal_ads_view.findViewById(R.id.apps_native_banner_ad_call_to_action);

            body.setText("");
            CallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    return;
                }
            });
        }
    }

    /**
     * Builds the Google banner view with a centre-cropped media area, a body and a call to action,
     * then replaces frameLayout's content with it; unlike the Facebook path, no icon or headline
     * is set.
     */
    public static void googleViewInflateAd(Activity activity, NativeAd nativeAd, FrameLayout frameLayout) {


        View adView = activity.getLayoutInflater().inflate(R.layout.ads_google_native_banner, null);

        NativeAdView customAdView = adView.findViewById(R.id.gl_native_banner_ad_unified_view);

        com.google.android.gms.ads.nativead.MediaView nativeAdMedia = (com.google.android.gms.ads.nativead.MediaView) customAdView.findViewById(R.id.gl_native_banner_ad_media_view);
        customAdView.setMediaView(nativeAdMedia);
        nativeAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        nativeAdMedia.setMediaContent(nativeAd.getMediaContent());

        TextView nativeAdBody = customAdView.findViewById(R.id.gl_native_banner_ad_body);
        TextView nativeAdCallToAction = customAdView.findViewById(R.id.gl_native_banner_ad_call_to_action);
        customAdView.setBodyView(nativeAdBody);
        customAdView.setCallToActionView(nativeAdCallToAction);

        ((TextView) customAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) customAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Binding comes after the asset views are set and filled, so the SDK sees the complete
        // view.
        customAdView.setNativeAd(nativeAd);

        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

}
