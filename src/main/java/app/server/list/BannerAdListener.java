/*
 * Banner ad listener that hides the given text view once an ad has loaded; the failure, open,
 * click and close events do nothing.
 */
package app.server.list;

import android.view.View;
import android.widget.TextView;

import com.fenledex.vpnproxy.unlimitedvpn.DisconnectActivity_dc;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public class BannerAdListener extends AdListener {
    public final DisconnectActivity_dc activity;
    public final TextView view;

    public BannerAdListener(DisconnectActivity_dc activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        // Throws NullPointerException before the view is touched if the listener was built with a
        // null activity.
        Objects.requireNonNull(activity);
        // INVISIBLE hides the view but keeps its layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }
}
