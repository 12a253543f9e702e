/*
 * Walks the start as a user would: the splash downloads translations and shows its status text,
 * then hands over to MainActivity_min, whose select-server button opens SelectServerActivity_ac
 * once the server list has arrived. screenText prints each screen's views under a label.
 * Robolectric only records the activities an activity starts, so each next screen is built from
 * the intent that waitForStarted returns.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.screenText;
import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitForStarted;
import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import app.server.list.AppStrings;
import app.server.list.ServerRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start as a user sees it; also the README's start command, which prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startApiServer();
        // The reset runs after the server starts, and unlike the other start tests there is no
        // reset in tearDown.
        AppTestSupport.resetStartState();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void splashReachesMainScreenAndServerList() throws Exception {
        SplashScreenActivity_ss splash = Robolectric.buildActivity(SplashScreenActivity_ss.class).setup().get();
        // The status text comes from the translations, so this waits until they have been loaded.
        waitUntil(() -> AppStrings.config != null);
        assertEquals("Finding the best server...", ((TextView) splash.findViewById(R.id.findingServer)).getText().toString());
        screenText("splash", splash.getWindow().getDecorView());

        Intent mainIntent = waitForStarted(splash, MainActivity_min.class);
        assertTrue(splash.isFinishing());
        MainActivity_min main = Robolectric.buildActivity(MainActivity_min.class, mainIntent).setup().get();
        screenText("main", main.getWindow().getDecorView());

        main.findViewById(R.id.selectServer).performClick();
        // Waits for the server list before building the select screen, so the list has groups to
        // show.
        waitUntil(() -> !ServerRepository.servers.isEmpty());
        SelectServerActivity_ac select = Robolectric.buildActivity(SelectServerActivity_ac.class,
                waitForStarted(main, SelectServerActivity_ac.class)).setup().get();
        ExpandableListView list = select.findViewById(R.id.listServer);
        // With US servers present, US comes first, then CA and SI, out of 7 country groups in the
        // API data.
        assertEquals("US", list.getExpandableListAdapter().getGroup(0));
        assertEquals("CA", list.getExpandableListAdapter().getGroup(1));
        assertEquals("SI", list.getExpandableListAdapter().getGroup(2));
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        screenText("select server", select.getWindow().getDecorView());
    }
}
