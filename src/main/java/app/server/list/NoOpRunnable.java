package app.server.list;

import com.fenledex.vpnproxy.unlimitedvpn.SplashScreenActivity_ss;

/**
 * The activity argument is ignored and running this has no effect.
 */
public class NoOpRunnable implements Runnable {

    public NoOpRunnable(SplashScreenActivity_ss activity) {
    }

    @Override
    public final void run() {
    }
}
