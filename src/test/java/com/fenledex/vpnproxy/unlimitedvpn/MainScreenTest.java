/*
 * Checks MainActivity_min's drawer links, the handling of the server picker's result, and the
 * Back-triggered exit dialog under Robolectric. Each test starts from HomeFragmentTest.resetState
 * and a freshly set-up activity. It then clicks views and inspects the intents and dialogs the
 * shadows recorded. selectServerResult opens the picker and answers it with RESULT_OK. The tests
 * then idle the main looper so that the connect that follows runs. The smart-mode test first loads
 * translations and the server list from the local HTTP server that AppTestSupport starts.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitUntil;
import static com.fenledex.vpnproxy.unlimitedvpn.HomeFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.sun.net.httpserver.HttpServer;

import app.server.list.AppStrings;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import app.server.list.SelectedServer;
import app.server.list.ServerRepository;

import de.blinkt.openvpn.core.OpenVPNService;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

/** MainActivity_min: drawer actions, the server-selection result and the exit flow. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The store page expected both at the end of the share text and as the data of the rate
     * intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.fenledex.vpnproxy.unlimitedvpn";
    private MainActivity_min main;

    @Before
    public void setUp() throws Exception {
        HomeFragmentTest.resetState();
        main = Robolectric.buildActivity(MainActivity_min.class).setup().get();
    }

    private Intent clickAndGetStarted(int id) {
        main.findViewById(id).performClick();
        // Returns null if the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the server picker from the drawer and answers it with RESULT_OK and the given data. */
    private void selectServerResult(Intent data) {
        main.findViewById(R.id.selectServer).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The picker must be started with request code 2000. The same request intent is then
        // answered, so the result matches that request.
        assertEquals(2000, request.requestCode);
        assertEquals(SelectServerActivity_ac.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private String serverName() {
        return ((TextView) main.findViewById(R.id.selectedServerName)).getText().toString();
    }

    private ImageView serverLogo() {
        return main.findViewById(R.id.selectedServerCountryLogo);
    }

    /** Robolectric draws no frames, so the drawer's slide animation is stepped by hand. */
    private static boolean drawerOpenAfterFrame() {
        // computeScroll advances the drawer's scroller by one step. waitUntil repeats it while
        // moving the looper clock until the drawer settles.
        MainActivity_min.drawerLayout.computeScroll();
        return MainActivity_min.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void drawerSharesRatesAndOpensPolicy() {
        Intent chooser = clickAndGetStarted(R.id.text_shareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(main.getString(R.string.app_name)) && text.endsWith(STORE));

        Intent rate = clickAndGetStarted(R.id.text_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Intent policy = clickAndGetStarted(R.id.text_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
    }

    @Test
    public void hamburgerOpensDrawerAndBackOnlyClosesIt() throws Exception {
        main.findViewById(R.id.hamburgerIconId).performClick();
        waitUntil(() -> drawerOpenAfterFrame());
        // With the drawer open, Back only closes it: no exit dialog appears and the activity does
        // not finish.
        main.onBackPressed();
        waitUntil(() -> !drawerOpenAfterFrame());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
    }

    @Test
    public void smartResultShowsSmartLabelAndConnects() throws Exception {
        HttpServer api = AppTestSupport.startApiServer();
        try {
            // Cleared first, so the wait below can tell when the translation download has
            // finished.
            AppStrings.config = null;
            new AppStrings.StringLookup.ConfigDownloadTask(new URL(AppStrings.TRANSLATIONS_URL), () -> Unit.INSTANCE).execute();
            ServerRepository.ServerFetcher.fetchServers(() -> Unit.INSTANCE);
            // Both loads run asynchronously, so the wait needs both a config and a non-empty
            // server list. The finally block stops the server even if the wait throws.
            waitUntil(() -> AppStrings.config != null && !ServerRepository.servers.isEmpty());
        } finally {
            api.stop(0);
        }
        // smartSelect 1 switches to smart mode. The label text comes from the translations loaded
        // above.
        selectServerResult(new Intent().putExtra("smartSelect", 1));
        assertEquals(1, main.getServerMode());
        assertEquals("Smart (fastest server)", serverName());
        assertEquals(R.drawable.ic_server, shadowOf(serverLogo().getDrawable()).getCreatedFromResId());
        // Runs the connect that the result handling posted to the looper.
        idle();
        assertEquals("CONNECTED", OpenVPNService.b);
    }

    @Test
    public void pickedServerResultShowsItAndConnects() throws Exception {
        // Reuses the same profile, so the connect stores host.example as the ipaddress preference.
        SelectedServer picked = new SelectedServer("CA", "Canada-1", HomeFragmentTest.base64(HomeFragmentTest.PROFILE));
        selectServerResult(new Intent().putExtra("smartSelect", 0).putExtra("SelectedServer", picked));
        assertEquals(0, main.getServerMode());
        assertEquals(picked, main.server);
        assertEquals("Canada-1", serverName());
        assertEquals(ScreensTest.flagColour("CA"), ScreensTest.flagColour(serverLogo().getDrawable()));
        idle();
        assertEquals("CONNECTED", OpenVPNService.b);
        assertEquals("host.example", PreferenceManager.getDefaultSharedPreferences(main).getString("ipaddress", null));
    }

    @Test
    public void backShowsExitDialogWithNoRateAndYes() {
        // No interstitial loaded and online: the close callback runs at once.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.llNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // The same dialog instance is shown again on the second Back, so the earlier reference is
        // still valid.
        main.onBackPressed();
        assertTrue(exit.isShowing());
        // Rating from the dialog opens the store page but leaves the dialog open for the Yes step.
        exit.findViewById(R.id.rateButton).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        exit.findViewById(R.id.llYes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    /** Regression: after Back and No here, an ad closed on another screen opened this exit dialog. */
    @Test
    public void adClosedOnSettingsAfterExitNoLeavesExitDialogClosed() {
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.llNo).performClick();
        // A non-default unit id makes GoogleIntrestial attempt a load. The finally block restores
        // the default for later tests.
        Glob.google_interstitial = "ca-app-pub-1/2";
        try {
            AppInterAds.GoogleIntrestial(main);
            idle();
            // The ad path then runs while another screen, SettingActivity_sa, comes up. The exit
            // dialog, already dismissed with No, must not reopen.
            Robolectric.buildActivity(SettingActivity_sa.class).setup();
            idle();
        } finally {
            Glob.google_interstitial = AppTestSupport.DEFAULT_AD_ID;
        }
        assertTrue(AppInterAds.firsttime);
        assertFalse(exit.isShowing());
    }
}
