package app.server.list;

import com.fenledex.vpnproxy.unlimitedvpn.SplashScreenActivity_ss;

/**
 * The task argument is ignored and running this has no effect.
 */
public class NoOpRunnable implements Runnable {

    public NoOpRunnable(SplashScreenActivity_ss.LoadingTask task) {
    }

    @Override
    public final void run() {
    }
}
