package app.server.list;

import android.os.AsyncTask;

import b.x.c.j_2;

import j.e0;
import j.g0;
import j.i0;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * State lives in static fields, so each fetch replaces what every earlier caller sees.
 */
public final class ServerRepository {
    public static final ServerFetcher fetcher = null;
    public static d.a.a.d_2 currentJson;
    public static HashMap<String, String> cache = new HashMap<>();
    public static ArrayList<ServerItemModel> servers = new ArrayList<>();
    public static String ENDPOINT = "https://api.vpnservice.example/getServers";

    public static final class ServerFetcher {
        public static void fetchServers(b.x.b.a<b.r> callback) {
            // Clearing happens before the request. The list stays empty until onPostExecute fills
            // it, and stays empty if the fetch fails.
            ServerRepository.servers.clear();
            try {
                URL url = new URL(ServerRepository.ENDPOINT);
                new ServerFetchTask(url, callback).execute();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        /**
         * doInBackground runs off the main thread, while onPostExecute, which fills servers and
         * fires the callback, runs on the main thread.
         */
        public static class ServerFetchTask extends AsyncTask<Void, Void, String> {
            public URL url;
            public b.x.b.a<b.r> callback;

            public ServerFetchTask(URL url, b.x.b.a<b.r> callback) {
                this.url = url;
                this.callback = callback;
            }

            @Override
            public String doInBackground(Void... params) {
                try {
                    j.c0 client = new j.c0();
                    e0.a requestBuilder = new e0.a();
                    String urlString = this.url.toString();
                    j.z.a urlBuilder = new j.z.a();
                    urlBuilder.d(null, urlString);
                    requestBuilder.e(urlBuilder.a());
                    requestBuilder.c("GET", null);
                    j.y.a headers = requestBuilder.c_3;
                    j.y.b_2 headerValidator = j.y.a;
                    headerValidator.a("apikey");
                    headerValidator.b("YOUR_API_KEY", "apikey");
                    headers.a("apikey", "YOUR_API_KEY");
                    e0 request = requestBuilder.a();
                    g0 response = new j.l0.g.e_2(client, request, false).d();
                    String responseLog = "doInBackground: " + response;
                    String bodyLog = "doInBackground: " + response.g;
                    int code = response.d_4;
                    // Any status outside 200–299 becomes an IOException, which the catch below
                    // logs and turns into a null result.
                    if (!(200 <= code && 299 >= code)) {
                        throw new IOException("Unexpected code " + response);
                    }
                    i0 body = response.g;
                    k.g_2 source = body.v();
                    String text;
                    try {
                        text = source.e0(j.l0.c.q(source, body.d()));
                    } catch (Throwable readError) {
                        // Close the source with the read error attached, then rethrow it
                        g.a.a.d.g_2.B(source, readError);
                        throw readError;
                    }
                    g.a.a.d.g_2.B(source, null);
                    return text;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A null result tells onPostExecute the fetch failed, so it neither parses nor
                    // calls back.
                    return null;
                }
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null) {
                    // currentJson is replaced by every non-null response, even when status is not
                    // "OK".
                    String status = (ServerRepository.currentJson = (d.a.a.d_2) new d.a.a.a(b.t.n.a_4, null, false).b(new StringBuilder(result)))
                            .c("status");
                    // A missing status counts as "ERROR", so only an explicit "OK" fills the list.
                    if (j_2.a(status == null ? "ERROR" : status, "OK")) {
                        d.a.a.b_2 data = (d.a.a.b_2) ServerRepository.currentJson.get("data");
                        Objects.requireNonNull(data);
                        for (d.a.a.d_2 serverJson : (d.a.a.b_2<d.a.a.d_2>) data) {
                            ArrayList<ServerItemModel> serverList = ServerRepository.servers;
                            // Every field is required. One missing key throws out of
                            // onPostExecute, leaving earlier servers added and the callback
                            // uncalled.
                            String hostname = Objects.requireNonNull(serverJson.c("hostname"));
                            String ip = Objects.requireNonNull(serverJson.c("ip"));
                            String score = Objects.requireNonNull(serverJson.c("score"));
                            String ping = Objects.requireNonNull(serverJson.c("ping"));
                            String speed = Objects.requireNonNull(serverJson.c("speed"));
                            String country = Objects.requireNonNull(serverJson.c("country"));
                            String countryCode = Objects.requireNonNull(serverJson.c("country_code"));
                            String session = Objects.requireNonNull(serverJson.c("session"));
                            String uptime = Objects.requireNonNull(serverJson.c("uptime"));
                            String totalUsers = Objects.requireNonNull(serverJson.c("total_users"));
                            String totalTraffic = Objects.requireNonNull(serverJson.c("total_traffic"));
                            String configData = Objects.requireNonNull(serverJson.c("config_data"));
                            serverList.add(new ServerItemModel(hostname, ip, score, ping, speed, country, countryCode, session, uptime, totalUsers, totalTraffic, configData));
                        }
                    }
                    // Runs for any parsed response, including a non-OK status that left the list
                    // empty.
                    this.callback.c();
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        }
    }
}
