/*
 * Shows a native ad on an exit screen, trying a Facebook native ad first and falling back to a
 * Google native ad through Show_Gl_Native_Ad when Facebook reports an error. On either successful
 * path, the placeholder layout is hidden and the ad's own layout is inflated, with its media view
 * sized to one fifth of the screen height stored in Glob. The Facebook ad lives in the static
 * mNativeAd, which the load listener checks and fbViewInflateAd reads, so fbViewInflateAd depends
 * on Show_Native_Ad having set it. Show_App_Native inflates a separate in-app card instead.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.fenledex.vpnproxy.unlimitedvpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class FB_Google_Exit_Native extends Activity {
    public static NativeAd mNativeAd;

    /**
     * If reading the metrics fails, Glob keeps its earlier size values, and every height below is
     * derived from them.
     */
    public static void Show_Native_Ad(final Activity activity, FrameLayout frameLayoutGoogle, NativeAdLayout nativeAdLayout, LinearLayout linearLayoutGoogle, Space space, RelativeLayout frameLayoutHide) {
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetric = new DisplayMetrics();
            display.getMetrics(displayMetric);
            Glob.width = displayMetric.widthPixels;
            Glob.height = displayMetric.heightPixels;
            Glob.density = displayMetric.density;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        ViewGroup.LayoutParams params1 = space.getLayoutParams();
        // The cast truncates the result: a height of 2340 px gives 468, and 2337 px gives 467.4,
        // which becomes 467.
        params1.height = (int) (Glob.height / 5f);
        params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(params1);

        // This replaces any earlier ad held in the static field, so a listener left over from an
        // earlier call sees a different ad and returns early.
        mNativeAd = new NativeAd(activity, Glob.fb_native);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This ignores callbacks for an ad that is no longer the current one, or when no
                // ad is set.
                if (mNativeAd == null || mNativeAd != ad) {
                    return;
                }
                frameLayoutHide.setVisibility(View.INVISIBLE);
                fbViewInflateAd(activity, nativeAdLayout);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The same placeholder is passed along so that a Google success also hides it.
                Show_Gl_Native_Ad(activity, frameLayoutGoogle, linearLayoutGoogle, frameLayoutHide);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        mNativeAd.loadAd(mNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    public static void fbViewInflateAd(Activity activity, NativeAdLayout nativeAdLayout) {
        // This detaches any views registered earlier for this ad before the new card is bound.
        mNativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with the parent but without attaching gives the card layout params from that
        // parent; the card is added explicitly on the next line.
        CardView adView = (CardView) inflater.inflate(R.layout.ads_facebook_native, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, mNativeAd, nativeAdLayout);
        // The container is cleared before insertion so that it holds exactly one options view, at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        MediaView nativeAdIcon = adView.findViewById(R.id.fb_native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.fb_native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.fb_native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.fb_native_ad_sponsored_label);
        MediaView nativeAdMedia = adView.findViewById(R.id.fb_native_ad_media);
        ViewGroup.LayoutParams params1 = nativeAdMedia.getLayoutParams();
        // The media view uses the same fifth-of-height rule as the spacer.
        params1.height = (int) (Glob.height / 5f);
        params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params1);

        TextView nativeAdCallToAction = adView.findViewById(R.id.fb_native_ad_call_to_action);

        nativeAdTitle.setText(mNativeAd.getAdvertiserName());
        nativeAdBody.setText(mNativeAd.getAdBodyText());
        // INVISIBLE keeps the button's space when there is no call to action; its text is still
        // set.
        nativeAdCallToAction.setVisibility(mNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(mNativeAd.getAdCallToAction());
        sponsoredLabel.setText(mNativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action respond to clicks. The media view and icon are
        // passed separately so the SDK can fill them.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        mNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public static void Show_Gl_Native_Ad(final Activity activity, final FrameLayout frameLayout, LinearLayout linearLayoutGoogle, RelativeLayout frameLayoutHide) {
        // Glob.google_native supplies the ad unit id.
        AdLoader.Builder builder = new AdLoader.Builder(activity, Glob.google_native);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                frameLayoutHide.setVisibility(View.INVISIBLE);
                googleViewInflateAd(activity, frameLayout, nativeAd);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adError.getMessage();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    public static void googleViewInflateAd(Activity activity, FrameLayout frameLayout, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating with no parent drops the root's layout attributes. That root is what gets
        // added to the frame later, while adView1 is the NativeAdView found inside it.
        View adView = inflater.inflate(R.layout.ads_google_native, null);
        final NativeAdView adView1 = adView.findViewById(R.id.gl_native_ad_unified_view);
        adView1.setIconView(adView1.findViewById(R.id.gl_native_ad_icon));
        adView1.setHeadlineView(adView1.findViewById(R.id.gl_native_ad_headline));
        adView1.setBodyView(adView1.findViewById(R.id.gl_native_ad_body));
        com.google.android.gms.ads.nativead.MediaView mediaView = adView1.findViewById(R.id.gl_native_ad_media_view);

        ViewGroup.LayoutParams params1 = mediaView.getLayoutParams();
        params1.height = (int) (Glob.height / 5f);
        params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(params1);

        adView1.setMediaView(mediaView);

        adView1.setCallToActionView(adView1.findViewById(R.id.gl_native_ad_call_to_action));


        // A missing icon is set to GONE and collapses. A missing body or call-to-action below is
        // set to INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            adView1.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView1.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView1.getIconView().setVisibility(View.VISIBLE);
        }

        ((TextView) adView1.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView1.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView1.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView1.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView1.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView1.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView1.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // This is called after every asset view has been assigned and filled, so the SDK binds the
        // ad to those views.
        adView1.setNativeAd(nativeAd);
        // Clearing the frame first means a later load replaces the earlier ad instead of stacking
        // a second one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Nothing happens once the activity is finishing. Otherwise each call adds another card, sets
     * its texts to empty, leaves the images as they are, and gives the button a listener that does
     * nothing.
     */
    public static void Show_App_Native(final Activity activity, LinearLayout llapp, CardView frameLayoutHide) {
        if (!activity.isFinishing()) {
            frameLayoutHide.setVisibility(View.INVISIBLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            CardView adView = (CardView) inflater.inflate(R.layout.ads_my_app_native, llapp, false);
            llapp.addView(adView);

            TextView nativeAdTitle = adView.findViewById(R.id.apps_native_ad_headline);
            TextView nativeAdBody = adView.findViewById(R.id.apps_native_ad_body);
            TextView nativeAdCallToAction = adView.findViewById(R.id.apps_native_ad_call_to_action);
            ImageView nativeAdIcon = adView.findViewById(R.id.apps_native_ad_icon);
            ImageView nativeAdMedia = adView.findViewById(R.id.apps_native_ad_media);


            ViewGroup.LayoutParams params1 = nativeAdMedia.getLayoutParams();
            // The same fifth-of-height rule applies here, using whatever height Glob currently
            // holds.
            params1.height = (int) (Glob.height / 5f);
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(params1);

            nativeAdTitle.setText("");
            nativeAdBody.setText("");
            nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
