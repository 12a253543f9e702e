/*
 * Holds static ad unit IDs and app settings, and logs analytics events.
 */
package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Constant {

    public static String GOOGLE_INTERSTITIAL = "";
    public static String SMALL_GOOGLE_NATIVE = "";
    public static String BIG_GOOGLE_NATIVE = "";
    public static String GOOGLE_BANNER = "";

    public static String updatenow = "yes";
    public static String playstore_link;

    public static String FB_INTERSTITIAL = "";
    public static String BIG_FB_NATIVE = "";
    public static String SMALL_FB_NATIVE = "";
    public static String FB_BANNER = "";
    /**
     * Logs EventName as a SELECT_CONTENT analytics event, carried in a one-entry bundle under the
     * key Event__, using the analytics instance for the given context.
     */
    public static void FireBaseLogEvent(String EventName, Context ss) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ss);
        Bundle bundle = new Bundle();
        bundle.putString("Event__", EventName);
        firebaseAnalytics.b.b(null, FirebaseAnalytics.Event.SELECT_CONTENT, bundle, false, true, null);
    }
}
