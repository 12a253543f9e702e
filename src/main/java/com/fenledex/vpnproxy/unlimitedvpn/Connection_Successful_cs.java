/*
 * Screen shown after a connection succeeds. It plays a Lottie animation, shows the country name
 * and flag passed in the intent along with the stored IP address, and offers an interstitial on
 * opening and on back press. The back button and the system back both go through onBackPressed.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.FB_Google_Adaptive_Banner;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;

import app.server.list.ConnectionAnimListener;
import app.server.list.country.CountryData;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class Connection_Successful_cs extends AppCompatActivity {
    public LinearLayout backButton;
    public ImageView countryLogo;
    public TextView countryNameView,ipAddressView;

    public static final int IP_PART_INDEX = 0;
    public static int animationState;

    public LottieAnimationView animationView;
    @Override
    public void onBackPressed() {

        // Each back press is one more counted interstitial request before the back handling runs.
        AppInterAds.googleinter_show(this);
        BackPressHandler.handleBackPress(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_successful_acs);

        String code = getIntent().getStringExtra("country_code");

        StackTraceElement[] trace = Thread.currentThread().getStackTrace();


        for (int i=1; i<5; i++) {
            trace[i].toString();
        }


        animationView = findViewById(R.id.animation_view);
        // registers the update listener on the animation
        ConnectionAnimListener listener = ConnectionAnimListener.INSTANCE;
        animationView.addAnimatorUpdateListener(listener);
        animationView.playAnimation();


        Glob.FireBaseLogEvent("Oncrt_Connection_Successful",Connection_Successful_cs.this);

        // Counts as a show request on opening; before the first ad ever shows, any cached ad
        // appears here.
        AppInterAds.googleinter_show(this);
        // Passes the banner containers for both ad sources and the wrapper to show or hide to the
        // banner helper.
        FB_Google_Adaptive_Banner.Show_Adaptive_Banner(this,findViewById(R.id.google_adaptive_banner),findViewById(R.id.fb_adaptive_banner),findViewById(R.id.banner_lyt_hide_show));


        countryNameView = findViewById(R.id.CountryName);
        ipAddressView = findViewById(R.id.IPAddress);


            backButton = findViewById(R.id.backbtn_success);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Routes the back button through onBackPressed so it also requests an
                    // interstitial.
                    onBackPressed();

                }
            });



        android.content.SharedPreferences sharedPref_
                = PreferenceManager.getDefaultSharedPreferences(Connection_Successful_cs.this);
        String Ip = sharedPref_.getString("ipaddress", "");

        String split[] = Ip.split("/");
        ipAddressView.setText("IP " + split[IP_PART_INDEX]);


        String Name = getIntent().getStringExtra("nameCountry");
        countryNameView.setText(Name);

        countryLogo = findViewById(R.id.CountryLogo);
        CountryData countryData = null;
        try {
            countryData = new CountryData(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // code comes from the country_code extra; when getFlag returns null, the logo keeps its
        // layout default.
        Drawable flag = countryData.getFlag(code);
        if (flag != null)
            countryLogo.setImageDrawable(flag);
    }
}
