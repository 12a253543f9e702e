// Stands in for Firebase Remote Config's settings and their builder.
package cloud.sdk.core.config;

import cloud.sdk.core.config.fetch.FetchHandler;

public class ConfigSettings {
    public final long minimumFetchIntervalInSeconds;

    /** The second argument is the shrunk build's unused constructor marker. */
    public ConfigSettings(Builder builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        public long minimumFetchIntervalInSeconds = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    }
}
