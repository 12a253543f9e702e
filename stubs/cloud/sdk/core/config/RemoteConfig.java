// Stands in for Firebase Remote Config's main object (shrunk name d.h.d.v.i_2), with the members
// SplashScreenActivity_ss and RemoteConfigListener use.
package cloud.sdk.core.config;

import android.content.Context;

import cloud.sdk.core.config.fetch.FetchHandler;
import d.h.d.v.p.m;

import java.util.concurrent.Executor;

public class RemoteConfig {
    /** Runs work directly on the calling thread. */
    public final Executor executor = Runnable::run;
    /** Fetched values. */
    public final ConfigCache fetchedConfigsCache = new ConfigCache();
    /** Activated (current) values. */
    public final ConfigCache activatedConfigsCache = new ConfigCache();
    /** Reads keys from the activated cache, then from the defaults (which stay empty). */
    public final m getHandler = new m(activatedConfigsCache, new ConfigCache());
    public final FetchHandler fetchHandler;

    public RemoteConfig(Context context) {
        ConfigMetadata metadata = new ConfigMetadata(
                context.getSharedPreferences("remote_config_settings", Context.MODE_PRIVATE));
        fetchHandler = new FetchHandler(executor, fetchedConfigsCache, metadata);
    }

    /** The key's value: the activated value, else the default, else "". */
    public String a(String key) {
        String value = m.c(getHandler.e, key);
        if (value == null) {
            value = m.c(getHandler.f, key);
        }
        return value == null ? "" : value;
    }
}
