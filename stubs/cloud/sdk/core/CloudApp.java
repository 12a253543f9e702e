// Stands in for FirebaseApp: the default app for the application context, with its components.
package cloud.sdk.core;

import android.content.Context;

import cloud.sdk.core.config.ConfigComponent;

public class CloudApp {
    private static CloudApp instance;

    public final ComponentRegistry components = new ComponentRegistry();
    private final Context context;

    private CloudApp(Context context) {
        this.context = context;
        components.add(ConfigComponent.class, new ConfigComponent(context));
    }

    /** Makes the default app for this application context; the same context keeps the app it has. */
    public static synchronized CloudApp initializeApp(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The library's initializeApp keeps the first default app and returns it. Here a different
        // application context replaces that app, and the old app then fails checkState.
        if (instance == null || instance.context != application) {
            instance = new CloudApp(application);
        }
        return instance;
    }

    public static synchronized CloudApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CloudApp is not initialized; call CloudApp.initializeApp(context) first");
        }
        return instance;
    }

    /** Throws when a later initializeApp for another context has replaced this app. */
    public void checkState() {
        synchronized (CloudApp.class) {
            if (instance != this) {
                throw new IllegalStateException("This CloudApp has been replaced");
            }
        }
    }
}
