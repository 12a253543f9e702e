// Stands in for Firebase Remote Config's component: hands out the default RemoteConfig.
package cloud.sdk.core.config;

import android.content.Context;

public class ConfigComponent {
    private final Context context;
    private RemoteConfig remoteConfig;

    public ConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfig getDefault() {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig(context);
        }
        return remoteConfig;
    }
}
