package app.server.list;

import android.content.Intent;

import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min;
import com.fenledex.vpnproxy.unlimitedvpn.SplashScreenActivity_ss;

public class OpenMainRunnable implements Runnable {
    public final SplashScreenActivity_ss.LaunchTask host;

    public OpenMainRunnable(SplashScreenActivity_ss.LaunchTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The main screen is started before the splash finishes, so Back from it does not return
        // to the splash.
        host.activity.startActivity(new Intent(host.activity, MainActivity_min.class));
        host.activity.finish();
    }
}
