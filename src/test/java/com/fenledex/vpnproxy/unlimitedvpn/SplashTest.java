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

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.SplashOpenAds;
import com.sun.net.httpserver.HttpServer;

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
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity_ss splash = startSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet connection is failed, please try later!", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateNowShowsUpdateDialogThatOpensStoreLink() throws Exception {
        remoteConfig(tmp, "{'updatenow':'yes','playstore_link':'market://details?id=vpn'}");
        SplashScreenActivity_ss splash = startSplash();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.lytDialog) != null);
        dialog.findViewById(R.id.btnUpdateApp).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=vpn"), store.getData());
    }

    @Test
    public void failedSplashAdStillLaunchesMain() throws Exception {
        remoteConfig(tmp, "{'updatenow':'no'}");
        SplashScreenActivity_ss splash = startSplash();
        waitUntil(() -> SplashOpenAds.isFailedtoLoad);
        waitForStarted(splash, MainActivity_min.class);
        assertTrue(splash.isFinishing());
    }

    /** Mended fault: after the splash's app-open ad closed, nothing led on to the main screen. */
    @Test
    public void shownSplashAdLeadsToMain() throws Exception {
        remoteConfig(tmp, "{'Firebase_id':'true','splash_appopen':'ca-app-pub-1/2','updatenow':'no'}");
        SplashScreenActivity_ss splash = startSplash();
        waitUntil(SplashOpenAds::isAdAvailable);
        waitForStarted(splash, MainActivity_min.class);
        assertFalse(SplashOpenAds.isAdAvailable());
        assertTrue(splash.isFinishing());
    }
}
