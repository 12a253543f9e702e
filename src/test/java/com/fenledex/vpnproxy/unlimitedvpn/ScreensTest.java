/*
 * Builds the app's smaller activities with Robolectric from hand-made intents and checks what they
 * show and where their buttons lead: Connection_Successful_cs, DisconnectActivity_dc,
 * SettingActivity_sa and MainActivity_yyy. Flags are compared through flagColour, which decodes
 * the expected flag from CountryData and reads one pixel, because two separately decoded drawables
 * are different objects. Back buttons are checked through assertBackFinishes. One test changes the
 * static Glob.GOOGLE_BANNER1 and restores the default in finally, so later tests see it unchanged.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import app.server.list.country.CountryData;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small screens: success, disconnect summary, settings, MainActivity_yyy. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The store page that the share text must end with and that the rate button must open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.fenledex.vpnproxy.unlimitedvpn";

    /** The centre colour of a flag, so two decodings of the same flag compare equal. */
    static int flagColour(Drawable flag) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable type makes the cast
        // throw ClassCastException, and the test errors rather than failing an assertion.
        Bitmap bitmap = ((BitmapDrawable) flag).getBitmap();
        // Integer division picks the centre, so a 60×40 flag is sampled at (30, 20).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int flagColour(String code) throws Exception {
        // Decodes the expected flag for a code such as "CA" through a fresh CountryData, giving
        // one colour to compare with the one on screen.
        return flagColour(new CountryData(RuntimeEnvironment.getApplication()).getFlag(code));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertBackFinishes(Activity activity, int backId) {
        // performClick runs the listener synchronously, so isFinishing() is already true if the
        // handler called finish().
        activity.findViewById(backId).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void successScreenShowsServerIpAndFlag() throws Exception {
        // commit() writes synchronously, so the value is stored before the activity's onCreate
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("ipaddress", "198.51.100.7/32").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Connection_Successful_cs.class)
                .putExtra("nameCountry", "Canada-1").putExtra("country_code", "CA");
        Connection_Successful_cs success = Robolectric.buildActivity(Connection_Successful_cs.class, intent).setup().get();
        assertEquals("Canada-1", text(success, R.id.CountryName));
        // The screen shows the stored address without its "/32" suffix and with "IP " in front.
        assertEquals("IP 198.51.100.7", text(success, R.id.IPAddress));
        assertEquals(flagColour("CA"), flagColour(((ImageView) success.findViewById(R.id.CountryLogo)).getDrawable()));
        assertBackFinishes(success, R.id.backbtn_success);
    }

    @Test
    public void disconnectSummaryShowsSession() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisconnectActivity_dc.class)
                .putExtra("duration", "00:01:05").putExtra("country_name", "Slovenia-1").putExtra("country_code", "SI")
                .putExtra("download", "1.2MB ").putExtra("upload", "300kB ");
        DisconnectActivity_dc summary = Robolectric.buildActivity(DisconnectActivity_dc.class, intent).setup().get();
        assertEquals("00:01:05", text(summary, R.id.durationInfo));
        assertEquals("Slovenia-1", text(summary, R.id.CountryName));
        // The trailing spaces in "1.2MB " and "300kB " come back unchanged, which shows the extras
        // are displayed as they are.
        assertEquals("1.2MB ", text(summary, R.id.downloadInfo));
        assertEquals("300kB ", text(summary, R.id.uploadInfo));
        assertEquals(flagColour("SI"), flagColour(((ImageView) summary.findViewById(R.id.CountryLogo)).getDrawable()));
        assertBackFinishes(summary, R.id.backbtn_disconnect);
    }

    /** Regression: a banner that loaded on the summary screen crashed it instead of hiding the placeholder. */
    @Test
    public void disconnectSummaryBannerThatLoadsHidesPlaceholder() {
        Glob.GOOGLE_BANNER1 = "ca-app-pub-111/222";
        try {
            // Built with no intent extras; only the banner matters here.
            DisconnectActivity_dc summary = Robolectric.buildActivity(DisconnectActivity_dc.class).setup().get();
            // Runs the tasks posted to the main looper, so the banner's load callback has run
            // before the visibility checks.
            shadowOf(Looper.getMainLooper()).idle();
            // The placeholder must be INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, summary.findViewById(R.id.bannerText).getVisibility());
            assertTrue(summary.adView.isShown());
        } finally {
            // Restores the default even when an assertion fails, because the field is static and
            // shared with other tests.
            Glob.GOOGLE_BANNER1 = AppTestSupport.DEFAULT_AD_ID;
        }
    }

    @Test
    public void settingsShareRatePolicyAndBack() {
        SettingActivity_sa settings = Robolectric.buildActivity(SettingActivity_sa.class).setup().get();
        settings.findViewById(R.id.text_shareApp).performClick();
        // getNextStartedActivity removes intents in the order they were started, so each click is
        // followed by its own read.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text is passed as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(text, text.contains(settings.getString(R.string.app_name)) && text.endsWith(STORE));

        settings.findViewById(R.id.text_rate).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        settings.findViewById(R.id.text_policy).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the scheme of the policy page is checked, not its address.
        assertEquals("https", policy.getData().getScheme());
        assertBackFinishes(settings, R.id.backbtn_setting);
    }

    @Test
    public void mainActivityYyyInflates() {
        // Only checks that setup() runs through and a content view exists.
        assertNotNull(Robolectric.buildActivity(MainActivity_yyy.class).setup().get().findViewById(android.R.id.content));
    }
}
