/*
 * On create it starts the Lottie animation, logs a Firebase event, sets up a medium-rectangle
 * banner and fills the text views and flag from the launching intent. Back, whether hardware or
 * the on-screen button, asks for an interstitial and then finishes the screen. No state is kept
 * beyond the views, the AdView and the static animationState.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.server.list.AdInitListener;
import app.server.list.BannerAdListener;
import app.server.list.DisconnectAnimListener;
import app.server.list.country.CountryData;

import java.io.IOException;

/**
 * Summary of a finished session, from the extras HomeFragment sends: duration, country_name,
 * country_code, download and upload.
 */
public class DisconnectActivity_dc extends AppCompatActivity {
    public static int animationState;

    public LottieAnimationView animationView;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // The interstitial is requested before finish, and finish does not wait for it;
        // googleinter_show decides on its own pacing whether an ad appears.
        AppInterAds.googleinter_show(this);
        BackPressHandler.handleBackPress(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect_dc);

        animationView = findViewById(R.id.animation_view);
        // The update listener is a shared INSTANCE, not one per activity.
        animationView.addAnimatorUpdateListener(DisconnectAnimListener.INSTANCE);
        animationView.playAnimation();

        Glob.FireBaseLogEvent("Oncrt_DisconnectAct", DisconnectActivity_dc.this);

        // MobileAds.initialize is asynchronous, and the banner below is built and loaded without
        // waiting for it.
        MobileAds.initialize(this, new AdInitListener(this));
        adView = new AdView(this);
        adView.setAdUnitId(Glob.GOOGLE_BANNER1);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The listener is given the bannerText view as well as the activity.
        adView.setAdListener(new BannerAdListener(this, findViewById(R.id.bannerText)));
        ((LinearLayout) findViewById(R.id.google_banner)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // The back button goes through onBackPressed, so it takes the same ad-then-finish path.
        findViewById(R.id.backbtn_disconnect).setOnClickListener(view -> onBackPressed());

        // getStringExtra gives null for any extra the sender left out.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.durationInfo)).setText(intent.getStringExtra("duration"));
        ((TextView) findViewById(R.id.CountryName)).setText(intent.getStringExtra("country_name"));
        ((TextView) findViewById(R.id.downloadInfo)).setText(intent.getStringExtra("download"));
        ((TextView) findViewById(R.id.uploadInfo)).setText(intent.getStringExtra("upload"));

        try {
            // CountryData parses the whole CSV on every create; if reading it fails, the
            // IOException is caught below and the rest of the screen still shows.
            Drawable flag = new CountryData(this).getFlag(intent.getStringExtra("country_code"));
            // When a code has no flag, the logo keeps whatever the layout set.
            if (flag != null) {
                ((ImageView) findViewById(R.id.CountryLogo)).setImageDrawable(flag);
            }
        } catch (IOException e) {
            // Only the stack trace is printed, and the flag view keeps its layout image.
            e.printStackTrace();
        }
    }
}
