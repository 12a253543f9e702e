// Stands in for Firebase Remote Config's get-parameter handler (shrunk name d.h.d.v.p.m):
// reads a key from the activated cache e and the defaults cache f.
package d.h.d.v.p;

import cloud.sdk.core.config.ConfigCache;

import java.util.regex.Pattern;

public class m {
    /** Values read as boolean true. */
    public static final Pattern a = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /** Values read as boolean false. */
    public static final Pattern b = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCache e;
    public final ConfigCache f;

    public m(ConfigCache activated, ConfigCache defaults) {
        this.e = activated;
        this.f = defaults;
    }

    /** The key's value in the cache's container as text, or null when the cache or key has none. */
    public static String c(ConfigCache cache, String key) {
        k_2 container = b(cache);
        if (container == null || !container.configs.has(key) || container.configs.isNull(key)) {
            return null;
        }
        return container.configs.optString(key);
    }

    public static k_2 b(ConfigCache cache) {
        return cache.current();
    }

    /** Tells listeners that a key was read from the container; there are none here. */
    public void a(String key, k_2 container) {
    }
}
