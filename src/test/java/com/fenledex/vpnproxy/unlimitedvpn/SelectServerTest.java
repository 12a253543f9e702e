/*
 * Drives SelectServerActivity_ac over ServerRepository.servers, filled either by buildServers with
 * made-up rows or by fetchFromApi from the local API, and reads the ServerListAdapter behind its
 * ExpandableListView. Groups are country codes; the helpers find a group index, build a child row
 * view and read which drawable resource a row's icon came from. A pick finishes the activity with
 * RESULT_OK, a smartSelect extra of 0 and a SelectedServer, the smart button returns 1 and no
 * server, and back returns RESULT_CANCELED. setUp clears shared state through
 * HomeFragmentTest.resetState, and the API server is stopped only when a test started it.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import app.server.list.SelectedServer;
import app.server.list.ServerItemList;
import app.server.list.ServerItemModel;
import app.server.list.ServerListAdapter;
import app.server.list.ServerRepository;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** SelectServerActivity_ac: grouped list, picks, smart, reload, highlight, back. */
@RunWith(RobolectricTestRunner.class)
public class SelectServerTest {
    /**
     * Stays null unless fetchFromApi ran.
     */
    private HttpServer api;
    private SelectServerActivity_ac select;
    private ExpandableListView list;
    private ServerListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        HomeFragmentTest.resetState();
    }

    @After
    public void stopApi() {
        // Tests that build servers by hand never start the server, so there is nothing to stop.
        if (api != null) {
            api.stop(0);
        }
    }

    /** Fills ServerRepository.servers from the stand-in API server. */
    private void fetchFromApi() throws Exception {
        api = AppTestSupport.startApiServer();
        // The callback returns Unit.INSTANCE because the Kotlin function type expects Unit; the
        // test ignores it and polls the list instead.
        ServerRepository.ServerFetcher.fetchServers(() -> Unit.INSTANCE);
        // The fetch finishes on another thread, so this waits until the list is no longer empty.
        waitUntil(() -> !ServerRepository.servers.isEmpty());
    }

    /** Fills ServerRepository.servers with one row per "CODE:ping". */
    private static void buildServers(String... rows) {
        for (String row : rows) {
            // "CA:99" gives code "CA" and ping "99"; a row without ":" throws
            // ArrayIndexOutOfBoundsException.
            String code = row.split(":")[0];
            // The whole row string becomes the hostname, the code fills both country and
            // country_code, and the last argument is a base64 config whose remote line names the
            // code.
            ServerRepository.servers.add(new ServerItemModel(row, "192.0.2.1", "1", row.split(":")[1], "1", code, code,
                    "1", "1", "1", "1", HomeFragmentTest.base64("client\nremote " + code + ".example 1194\n")));
        }
    }

    private void open() {
        select = Robolectric.buildActivity(SelectServerActivity_ac.class).setup().get();
        list = select.findViewById(R.id.listServer);
        // With no servers the list has no adapter, and the cast of null leaves adapter null.
        adapter = (ServerListAdapter) list.getExpandableListAdapter();
    }

    private int group(String code) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getGroup(i).equals(code)) {
                return i;
            }
        }
        // Fails the test naming the code when no group matches.
        throw new AssertionError(code);
    }

    private View child(int group, int child) {
        // A null convertView builds a fresh row on every call, so the row reflects the adapter's
        // current selection.
        return adapter.getChildView(group, child, false, null, list);
    }

    private int icon(View row) {
        // getCreatedFromResId gives the resource the icon was loaded from, which can be compared
        // with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.buttonIcon)).getDrawable()).getCreatedFromResId();
    }

    private SelectedServer pickedServer() {
        // Valid only after a row or country click has finished the activity.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The default of -1 tells a missing extra apart from 0.
        assertEquals(0, shadowOf(select).getResultIntent().getIntExtra("smartSelect", -1));
        return (SelectedServer) shadowOf(select).getResultIntent().getSerializableExtra("SelectedServer");
    }

    @Test
    public void withoutUsCaIsPinnedSecondAndSiThird() {
        buildServers("DE:1", "FR:1", "CA:1", "SI:1", "GB:1");
        open();
        assertEquals(5, adapter.getGroupCount());
        assertEquals("CA", adapter.getGroup(1));
        assertEquals("SI", adapter.getGroup(2));
    }

    @Test
    public void pingColourBands() {
        buildServers("CA:99", "CA:100", "SI:199", "SI:200", "DE:-");
        open();
        int[][] rows = {{group("CA"), 0}, {group("CA"), 1}, {group("SI"), 0}, {group("SI"), 1}, {group("DE"), 0}};
        // Paired by index with rows: 99 is green, 100 and 199 amber, 200 red, and the non-numeric
        // "-" shows green like a low ping.
        String[] colours = {"#6dd400", "#f7b500", "#f7b500", "#fd2e55", "#6dd400"};
        for (int i = 0; i < rows.length; i++) {
            TextView ping = child(rows[i][0], rows[i][1]).findViewById(R.id.pingInfo);
            assertEquals(ping.getText().toString(), Color.parseColor(colours[i]), ping.getCurrentTextColor());
        }
        // The ping text gets "ms" appended.
        assertEquals("99ms", ((TextView) child(group("CA"), 0).findViewById(R.id.pingInfo)).getText().toString());
    }

    @Test
    public void tappedRowAloneIsHighlightedUntilCleared() {
        buildServers("DE:1", "CA:1", "CA:1", "CA:1", "SI:1", "SI:1");
        open();
        // The key is group*100+child: group 2 child 1 is 201.
        child(2, 1).findViewById(R.id.buttonLayout).performClick();
        assertEquals(201, adapter.getSelectedPosition());
        // Groups are DE 0, CA 1 and SI 2, so child(2, 1) is the second Slovenian row.
        assertEquals(R.drawable.ic_select, icon(child(2, 1)));
        assertEquals(R.drawable.ic_unselect, icon(child(2, 0)));
        assertEquals(R.drawable.ic_unselect, icon(child(1, 1)));
        // Row 1 of group 1 shares the child index but not the key (101), so it stays unselected.
        assertEquals(R.drawable.ic_unselect, icon(child(1, 2)));
        // The picked name is built from the country and the 1-based row number ("Slovenia-2"), not
        // from the hostname.
        assertEquals("Slovenia-2", pickedServer().name);

        // The activity's own buttonLayout, found on the activity rather than in a row, clears the
        // highlight back to -1.
        select.findViewById(R.id.buttonLayout).performClick();
        assertEquals(-1, adapter.getSelectedPosition());
        assertEquals(R.drawable.ic_unselect, icon(child(2, 1)));
    }

    @Test
    public void pickServerRowReturnsItAndFinishes() throws Exception {
        fetchFromApi();
        open();
        int france = group("FR");
        child(france, 1).findViewById(R.id.buttonLayout).performClick();
        SelectedServer picked = pickedServer();
        assertEquals("France-2", picked.name);
        assertEquals("FR", picked.code);
        // Decoding the base64 config and finding the second French host shows that child index 1
        // returns that row's own config.
        assertTrue(new String(Base64.decode(picked.configData, Base64.DEFAULT)).contains("remote fr2.vpn.example"));
    }

    @Test
    public void pickCountryReturnsOneOfItsServers() throws Exception {
        fetchFromApi();
        open();
        int france = group("FR");
        // The group header's button picks a server for the whole country rather than a specific
        // row.
        adapter.getGroupView(france, false, null, list).findViewById(R.id.buttonLayout).performClick();
        SelectedServer picked = pickedServer();
        assertEquals("FR", picked.code);
        assertTrue(picked.name, picked.name.matches("France-[12]"));
        // "France-2" gives 2 - 1 = 1, the row whose config must match the returned one.
        int row = Integer.parseInt(picked.name.substring("France-".length())) - 1;
        assertEquals(((ServerItemList) adapter.getChild(france, row)).configData, picked.configData);
    }

    @Test
    public void smartReturnsSmartModeAndBackReturnsNothing() {
        open();
        select.findViewById(R.id.buttonSmart).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("smartSelect", -1));
        assertFalse(shadowOf(select).getResultIntent().hasExtra("SelectedServer"));

        // A second open() replaces select with a new activity, so the back check reads fresh
        // state.
        open();
        select.findViewById(R.id.backButton).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }

    /** Regression: with no servers there is no adapter, and clearing the highlight threw. */
    @Test
    public void clearHighlightWithNoServersDoesNothing() {
        open();
        select.findViewById(R.id.buttonLayout).performClick();
        // The adapter is still null, and the click must not throw.
        assertNull(list.getExpandableListAdapter());
    }

    @Test
    public void reloadRefetchesBehindUpdatingDialog() throws Exception {
        fetchFromApi();
        open();
        select.findViewById(R.id.buttonReload).performClick();
        // The latest alert dialog is the one the reload shows.
        AlertDialog updating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(updating.isShowing());
        assertEquals("Updating...", shadowOf(updating).getMessage().toString());
        // The dialog closes when the refetch finishes.
        waitUntil(() -> !updating.isShowing());
        // After the refetch the list holds 8 servers in 7 country groups.
        assertEquals(8, ServerRepository.servers.size());
        // The reload installs a new adapter rather than updating the old one.
        assertNotSame(adapter, list.getExpandableListAdapter());
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
    }
}
