// Stands in for Firebase Remote Config's fetch handler. The "server" is a JSON object of
// parameters read from SOURCE_URL (any java.net.URL: file:, http://127.0.0.1:...).
package cloud.sdk.core.config.fetch;

import cloud.sdk.core.config.ConfigCache;
import cloud.sdk.core.config.ConfigMetadata;
import d.h.d.v.p.k_2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public class FetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
    /** Where fetch reads the parameters from; null means no source, so every fetch fails. */
    public static String SOURCE_URL = null;

    public final Executor executor;
    public final ConfigCache fetchedCache;
    public final ConfigMetadata metadata;

    public FetchHandler(Executor executor, ConfigCache fetchedCache, ConfigMetadata metadata) {
        this.executor = executor;
        this.fetchedCache = fetchedCache;
        this.metadata = metadata;
    }

    /** Reuses the fetched values while younger than the interval, else reads the source into the fetched cache. */
    k_2 fetch(long minimumFetchIntervalInSeconds) throws Exception {
        long now = System.currentTimeMillis();
        long last = metadata.preferences.getLong("last_fetch_time_in_millis", -1);
        k_2 cached = fetchedCache.current();
        if (cached != null && last >= 0 && now - last < minimumFetchIntervalInSeconds * 1000) {
            return cached;
        }
        String source = SOURCE_URL;
        if (source == null) {
            throw new IOException("No remote config source set (FetchHandler.SOURCE_URL)");
        }
        k_2 fetched = new k_2(new JSONObject(read(new URL(source))));
        fetchedCache.put(fetched);
        metadata.preferences.edit().putLong("last_fetch_time_in_millis", now).apply();
        return fetched;
    }

    private static String read(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
