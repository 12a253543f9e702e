/*
 * Holds shared static state for the ad code: the screen size written by FB_Google_Native, the ad
 * unit identifiers that the loaders read, and a few app strings. It also has two helpers, one that
 * logs an analytics event and one that checks the network.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Glob {
    /**
     * Screen height in pixels as a float, so dividing it by 5 elsewhere keeps the fraction until
     * the result is cast to int.
     */
    public static float height;
    public static int width;
    public static float density;


    public static boolean mFirebaseCalled = false;
    public static String GOOGLE_BANNER1 = "-ca-app-pub-3940256099942544/6300978111";
    public static String google_native = "-ca-app-pub-3940256099942544/2247696110", google_native_banner = "-ca-app-pub-3940256099942544/2247696110", google_interstitial = "-ca-app-pub-3940256099942544/1033173712", google_open_ads = "-ca-app-pub-3940256099942544/3419835294", splash_appopen = "-ca-app-pub-3940256099942544/3419835294", google_banner = "-ca-app-pub-3940256099942544/6300978111";
   public static  String updatenow = "no";
    public static String Privacy_Url = "https://policy.example/privacy";
    public static String fb_native = "";
    public static String fb_native_banner = "";
    public static String fb_banner = "";

    public static String playstore_link = "";

    public static void FireBaseLogEvent(String event_name, Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // The event name travels in the bundle under the key Event__, and the bundle is passed
        // along with the SELECT_CONTENT event name.
        Bundle bundle = new Bundle();
        bundle.putString("Event__", event_name);

        mFirebaseAnalytics.b.b(null, FirebaseAnalytics.Event.SELECT_CONTENT, bundle, false, true, null);

    }


    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected; a missing service or any exception yields false.
     */
    public static boolean isInternetConnection(Context context) {
        boolean connected = false;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            connected = connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected();
            return connected;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return connected;
    }


}
