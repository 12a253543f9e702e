/*
 * Click handler that opens this app's Play Store listing through an ACTION_VIEW intent for a web
 * link.
 */
package app.server.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.strings.StringUtils;

import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min;

public class RateAppListener implements View.OnClickListener {
    public final MainActivity_min activity;

    public RateAppListener(MainActivity_min activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The returned id is discarded, so this call has no effect on what follows.
        view.getId();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is the store details address followed by the running package name; for example,
        // package "a.b" gives "...details?id=a.b".
        intent.setData(Uri.parse(StringUtils.newBuilderFromString("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString()));
        activity.startActivity(intent);
    }
}
