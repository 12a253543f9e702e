/*
 * Checks how remote-config JSON, written by AppTestSupport.remoteConfig into a temporary folder,
 * reaches the static fields of AppInterAds and Glob once SplashScreenActivity_ss is built. setUp
 * starts the local API server and resets start state, and tearDown stops the server and resets
 * again, so static values set by one test do not leak into the next. The assertions pin down three
 * rules: the counter values apply whether Firebase_id is true, false or absent; ad unit IDs apply
 * only when Firebase_id is 'true'; and an empty value leaves the default in place.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.DEFAULT_AD_ID;
import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.remoteConfig;
import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.resetStartState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Remote-config values applied by RemoteConfigListener, which the splash registers in onCreate. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Holds the config file that remoteConfig writes; JUnit deletes the folder after each test.
     */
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

    /** Starts the splash with remote config read from this JSON (single quotes stand for double quotes). */
    private void splashWithConfig(String json) throws Exception {
        // A null JSON writes no file, so the splash finds no config source at all;
        // noSourceLogsFirebaseFailAndKeepsValues relies on this.
        if (json != null) {
            remoteConfig(tmp, json);
        }
        // The assertions right after this call read the static fields directly, so they rely on
        // the listener having applied the values by the time setup() returns.
        Robolectric.buildActivity(SplashScreenActivity_ss.class).setup();
    }

    @Test
    public void sourceValuesReplaceLimitsLinksAndIdsWhenFirebaseIdTrue() throws Exception {
        splashWithConfig("{'Firebase_id':'true','ginter_max_inter_ads_show':'5','Origional_ads_show':'2',"
                + "'adsclick':'1','ginter_gapbetweentwointer':'4','ginter_CountDownTimer':'','updatenow':'yes',"
                + "'playstore_link':'market://details?id=vpn','google_interstitial':'ca-app-pub-1/2',"
                + "'splash_appopen':'ca-app-pub-1/3','google_native':'ca-app-pub-1/4','GOOGLE_BANNER1':'ca-app-pub-1/5',"
                + "'google_banner':''}");
        assertEquals(5, AppInterAds.ginter_max_inter_ads_show);
        assertEquals(2, AppInterAds.Origional_ads_show);
        assertEquals(1, AppInterAds.adsclick);
        assertEquals(4, AppInterAds.ginter_gapbetweentwointer);
        // The empty ginter_CountDownTimer is skipped, leaving 30000, the value the splash resets
        // the timer to in onCreate.
        assertEquals(30000, AppInterAds.ginter_CountDownTimer);
        assertEquals("yes", Glob.updatenow);
        assertEquals("market://details?id=vpn", Glob.playstore_link);
        assertEquals("ca-app-pub-1/2", Glob.google_interstitial);
        assertEquals("ca-app-pub-1/3", Glob.splash_appopen);
        assertEquals("ca-app-pub-1/4", Glob.google_native);
        assertEquals("ca-app-pub-1/5", Glob.GOOGLE_BANNER1);
        // Even with Firebase_id 'true', an empty google_banner keeps DEFAULT_AD_ID.
        assertEquals(DEFAULT_AD_ID, Glob.google_banner);
    }

    @Test
    public void adUnitIdsKeptWhenFirebaseIdFalseOrAbsent() throws Exception {
        // Firebase_id 'false' blocks the interstitial ID, but the limit of 6 still applies.
        splashWithConfig("{'Firebase_id':'false','google_interstitial':'ca-app-pub-1/2','ginter_max_inter_ads_show':'6'}");
        assertEquals(DEFAULT_AD_ID, Glob.google_interstitial);
        assertEquals(6, AppInterAds.ginter_max_inter_ads_show);
        // A second splash in the same test, now with no Firebase_id key; the limit moving from 6
        // to 7 shows this config replaced the first.
        splashWithConfig("{'splash_appopen':'ca-app-pub-1/3','GOOGLE_BANNER1':'ca-app-pub-1/5','ginter_max_inter_ads_show':'7'}");
        assertEquals(7, AppInterAds.ginter_max_inter_ads_show);
        assertEquals(DEFAULT_AD_ID, Glob.splash_appopen);
        assertEquals(DEFAULT_AD_ID, Glob.GOOGLE_BANNER1);
    }

    /** No source: the Firebase_Fail event (a select_content event named under "Event__") and nothing applied. */
    @Test
    public void noSourceLogsFirebaseFailAndKeepsValues() throws Exception {
        // EVENTS is static, so it is cleared first; otherwise events from earlier splashes could
        // satisfy the anyMatch.
        FirebaseAnalytics.EVENTS.clear();
        splashWithConfig(null);
        assertTrue(FirebaseAnalytics.EVENTS.stream().anyMatch(e -> e.name.equals("select_content")
                && "Firebase_Fail".equals(e.params.getString("Event__"))));
        assertTrue(FirebaseAnalytics.EVENTS.stream().noneMatch(e -> "Firebase_Success".equals(e.params.getString("Event__"))));
        // Glob.updatenow stays "no", the value it holds when no config is applied.
        assertEquals("no", Glob.updatenow);
        assertEquals(DEFAULT_AD_ID, Glob.google_interstitial);
    }
}
