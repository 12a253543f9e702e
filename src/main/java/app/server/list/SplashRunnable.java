/*
 * Runs on the splash screen to pick the next step from Glob.updatenow, the activity's paused flag
 * and the SplashOpenAds state: the update dialog, an open ad shown while the server list loads, or
 * a scheduled launch. An ad is shown only when updatenow is exactly "no".
 */
package app.server.list;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.SplashOpenAds;
import com.fenledex.vpnproxy.unlimitedvpn.SplashScreenActivity_ss;

import kotlin.jvm.functions.Function0;

public class SplashRunnable implements Runnable {
    public final SplashScreenActivity_ss activity;

    public SplashRunnable(SplashScreenActivity_ss splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public void run() {
        // A null updatenow throws NullPointerException here. When updatenow is "yes" but the
        // activity is paused, the dialog is skipped; both ad paths need "no", so that case ends in
        // scheduleLaunch.
        if (Glob.updatenow.equals("yes") && !this.activity.paused) {
            SplashScreenActivity_ss.showUpdateDialog(this.activity);
        } else if (SplashOpenAds.isFailedtoLoad) {
            if (Glob.updatenow.equals("yes") && !this.activity.paused) {
                SplashScreenActivity_ss.showUpdateDialog(this.activity);
            } else if (SplashOpenAds.isFailedtoLoad) {
                this.activity.scheduleLaunch();
            } else if (!SplashOpenAds.isAdAvailable() || !Glob.updatenow.equals("no")) {
                this.activity.scheduleLaunch();
            } else {
                SplashOpenAds.showAdIfAvailable1(this.activity, new SplashOpenAds.OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {
                    }
                });
                ServerRepository.ServerFetcher.fetchServers(new Function0() {
                    @Override
                    public Object invoke() {
                        SplashRunnable.this.activity.runOnUiThread(new AdShownRunnable(this));
                        return null;
                    }
                });
            }
        } else if (SplashOpenAds.isAdAvailable() && Glob.updatenow.equals("no")) {
            // Once the ad is closed the launch is scheduled, as on the no-ad paths.
            SplashOpenAds.showAdIfAvailable1(this.activity, new SplashOpenAds.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                    // Nothing here waits for the fetch below, so the launch can be scheduled
                    // before servers has been filled.
                    SplashRunnable.this.activity.scheduleLaunch();
                }
            });
            // The server list loads while the ad shows. invoke() runs once the fetch ends, failed
            // or not, and posts PendingAdRunnable.
            ServerRepository.ServerFetcher.fetchServers(new Function0() {
                @Override
                public Object invoke() {
                    // Inside the anonymous Function0, this is the Function0 itself, and that is
                    // what PendingAdRunnable receives.
                    SplashRunnable.this.activity.runOnUiThread(new PendingAdRunnable(this));
                    return null;
                }
            });
        } else {
            // Reached when no ad is available or updatenow isn't "no", e.g. "yes" while paused, or
            // any other value.
            this.activity.scheduleLaunch();
        }
    }
}
