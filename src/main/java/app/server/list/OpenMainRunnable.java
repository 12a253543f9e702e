/*
 * Runnable that leaves the splash screen by starting the main activity.
 */
package app.server.list;

import android.content.Intent;

import com.fenledex.vpnproxy.unlimitedvpn.MainActivity_min;
import com.fenledex.vpnproxy.unlimitedvpn.SplashScreenActivity_ss;

public class OpenMainRunnable implements Runnable {
    public final SplashScreenActivity_ss activity;

    public OpenMainRunnable(SplashScreenActivity_ss activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity_min.class));
        // Finishing the splash after starting the main activity removes it from the back stack, so
        // Back from the main screen does not return to it.
        activity.finish();
    }
}
