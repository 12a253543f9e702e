/*
 * Exercises SplashScreenActivity_ss branch by branch: it resets the ad counters in onCreate, shows
 * a non-cancelable failure dialog when offline, shows an update dialog when remote config sets
 * updatenow to 'yes', and otherwise goes on to MainActivity_min whether the app-open ad fails, is
 * shown, or the downloads fail. setUp and tearDown start or stop the local API server and reset
 * start state on both sides, and tests needing config write it through remoteConfig into the
 * temporary folder. Work that finishes off the main thread is awaited with waitUntil and
 * waitForStarted. The last test adds a slow HTTP server to count how often the splash fetches the
 * server list.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.remoteConfig;
import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.resetStartState;
import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitForStarted;
import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.SplashOpenAds;
import com.sun.net.httpserver.HttpServer;

import app.server.list.AppStrings;
import app.server.list.ServerRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/** The splash's own branches: counters, offline dialog, update dialog, and SplashRunnable's ad paths. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startApiServer();
        resetStartState();
    }

    @After
    public void tearDown() {
        server.stop(0);
        resetStartState();
    }

    private SplashScreenActivity_ss startSplash() {
        return Robolectric.buildActivity(SplashScreenActivity_ss.class).setup().get();
    }

    @Test
    public void createResetsAdCounters() {
        // Every counter starts away from its default, so the reset is visible for each one.
        AppInterAds.ginter_max_inter_ads_show = 1;
        AppInterAds.Origional_ads_show = 7;
        AppInterAds.adsclick = 5;
        AppInterAds.ginter_gapbetweentwointer = 9;
        AppInterAds.ginter_CountDownTimer = 1;
        startSplash();
        assertEquals(10, AppInterAds.ginter_max_inter_ads_show);
        assertEquals(0, AppInterAds.Origional_ads_show);
        assertEquals(0, AppInterAds.adsclick);
        assertEquals(3, AppInterAds.ginter_gapbetweentwointer);
        assertEquals(30000, AppInterAds.ginter_CountDownTimer);
    }

    @Test
    public void offlineShowsFailureDialogWhoseOkFinishes() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity_ss splash = startSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet connection is failed, please try later!", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so the OK button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the finish has happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateNowShowsUpdateDialogThatOpensStoreLink() throws Exception {
        remoteConfig(tmp, "{'updatenow':'yes','playstore_link':'market://details?id=vpn'}");
        SplashScreenActivity_ss splash = startSplash();
        // The dialog appears only after the config has been read, off the main thread, so this
        // polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // lytDialog confirms it is the update layout and not some other dialog.
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.lytDialog) != null);
        dialog.findViewById(R.id.btnUpdateApp).performClick();
        // The click both dismisses the dialog and starts the store intent.
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=vpn"), store.getData());
    }

    @Test
    public void failedSplashAdStillLaunchesMain() throws Exception {
        // updatenow 'no' keeps the update dialog from blocking; with no Firebase_id, no ad ID is
        // applied and the ad load fails.
        remoteConfig(tmp, "{'updatenow':'no'}");
        SplashScreenActivity_ss splash = startSplash();
        // isFailedtoLoad is a static flag set when the app-open ad fails to load.
        waitUntil(() -> SplashOpenAds.isFailedtoLoad);
        waitForStarted(splash, MainActivity_min.class);
        assertTrue(splash.isFinishing());
    }

    /** Regressions: a failed translations download threw before its callback; a failed server list never called back. */
    @Test
    public void failedDownloadsStillLeadToMain() throws Exception {
        // Clearing the cached translations forces the splash to download them again instead of
        // reusing an earlier test's result.
        AppStrings.config = null;
        // Appending ".missing" points both downloads at a path the local server does not serve.
        AppStrings.TRANSLATIONS_URL += ".missing";
        ServerRepository.ENDPOINT += ".missing";
        SplashScreenActivity_ss splash = startSplash();
        waitForStarted(splash, MainActivity_min.class);
        // With no translations, the status text stays empty.
        assertEquals("", ((TextView) splash.findViewById(R.id.findingServer)).getText().toString());
        assertTrue(ServerRepository.servers.isEmpty());
    }

    /** Regression: after the splash's app-open ad closed, nothing led on to the main screen. */
    @Test
    public void shownSplashAdLeadsToMain() throws Exception {
        // Firebase_id 'true' lets the splash_appopen ID apply, so an ad can load.
        remoteConfig(tmp, "{'Firebase_id':'true','splash_appopen':'ca-app-pub-1/2','updatenow':'no'}");
        SplashScreenActivity_ss splash = startSplash();
        // Waits until the ad has loaded.
        waitUntil(SplashOpenAds::isAdAvailable);
        waitForStarted(splash, MainActivity_min.class);
        // The ad is no longer available, so it was consumed by being shown.
        assertFalse(SplashOpenAds.isAdAvailable());
        assertTrue(splash.isFinishing());
    }

    /**
     * Regressions: server lists that came back after several 100 ms steps added up, listing each server two or three
     * times; and the launch step fetched again every 100 ms until a list came back. Now the splash fetches twice.
     */
    @Test
    public void slowServerListHoldsEachServerOnce() throws Exception {
        // asked counts requests received and answered counts responses completed; they are
        // compared so the test knows every fetch has finished.
        AtomicInteger asked = new AtomicInteger(), answered = new AtomicInteger();
        // Captures the original endpoint before it is replaced, so the slow server relays the real
        // server table.
        URL source = new URL(ServerRepository.ENDPOINT);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            asked.incrementAndGet();
            // Answers 500 ms later on the app's clock, which the test moves 100 ms a step.
            for (long due = SystemClock.uptimeMillis() + 500; SystemClock.uptimeMillis() < due; ) {
                // Parks 1 ms per pass instead of spinning while the test advances the clock.
                LockSupport.parkNanos(1_000_000);
            }
            try (InputStream in = source.openStream()) {
                byte[] body = in.readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
            answered.incrementAndGet();
        });
        slow.start();
        try {
            // The slow server answers any path, since its context is "/".
            ServerRepository.ENDPOINT = "http://127.0.0.1:" + slow.getAddress().getPort() + "/getServers";
            waitForStarted(startSplash(), MainActivity_min.class);
            // The fetches the splash started overlap; all have their answers 5 s on.
            long settled = SystemClock.uptimeMillis() + 5000;
            // Waits both for 5 s to pass on the app's clock and for every request to be answered,
            // so late answers have been added before the servers are counted.
            waitUntil(() -> SystemClock.uptimeMillis() > settled && answered.get() == asked.get());
        } finally {
            slow.stop(0);
        }
        // Exactly two fetches, however many 100 ms steps passed.
        assertEquals(2, asked.get());
        // Lines minus the header row give the number of servers, so each server is listed once.
        int rows = Files.readAllLines(Paths.get("examples/servers.tsv")).size() - 1;
        assertEquals(rows, ServerRepository.servers.size());
    }
}
