package app.server.list;

/**
 * Ignores the callback it is given, and run does nothing.
 */
public class AdShownRunnable implements Runnable {
    public AdShownRunnable(b.x.b.a callback) {
    }

    @Override
    public final void run() {
    }
}
