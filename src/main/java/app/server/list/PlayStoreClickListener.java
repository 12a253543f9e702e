/*
 * Click handler tied to the splash activity: it dismisses its dialog, then opens
 * Glob.playstore_link through an ACTION_VIEW intent.
 */
package app.server.list;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.fenledex.vpnproxy.unlimitedvpn.SplashScreenActivity_ss;

public final class PlayStoreClickListener implements View.OnClickListener {
    public final SplashScreenActivity_ss activity;
    public final Dialog dialog;

    public PlayStoreClickListener(SplashScreenActivity_ss splashScreenActivity_ss, Dialog dialog) {
        this.activity = splashScreenActivity_ss;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is read at click time, so a later change to Glob.playstore_link is the one
        // opened.
        intent.setData(Uri.parse(Glob.playstore_link));
        // startActivity throws ActivityNotFoundException if nothing on the device handles the
        // link.
        this.activity.startActivity(intent);
    }
}
