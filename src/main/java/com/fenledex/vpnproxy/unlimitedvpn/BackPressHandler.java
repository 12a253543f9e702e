/*
 * Static helper that ends the given activity with finish, leaving whatever screen lies beneath.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import android.app.Activity;

/**
 * Back handling shared by the select-server, success, summary and settings screens: the screen is left.
 */
public class BackPressHandler {
    public static void handleBackPress(Activity activity) {
        activity.finish();
    }
}
