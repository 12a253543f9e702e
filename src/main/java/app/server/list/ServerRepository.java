/*
 * Loads the server list into shared static state. fetchServers clears servers and starts a
 * ServerFetchTask; doInBackground sends a GET to ENDPOINT with OkHttp on a worker thread and
 * returns the body text or null; onPostExecute then runs on the main thread, stores the parsed
 * JSON in currentJson, rebuilds servers from its data array when the status is OK, and invokes the
 * callback. Readers of servers should wait for that callback, since the list is empty while a
 * fetch is under way.
 */
package app.server.list;

import android.os.AsyncTask;

import com.beust.klaxon.JsonArray;
import com.beust.klaxon.JsonObject;
import com.beust.klaxon.KlaxonParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class ServerRepository {
    public static final ServerFetcher fetcher = null;
    /**
     * Set for every non-null response before the status is checked, so it can hold a response
     * whose status was not OK.
     */
    public static JsonObject currentJson;
    public static HashMap<String, String> cache = new HashMap<>();
    /**
     * Changed only by fetchServers and onPostExecute; AsyncTask runs onPostExecute on the main
     * thread, so the list is rebuilt there.
     */
    public static ArrayList<ServerItemModel> servers = new ArrayList<>();
    /**
     * Not final: fetchServers reads it on each call, so a new value applies to the next fetch.
     */
    public static String ENDPOINT = "https://api.vpnservice.example/getServers";

    public static final class ServerFetcher {
        public static void fetchServers(Function0<Unit> callback) {
            // Clearing happens before the request. The list stays empty until onPostExecute fills
            // it, and stays empty if the fetch fails; the callback comes either way.
            ServerRepository.servers.clear();
            try {
                // If ENDPOINT doesn't parse as a URL, the catch below logs it, no task starts, the
                // callback is never invoked and servers stays empty.
                URL url = new URL(ServerRepository.ENDPOINT);
                // A new task for each call, because an AsyncTask instance can execute only once;
                // execute must be called from the main thread.
                new ServerFetchTask(url, callback).execute();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        public static class ServerFetchTask extends AsyncTask<Void, Void, String> {
            public URL url;
            public Function0<Unit> callback;

            public ServerFetchTask(URL url, Function0<Unit> callback) {
                this.url = url;
                this.callback = callback;
            }

            @Override
            public String doInBackground(Void... params) {
                try {
                    // A new client for each request, so fetches share no connection pool.
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder requestBuilder = new Request.Builder();
                    String urlString = this.url.toString();
                    requestBuilder.url(urlString);
                    requestBuilder.method("GET", null);
                    requestBuilder.addHeader("apikey", "YOUR_API_KEY");
                    Request request = requestBuilder.build();
                    // Blocks this worker thread until the response arrives; network failures throw
                    // IOException and reach the catch below.
                    Response response = client.newCall(request).execute();
                    String responseLog = "doInBackground: " + response;
                    String bodyLog = "doInBackground: " + response.body();
                    int code = response.code();
                    // Any status outside 200–299 closes the response and becomes an IOException,
                    // which the catch below logs and turns into a null result.
                    if (!(200 <= code && 299 >= code)) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                    ResponseBody body = response.body();
                    // string() reads the whole body in its charset and closes the source
                    String text = body.string();
                    return text;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null result tells onPostExecute the fetch failed, so it does not parse but
                    // still calls back, with the list left empty.
                    return null;
                }
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    // The parse and cast run on the main thread and aren't caught; a body that
                    // isn't a JSON object throws here, and the callback is then not reached.
                    String status = (ServerRepository.currentJson = (JsonObject) new KlaxonParser(Collections.emptyList(), null, false).parse(new StringBuilder(result)))
                            .string("status");
                    // A missing status counts as ERROR, and the comparison is exact, so only the
                    // string "OK" rebuilds the list; "ok" leaves it empty.
                    if (Intrinsics.areEqual(status == null ? "ERROR" : status, "OK")) {
                        JsonArray data = (JsonArray) ServerRepository.currentJson.get("data");
                        // On OK the data array must be present; otherwise this throws before the
                        // list is touched.
                        Objects.requireNonNull(data);
                        // An OK response replaces the list, so overlapping fetches don't add up.
                        ServerRepository.servers.clear();
                        for (JsonObject serverJson : (JsonArray<JsonObject>) data) {
                            ArrayList<ServerItemModel> serverList = ServerRepository.servers;
                            // All twelve fields must be non-null; one null throws, leaving servers
                            // with only the entries added before it and skipping the callback.
                            String hostname = Objects.requireNonNull(serverJson.string("hostname"));
                            String ip = Objects.requireNonNull(serverJson.string("ip"));
                            String score = Objects.requireNonNull(serverJson.string("score"));
                            String ping = Objects.requireNonNull(serverJson.string("ping"));
                            String speed = Objects.requireNonNull(serverJson.string("speed"));
                            String country = Objects.requireNonNull(serverJson.string("country"));
                            String countryCode = Objects.requireNonNull(serverJson.string("country_code"));
                            String session = Objects.requireNonNull(serverJson.string("session"));
                            String uptime = Objects.requireNonNull(serverJson.string("uptime"));
                            String totalUsers = Objects.requireNonNull(serverJson.string("total_users"));
                            String totalTraffic = Objects.requireNonNull(serverJson.string("total_traffic"));
                            String configData = Objects.requireNonNull(serverJson.string("config_data"));
                            // Entries are kept in the order the data array lists them.
                            serverList.add(new ServerItemModel(hostname, ip, score, ping, speed, country, countryCode, session, uptime, totalUsers, totalTraffic, configData));
                        }
                    }
                }
                // Runs for any response, including a failed fetch or a non-OK status that left the
                // list empty.
                this.callback.invoke();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        }
    }
}
