/*
 * Drives MainActivity_min under Robolectric and checks the home fragment it hosts: connecting,
 * status broadcasts, the disconnect confirmation and summary, dropped tunnels, failed attempts,
 * and the server saved on stop. setUp calls resetState first, which clears the static VPN, ad and
 * broadcast state and grants VPN consent. It then builds a fresh activity and looks up the
 * fragment in the content container. Most tests go through connect, which picks a fixed server
 * with an inline profile, taps, and idles the looper so posted updates land before the assertions.
 * resetState, base64, idle and PROFILE are package-visible so MainScreenTest can reuse them.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.server.list.HomeFragment;
import app.server.list.SelectedServer;
import app.server.list.ServerItemModel;
import app.server.list.ServerRepository;
import app.vpn.core.VpnStatus;
import app.vpn.core.engine.OpenVpnEngine;

import com.fenledex.vpnproxy.unlimitedvpn.Ads.AppInterAds;

import de.blinkt.openvpn.DisconnectVPNActivity;
import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The home screen inside MainActivity_min: connect, status broadcasts, disconnect, saved state. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * A minimal profile. Its remote host, host.example, is what later shows in the IP label and
     * the ipaddress preference.
     */
    static final String PROFILE = "client\nremote host.example 1194\n";
    private ActivityController<MainActivity_min> controller;
    private MainActivity_min main;
    private HomeFragment home;

    /** Clears the static VPN, ad and broadcast state that earlier tests leave behind. */
    static void resetState() throws Exception {
        OpenVPNService.b = "";
        VpnStatus.attemptFailed = false;
        DisconnectVPNActivity.b = false;
        OpenVpnEngine.context = null;
        ServerRepository.servers.clear();
        AppInterAds.firsttime = false;
        AppInterAds.admobINter = null;
        AppInterAds.aderror = false;
        AppInterAds.AdsShowIntervaltime = false;
        // Robolectric's VpnService.prepare asks for consent unless told otherwise: consent given.
        ShadowVpnService.setPrepareResult(null);
        // Fragments of earlier tests, never destroyed, keep their receivers: drop the old manager.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // With the singleton set to null, the next getInstance creates a new manager that has no
        // receivers registered.
        instance.set(null, null);
    }

    static String base64(String text) {
        // NO_WRAP keeps the encoding on one line, so it can be compared exactly with the saved
        // configData string.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static void idle() {
        // Runs only the main-looper tasks that are already due, without moving the clock. The
        // timer test uses idleFor to move time instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        resetState();
        controller = Robolectric.buildActivity(MainActivity_min.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_id);
    }

    private void connect(String profile) {
        // Mode 0 means the server set on the next line is used as given. The smart mode, 1, picks
        // from ServerRepository.servers instead.
        main.setServerMode(0);
        main.server = new SelectedServer("SI", "Slovenia-1", base64(profile));
        tap();
        idle();
    }

    private void tap() {
        main.findViewById(R.id.imageConnect).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int connectImage() {
        // Compares the drawable resource id it was created from, which tells the start image from
        // the stop image without comparing pixels.
        return shadowOf(((ImageView) main.findViewById(R.id.imageConnect)).getDrawable()).getCreatedFromResId();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(main);
    }

    @Test
    public void connectWithChosenServerShowsConnectedAndOpensSuccessScreen() throws Exception {
        connect(PROFILE);
        assertEquals(R.drawable.ic_stop_butt, connectImage());
        assertEquals("Connected", text(R.id.ConnectionStatus));
        assertEquals("IP host.example", text(R.id.IP_text));
        assertEquals("Slovenia-1", prefs().getString("CountryName", null));
        assertEquals("SI", prefs().getString("CountryCode", null));
        // The same name and code are also written under the CountryName32 and CountryName35 keys.
        assertEquals("Slovenia-1", prefs().getString("CountryName32", null));
        assertEquals("SI", prefs().getString("CountryName35", null));
        // The success screen opens while the home screen is in front (inBackground was inverted).
        Intent success = waitForStarted(main, Connection_Successful_cs.class);
        assertEquals("Slovenia-1", success.getStringExtra("nameCountry"));
        assertEquals("SI", success.getStringExtra("country_code"));
    }

    @Test
    public void smartModeConnectsToListedServerAfterConsent() {
        ServerRepository.servers.add(new ServerItemModel("jp1.vpn.example", "192.0.2.50", "1", "40", "1", "Japan", "JP",
                "1", "1", "1", "1", base64("client\nremote smart.example 443\n")));
        // A non-null prepare result means consent is still needed. This intent is what the
        // activity should launch for a result.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        tap();
        // No consent yet: the consent screen is asked for, and its RESULT_OK starts the tunnel.
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("consent", consent.getAction());
        assertEquals("", OpenVPNService.b);
        // Delivers RESULT_OK to the activity's result handling, as if the consent screen had
        // returned.
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null);
        idle();
        // The chosen name is "Japan-1", while the list entry itself carries "Japan".
        assertEquals("Japan-1", home.getServer().name);
        assertEquals("smart.example", prefs().getString("ipaddress", null));
        assertEquals("Connected", text(R.id.ConnectionStatus));
    }

    @Test
    public void trafficThenConfirmedDisconnectOpensSummary() throws Exception {
        connect(PROFILE);
        // Status reaches the fragment as a local "connectionState" broadcast with byteIn, byteOut
        // and duration extras.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("connectionState")
                .putExtra("byteIn", "1.2MB - 30kb/s").putExtra("byteOut", "300kB - 5kb/s").putExtra("duration", "00:01:05"));
        idle();
        assertEquals("1.2MB - 30kb/s", text(R.id.downloadInfo));
        assertEquals("300kB - 5kb/s", text(R.id.uploadInfo));
        assertEquals("00:01:05", text(R.id.timeInfo2));

        tap();
        // Tapping while connected opens a confirmation dialog instead of stopping right away.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure!", shadowOf(confirm).getTitle().toString());
        // The negative button cancels: the tunnel stays up and the connect image stays clickable.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.connected);
        assertTrue(main.findViewById(R.id.imageConnect).isClickable());
        assertEquals("Connected", text(R.id.ConnectionStatus));

        tap();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(home.connected);
        assertEquals("Disconnected", text(R.id.ConnectionStatus));
        assertEquals(R.drawable.ic_start_butt, connectImage());
        Intent summary = waitForStarted(main, DisconnectActivity_dc.class);
        assertEquals("00:01:05", summary.getStringExtra("duration"));
        assertEquals("Slovenia-1", summary.getStringExtra("country_name"));
        assertEquals("SI", summary.getStringExtra("country_code"));
        // Only the amount before the " - " rate is passed on. For example, "1.2MB - 30kb/s"
        // becomes "1.2MB " with its trailing space.
        assertEquals("1.2MB ", summary.getStringExtra("download"));
        assertEquals("300kB ", summary.getStringExtra("upload"));
    }

    @Test
    public void runningTimeFromEngineReachesTimerAndSummary() throws Exception {
        connect(PROFILE);
        // No duration broadcast is sent here: moving the looper clock by 5 s alone must bring the
        // timer to 00:00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:00:05", text(R.id.timeInfo2));
        tap();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent summary = waitForStarted(main, DisconnectActivity_dc.class);
        // The summary activity is built from the captured intent to check that the duration
        // reaches its label.
        DisconnectActivity_dc shown = Robolectric.buildActivity(DisconnectActivity_dc.class, summary).setup().get();
        assertEquals("00:00:05", ((TextView) shown.findViewById(R.id.durationInfo)).getText().toString());
    }

    @Test
    public void tunnelDroppedWithoutUserRestarts() {
        connect(PROFILE);
        // Stopping the engine directly, rather than through the dialog, is a drop the user did not
        // ask for.
        OpenVpnEngine.stop();
        idle();
        assertEquals("CONNECTED", OpenVPNService.b);
        assertEquals("Connected", text(R.id.ConnectionStatus));
        // Drains every started intent and checks that none of them opens the disconnect summary.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(DisconnectActivity_dc.class.getName()));
        }
    }

    @Test
    public void failedAttemptToastsAndNextTapStopsWithoutDialog() {
        // A profile with no remote line makes the attempt fail.
        connect("client\n");
        assertEquals("Connection attempt failed! Please retry..", ShadowToast.getTextOfLatestToast());
        assertFalse(home.connected);
        assertEquals("Disconnected", text(R.id.ConnectionStatus));

        // After a failed attempt, neither tap may show the confirmation dialog. The failure flag
        // must end up cleared, and the screen must stay disconnected.
        tap();
        tap();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(home.connected);
        assertFalse(VpnStatus.attemptFailed);
    }

    /** Regression: with no servers in smart mode the tap threw; it is now a failed attempt. */
    @Test
    public void smartModeWithNoServersIsFailedAttempt() {
        // resetState emptied the server list, so smart mode has no server to pick. The tap must
        // end as a failed attempt with the button still clickable.
        tap();
        assertEquals("Connection attempt failed! Please retry..", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.imageConnect).isClickable());
        assertFalse(home.connected);
    }

    /** Regression: a new home screen replaying CONNECTED before a server was restored threw. */
    @Test
    public void newMainScreenWhileConnectedShowsSavedServer() {
        connect(PROFILE);
        // The second activity must take the connected status and server name from saved state, not
        // from a server the test set.
        MainActivity_min fresh = Robolectric.buildActivity(MainActivity_min.class).setup().get();
        assertEquals("Connected", ((TextView) fresh.findViewById(R.id.ConnectionStatus)).getText().toString());
        assertEquals("Slovenia-1", ((TextView) fresh.findViewById(R.id.selectedServerName)).getText().toString());
    }

    /** Regressions: a destroyed main screen stayed a process observer and its home screen kept taking broadcasts. */
    @Test
    public void destroyedMainScreenLetsGoOfProcessAndBroadcasts() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Counted before destroy: tearing down the activity must remove exactly one process
        // lifecycle observer.
        int observers = process.getObserverCount();
        controller.pause().stop().destroy();
        assertEquals(observers - 1, process.getObserverCount());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("connectionState").putExtra("duration", "00:00:07"));
        idle();
        // The duration stays empty because the destroyed fragment no longer handles the broadcast.
        assertEquals("", home.getDuration());
    }

    @Test
    public void settingsButtonOpensSettings() {
        main.findViewById(R.id.settingBtn).performClick();
        assertEquals(SettingActivity_sa.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onStopSavesServerAndNewMainScreenRestoresIt() throws Exception {
        connect(PROFILE);
        controller.pause().stop();
        // This is the package-named private preference file, separate from the default preferences
        // that hold the country keys.
        SharedPreferences saved = main.getSharedPreferences("com.fenledex.vpnproxy.unlimitedvpn", Context.MODE_PRIVATE);
        assertEquals(0, saved.getInt("smart", -1));
        assertEquals("Slovenia-1", saved.getString("name", null));
        assertEquals("SI", saved.getString("countryCode", null));
        assertEquals(base64(PROFILE), saved.getString("configData", null));

        MainActivity_min fresh = Robolectric.buildActivity(MainActivity_min.class).setup().get();
        assertEquals(0, fresh.getServerMode());
        // SelectedServer equality covers the code, the name and the base64 profile restored from
        // the saved keys.
        assertEquals(main.server, fresh.server);
        assertEquals("Slovenia-1", ((TextView) fresh.findViewById(R.id.selectedServerName)).getText().toString());
        assertEquals(ScreensTest.flagColour("SI"),
                ScreensTest.flagColour(((ImageView) fresh.findViewById(R.id.selectedServerCountryLogo)).getDrawable()));
    }
}
