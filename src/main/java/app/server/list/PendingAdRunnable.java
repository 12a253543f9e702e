package app.server.list;

/**
 * Ignores the callback it is given, and run does nothing.
 */
public class PendingAdRunnable implements Runnable {
    public PendingAdRunnable(b.x.b.a callback) {
    }

    @Override
    public final void run() {
    }
}
