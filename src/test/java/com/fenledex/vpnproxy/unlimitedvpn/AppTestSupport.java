/*
 * Provides the shared Robolectric test helpers. startApiServer serves the example data over local
 * HTTP and repoints the server-list and translation URLs before running the androidx startup
 * provider; resetStartState and remoteConfig set the statics the app reads when it starts.
 * waitUntil drives the main looper's clock until a condition holds, and waitForStarted uses it to
 * drain an activity's queue of started intents until one targets a given class. screenText walks a
 * view tree depth-first and gathers the visible text. All tests share one JVM, so these statics
 * carry over between tests unless reset before activities are built.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.sun.net.httpserver.HttpServer;

import api.server.StubApiServer;
import cloud.sdk.core.config.fetch.FetchHandler;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.Glob;
import com.fenledex.vpnproxy.unlimitedvpn.Ads.SplashOpenAds;
import app.server.list.AppStrings;
import app.server.list.ServerRepository;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the stand-in API server, waiting on the main looper, screen text. */
public final class AppTestSupport {
    /** An ad unit id of the app's own kind: its loads fail. */
    public static final String DEFAULT_AD_ID = "-ca-app-pub-3940256099942544/1033173712";

    private AppTestSupport() {
    }

    /** Starts the stand-in API server with the example data and points the app's settings at it. */
    public static HttpServer startApiServer() throws Exception {
        // The server's real port is read back from its bound address on the next line, so the URLs
        // always match the port it actually got.
        HttpServer server = StubApiServer.start(0, Paths.get("examples/servers.tsv"), Paths.get("examples/lng-app.json"));
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ServerRepository.ENDPOINT = base + "/getServers";
        AppStrings.TRANSLATIONS_URL = base + "/lng-app.json";
        // Runs only after both URLs are assigned, so the startup initializers see the local
        // server's addresses if they read these statics.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.fenledex.vpnproxy.unlimitedvpn.androidx-startup");
        return server;
    }

    /** Leaves the statics that the start reads as a fresh app has them; all tests share one JVM. */
    public static void resetStartState() {
        FetchHandler.SOURCE_URL = null;
        Glob.updatenow = "no";
        Glob.playstore_link = "";
        Glob.google_interstitial = Glob.splash_appopen = Glob.google_native = DEFAULT_AD_ID;
        Glob.GOOGLE_BANNER1 = Glob.google_banner = DEFAULT_AD_ID;
        SplashOpenAds.isFailedtoLoad = false;
        SplashScreenActivity_ss.wasPaused = false;
    }

    /** Points remote config at a file holding this JSON; single quotes stand for double quotes. */
    public static void remoteConfig(TemporaryFolder tmp, String json) throws IOException {
        File file = tmp.newFile();
        // Quotes are swapped before writing. For example, {'a':1} is stored as {"a":1} in UTF-8.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Remote config is then read from this file: URI. resetStartState sets it back to null.
        FetchHandler.SOURCE_URL = file.toURI().toString();
    }

    /** Runs the main looper, moving its clock 100 ms a step, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before every step, so a condition that already holds returns at
        // once without moving the clock. The limit of 1000 steps is about 10 s of real sleep but
        // 100 s of looper time.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("condition not reached");
            }
            // The real sleep gives other threads, such as the HTTP server and download tasks, time
            // to finish. The looper then runs whatever became due within the next 100 ms.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the activity to start another one of the given class and returns that intent. */
    public static Intent waitForStarted(Activity activity, Class<?> target) throws InterruptedException {
        // A one-element array lets the lambda hand the matching intent back out, because the
        // lambda may capture only effectively final locals.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents with no component or for another class are consumed and dropped here, so a
            // later getNextStartedActivity call will not return them.
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(target.getName()))) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            started[0] = next;
            // A null means the queue is empty, so waitUntil advances the looper and polls again.
            return next != null;
        });
        return started[0];
    }

    /** The texts a screen shows, one visible TextView a line; printed under the screen's name. */
    public static String screenText(String name, View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + " ==\n" + text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible is skipped together with its whole subtree, even if a child
        // is itself marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
