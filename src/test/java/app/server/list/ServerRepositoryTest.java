/*
 * Drives the static ServerRepository.ServerFetcher.fetchServers against local HTTP servers and
 * records each completion callback by name in calls. Results land in the static
 * ServerRepository.servers list, and ENDPOINT is a static field a test can point at its own
 * server. Fetches complete off the test thread, so every check first polls with waitUntil.
 */
package app.server.list;

import static com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenledex.vpnproxy.unlimitedvpn.AppTestSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Server list fetch and parse (ServerRepository.ServerFetcher.fetchServers). */
@RunWith(RobolectricTestRunner.class)
public class ServerRepositoryTest {
    private HttpServer server;
    /**
     * Callback names in arrival order; the error test also checks that order.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void fetch(String name) {
        // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
        ServerRepository.ServerFetcher.fetchServers(() -> {
            calls.add(name);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void okResponseFillsServersAndCallsBack() throws Exception {
        server = AppTestSupport.startApiServer();
        fetch("ok");
        waitUntil(() -> !calls.isEmpty());
        // The API server from AppTestSupport serves eight servers, the first in the United States.
        assertEquals(8, ServerRepository.servers.size());
        ServerItemModel us = ServerRepository.servers.get(0);
        assertEquals("us1.vpn.example", us.hostName);
        assertEquals("192.0.2.10", us.ip);
        assertEquals("United States", us.country);
        assertEquals("US", us.countryCode);
        assertEquals("120", us.session);
        assertEquals("86400", us.uptime);
        assertEquals("5300", us.totalUser);
        assertEquals("123456789", us.totalTraffic);
        // Only the start of configData is checked.
        assertTrue(us.configData.startsWith("Y2xpZW50"));
    }

    /** Regression: a 404 (with a body that would parse as a list) gave no callback; both leave the list empty and call back. */
    @Test
    public void httpErrorAndNonOkStatusLeaveListEmpty() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The 404 body would parse as a valid one-server list, so an empty result proves that the
        // status code alone decides.
        server.createContext("/missing", exchange -> reply(exchange, 404, "{'status':'OK','data':[{'hostname':'h','ip':'i',"
                + "'score':'1','ping':'1','speed':'1','country':'c','country_code':'CC','session':'1','uptime':'1',"
                + "'total_users':'1','total_traffic':'1','config_data':'x'}]}"));
        // A 200 whose status field is not OK must also give no servers.
        server.createContext("/error", exchange -> reply(exchange, 200, "{'status':'ERROR'}"));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ServerRepository.ENDPOINT = base + "/missing";
        fetch("missing");
        ServerRepository.ENDPOINT = base + "/error";
        fetch("error");
        waitUntil(() -> calls.size() == 2);
        assertEquals(List.of("missing", "error"), calls);
        // Neither response may add a server.
        assertTrue(ServerRepository.servers.isEmpty());
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        // Single quotes let the JSON be written inside Java strings; they become double quotes
        // here, and the byte length, not the character count, goes into the header.
        byte[] body = json.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
