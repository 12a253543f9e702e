// Stand-in for the Google Mobile Ads ad server (no class of the SDK): the rule every load follows
// and the delivery of every callback on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public final class StandInAdServer {

    /** The form of an ad unit id the SDK accepts. */
    private static final Pattern AD_UNIT_ID = Pattern.compile("^ca-app-pub-\\d+/\\d+$");

    /** The SDK's code for an invalid request. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private StandInAdServer() {
    }

    /** Returns null when a load for this ad unit id succeeds, else the error it fails with. */
    public static LoadAdError errorFor(String adUnitId) {
        if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
            return null;
        }
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                "Invalid request: ad unit id '" + adUnitId + "' is not of the form ca-app-pub-<digits>/<digits>");
    }

    /** A load for this ad unit id: later, on the main looper, onLoaded or onFailed with its error. */
    public static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        LoadAdError error = errorFor(adUnitId);
        post(() -> {
            if (error == null) {
                onLoaded.run();
            } else {
                onFailed.accept(error);
            }
        });
    }

    /** Runs the callback later on the main looper, never inside the caller's call. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * A full-screen ad's show: "shown", then "dismissed", each to the callback the ad holds at that
     * moment (callers set it after show); with no callback the event is skipped.
     */
    public static void show(Supplier<FullScreenContentCallback> callback) {
        post(() -> {
            if (callback.get() != null) {
                callback.get().onAdShowedFullScreenContent();
            }
        });
        post(() -> {
            if (callback.get() != null) {
                callback.get().onAdDismissedFullScreenContent();
            }
        });
    }
}
