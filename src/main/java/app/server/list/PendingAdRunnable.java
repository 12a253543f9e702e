/*
 * SplashRunnable posts this to the UI thread once the fetch started alongside the open ad ends.
 */
package app.server.list;

import kotlin.jvm.functions.Function0;

public class PendingAdRunnable implements Runnable {
    public PendingAdRunnable(Function0 callback) {
    }

    @Override
    public final void run() {
    }
}
