// Stands in for Firebase Remote Config's metadata client: the settings kept in SharedPreferences.
package cloud.sdk.core.config;

import android.content.SharedPreferences;

public class ConfigMetadata {
    public final SharedPreferences preferences;

    public ConfigMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
