/*
 * Instance wrapper that answers connectivity by passing the context to Glob.isInternetConnection.
 */
package app.server.list;

import android.content.Context;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;

public class InternetChecker {
    public boolean isOnline(Context context) {
        return Glob.isInternetConnection(context);
    }
}
