/*
 * Settings screen with an adaptive banner, share, rate and privacy-policy rows, and a back row. On
 * opening it loads a banner sized to the screen width and requests an interstitial. Back, from the
 * row or the system, requests another interstitial before the back handling runs.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity_sa extends AppCompatActivity {

    public AdView adView;
    public LinearLayout googleBannerLayout;

    public LinearLayout shareView, policyView, rateView, backButton;

    public static final int DEFAULT_VALUE = 0;


    @Override
    public void onBackPressed() {

        AppInterAds.googleinter_show(this);

       BackPressHandler.handleBackPress(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ss);


        StackTraceElement[] trace = Thread.currentThread().getStackTrace();


        for (int i = 1; i < 5; i++) {
            trace[i].toString();
        }


        googleBannerLayout = findViewById(R.id.google_banner);
        adView = new AdView(this);
        // An AdView needs its unit ID and size before loadAd, so both are set ahead of the load
        // call.
        adView.setAdUnitId(Glob.GOOGLE_BANNER1);
        googleBannerLayout.addView(adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp: 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);
        // Asks for an anchored adaptive banner size fitting that width in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequestBanner);
        Glob.FireBaseLogEvent("Oncrt_SettingAct", SettingActivity_sa.this);


        // Opening this screen counts as one interstitial request toward the click gap.
        AppInterAds.googleinter_show(this);


        shareView = (LinearLayout) findViewById(R.id.text_shareApp);
        rateView = (LinearLayout) findViewById(R.id.text_rate);
        policyView = (LinearLayout) findViewById(R.id.text_policy);
        backButton = (LinearLayout) findViewById(R.id.backbtn_setting);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Routes the back row through onBackPressed so it also requests an interstitial.
                onBackPressed();

            }
        });


        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The share text names the app and links to its store page, built from this
                // package name.
                String shareBody = "I am "+ getResources().getString(R.string.app_name)+", Now Search Unlimited Using VPN for Free: \n\n"+ "https://play.google.com/store/apps/details?id="+getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // A chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(sharingIntent, "Share Using"));
            }
        });

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Opens this package's store listing with any app that handles the link;
                // startActivity throws ActivityNotFoundException if none does.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

                startActivity(intent);


            }
        });

        policyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the policy page through ACTION_VIEW in whatever app handles web links.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example")); startActivity(i);


            }
        });
    }


}
