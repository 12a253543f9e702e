/*
 * Each test loads the translation table the way the app does, through ConfigDownloadTask against
 * the local API server that AppTestSupport starts. It then reads strings while switching the JVM
 * default locale. The server and the locale are restored after every test so other classes see
 * neither.
 */
package app.server.list;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

/** Translations: the table loaded the app's way, then looked up by device language. */
@RunWith(RobolectricTestRunner.class)
public class AppStringsTest {
    /**
     * Captured when the instance is built, before any test changes the JVM default, so tearDown
     * can restore it.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private HttpServer server;

    @Before
    public void loadTable() throws Exception {
        server = AppTestSupport.startApiServer();
        // Cleared first so waitUntil waits for this download and not a table left by an earlier
        // test.
        AppStrings.config = null;
        // The completion callback only returns Unit; readiness is detected by polling config.
        new AppStrings.StringLookup.ConfigDownloadTask(new URL(AppStrings.TRANSLATIONS_URL), () -> Unit.INSTANCE).execute();
        waitUntil(() -> AppStrings.config != null);
    }

    @After
    public void tearDown() {
        server.stop(0);
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void deviceLanguageTextElseEnglish() {
        Locale.setDefault(Locale.GERMAN);
        assertEquals("Bester Server wird gesucht...", AppStrings.getString("findingServer"));
        Locale.setDefault(Locale.FRENCH);
        // French has no entry, so the English text is returned.
        assertEquals("Finding the best server...", AppStrings.getString("findingServer"));
    }

    /** Regression: the map given to getString was replaced by null, so {{name}} was never filled. */
    @Test
    public void placeholdersFilledFromMapAndMissingGivesEmpty() {
        Locale.setDefault(Locale.ENGLISH);
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "Ana");
        assertEquals("Welcome Ana", AppStrings.StringLookup.getString(AppStrings.lookup, "welcome", map, 0));
        assertEquals("", AppStrings.getString("noSuchKey"));
        // With no table loaded, even a known key gives "".
        AppStrings.config = null;
        assertEquals("", AppStrings.getString("findingServer"));
    }
}
